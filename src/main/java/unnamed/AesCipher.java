/*
 * Encrypts and decrypts strings with AES, turning text into UTF-8 bytes and ciphertext into
 * Base64. A constructor merges key and padding bytes into one key and sets up one encrypting and
 * one decrypting Cipher. getInstance lazily shares one instance built from the default bytes, and
 * decryptValue runs through it. Both directions map null to null and any failure to an empty
 * string.
 */
package unnamed;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    private static final String ALGORITHM = "AES";
    // Placeholder key material
    private static final byte[] DEFAULT_KEY = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private static final byte[] DEFAULT_IV = {0, 0, 0, 0, 0, 0};
    private static final int KEY_LENGTH = 24;
    private static final String CHARSET_NAME = "UTF-8";
    private static final String MISSING_LIBRARY_MESSAGE = "Missing library";
    private static volatile AesCipher INSTANCE;
    private Cipher encryptCipher;
    private Cipher decryptCipher;

    public AesCipher() {
        this(DEFAULT_KEY, DEFAULT_IV);
    }

    @Deprecated
    public static void setInstance(AesCipher cipher) {
        INSTANCE = cipher;
    }

    public static String decryptValue(String text) {
        return getInstance().decrypt(text);
    }

    public String encrypt(String plaintext) {
        if (plaintext == null) {
            return null;
        }
        try {
            byte[] encrypted = encryptCipher.doFinal(plaintext.getBytes(CHARSET_NAME));
            // Flag 0 is Base64.DEFAULT, which also breaks long output into lines.
            byte[] encoded = Base64.encode(encrypted, 0);
            return new String(encoded, CHARSET_NAME);
        } catch (Exception e) {
            return "";
        }
    }

    public AesCipher(String key) {
        // getBytes() with no charset uses the platform default, which on Android is UTF-8.
        this(key.getBytes(), DEFAULT_IV);
    }

    /**
     * Double-checked locking on the volatile INSTANCE creates the default instance at most once,
     * unless setInstance replaces it.
     */
    public static AesCipher getInstance() {
        AesCipher local = INSTANCE;
        if (local == null) {
            synchronized (AesCipher.class) {
                local = INSTANCE;
                if (local == null) {
                    local = new AesCipher();
                    INSTANCE = local;
                }
            }
        }
        return local;
    }

    public AesCipher(byte[] key, byte[] iv) {
        try {
            byte[] keys = mergeKeys(key, iv);
            SecretKeySpec secretKeySpec = new SecretKeySpec(keys, ALGORITHM);
            encryptCipher = Cipher.getInstance(ALGORITHM);
            // Mode 1 is Cipher.ENCRYPT_MODE and mode 2 below is Cipher.DECRYPT_MODE; both ciphers
            // use the same key.
            encryptCipher.init(1, secretKeySpec);
            decryptCipher = Cipher.getInstance(ALGORITHM);
            decryptCipher.init(2, secretKeySpec);
        } catch (Exception e) {
        }
    }

    // Builds a 24-byte key from the key bytes, padded with the leading bytes of iv
    private static byte[] mergeKeys(byte[] key, byte[] iv) {
        // With either side null, the other is used as it stands, whatever its length.
        if (key == null) {
            return iv;
        }
        if (iv == null) {
            return key;
        }
        // Worked case: a 20-byte key fills bytes 0 to 19, and the first 4 padding bytes fill 20 to
        // 23. A key longer than 24 bytes, or padding shorter than the gap, makes arraycopy throw.
        byte[] mergedKey = new byte[24];
        System.arraycopy(key, 0, mergedKey, 0, key.length);
        System.arraycopy(iv, 0, mergedKey, key.length, mergedKey.length - key.length);
        return mergedKey;
    }

    public String decrypt(String ciphertext) {
        if (ciphertext == null) {
            return null;
        }
        try {
            // Flag 0 is Base64.DEFAULT; input that is not valid Base64, or that does not decrypt,
            // lands in the catch.
            byte[] decoded = Base64.decode(ciphertext, 0);
            byte[] plain = decryptCipher.doFinal(decoded);
            return new String(plain, CHARSET_NAME);
        } catch (Exception e) {
            return "";
        }
    }
}
