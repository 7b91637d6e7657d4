package app.bootstrap;

/**
 * Which common parameters go into a request: a named one with a value.
 */
public class ParamFilter {

    public static boolean isAllowed(String key, String value) {
        return !StringUtils.isEmpty(key) && value != null;
    }
}
