/*
 * Removes a system property, swallowing any error, and always returns an empty string.
 */
package app.bootstrap;

public final class SystemPropertyCleaner {
    public static String clearProperty(String str) {
        try {
            System.clearProperty(str);
        } catch (Throwable th) { }
        return "";
    }
}
