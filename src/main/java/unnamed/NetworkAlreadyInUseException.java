package unnamed;

import java.util.Locale;

/**
 * This exception is thrown when supported network is already used in the host application.
 */
public final class NetworkAlreadyInUseException extends SdkConfigException {

    public NetworkAlreadyInUseException(String rawNetworkName) {
        // The raw network name is inserted unchanged into the message.
        super(String.format(Locale.US, "Network '%s' is already in use in your application. " +
                "Remove all code related to it to use it through ExampleAds.", rawNetworkName));
    }

}
