package backend.stub;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.bootstrap.FastClickUtils;
import app.bootstrap.HostConfig;

/**
 * Starts the backend stand-in on a free port for each test and points the app's hosts at it
 * (the cdday.backend setting). Use as {@code @Rule public BackendRule backend = new BackendRule();}.
 */
public class BackendRule extends ExternalResource {
    private BackendServer server;

    @Override
    protected void before() throws Throwable {
        server = new BackendServer(0);
        server.start();
        System.setProperty(HostConfig.PROPERTY, "http://localhost:" + server.getPort());
        forgetTaps();
    }

    /**
     * Clears the fast-tap guard: its times outlive a test while the fake clock starts over.
     */
    public static void forgetTaps() throws ReflectiveOperationException {
        Field taps = FastClickUtils.class.getDeclaredField("LAST_CLICK");
        taps.setAccessible(true);
        ((Map<?, ?>) taps.get(null)).clear();
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty(HostConfig.PROPERTY);
    }

    public BackendServer server() {
        return server;
    }

    /**
     * Runs the main looper until the condition holds: answers arrive on other threads and are
     * handed to the main thread. Fails after thirty seconds.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the backend");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
