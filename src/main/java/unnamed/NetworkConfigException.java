/*
 * Reports a failure to read one network's configuration; the first form keeps the underlying error
 * as cause, the second appends an error text to the message instead.
 */
package unnamed;

import java.util.Locale;

/**
 * Exception thrown if network dynamic configuration has been read incorrectly.
 */
public class NetworkConfigException extends SdkConfigException {

    public NetworkConfigException(String networkName, Throwable e) {
        super(String.format(Locale.US, "Cannot read configuration for network '%s'.", networkName), e);
    }

    public NetworkConfigException(String networkName, String error) {
        super(String.format(Locale.US, "Cannot read configuration for network '%s': %s", networkName, error));
    }

}
