/*
 * Immutable major.minor.patch version value that can be sorted, hashed and sent across processes
 * in a Parcel. equals, hashCode and compareTo all use the same three fields, so equal versions
 * compare as 0 and share a hash.
 */
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public final class Version implements Comparable<Version>, Parcelable {

    public final int major;

    public final int minor;

    public final int patch;

    public Version(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them (major, minor, patch); changing
     * one order without the other would swap the parts.
     */
    Version(Parcel in) {
        this.major = in.readInt();
        this.minor = in.readInt();
        this.patch = in.readInt();
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if ((o == null) || (Version.class != o.getClass()))
            return false;

        final Version version = (Version) o;
        return (major == version.major)
                && (minor == version.minor)
                && (patch == version.patch);
    }

    @Override
    public int compareTo(Version other) {
        int diff = major - other.major;
        if (diff != 0) return diff;

        diff = minor - other.minor;
        if (diff != 0) return diff;

        return patch - other.patch;
    }

    @Override
    public int hashCode() {
        // Folds the parts with a multiplier of 31; for 1.2.3 the result is 31 * (31 * 1 + 2) + 3 =
        // 1026.
        int result = major;
        result = 31 * result + minor;
        result = 31 * result + patch;
        return result;
    }

    /** Creates a String with format major.minor.patch */
    @Override
    public String toString() {
        return new StringBuilder(35)
                .append(major).append(".")
                .append(minor).append(".")
                .append(patch)
                .toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.major);
        dest.writeInt(this.minor);
        dest.writeInt(this.patch);
    }

    public static final Creator<Version> CREATOR = new Creator<Version>() {
        @Override
        public Version createFromParcel(Parcel source) {
            return new Version(source);
        }

        @Override
        public Version[] newArray(int size) {
            return new Version[size];
        }
    };
}
