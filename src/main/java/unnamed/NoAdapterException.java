package unnamed;

import java.util.Locale;

/**
 * This exception is thrown if no adapter is available for the current network.
 */
public final class NoAdapterException extends SdkConfigException {

    public NoAdapterException(String networkName) {
        // The network name is quoted in the message.
        super(String.format(Locale.US, "No adapter is available for network '%s'.", networkName));
    }

}
