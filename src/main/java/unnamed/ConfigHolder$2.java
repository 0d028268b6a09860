package unnamed;

public final class ConfigHolder$2 implements Action {
    final ConfigHolder holder;

    public ConfigHolder$2(ConfigHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run(Object obj) {
        LegacyAdListener listener = (LegacyAdListener) obj;
        // Forwards only the close event; the holder is not used.
        listener.onAdClosed();
    }
}
