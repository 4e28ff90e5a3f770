package app.executor;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import q7.h_2;

final class DefaultExecutorFactory implements ExecutorProvider.ExecutorFactory {
    @Override
    public final ScheduledExecutorService newScheduledExecutor() {
        h_2.a();
        // Single-thread pool, wrapped so callers cannot cast it back and change its configuration.
        return Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1));
    }
}
