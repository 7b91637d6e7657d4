/*
 * Encrypts and decrypts strings with AES under a key made from the raw bytes of a string.
 * Ciphertext is carried as Base64 text without line breaks and then URL-encoded as UTF-8. encrypt
 * runs cipher, Base64, then URL-encode; decrypt undoes these in reverse order. Both methods build
 * the key through toKey and use the same transformation, so decrypt reads back what encrypt
 * produced under the same key. Any failure is printed and turned into an empty result instead of
 * being thrown.
 */
package app.bootstrap;

import android.text.TextUtils;
import android.util.Base64;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;


public class AppEncryptTools {

    /**
     * 加密算法AES
     */
    private static final String ALGORITHM = "AES";
    /**
     * 加密模式及填充方式
     */
    private static final String TRANSFORMATION = "AES/ECB/PKCS7Padding";

    /**
     * 解密
     *
     * @param key     秘钥
     * @param content 待解密内容
     * @return 解密后的字节数组
     */
    public static byte[] decrypt(String key, String content) {
        // An empty or null key or content returns the same empty array as a failure, so callers
        // cannot tell the two apart.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(key)) {
            return new byte[0];
        }

        try {

            Key k = toKey(key);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, k);
            // The steps run in the reverse of encrypt: URL-decode the text, Base64-decode its
            // bytes, then decrypt. A wrong key or damaged input throws here and falls through to
            // the empty result.
            return cipher.doFinal(Base64.decode(
                    URLDecoder.decode(content, "utf-8").getBytes(), Base64.NO_WRAP));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new byte[0];
    }
    /**
     * AES加密
     *
     * @param key     秘钥
     * @param content 待加密内容
     */
    public static String encrypt(String key,String content) {

        // Only content is checked here; a null key throws inside toKey, and the catch turns that
        // into an empty string.
        if (TextUtils.isEmpty(content)) {
            return "";
        }

        try {
            Key k = toKey(key);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, k);
            byte[] bytes = cipher.doFinal(content.getBytes());

            // The Base64 text is URL-encoded so that characters such as +, / and = survive inside
            // a URL.
            return URLEncoder.encode(new String(Base64.encode(bytes, Base64.NO_WRAP)), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    private static Key toKey(String key) {
        // The key length is the byte count of the string in the platform default charset. AES
        // accepts only 16, 24 or 32 bytes, so any other length makes cipher init throw.
        Key secretKey = new SecretKeySpec(key.getBytes(), ALGORITHM);
        return secretKey;
    }
}
