package app.bootstrap;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A thread factory that creates threads with a custom name
 */
public class NamedThreadFactory implements ThreadFactory {
    public final AtomicInteger threadCount = new AtomicInteger(1);
    public String namePrefix = "BaseThread";

    @Override
    public Thread newThread(Runnable r) {
        // Numbers start at 1 and keep counting across calls, e.g. "BaseThread #1", "BaseThread
        // #2".
        return new Thread(r, namePrefix + " #" + threadCount.getAndIncrement());
    }
}
