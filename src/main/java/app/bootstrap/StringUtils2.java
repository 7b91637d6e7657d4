package app.bootstrap;

/**
 * StringUtils under the name ApiClient uses.
 */
public class StringUtils2 {

    public static boolean isNotEmpty(CharSequence text) {
        return StringUtils.isNotEmpty(text);
    }
}
