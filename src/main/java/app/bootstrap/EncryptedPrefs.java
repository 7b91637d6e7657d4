/*
 * Saves and reads single string values in a named preference store, encrypting with CipherUtil's
 * key on write and decrypting on read. Both methods lock on the class, so a save and a load never
 * interleave. A null context or an empty preference name or key makes either method give up
 * silently, and every exception inside is swallowed.
 */
package app.bootstrap;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class EncryptedPrefs {

    public static void saveEncrypted(Context context, String preference, String key, String text) {
        synchronized (EncryptedPrefs.class) {
            if (StringUtils.isEmpty(preference)) {
                return;
            }

            if (StringUtils.isEmpty(key)) {
                return;
            }

            if (context == null) {
                return;
            }

            try {
                // If encryption or storage throws, the catch below discards the failure and the
                // caller is told nothing.
                String encryptedText = CipherUtil.encrypt(CipherUtil.getKey(), text);

                Map<String, String> map = new HashMap<String, String>();
                map.put(key, encryptedText);
                PreferenceStore.putStrings(context, preference, map);
            } catch (Throwable e) {

            }
        }
    }

    public static String loadDecrypted(Context context, String preference, String key) {
        synchronized (EncryptedPrefs.class) {
            String decryptedText = null;
            if (context == null) {
                return decryptedText;
            }

            if (StringUtils.isEmpty(preference)) {
                return decryptedText;
            }

            if (StringUtils.isEmpty(key)) {
                return decryptedText;
            }

            try {
                // A missing key returns the empty default, which skips decryption and leaves the
                // result null.
                String encryptedText = PreferenceStore.getString(context, preference, key, "");

                if (!StringUtils.isEmpty(encryptedText)) {
                    decryptedText = CipherUtil.decrypt(CipherUtil.getKey(), encryptedText);
                }
            } catch (Throwable e) {

            }
            // Null after any early return, a missing value, or a failed decryption.
            return decryptedText;
        }
    }

}
