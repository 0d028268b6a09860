/*
 * Action that casts its target to AdListenerAdapter and calls onAdClicked;
 * FullscreenAdManager.onAdClicked dispatches it.
 */
package unnamed;

final class AdClickedAction implements Action {

    final FullscreenAdManager manager;

    AdClickedAction(FullscreenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run(Object listener) {
        ((AdListenerAdapter)listener).onAdClicked();
    }
}
