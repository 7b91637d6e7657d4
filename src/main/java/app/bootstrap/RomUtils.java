/*
 * Detects which vendor system build the device runs, reads system properties and the screen width,
 * and hands out increasing tick numbers. isRom and the isX helpers share the cached romName and
 * romDetail, which the first isRom call fills from getSystemProperty probes and Build fields and
 * later calls reuse. getEmuiVersion and isEmotionUi3 read properties through reflection instead,
 * and the board checks compare Build.BOARD directly, so neither uses that cache.
 */
package app.bootstrap;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

public class RomUtils {

    public static final String ROM_MIUI = "MIUI";
    public static final String ROM_EMUI = "EMUI";
    public static final String ROM_OPPO = "OPPO";
    public static final String ROM_SMARTISAN = "SMARTISAN";
    public static final String ROM_VIVO = "VIVO";
    public static final String ROM_QIKU = "QIKU";
    public static final String ROM_FLYME = "FLYME";
    private static final String PROP_MIUI = "ro.miui.ui.version.name";
    private static final String PROP_EMUI = "ro.build.version.emui";
    private static final String PROP_OPPO = "ro.build.version.opporom";
    private static final String PROP_SMARTISAN = "ro.smartisan.version";
    private static final String PROP_VIVO = "ro.vivo.os.version";
    private static final String MEIZU_BOARD = "meizu";
    private static final String XIAOMI_BOARD = "xiaomi";
    private static final int STEP = 11;
    private static final String TAG = "Rom";
    private static String romName;
    private static String romDetail;
    /**
     * Seeded with the time the class is loaded; nextTick moves it forward by STEP on each call.
     */
    private static long ticks = System.currentTimeMillis();

    public static boolean isRom(String romname) {
        // Once romName is set, the answer comes from it alone and the property probes are not
        // repeated.
        if (romName != null) {
            return romName.equals(romname);
        }
        // Each test assigns romDetail as a side effect, so the first non-empty property wins and
        // its value stays in romDetail; the order PROP_MIUI, PROP_EMUI, PROP_OPPO, PROP_VIVO,
        // PROP_SMARTISAN decides which one.
        if (!TextUtils.isEmpty(romDetail = getSystemProperty(PROP_MIUI))) {
            romName = ROM_MIUI;
        } else if (!TextUtils.isEmpty(romDetail = getSystemProperty(PROP_EMUI))) {
            romName = ROM_EMUI;
        } else if (!TextUtils.isEmpty(romDetail = getSystemProperty(PROP_OPPO))) {
            romName = ROM_OPPO;
        } else if (!TextUtils.isEmpty(romDetail = getSystemProperty(PROP_VIVO))) {
            romName = ROM_VIVO;
        } else if (!TextUtils.isEmpty(romDetail = getSystemProperty(PROP_SMARTISAN))) {
            romName = ROM_SMARTISAN;
        } else {
            romDetail = Build.DISPLAY;
            if (romDetail.toUpperCase().contains(ROM_FLYME)) {
                romName = ROM_FLYME;
            } else {
                romDetail = "unknown";
                // Falls back to the upper-cased manufacturer name, so romName can be a value
                // outside the ROM_ constants; equals is case-sensitive, so callers must pass
                // upper-case names.
                romName = Build.MANUFACTURER.toUpperCase();
            }
        }
        return romName.equals(romname);
    }

    public static String getEmuiVersion() {
        return getPropertyOrDefault("ro.build.version.emui", "");
    }

    /**
     * 获取手机分辨率宽度（单位是px）
     */
    public static int getScreenWidth(Context context) {
        // Returns 0 for a null context or any failure; otherwise the width of the default display
        // in pixels.
        if (context == null) {
            return 0;
        }
        try {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(dm);
            return dm.widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        java.lang.Process p = null;
        try {
            // Runs the getprop shell command and keeps only the first output line, which is null
            // if the command prints nothing.
            p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            DebugConfig.d(TAG, "Unable to read prop " + propName, String.valueOf(ex));
            return null;
        } catch (Throwable t) {
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (p != null) {
                p.destroy();
            }
        }
        return line;
    }

    @SuppressWarnings("unchecked")
    private static String getPropertyOrDefault(String property, String defaultValue) {
        String value;
        try {
            // The class is not part of the public SDK, so it is reached by reflection; the class
            // object is passed as the receiver, which Method.invoke ignores for a static method.
            Class systemProperties = Class.forName("android.os.SystemProperties");
            Class[] paramTypes = {String.class, String.class};
            Method get = systemProperties.getMethod("get", paramTypes);
            Object[] params = {property, defaultValue};
            value = (String) get.invoke(systemProperties, params);
        } catch (Exception e) {
            e.printStackTrace();
            value = defaultValue;
        }
        return value;
    }

    public static long nextTick() {
        // Example: if ticks started at T, successive calls return T+11, T+22 and so on.
        ticks += STEP;
        return ticks;
    }

    public static boolean isEmotionUi3() {
        String emuiVersion = getEmuiVersion();
        if (TextUtils.isEmpty(emuiVersion)) {
            return false;
        }
        // The two dotted forms match as substrings anywhere in the version, but the spaced form
        // only as the whole value.
        return emuiVersion.contains("EmotionUI_3.0") || "EmotionUI 3".equals(emuiVersion) || emuiVersion.contains("EmotionUI_3.1");
    }

    public static boolean isEmui() {
        return isRom(ROM_EMUI);
    }

    public static boolean isFlyme() {
        return isRom(ROM_FLYME);
    }

    public static boolean isMeizuBoard() {
        // Case-insensitive match on the board name, independent of the cache that isRom fills.
        return MEIZU_BOARD.equalsIgnoreCase(Build.BOARD);
    }

    public static boolean isMiui() {
        return isRom(ROM_MIUI);
    }

    public static boolean isOppo() {
        return isRom(ROM_OPPO);
    }

    public static boolean isVivo() {
        return isRom(ROM_VIVO);
    }

    public static boolean isXiaomiBoard() {
        return XIAOMI_BOARD.equalsIgnoreCase(Build.BOARD);
    }
}
