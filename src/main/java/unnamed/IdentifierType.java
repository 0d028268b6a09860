package unnamed;

/**
 * The kinds of user data that the server config allows in the requests, each one bit of
 * Identifiers.identifierFlags.
 */
public enum IdentifierType {
    /**
     * The masks are distinct bits, so flags 3 allows both kinds.
     */
    AndroidId(1),
    UserInformation(2);

    public final int mask;

    IdentifierType(int mask) {
        this.mask = mask;
    }
}
