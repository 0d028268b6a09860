package unnamed;

/**
 * This exception is thrown if dynamic config is null.
 */
public final class DynamicConfigNullException extends NetworkConfigException {

    public DynamicConfigNullException(String networkName) {
        // A synthetic exception is supplied because the two-argument parent constructor needs a
        // cause.
        super(networkName, new Exception("Dynamic config was expected non null but was null."));
    }

}
