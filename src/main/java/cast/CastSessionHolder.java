package cast;

import androidx.annotation.NonNull;

import com.google.android.gms.cast.framework.SessionManager;

public class CastSessionHolder {

    public CastSessionHolder(@NonNull SessionManager sessionManager) {
    }

}
