package cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.LaunchOptions;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class CastOptionsCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // End position of this object; the loop reads field headers until the parcel reaches it.
        int validate = SafeParcelReader.validateObjectHeader(parcel);

        String receiverApplicationId = null;
        ArrayList<String> supportedNamespaces = null;
        LaunchOptions launchOptions = null;
        CastMediaOptions castMediaOptions = null;

        // Fields absent from the parcel keep these defaults of false, 0 or null, which the
        // constructor turns into an empty string, an empty list and default launch options.
        boolean stopReceiverApplicationWhenEndingSession = false;
        boolean resumeSavedSession = false;
        boolean enableReconnectionService = false;
        double volumeDeltaBeforeIceCreamSandwich = 0;
        boolean enableIpv6Support = false;
        boolean outputSwitcherEnabled = false;
        boolean transferToLocalEnabled = false;

        while (parcel.dataPosition() < validate) {
            int fieldHeader = SafeParcelReader.readHeader(parcel);
            // A repeated id overwrites the earlier value, so the last occurrence wins.
            switch (SafeParcelReader.getFieldId(fieldHeader)) {
                case 2:
                    receiverApplicationId = SafeParcelReader.createString(parcel, fieldHeader);
                    break;
                case 3:
                    supportedNamespaces = SafeParcelReader.createStringList(parcel, fieldHeader);
                    break;
                case 4:
                    stopReceiverApplicationWhenEndingSession = SafeParcelReader.readBoolean(parcel, fieldHeader);
                    break;
                case 5:
                    launchOptions = SafeParcelReader.createParcelable(parcel, fieldHeader, LaunchOptions.CREATOR);
                    break;
                case 6:
                    resumeSavedSession = SafeParcelReader.readBoolean(parcel, fieldHeader);
                    break;
                case 7:
                    castMediaOptions = SafeParcelReader.createParcelable(parcel, fieldHeader, CastMediaOptions.CREATOR);
                    break;
                case 8:
                    enableReconnectionService = SafeParcelReader.readBoolean(parcel, fieldHeader);
                    break;
                case 9:
                    volumeDeltaBeforeIceCreamSandwich = SafeParcelReader.readDouble(parcel, fieldHeader);
                    break;
                case 10:
                    enableIpv6Support = SafeParcelReader.readBoolean(parcel, fieldHeader);
                    break;
                case 11:
                    outputSwitcherEnabled = SafeParcelReader.readBoolean(parcel, fieldHeader);
                    break;
                case 12:
                    transferToLocalEnabled = SafeParcelReader.readBoolean(parcel, fieldHeader);
                    break;
                // Unknown ids are skipped, so a parcel carrying fields this reader lacks still
                // reads.
                default:
                    SafeParcelReader.skipUnknownField(parcel, fieldHeader);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, validate);

        // Argument order must match the CastOptions constructor; many are booleans, so a swap
        // would still compile.
        return new CastOptions(
                receiverApplicationId, supportedNamespaces,
                stopReceiverApplicationWhenEndingSession, launchOptions,
                resumeSavedSession, castMediaOptions,
                enableReconnectionService, volumeDeltaBeforeIceCreamSandwich,
                enableIpv6Support, outputSwitcherEnabled, transferToLocalEnabled);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns an array of size null slots, as Parcelable.Creator expects.
        return new CastOptions[size];
    }

}
