/*
 * Reports an auto-redirect on a shown ad: trackEvent asks the delay tracker whether the
 * AutoRedirect show report may go out under the current config and, if so, schedules a request
 * with the ad unit, ad data, tracking URL and both timings.
 */
package unnamed;

public final class ShowEventTracker {
    private IdentityManager identityManager;
    private AdContext adContext;
    private AdDelayTracker delayTracker;

    public ShowEventTracker(IdentityManager identityManager, AdContext adContext,
                            AdDelayTracker delayTracker) {
        this.identityManager = identityManager;
        this.adContext = adContext;
        this.delayTracker = delayTracker;
    }

    public final void trackEvent(AdData adData, String trackingUrl,
                                 long adShownTime, Long redirectClickTime) {
        Identifiers config = this.identityManager.getConfig(true, true);
        if (delayTracker.canShow(config, EventCategory.AutoRedirect, ReportingContext.SHOW)) {
            AutoRedirectReportRequest request = new AutoRedirectReportRequest();
            request.adUnit = adContext.adUnit;
            request.adData = adData;
            request.trackingUrl = trackingUrl;
            request.timeSinceAdShown = adShownTime;
            request.timeBeforeRedirectClick = redirectClickTime;
            request.schedule();
        }
        // Marked whether or not a report was sent, so each call counts as a show for the delay
        // tracker.
        delayTracker.markShown(EventCategory.AutoRedirect, ReportingContext.SHOW);
    }
}
