/*
 * Rebuilds CastOptions from a parcel in the safe-parcel layout. createFromParcel reads the object
 * header to learn where the object ends, then reads one field header at a time and dispatches on
 * its id, so fields may come in any order and unknown ids are skipped. Fields absent from the
 * parcel keep the defaults set below. The CastOptions constructor then turns a null or empty
 * receiver id into an empty string, a null namespace list into an empty list, and null launch
 * options into a default LaunchOptions.
 */
package cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.framework.media.a_2;

import java.util.ArrayList;

import launch.LaunchOptions;
import parcel.ParcelReader;

public final class CastOptionsCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // validate holds the end position of this object in the parcel, which bounds the loop
        // below.
        int validate = ParcelReader.validateObjectHeader(parcel);

        String receiverApplicationId = null;
        ArrayList<String> supportedNamespaces = null;
        LaunchOptions launchOptions = null;
        a_2 castMediaOptions = null;

        // Missing booleans default to false here, unlike the builder, where resumeSavedSession and
        // enableReconnectionService start as true.
        boolean stopReceiverApplicationWhenEndingSession = false;
        boolean resumeSavedSession = false;
        boolean enableReconnectionService = false;
        double volumeDeltaBeforeIceCreamSandwich = 0;
        boolean enableIpv6Support = false;
        boolean outputSwitcherEnabled = false;
        boolean transferToLocalEnabled = false;

        // Each pass consumes one field, so the loop stops once the read position reaches the
        // recorded end.
        while (parcel.dataPosition() < validate) {
            int fieldHeader = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(fieldHeader)) {
                case 2:
                    receiverApplicationId = ParcelReader.createString(parcel, fieldHeader);
                    break;
                case 3:
                    supportedNamespaces = ParcelReader.createStringList(parcel, fieldHeader);
                    break;
                case 4:
                    stopReceiverApplicationWhenEndingSession = ParcelReader.readBoolean(parcel, fieldHeader);
                    break;
                case 5:
                    launchOptions = ParcelReader.createParcelable(parcel, fieldHeader, LaunchOptions.CREATOR);
                    break;
                case 6:
                    resumeSavedSession = ParcelReader.readBoolean(parcel, fieldHeader);
                    break;
                case 7:
                    castMediaOptions = ParcelReader.createParcelable(parcel, fieldHeader, a_2.CREATOR);
                    break;
                case 8:
                    enableReconnectionService = ParcelReader.readBoolean(parcel, fieldHeader);
                    break;
                case 9:
                    volumeDeltaBeforeIceCreamSandwich = ParcelReader.readDouble(parcel, fieldHeader);
                    break;
                case 10:
                    enableIpv6Support = ParcelReader.readBoolean(parcel, fieldHeader);
                    break;
                case 11:
                    outputSwitcherEnabled = ParcelReader.readBoolean(parcel, fieldHeader);
                    break;
                case 12:
                    transferToLocalEnabled = ParcelReader.readBoolean(parcel, fieldHeader);
                    break;
                default:
                    // Skipping unknown ids lets a parcel that carries extra fields still be read.
                    ParcelReader.skipUnknownField(parcel, fieldHeader);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, validate);

        return new CastOptions(
                receiverApplicationId, supportedNamespaces,
                stopReceiverApplicationWhenEndingSession, launchOptions,
                resumeSavedSession, castMediaOptions,
                enableReconnectionService, volumeDeltaBeforeIceCreamSandwich,
                enableIpv6Support, outputSwitcherEnabled, transferToLocalEnabled);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns a CastOptions array of the requested length, with every entry null.
        return new CastOptions[size];
    }

}
