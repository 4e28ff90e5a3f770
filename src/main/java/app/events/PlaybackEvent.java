/*
 * A Parcelable value object holding an episode id and three millisecond times, so it can travel in
 * a Bundle. Setters fill it on the sending side, and the Parcel constructor rebuilds it on the
 * receiving side. Several getters return the same field under different names.
 */
package app.events;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Progress of the playing episode (times in milliseconds), sent by the player service in its
 * session extras under "progress". duration is the player's, episodeDuration the episode's own.
 */
public class PlaybackEvent implements Parcelable {
    private String episodeId;
    private long position;
    private long duration;
    private long episodeDuration;

    /**
     * Fields start as null and 0 until the setters are called.
     */
    public PlaybackEvent() {
    }

    /**
     * Reads in exactly the order writeToParcel writes (a string, then position, duration and
     * episodeDuration); changing one order without the other swaps the values.
     */
    protected PlaybackEvent(Parcel in) {
        episodeId = in.readString();
        position = in.readLong();
        duration = in.readLong();
        episodeDuration = in.readLong();
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<PlaybackEvent> CREATOR = new Creator<PlaybackEvent>() {
        @Override
        public PlaybackEvent createFromParcel(Parcel in) {
            return new PlaybackEvent(in);
        }

        @Override
        public PlaybackEvent[] newArray(int size) {
            return new PlaybackEvent[size];
        }
    };

    public String getEpisodeId() {
        return episodeId;
    }

    public void setEpisodeId(String episodeId) {
        this.episodeId = episodeId;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    /**
     * Same value as getPosition and getPositionMs.
     */
    public long getProgress() {
        return position;
    }

    public long getPositionMs() {
        return position;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Same value as getDuration.
     */
    public long getTotal() {
        return duration;
    }

    public long getEpisodeDuration() {
        return episodeDuration;
    }

    public void setEpisodeDuration(long episodeDuration) {
        this.episodeDuration = episodeDuration;
    }

    /**
     * Same value as getEpisodeDuration.
     */
    public long getMediaDuration() {
        return episodeDuration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(episodeId);
        dest.writeLong(position);
        dest.writeLong(duration);
        dest.writeLong(episodeDuration);
    }

    @Override
    public String toString() {
        // Prints position/duration, for example "PlaybackEvent{e1, 5000/60000}", and leaves out
        // episodeDuration.
        return "PlaybackEvent{" + episodeId + ", " + position + "/" + duration + "}";
    }
}
