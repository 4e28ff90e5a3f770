/*
 * Answers s_2 calls by forwarding each one to its owning AbstractSessionProvider, which supplies
 * the category, recoverability and new sessions.
 */
package cast;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.framework.c_2;
import com.google.android.gms.cast.framework.s_2;

import wrapper.IObjectWrapper;

final class SessionProviderBinder extends s_2 {

    final AbstractSessionProvider owner;

    SessionProviderBinder(AbstractSessionProvider sessionProvider) {
        owner = sessionProvider;
    }

    @Override
    public final String c() {
        return owner.getCategory();
    }

    @Override
    public final boolean d() {
        return owner.isSessionRecoverable();
    }

    @Override
    @Nullable
    public final IObjectWrapper l(String packageName) {
        c_2 session = owner.createSession(packageName);
        // When the provider creates no session, null is returned; otherwise the result is the
        // session's own n() wrapper.
        if (session == null) return null;
        return session.n();
    }

}
