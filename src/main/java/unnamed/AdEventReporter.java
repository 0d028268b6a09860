/*
 * Builds impression and click reports for one ad unit and schedules them. sendImpression copies
 * two flags from a mediation config and forwards to sendImpressionEvent. sendImpressionEvent goes
 * on only when the controller's supportsEvent check for IMPRESSION returns false, and
 * dispatchImpression then fills and schedules an ImpressionReport. sendClick runs the same check
 * for CLICK and schedules a ClickRequest. The public sessionInfo field is copied into every report
 * at send time, so callers must assign it beforehand for it to appear.
 */
package unnamed;

import org.json.JSONObject;

public final class AdEventReporter {

    /**
     * Copied as secondaryAdUnit into each impression and click; it is null until some caller
     * assigns it.
     */
    public SecondaryAdUnitRef sessionInfo;
    public AdUnitRef adType;

    public AdEventReporter(AdUnitRef type) {
        this.adType = type;
    }

    public final void sendImpression(MediationConfig config, AdController adController, Creative ad, JSONObject networkData) {
        // The mediation config's autoRedirect and filled flags become the report's autoRedirect
        // and filled fields.
        sendImpressionEvent(config.autoRedirect, config.filled, adController, ad, networkData);
    }

    public final void sendImpressionEvent(boolean forcedAutoRedirect, boolean allLoaded,
            AdController adController, Creative ad, JSONObject networkData) {
        // skip controllers that already tracked an impression
        if (!adController.supportsEvent(EventType.IMPRESSION)) {
            // The slot's network name is what identifies the network in the report.
            String adName = adController.getSlot().getNetworkName();
            dispatchImpression(forcedAutoRedirect, allLoaded, adName, ad, networkData);
        }
    }

    private void dispatchImpression(boolean forcedAutoRedirect,
            boolean allLoaded, String adName, Creative ad, JSONObject networkData) {
        ImpressionReport report = new ImpressionReport();
        report.adUnit = adType;
        report.secondaryAdUnit = sessionInfo;

        report.autoRedirect = forcedAutoRedirect;
        report.filled = allLoaded;
        report.adName = adName;
        report.networkData = networkData;
        report.creative = ad;
        // Every impression sent through here has no adInfo and is marked billable.
        report.adInfo = null;
        report.billable = Boolean.TRUE;
        report.schedule();
    }

    public final void sendClick(AdController adController, boolean forcedAutoRedirect) {
        // skip controllers that already tracked a click
        if (!adController.supportsEvent(EventType.CLICK)) {
            String adName = adController.getSlot().getNetworkName();

            ClickRequest clickRequest = new ClickRequest();
            clickRequest.adUnit = adType;
            clickRequest.secondaryAdUnit = sessionInfo;

            clickRequest.autoRedirect = forcedAutoRedirect;
            clickRequest.clickName = adName;
            // Besides the unit refs, the click request carries only the redirect flag and the
            // controller's network name.
            clickRequest.adData = null;
            clickRequest.schedule();
        }
    }
}
