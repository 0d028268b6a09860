package unnamed;

import java.util.Locale;

/**
 * Exception thrown if network configuration has been read incorrectly.
 */
public final class NetworkConfigReadException extends SdkConfigException {

    public NetworkConfigReadException(String networkName, Throwable e) {
        // The original exception stays attached as the cause for diagnosis.
        super(String.format(Locale.US, "Cannot read configuration for network '%s'.", networkName), e);
    }

}
