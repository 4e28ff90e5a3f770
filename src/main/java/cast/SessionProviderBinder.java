package cast;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.zzap;
import com.google.android.gms.dynamic.IObjectWrapper;

final class SessionProviderBinder extends zzap {

    final AbstractSessionProvider owner;

    SessionProviderBinder(AbstractSessionProvider sessionProvider) {
        owner = sessionProvider;
    }

    @Override
    public final String zzc() {
        return owner.getCategory();
    }

    @Override
    public final boolean zzd() {
        return owner.isSessionRecoverable();
    }

    @Override
    @Nullable
    public final IObjectWrapper zzb(String packageName) {
        Session session = owner.createSession(packageName);
        // A null session yields a null wrapper instead of calling zzm() on null.
        if (session == null) return null;
        return session.zzm();
    }

}
