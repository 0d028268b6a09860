package unnamed;

import java.util.Locale;

/**
 * This exception is thrown when a network cannot show a banner of the size asked for.
 */
public final class UnsupportedSizeException extends SdkConfigException {

    public UnsupportedSizeException(AdController adapter, BannerSize size) {
        // Locale.US keeps the message format independent of the device locale.
        super(String.format(Locale.US, "Banner size %s is not supported by network '%s'.", size,
                adapter.getSlot().getNetworkName()));
    }

}
