package cast;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.cast.framework.media.a_2;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.util.VisibleForTesting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import launch.LaunchOptions;
import parcel.AbstractParcelable;
import parcel.ParcelWriter;

/**
 * Set of options that provides customizable settings for the behavior of the Cast sender
 * framework.
 * <p/>
 * CastOptions are obtained from the {@link OptionsProvider#getCastOptions} method.
 */
@SafeParcelable.Class(creator = "CastOptionsCreator")
@SafeParcelable.Reserved(1)
public class CastOptions extends AbstractParcelable {

    /**
     * Reads what writeToParcel writes; field ids there must match the cases in CastOptionsCreator.
     */
    @NonNull
    public static final Parcelable.Creator<CastOptions> CREATOR = new CastOptionsCreator();

    /**
     * Builder for {@link CastOptions}
     */
    @VisibleForTesting
    public static final class Builder {

        /**
         * Left null unless set; the CastOptions constructor turns null or empty into an empty
         * string.
         */
        private String receiverApplicationId;

        private List<String> supportedNamespaces = new ArrayList<>();

        private boolean stopReceiverApplicationWhenEndingSession;

        private LaunchOptions launchOptions = new LaunchOptions();
        /**
         * Builder defaults are true, while a parcel missing field 6 or 8 reads back as false.
         */
        private boolean resumeSavedSession = true;
        private boolean enableReconnectionService = true;
        private double volumeDeltaBeforeIceCreamSandwich = 0.05000000074505806;

        /**
         * Builds the CastOptions instance based on the current configuration.
         */
        @NonNull
        public CastOptions build() {
            // Media options always come from the default a_2 builder; this Builder offers no
            // setter for them.
            final a_2 m = (a_2) new a_2.a_3().a();
            // The last three flags (IPv6 support, output switcher, transfer to local) are always
            // false from this Builder.
            return new CastOptions(
                    receiverApplicationId,
                    supportedNamespaces,
                    stopReceiverApplicationWhenEndingSession,
                    launchOptions,
                    resumeSavedSession,
                    m,
                    enableReconnectionService,
                    volumeDeltaBeforeIceCreamSandwich,
                    false,
                    false,
                    false);
        }

        /**
         * Sets whether to enable the reconnection service.
         */
        @NonNull
        public Builder setEnableReconnectionService(boolean enableReconnectionService) {
            this.enableReconnectionService = enableReconnectionService;
            return this;
        }

        /**
         * Sets the Receiver Application Id identifying the application to be launched.
         */
        @NonNull
        public Builder setReceiverApplicationId(@NonNull String receiverApplicationId) {
            this.receiverApplicationId = receiverApplicationId;
            return this;
        }

        /**
         * Sets whether a saved session should be resumed.
         */
        @NonNull
        public Builder setResumeSavedSession(boolean resumeSavedSession) {
            this.resumeSavedSession = resumeSavedSession;
            return this;
        }

        /**
         * Sets whether to stop the application that is currently running on the receiver device
         * when the session ends.
         */
        @NonNull
        public Builder setStopReceiverApplicationWhenEndingSession(boolean stopReceiverApplicationWhenEndingSession) {
            this.stopReceiverApplicationWhenEndingSession = stopReceiverApplicationWhenEndingSession;
            return this;
        }

    }

    /**
     * Id 1 is reserved; ids 2 to 12 must match writeToParcel and CastOptionsCreator, or values
     * land in the wrong field.
     */
    @SafeParcelable.Field(id = 2, getter = "getReceiverApplicationId")
    private String receiverApplicationId;

    @SafeParcelable.Field(id = 3, getter = "getSupportedNamespaces")
    private final List<String> supportedNamespaces;

    @SafeParcelable.Field(id = 4, getter = "getStopReceiverApplicationWhenEndingSession")
    private boolean stopReceiverApplicationWhenEndingSession;

    @SafeParcelable.Field(id = 5, getter = "getLaunchOptions")
    private LaunchOptions launchOptions;

    @SafeParcelable.Field(id = 6, getter = "getResumeSavedSession")
    private final boolean resumeSavedSession;

    @Nullable
    @SafeParcelable.Field(id = 7, getter = "getCastMediaOptions")
    private final a_2 castMediaOptions;

    @SafeParcelable.Field(id = 8, getter = "getEnableReconnectionService")
    private final boolean enableReconnectionService;

    @SafeParcelable.Field(id = 9, getter = "getVolumeDeltaBeforeIceCreamSandwich")
    private final double volumeDeltaBeforeIceCreamSandwich;

    @SafeParcelable.Field(id = 10, getter = "getEnableIpv6Support")
    private final boolean enableIpv6Support;

    @SafeParcelable.Field(id = 11, getter = "getOutputSwitcherEnabled")
    private final boolean outputSwitcherEnabled;

    @SafeParcelable.Field(id = 12, getter = "getTransferToLocalEnabled")
    private final boolean transferToLocalEnabled;

