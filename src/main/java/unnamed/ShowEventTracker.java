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
        // Identifiers are fetched on every call, so a permission change takes effect on the next
        // event.
        Identifiers config = this.identityManager.getConfig(true, true);
        if (delayTracker.canShow(config, EventCategory.AutoRedirect, ReportingContext.SHOW)) {
            AdContext context = adContext;
            AutoRedirectReportRequest r = new AutoRedirectReportRequest();
            r.adUnit = context.adUnit;
            r.adData = adData;
            r.trackingUrl = trackingUrl;
            // Both times are passed as given; a null redirect click time is kept as null.
            r.timeSinceAdShown = adShownTime;
            r.timeBeforeRedirectClick = redirectClickTime;
            r.schedule();
        }
        // The use is recorded whether or not the report was allowed and scheduled.
        delayTracker.markShown(EventCategory.AutoRedirect, ReportingContext.SHOW);
    }
}
