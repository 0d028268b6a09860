package unnamed;

/**
 * The debug button of a linked native ad: it logs which network served the ad.
 */
public final class AdClickHandler {

    private AdClickHandler() {
    }

    /**
     * delayMillis is not read. A click only logs the network.
     */
    public static void handleClick(String network, long delayMillis) {
        Logger.info("Native ad served by '%s'.", network);
    }
}
