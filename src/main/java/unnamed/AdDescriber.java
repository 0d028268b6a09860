package unnamed;

/**
 * Names an adapter for the log: its network and its class.
 */
public final class AdDescriber {

    private AdDescriber() {
    }

    public static String describe(AdController adController) {
        // The controller must have a slot here. The result is the network name, a space, then the
        // adapter's simple class name.
        return adController.getSlot().getNetworkName() + " " + adController.getClass().getSimpleName();
    }
}
