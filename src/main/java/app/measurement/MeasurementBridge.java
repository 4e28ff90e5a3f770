/*
 * Carries no state or behaviour: the constructor takes an ad_2 instance and ignores it.
 */
package app.measurement;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.internal.measurement.ad_2;

@KeepForSdk
public class MeasurementBridge {
    public MeasurementBridge(ad_2 measurement){}

}
