package unnamed;

/**
 * Whether the SDK runs in debug mode, where shows are logged with their network's details.
 */
public final class DebugFlags {
    private DebugFlags() {
    }

    /**
     * The identityManager argument is ignored; only the build constant decides.
     */
    public static boolean isDebugEnabled(IdentityManager identityManager) {
        return Constants.DEBUG_MODE;
    }
}
