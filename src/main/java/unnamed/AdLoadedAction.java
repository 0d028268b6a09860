/*
 * Casts its target to AdListenerAdapter and calls onAdLoaded; FullscreenAdManager.notifyReady
 * dispatches it before AdReadyAction.
 */
package unnamed;

final class AdLoadedAction implements Action {

    final FullscreenAdManager manager;

    AdLoadedAction(FullscreenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run(Object o) {
        ((AdListenerAdapter)o).onAdLoaded();
    }
}
