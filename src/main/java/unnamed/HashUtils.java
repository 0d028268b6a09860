package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtils {

    private HashUtils() {
    }

    /**
     * The digest of the UTF-8 text in lower-case hex, for example hash("SHA-1", s).
     */
    public static String hash(String algorithm, String text) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps each byte's leading zero, so SHA-1 gives 40 characters. Byte 10 gives
                // "0a", and a negative byte such as -1 gives "ff".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // An unknown algorithm name is a caller error, so it is rethrown unchecked with the
            // name as message.
            throw new IllegalArgumentException(algorithm, e);
        }
    }
}
