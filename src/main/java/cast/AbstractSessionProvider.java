package cast;

import android.content.Context;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.cast.framework.c_2;
import com.google.android.gms.common.internal.k_2;

/**
 * Abstract base class for custom session providers.
 *
 * <p>Exposes itself to the framework through the binder returned by {@link #getBinder()}.</p>
 */
public abstract class AbstractSessionProvider {

    private final Context appContext;
    private final String category;

    /**
     * Creates a new session provider for the provided {@code category}, which must not be empty.
     */
    protected AbstractSessionProvider(@NonNull Context context, @NonNull String category) {
        // Keeps only the application context, so an Activity passed in is not retained by this
        // provider.
        this.appContext = k_2.j(context).getApplicationContext();
        this.category = k_2.f(category);
    }

    /**
     * Creates a session.
     *
     * @return an instance of {@code c_2} or null.
     */
    @Nullable
    public abstract c_2 createSession(@NonNull String packageName);

    /**
     * @return {@code true}, if the session needs to be recovered or false otherwise.
     */
    public abstract boolean isSessionRecoverable();

    /**
     * The category name of this session provider.
     */
    @NonNull
    public final String getCategory() {
        return this.category;
    }

    /**
     * The application context this instance is attached to.
     */
    @NonNull
    public final Context getAppContext() {
        return this.appContext;
    }

    /**
     * Binder interface to this provider.
     */
    @NonNull
    public final IBinder getBinder() {
        return binder;
    }

    /**
     * Field initializers run before the constructor body, so this binder exists before category is
     * set; it only stores the reference and reads category later, and getBinder always returns
     * this one instance.
     */
    private final SessionProviderBinder binder = new SessionProviderBinder(this);

}
