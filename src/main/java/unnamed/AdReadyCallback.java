package unnamed;

/**
 * Listener action that calls onAdReady, the same as AdReadyAction.
 */
final class AdReadyCallback implements Action {

    final FullscreenAdManager manager;

    AdReadyCallback(FullscreenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run(Object o) {
        ((AdListenerAdapter)o).onAdReady();
    }
}
