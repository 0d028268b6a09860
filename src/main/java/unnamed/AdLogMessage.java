package unnamed;

/**
 * The log line of a network's ad going on screen.
 */
public final class AdLogMessage {
    private final AdUnitRef adType;
    private final AdController adController;

    public AdLogMessage(AdUnitRef adType, AdController adController) {
        this.adType = adType;
        this.adController = adController;
    }

    public String build() {
        AdSlot slot = this.adController.getSlot();
        // A controller without a slot logs network 'null', e.g. "Showing X ad from network
        // 'null'."
        return "Showing " + this.adType.value + " ad from network '" + (slot != null ? slot.getNetworkName() : null) + "'.";
    }
}
