/*
 * Casts its target to AdListenerAdapter and calls onAdReady; FullscreenAdManager.notifyReady
 * dispatches it right after AdLoadedAction.
 */
package unnamed;

final class AdReadyAction implements Action {

    final FullscreenAdManager manager;

    AdReadyAction(FullscreenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run(Object o) {
        ((AdListenerAdapter)o).onAdReady();
    }
}
