package backend.stub;

import com.google.gson.JsonObject;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Calendar;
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

    /**
     * Has the stand-in answer this year's holiday request, whatever year the tests run in: five
     * festivals, the 24 solar terms (two a month, on the 6th and the 21st), 班 on 14 February and
     * 休 on 17 February.
     */
    public void holidaysForThisYear() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        JsonObject list = new JsonObject();
        String[][] festivals = {{"元旦", "01-01"}, {"情人节", "02-14"}, {"劳动节", "05-01"}, {"国庆节", "10-01"}, {"圣诞节", "12-25"}};
        for (String[] festival : festivals) {
            list.addProperty(festival[0], year + "-" + festival[1]);
        }
        JsonObject solarTerms = new JsonObject();
        String[] terms = {"小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至",
                "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至"};
        for (int i = 0; i < terms.length; i++) {
            solarTerms.addProperty(terms[i], String.format("%d-%02d-%02d", year, i / 2 + 1, i % 2 == 0 ? 6 : 21));
        }
        JsonObject workStyle = new JsonObject();
        workStyle.addProperty(year + "0214", 1);
        workStyle.addProperty(year + "0217", 2);
        JsonObject held = new JsonObject();
        held.add("list", list);
        held.add("solarTerms", solarTerms);
        held.add("workStyle", workStyle);
        server.setHolidays(String.valueOf(year), held);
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
