package app.bootstrap;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared pool for work off the main thread (database writes, uploads, files).
 */
public final class BackgroundExecutor {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private BackgroundExecutor() {
    }

    public static ExecutorService getInstance() {
        return EXECUTOR;
    }

    public static ExecutorService get() {
        return EXECUTOR;
    }
}
