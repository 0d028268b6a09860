/*
 * Lazily creates one AppCenterAnalyticsTracker on the first getTracker call, then keeps returning
 * it.
 */
package unnamed;

public class AdControllerHolder {

    private static AdTracker adTracker;

    public static AdTracker getTracker() {
        if (adTracker == null) {
            adTracker = new AppCenterAnalyticsTracker();
        }
        return adTracker;
    }
}
