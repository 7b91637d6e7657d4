package app.bootstrap;

import android.graphics.Color;
import android.util.Pair;

/**
 * The twelve stars: their names in order (Aries first), their numbers 1-12 (the starN icons, the
 * push tags and the fortune requests use them), and how a fortune is shown.
 */
public final class StarUtil {
    private static final String[] NAMES = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
            "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};

    private StarUtil() {
    }

    /** The star at index 0-11. */
    public static String getStarName(int index) {
        return NAMES[index];
    }

    /** The star's number, 1-12; 0 for a name that is no star. */
    public static int getStarIndex(String name) {
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(name)) {
                return i + 1;
            }
        }
        return 0;
    }

    /** The word and colour for a score out of 100: good from 80, fair from 60, else poor. */
    public static Pair<String, Integer> getScoreColor(int score) {
        if (score >= 80) {
            return new Pair<>("好", Color.parseColor("#FC6260"));
        }
        if (score >= 60) {
            return new Pair<>("中", Color.parseColor("#FF9000"));
        }
        return new Pair<>("差", Color.parseColor("#999999"));
    }

    /** A fortune line as shown: without surrounding blanks, empty when there is none. */
    public static String formatFortune(String text) {
        return text == null ? "" : text.trim();
    }
}
