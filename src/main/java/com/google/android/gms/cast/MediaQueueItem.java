/*
 * Holds one media queue entry (a MediaInfo, item id, autoplay flag, start, duration and preload
 * times, active track ids and custom JSON) and moves it between JSON, a Parcel and validated form.
 * The JSON constructor and the builder fill fields through b0, which overlays only the keys it
 * finds and reports whether anything changed; j0 writes the fields back out, omitting values still
 * at their defaults. The builder runs k0 before handing out an item. Custom data lives as a
 * JSONObject, while the parcel carries its text in m, which writeToParcel refreshes and the parcel
 * constructor parses back.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.util.VisibleForTesting;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SafeParcelable.Class(creator = "MediaQueueItemCreator")
@SafeParcelable.Reserved(1)
public class MediaQueueItem extends f7.a_2 {

    /**
     * Not written to the parcel directly; its text travels in m and is reparsed on read.
     */
    @Nullable
    private JSONObject customData;
    @SafeParcelable.Field(getter = "getMedia", id = 2)
    @Nullable
    private MediaInfo media;
    @SafeParcelable.Field(getter = "getItemId", id = 3)
    private int itemId;
    @SafeParcelable.Field(getter = "getAutoplay", id = 4)
    private boolean autoplay;
    @SafeParcelable.Field(getter = "getStartTime", id = 5)
    private double startTime = Double.NaN;
    @SafeParcelable.Field(getter = "getPlaybackDuration", id = 6)
    private double playbackDuration;
    @SafeParcelable.Field(getter = "getPreloadTime", id = 7)
    private double preloadTime;
    @SafeParcelable.Field(getter = "getActiveTrackIds", id = 8)
    @Nullable
    private long[] activeTrackIds;
    // JSON text of customData, as written to the parcel
    @SafeParcelable.Field(id = 9)
    @Nullable
    String m;
    @KeepForSdk
    @NonNull
    public static final Parcelable.Creator<MediaQueueItem> CREATOR = new MediaQueueItemCreator();

    /**
     * The builder wraps a single item and returns that same instance on every call to a().
     */
    @VisibleForTesting
    public static class a_2 {
        private final MediaQueueItem a;

        /**
         * A null mediaInfo throws IllegalArgumentException from the two-argument constructor.
         */
        public a_2(@NonNull MediaInfo mediaInfo) throws IllegalArgumentException {
            this.a = new MediaQueueItem(mediaInfo, null);
        }

        /**
         * Keys absent from the JSON keep the defaults the JSON constructor sets, so k0 still fails
         * when no "media" key was given.
         */
        public a_2(@NonNull JSONObject json) throws JSONException {
            this.a = new MediaQueueItem(json);
        }

        @NonNull
        public MediaQueueItem a() {
            // Throws IllegalArgumentException instead of returning an item whose media is null or
            // whose times are out of range.
            this.a.k0();
            return this.a;
        }
    }

    /**
     * Parcel constructor; parameter ids match the field ids that writeToParcel writes.
     */
    @SafeParcelable.Constructor
    MediaQueueItem(@SafeParcelable.Param(id = 2) @Nullable MediaInfo mediaInfo, @SafeParcelable.Param(id = 3) int itemId, @SafeParcelable.Param(id = 4) boolean autoplay, @SafeParcelable.Param(id = 5) double startTime, @SafeParcelable.Param(id = 6) double playbackDuration, @SafeParcelable.Param(id = 7) double preloadTime, @SafeParcelable.Param(id = 8) @Nullable long[] activeTrackIds, @SafeParcelable.Param(id = 9) @Nullable String customDataString) {
        new b_2();
        this.media = mediaInfo;
        this.itemId = itemId;
        this.autoplay = autoplay;
        this.startTime = startTime;
        this.playbackDuration = playbackDuration;
        this.preloadTime = preloadTime;
        this.activeTrackIds = activeTrackIds;
        this.m = customDataString;
        // Unparseable custom text does not fail the read: both customData and m end up null.
        if (customDataString != null) {
            try {
                this.customData = new JSONObject(this.m);
            } catch (JSONException unused) {
                this.customData = null;
                this.m = null;
            }
        } else {
            this.customData = null;
        }
    }

    /**
     * Defaults are item id 0, autoplay on, NaN start time, infinite playback duration and zero
     * preload. The null check comes after the delegating call because this(...) must be the first
     * statement.
     */
    MediaQueueItem(MediaInfo mediaInfo, v6.x_2 marker) {
        this(mediaInfo, 0, true, Double.NaN, Double.POSITIVE_INFINITY, 0.0d, null, null);
        if (mediaInfo == null) {
            throw new IllegalArgumentException("media cannot be null.");
        }
    }

    @KeepForSdk
    public MediaQueueItem(@NonNull JSONObject json) throws JSONException {
        // Starts from the same defaults, then overlays the JSON; b0's change flag is discarded
        // here.
        this(null, 0, true, Double.NaN, Double.POSITIVE_INFINITY, 0.0d, null, null);
        b0(json);
    }

    /**
     * Every key except startTime is applied only when present. startTime is always read, so a JSON
     * without it resets a set start time to NaN and counts as a change.
     */
    @KeepForSdk
    public boolean b0(@NonNull JSONObject json) throws JSONException {
        long[] trackIds;
        int newItemId;
        boolean newAutoplay;
        boolean tracksChanged = false;
        boolean changed = false;
        // Media is replaced whenever present, with no comparison, so this always counts as a
        // change.
        if (json.has("media")) {
            this.media = new MediaInfo(json.getJSONObject("media"));
            changed = true;
        }
        if (json.has("itemId") && this.itemId != (newItemId = json.getInt("itemId"))) {
            this.itemId = newItemId;
            changed = true;
        }
        if (json.has("autoplay") && this.autoplay != (newAutoplay = json.getBoolean("autoplay"))) {
            this.autoplay = newAutoplay;
            changed = true;
        }
        // optDouble gives NaN for a missing or non-numeric value, which matches the "no start
        // time" sentinel.
        double optDouble = json.optDouble("startTime");
        // Changes only if exactly one side is NaN, or both are numbers more than 1e-7 apart; for
        // example 5.0 against 5.00000001 keeps the old value and reports no change.
        if (Double.isNaN(optDouble) != Double.isNaN(this.startTime) || (!Double.isNaN(optDouble) && Math.abs(optDouble - this.startTime) > 1.0E-7d)) {
            this.startTime = optDouble;
            changed = true;
        }
        if (json.has("playbackDuration")) {
            double duration = json.getDouble("playbackDuration");
            // With the default infinite duration and an incoming 30.0 the difference is infinite,
            // so it updates. Infinity against infinity gives NaN, and NaN > 1e-7 is false, so that
            // case counts as no change.
            if (Math.abs(duration - this.playbackDuration) > 1.0E-7d) {
                this.playbackDuration = duration;
                changed = true;
            }
        }
        if (json.has("preloadTime")) {
            double preload = json.getDouble("preloadTime");
            if (Math.abs(preload - this.preloadTime) > 1.0E-7d) {
                this.preloadTime = preload;
                changed = true;
            }
        }
        if (json.has("activeTrackIds")) {
            JSONArray trackArray = json.getJSONArray("activeTrackIds");
            int length = trackArray.length();
            trackIds = new long[length];
            for (int index = 0; index < length; index++) {
                trackIds[index] = trackArray.getLong(index);
            }
            long[] current = this.activeTrackIds;
            // Same length is compared element by element; a null current array or a different
            // length counts as changed, and an empty array replaces null this way.
            if (current != null && current.length == length) {
                int index = 0;
                while (true) {
                    if (index >= length) {
                        break;
                    } else if (this.activeTrackIds[index] != trackIds[index]) {
                        tracksChanged = true;
                        break;
                    } else {
                        index++;
                    }
                }
            } else {
                tracksChanged = true;
            }
        } else {
            // No key means tracksChanged stays false, so the existing track ids are kept rather
            // than cleared.
            trackIds = null;
        }
        if (tracksChanged) {
            this.activeTrackIds = trackIds;
            changed = true;
        }
        // Custom data is replaced without comparison and always reports a change; earlier fields
        // have already been applied before this early return.
        if (json.has("customData")) {
            this.customData = json.getJSONObject("customData");
            return true;
        }
        return changed;
    }

    @Nullable
    public long[] getActiveTrackIds() {
        return this.activeTrackIds;
    }

    public boolean getAutoplay() {
        return this.autoplay;
    }

    public int getItemId() {
        return this.itemId;
    }

    @Nullable
    public MediaInfo getMedia() {
        return this.media;
    }

    public double getPlaybackDuration() {
        return this.playbackDuration;
    }

    public double getPreloadTime() {
        return this.preloadTime;
    }

    public double getStartTime() {
        return this.startTime;
    }

    /**
     * Inverse of b0's defaults: itemId 0, NaN startTime, infinite playbackDuration and null media,
     * tracks or custom data are left out, while autoplay and preloadTime are always written.
     * Feeding the result back to b0 reproduces the fields.
     */
    @NonNull
    @KeepForSdk
    public JSONObject j0() {
        JSONObject json = new JSONObject();
        try {
            MediaInfo mediaInfo = this.media;
            if (mediaInfo != null) {
                json.put("media", mediaInfo.r0());
            }
            int id = this.itemId;
            if (id != 0) {
                json.put("itemId", id);
            }
            json.put("autoplay", this.autoplay);
            if (!Double.isNaN(this.startTime)) {
                json.put("startTime", this.startTime);
            }
            double duration = this.playbackDuration;
            if (duration != Double.POSITIVE_INFINITY) {
                json.put("playbackDuration", duration);
            }
            json.put("preloadTime", this.preloadTime);
            if (this.activeTrackIds != null) {
                JSONArray trackArray = new JSONArray();
                for (long trackId : this.activeTrackIds) {
                    trackArray.put(trackId);
                }
                json.put("activeTrackIds", trackArray);
            }
            if (this.customData != null) {
                json.put("customData", this.customData);
            }
        } catch (JSONException unused) {
        }
        return json;
    }

    final void k0() throws IllegalArgumentException {
        if (this.media == null) {
            throw new IllegalArgumentException("media cannot be null.");
        }
        // NaN is allowed because it stands for no start time; only negative numbers fail here.
        if (!Double.isNaN(this.startTime) && this.startTime < 0.0d) {
            throw new IllegalArgumentException("startTime cannot be negative or NaN.");
        }
        // Infinity passes this check, since it is the default duration.
        if (Double.isNaN(this.playbackDuration)) {
            throw new IllegalArgumentException("playbackDuration cannot be NaN.");
        }
        if (Double.isNaN(this.preloadTime) || this.preloadTime < 0.0d) {
            throw new IllegalArgumentException("preloadTime cannot be negative or Nan.");
        }
    }

    @Override // android.os.Parcelable
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        // b0 can replace customData without touching m, so m is rebuilt from the current object
        // before writing.
        this.m = this.customData == null ? null : this.customData.toString();
        int header = f7.c_2.a(parcel);
        f7.c_2.r(parcel, 2, getMedia(), flags, false);
        f7.c_2.l(parcel, 3, getItemId());
        f7.c_2.c(parcel, 4, getAutoplay());
        f7.c_2.g(parcel, 5, getStartTime());
        f7.c_2.g(parcel, 6, getPlaybackDuration());
        f7.c_2.g(parcel, 7, getPreloadTime());
        f7.c_2.p(parcel, 8, getActiveTrackIds(), false);
        f7.c_2.s(parcel, 9, this.m, false);
        f7.c_2.b(parcel, header);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof MediaQueueItem) {
            MediaQueueItem other = (MediaQueueItem) obj;
            // Both items must agree on whether custom data is null; the contents are compared only
            // when both are present.
            if ((this.customData == null) == (other.customData == null)) {
                JSONObject ownData = this.customData;
                JSONObject otherData = other.customData;
                // Two NaN start times count as equal even though NaN == NaN is false;
                // Arrays.equals treats two null track arrays as equal.
                if ((ownData == null || otherData == null || j7.j_2.a(ownData, otherData)) && z6.a_2.n(this.media, other.media) && this.itemId == other.itemId && this.autoplay == other.autoplay && (((Double.isNaN(this.startTime) && Double.isNaN(other.startTime)) || this.startTime == other.startTime) && this.playbackDuration == other.playbackDuration && this.preloadTime == other.preloadTime && Arrays.equals(this.activeTrackIds, other.activeTrackIds))) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null customData is hashed as the string "null".
        return e7.f_2.b(this.media, this.itemId, this.autoplay, this.startTime, this.playbackDuration, this.preloadTime, Arrays.hashCode(this.activeTrackIds), String.valueOf(this.customData));
    }

    @KeepForSdk
    public class b_2 {
    }
}
