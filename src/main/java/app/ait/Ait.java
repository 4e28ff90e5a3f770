/*
 * Wraps one application entry decoded from a metadata table, a control code and a URL, as an
 * ExoPlayer metadata entry that can be written to and rebuilt from a Parcel. The format, bytes and
 * media metadata hooks defer to the interface defaults; only the parcel methods have their own
 * logic.
 */
package app.ait;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.util.Assertions;

public final class Ait implements Metadata.Entry {

  public final int controlCode;
  public final String url;

  public Ait(int controlCode, String url) {
    this.controlCode = controlCode;
    this.url = url;
  }

  @Override
  public Format getWrappedMetadataFormat() {
    return Metadata.Entry.super.getWrappedMetadataFormat();
  }

  @Override
  public byte[] getWrappedMetadataBytes() {
    return Metadata.Entry.super.getWrappedMetadataBytes();
  }

  @Override
  public void populateMediaMetadata(MediaMetadata.Builder builder) {
    Metadata.Entry.super.populateMediaMetadata(builder);
  }

  @Override
  public String toString() {
    return "Ait("
        + "controlCode=" + controlCode + ","
        + "url=" + url + ")";
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Writes url before controlCode; createFromParcel reads them back in this same order, so the
    // two must change together.
    dest.writeString(url);
    dest.writeInt(controlCode);
  }

  public static final Parcelable.Creator<Ait> CREATOR
          = new Parcelable.Creator<Ait>() {
    @Override
    public Ait[] newArray(int size) {
      return new Ait[size];
    }

    @Override
    public Ait createFromParcel(Parcel in) {
      // A null url in the parcel fails this check instead of producing an entry without a URL.
      String url = Assertions.checkNotNull(in.readString());
      int controlCode = in.readInt();
      return new Ait(controlCode, url);
    }
  };
}
