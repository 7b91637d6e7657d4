/*
 * Returns the lowercase hex SHA-1 of the string's UTF-8 bytes. It returns null when
 * StringUtils.isEmpty reports the input empty, or on any exception.
 */
package app.bootstrap;

import java.security.MessageDigest;

public final class Sha1Hasher {

    public static String sha1(String s) {
        try {
            if (StringUtils.isEmpty(s)) {
                return null;
            }

            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(s.getBytes("UTF-8"));
            byte[] hash = digest.digest();
            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < hash.length; i++) {
                // For a byte, %02x gives two hex digits even when the byte is negative, so the 20
                // digest bytes become 40 characters.
                sb.append(String.format("%02x", hash[i]));
            }

            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

}
