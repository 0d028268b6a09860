package unnamed;

public final class ConfigHolder$1 implements Action {
    final ConfigHolder holder;

    public ConfigHolder$1(ConfigHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run(Object obj) {
        // Expects a LegacyAdListener; any other object throws ClassCastException.
        LegacyAdListener listener = (LegacyAdListener) obj;
        listener.onAdLoaded();
    }
}
