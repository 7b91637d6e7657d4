/*
 * Wraps CipherCore so its exceptions never reach callers: encrypt signals failure with null,
 * decrypt with an empty string.
 */
package app.bootstrap;

import android.text.TextUtils;

public class CryptoUtils {
    public static byte[] encrypt(String content, String keyStr) {
        if(TextUtils.isEmpty(keyStr) || TextUtils.isEmpty(content)){
            return null;
        }
        try {
            return CipherCore.encrypt(content,keyStr);
        } catch (Exception e) {
            return null;
        }
    }

    public static String decrypt(String secret, String keyStr) {
        if(TextUtils.isEmpty(keyStr)){
            return "";
        }
        try {
            // The secret is not checked here, so an empty or null secret goes to CipherCore, and
            // any exception it raises turns into an empty string.
            return CipherCore.decrypt(secret,keyStr);
        } catch (Exception e) {
            return "";
        }
    }
}
