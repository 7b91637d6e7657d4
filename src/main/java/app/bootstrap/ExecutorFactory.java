/*
 * Hands out one shared PooledExecutor for every ThreadType, and the switch maps real-time, serial
 * and all other types to the same pool. shutdown2 turns the factory off for good, since nothing
 * here sets the flag back. From then on getExecutor returns null. The pool lives in the nested
 * holder class, which the JVM initializes on its first use.
 */
package app.bootstrap;

import android.util.Log;

import com.geek.thread.ThreadType;

import java.util.concurrent.atomic.AtomicBoolean;

public class ExecutorFactory {


    private static AtomicBoolean enabled = new AtomicBoolean(true);

    public static TaskExecutor getExecutor(ThreadType type) {
        // After shutdown2 this returns null, so callers must check the result.
        if (!enabled.get()) {
            return null;
        }

        // 所有线程类型目前共用同一个线程池
        PooledExecutor executor;
        switch (type) {
            case REAL_TIME_THREAD:
                executor = ExecutorHolder.getInstance();
                break;
            case SERIAL_THREAD:
                executor = ExecutorHolder.getInstance();
                break;
            default:
                executor = ExecutorHolder.getInstance();
                break;
        }
        return executor;
    }

    public static void shutdown2() {
        try {
            // The flag is cleared before the pool shuts down, so getExecutor already returns null
            // even if shutdown throws.
            enabled.set(false);
            ExecutorHolder.getInstance().shutdown();
        } catch (Throwable e) {
            Log.e("ExecutorFactory", e.getMessage());
        }
    }

    public static class ExecutorHolder {
        /**
         * If getExecutor was never called, shutdown2 is what first builds this pool, only to shut
         * it down.
         */
        private static final PooledExecutor executor = new PooledExecutor(createDefaultConfig());

        private ExecutorHolder() {
        }

        private static PoolConfig createDefaultConfig() {
            PoolConfig config = new PoolConfig();
            // Core and maximum sizes come from PoolDefaults, keepAlive is 1 in whatever unit
            // PoolConfig uses, and queueCapacity is 64.
            config.corePoolSize = PoolDefaults.CORE_POOL_SIZE;
            config.keepAlive = 1;
            config.maxPoolSize = PoolDefaults.MAX_POOL_SIZE;
            config.queueCapacity = 64;
            return config;
        }

        public static PooledExecutor getInstance() {
            return executor;
        }
    }
}
