package cast;

import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.internal.Logger;
import com.google.android.gms.cast.internal.zzn;

public class PrecacheManager {

    public PrecacheManager(CastOptions options, SessionManager sessionManager,
                           zzn castClient) {
        new Logger("PrecacheManager");
    }

}
