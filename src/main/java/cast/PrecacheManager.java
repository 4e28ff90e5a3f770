/*
 * Its constructor takes options, a session manager and a client, stores none of them, and creates
 * a Logger.
 */
package cast;

import com.google.android.gms.cast.framework.d_2;

import internal.CastClient;
import internal.Logger;

public class PrecacheManager {

    public PrecacheManager(CastOptions options, d_2 sessionManager,
                           CastClient castClient) {
        new Logger("PrecacheManager");
    }

}
