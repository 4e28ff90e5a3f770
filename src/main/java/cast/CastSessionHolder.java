/*
 * Its constructor accepts a SessionManager and keeps no state.
 */
package cast;

import androidx.annotation.NonNull;

public class CastSessionHolder {

    public CastSessionHolder(@NonNull com.google.android.gms.cast.framework.SessionManager sessionManager) {
    }

}
