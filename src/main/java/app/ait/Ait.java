package app.ait;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.v0_2;

import g5.a_2;
import g5.b_2;

/**
 * One application entry decoded from an AIT section: its control code and the URL assembled by
 * AitParser.
 */
public final class Ait implements a_2.b_2 {

  public final int controlCode;
  public final String url;

  public Ait(int controlCode, String url) {
    this.controlCode = controlCode;
    this.url = url;
  }

  @Override
  public v0_2 E() {
    return b_2.b(this);
  }

  @Override
  public byte[] T() {
    return b_2.a(this);
  }

  @Override
  public void h(MediaMetadata.b_2 builder) {
    b_2.c(this, builder);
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
    // Write order must match createFromParcel, which reads url first and controlCode second.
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
      String url = com.google.android.exoplayer2.util.a_2.e(in.readString());
      int controlCode = in.readInt();
      return new Ait(controlCode, url);
    }
  };
}
