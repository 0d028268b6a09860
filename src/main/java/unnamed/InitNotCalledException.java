package unnamed;

import java.util.Arrays;

/**
 * This exception is thrown if BribeTra.Interstitial.init() is not called.
 */
public final class InitNotCalledException extends SdkException {

    public InitNotCalledException() {
        // The first entry becomes the message suffix and the second becomes the only extra detail.
        super("INIT_NOT_CALLED", Arrays.asList("Interstitial ads have not been initialized.", "Add BribeTra.Interstitial.init(); in your first Activity onCreate()."));
    }

}