    @SafeParcelable.Constructor
    CastOptions(
            @SafeParcelable.Param(id = 2) final String receiverApplicationId,
            @SafeParcelable.Param(id = 3) final List<String> supportedNamespaces,
            @SafeParcelable.Param(id = 4) final boolean stopReceiverApplicationWhenEndingSession,
            @SafeParcelable.Param(id = 5) final LaunchOptions launchOptions,
            @SafeParcelable.Param(id = 6) final boolean resumeSavedSession,
            @SafeParcelable.Param(id = 7) @Nullable final a_2 castMediaOptions,
            @SafeParcelable.Param(id = 8) final boolean enableReconnectionService,
            @SafeParcelable.Param(id = 9) final double volumeDeltaBeforeIceCreamSandwich,
            @SafeParcelable.Param(id = 10) final boolean enableIpv6Support,
            @SafeParcelable.Param(id = 11) final boolean outputSwitcherEnabled,
            @SafeParcelable.Param(id = 12) final boolean transferToLocalEnabled) {

        // Null and empty both become an empty string, so getReceiverApplicationId never returns
        // null.
        this.receiverApplicationId = TextUtils.isEmpty(receiverApplicationId) ? "" : receiverApplicationId;

        // Copies the list so later changes by the caller are not seen; a null list gives an empty
        // one.
        final int count = supportedNamespaces == null ? 0 : supportedNamespaces.size();
        this.supportedNamespaces = new ArrayList<>(count);
        if (count > 0) this.supportedNamespaces.addAll(supportedNamespaces);

        this.stopReceiverApplicationWhenEndingSession = stopReceiverApplicationWhenEndingSession;
        // Null is replaced with a fresh default, keeping getLaunchOptions non-null.
        this.launchOptions = launchOptions == null ? new LaunchOptions() : launchOptions;
        this.resumeSavedSession = resumeSavedSession;
        // Kept null if none was given, which is why getCastMediaOptions is nullable.
        this.castMediaOptions = castMediaOptions;
        this.enableReconnectionService = enableReconnectionService;
        this.volumeDeltaBeforeIceCreamSandwich = volumeDeltaBeforeIceCreamSandwich;
        this.enableIpv6Support = enableIpv6Support;
        this.outputSwitcherEnabled = outputSwitcherEnabled;
        this.transferToLocalEnabled = transferToLocalEnabled;

    }

    /**
     * Returns the {@link a_2} media options, or {@code null} if none were given.
     */
    @Nullable
    public a_2 getCastMediaOptions() {
        return castMediaOptions;
    }

    /**
     * Returns {@code true} if the output switcher is enabled.
     */
    public final boolean getOutputSwitcherEnabled() {
        return this.outputSwitcherEnabled;
    }

    /**
     * Returns {@code true} if the reconnection service is enabled.
     */
    public boolean getEnableReconnectionService() {
        return enableReconnectionService;
    }

    /**
     * Returns the {@link LaunchOptions} instance to be used when launching the
     * Cast application.
     * <p/>
     * If none was given, a default instance is returned.
     */
    @NonNull
    public LaunchOptions getLaunchOptions() {
        return this.launchOptions;
    }

    /**
     * Returns the Receiver Application Id for the application to be launched, or an empty string.
     */
    @NonNull
    public String getReceiverApplicationId() {
        return this.receiverApplicationId;
    }

    /**
     * Returns {@code true} if a saved session should be resumed.
     */
    public boolean getResumeSavedSession() {
        return this.resumeSavedSession;
    }

    /**
     * Returns {@code true} if the application running on the receiver should be stopped when the
     * current session is ended.
     */
    public boolean getStopReceiverApplicationWhenEndingSession() {
        return this.stopReceiverApplicationWhenEndingSession;
    }

    /**
     * Returns an unmodifiable view of the supported namespaces; empty if none were given.
     */
    @NonNull
    public List<String> getSupportedNamespaces() {
        // A new read-only view on each call; add or clear through it throws
        // UnsupportedOperationException.
        return Collections.unmodifiableList(supportedNamespaces);
    }

    /**
     * Returns the volume delta used before Ice Cream Sandwich.
     */
    public double getVolumeDeltaBeforeIceCreamSandwich() {
        return this.volumeDeltaBeforeIceCreamSandwich;
    }

    /**
     * Returns {@code true} if the setting to transfer playback to local is enabled.
     */
    public final boolean getTransferToLocalEnabled() {
        return this.transferToLocalEnabled;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel parcel, int i) {
        // The reader dispatches on each field's id, so write order is free, but every id must
        // match its case there.
        final int size = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeString(parcel, 2, getReceiverApplicationId(), false);
        ParcelWriter.writeStringList(parcel, 3, getSupportedNamespaces(), false);
        ParcelWriter.writeBoolean(parcel, 4, getStopReceiverApplicationWhenEndingSession());
        ParcelWriter.writeParcelable(parcel, 5, getLaunchOptions(), i, false);
        ParcelWriter.writeBoolean(parcel, 6, getResumeSavedSession());
        ParcelWriter.writeParcelable(parcel, 7, getCastMediaOptions(), i, false);
        ParcelWriter.writeBoolean(parcel, 8, getEnableReconnectionService());
        ParcelWriter.writeDouble(parcel, 9, getVolumeDeltaBeforeIceCreamSandwich());
        // This class has no getter for this flag, so the field is written directly.
        ParcelWriter.writeBoolean(parcel, 10, this.enableIpv6Support);
        ParcelWriter.writeBoolean(parcel, 11, this.outputSwitcherEnabled);
        ParcelWriter.writeBoolean(parcel, 12, this.transferToLocalEnabled);
        ParcelWriter.finishObjectHeader(parcel, size);
    }

}
