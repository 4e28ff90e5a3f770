/*
 * Hands out one process-wide executor factory, created lazily on the first request.
 */
package app.executor;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.concurrent.ScheduledExecutorService;

@Deprecated
@KeepForSdk
public class ExecutorProvider {
    private static ExecutorFactory factory;

    public interface ExecutorFactory {
        @Deprecated
        @NonNull
        @KeepForSdk
        ScheduledExecutorService newScheduledExecutor();
    }

    @Deprecated
    @NonNull
    @KeepForSdk
    public static synchronized ExecutorFactory getFactory() {
        // The method is synchronized, so concurrent first calls still create only one
        // DefaultExecutorFactory.
        if (factory == null) {
            factory = new DefaultExecutorFactory();
        }
        return factory;
    }
}
