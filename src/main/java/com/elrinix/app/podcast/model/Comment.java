/*
 * A comment with its author and, for a reply, the comment it answers, held as a nested Comment.
 * The Parcelable code writes and reads fields in one fixed order: id, content, create_time,
 * like_count, parent, author. Both sides must change together, or later fields are read from the
 * wrong bytes. A reply chain is written recursively, each parent as its own parcelable, and
 * UserProfile uses the same scheme with nickname and then photo.
 */
package com.elrinix.app.podcast.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A comment on an episode or a podcast. Parcelable and Serializable, as the comment screens read
 * the comment to reply to from an intent extra in either form.
 */
public class Comment implements Parcelable, Serializable {

    public String id;

    public String content;

    /**
     * Seconds since the epoch.
     */
    public int create_time;

    /**
     * The only field with a setter, so a count can change on an existing comment without
     * rebuilding it.
     */
    public int like_count;

    /**
     * May be null. writeParcelable records the null and readParcelable gives null back, so a
     * comment without a parent round-trips.
     */
    public Comment parent_comment;

    public UserProfile user_profile;

    public Comment() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Each class loader is passed so the nested
     * objects can be found and rebuilt.
     */
    protected Comment(Parcel in) {
        id = in.readString();
        content = in.readString();
        create_time = in.readInt();
        like_count = in.readInt();
        parent_comment = in.readParcelable(Comment.class.getClassLoader());
        user_profile = in.readParcelable(UserProfile.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(content);
        dest.writeInt(create_time);
        dest.writeInt(like_count);
        dest.writeParcelable(parent_comment, flags);
        dest.writeParcelable(user_profile, flags);
    }

    @Override
    public int describeContents() {
        // 0, since none of the fields is a file descriptor.
        return 0;
    }

    /**
     * CREATOR is the name the Parcel API looks up to rebuild a Comment; newArray lets it build
     * typed arrays.
     */
    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel in) {
            return new Comment(in);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public int getCreate_time() {
        return create_time;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public Comment getParent_comment() {
        return parent_comment;
    }

    public UserProfile getUser_profile() {
        return user_profile;
    }

    /**
     * The author of a comment.
     */
    public static class UserProfile implements Parcelable, Serializable {

        public String nickname;

        public String photo;

        public UserProfile() {
        }

        /**
         * Reads nickname and then photo, the order writeToParcel uses. UserProfile needs both
         * interfaces because Comment holds it as a field and is sent in either form.
         */
        protected UserProfile(Parcel in) {
            nickname = in.readString();
            photo = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(nickname);
            dest.writeString(photo);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Looked up by readParcelable when a Comment's user_profile is restored.
         */
        public static final Creator<UserProfile> CREATOR = new Creator<UserProfile>() {
            @Override
            public UserProfile createFromParcel(Parcel in) {
                return new UserProfile(in);
            }

            @Override
            public UserProfile[] newArray(int size) {
                return new UserProfile[size];
            }
        };

        public String getNickname() {
            return nickname;
        }

        public String getPhoto() {
            return photo;
        }
    }
}
