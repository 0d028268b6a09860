package unnamed;

public final class ConfigHolder$3 implements Action {
    final ConfigHolder holder;
    final String error;

    public ConfigHolder$3(ConfigHolder holder, String error) {
        this.holder = holder;
        this.error = error;
    }

    @Override
    public final void run(Object obj) {
        LegacyAdListener listener = (LegacyAdListener) obj;
        // Passes the error string captured when the action was created.
        listener.onError(this.error);
    }
}
