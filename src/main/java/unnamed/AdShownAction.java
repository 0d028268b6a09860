/*
 * Casts its target to AdListenerAdapter and calls onAdShown; FullscreenAdManager.onAdDisplayed
 * dispatches it for each display event.
 */
package unnamed;

final class AdShownAction implements Action {

    final FullscreenAdManager manager;

    AdShownAction(FullscreenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run(Object o) {
        ((AdListenerAdapter)o).onAdShown();
    }
}
