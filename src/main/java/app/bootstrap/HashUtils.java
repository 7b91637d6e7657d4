package app.bootstrap;

/**
 * Sha1Hasher under the name the feedback chat calls: the hex SHA-1 of a text, null for an empty
 * one.
 */
public final class HashUtils {

    private HashUtils() {
    }

    public static String hash(String text) {
        return Sha1Hasher.sha1(text);
    }
}
