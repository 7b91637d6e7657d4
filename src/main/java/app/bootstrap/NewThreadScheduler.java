/*
 * An RxJava Scheduler whose createWorker returns a new NewThreadWorker each time, built from the
 * given thread factory. By default that factory names threads with the prefix and takes its
 * priority from a system property.
 */
package app.bootstrap;

import io.reactivex.internal.schedulers.RxThreadFactory;

import java.util.concurrent.ThreadFactory;
import io.reactivex.annotations.NonNull;
import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.NewThreadWorker;

public final class NewThreadScheduler extends Scheduler {

    private static final String THREAD_NAME_PREFIX = "RxNewThreadScheduler";
    private static final String PRIORITY_PROPERTY = "rx2.newthread-priority";
    private static final RxThreadFactory THREAD_FACTORY;

    public final ThreadFactory threadFactory;

    static {
        // Clamps the property to the valid thread priority range: 15 becomes 10, 0 becomes 1, and
        // an unset property gives Thread.NORM_PRIORITY (5).
        int priority = Math.max(1, Math.min(10, Integer.getInteger(PRIORITY_PROPERTY, Thread.NORM_PRIORITY).intValue()));
        THREAD_FACTORY = new RxThreadFactory(THREAD_NAME_PREFIX, priority);
    }

    public NewThreadScheduler() {
        this(THREAD_FACTORY);
    }

    public NewThreadScheduler(ThreadFactory threadFactory) {
        this.threadFactory = threadFactory;
    }

    @NonNull
    @Override
    public Scheduler.Worker createWorker() {
        return new NewThreadWorker(threadFactory);
    }

}
