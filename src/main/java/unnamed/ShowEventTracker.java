package unnamed;

public final class ShowEventTracker {
    private IdentityManager config;
    private AdContext adContext;
    private AdDelayTracker permissions;

    public ShowEventTracker(IdentityManager configHolder, AdContext adContext,
                            AdDelayTracker permissions) {
        this.config = configHolder;
        this.adContext = adContext;
        this.permissions = permissions;
    }

    public final void trackEvent(AdData adData, String trackingUrl,
                                 long adShownTime, Long redirectClickTime) {
        // Identifiers are fetched on every call, so a permission change takes effect on the next
        // event.
        Identifiers config = this.config.getConfig(true, true);
        if (permissions.canShow(config, EventCategory.AutoRedirect, ReportingContext.SHOW)) {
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
        permissions.markShown(EventCategory.AutoRedirect, ReportingContext.SHOW);
    }
}
