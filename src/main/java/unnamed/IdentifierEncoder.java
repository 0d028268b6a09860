package unnamed;

/**
 * Encrypts a device identifier (or the location) before it leaves the device; null stays null.
 * The config may be null.
 */
public final class IdentifierEncoder {

    private IdentifierEncoder() {
    }

    public static String encode(Identifiers identifiers, String value) {
        // Null passes through, so an absent identifier stays absent in the request.
        return value == null ? null : AesCipher.getInstance().encrypt(value);
    }
}
