/*
 * Sends fill-rate and loading-status reports for an ad unit, rate-limited by the shared
 * AdDelayTracker singleton. Each method asks canShow, passing the current identity config and a
 * report category. It builds and schedules the report only when canShow allows it, then calls
 * markShown either way. The unit refs are read from the AdEventReporter's adType and sessionInfo
 * fields at each call.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class EventTracker {

    private AdDelayTracker limiter;
    private IdentityManager config;
    private AdEventReporter reporter;

    public EventTracker(IdentityManager config, AdEventReporter reporter) {
        this.config = config;
        this.reporter = reporter;
        this.limiter = AdDelayTracker.getInstance();
    }

    public final void trackFill(ReportingContext reportingContext, MediationConfig mediationInfo) {
        if (limiter.canShow(config.getConfig(true, true), EventCategory.FillRate, reportingContext)) {
            FillRateReport report = new FillRateReport();
            report.adUnit = reporter.adType;
            report.secondaryAdUnit = reporter.sessionInfo;

            report.autoRedirect = mediationInfo.autoRedirect;
            report.filled = mediationInfo.filled;
            report.reportingContext = reportingContext;
            report.schedule();
        }
        // This runs outside the if, so a refused report is still recorded for this category and
        // context.
        limiter.markShown(EventCategory.FillRate, reportingContext);
    }

    public final void trackLoading(ReportingContext reportingContext, MediationConfig config) {
        if (limiter.canShow(this.config.getConfig(true, true), EventCategory.LoadingStatus, reportingContext)) {
            LoadingStatusReport report = new LoadingStatusReport();
            report.adUnit = reporter.adType;
            report.secondaryAdUnit = reporter.sessionInfo;

            report.reportingContext = reportingContext;
            report.inventory = config;

            report.autoRedirect = config.autoRedirect;
            Map<String, NetworkState> loadStates;
            // Without a load tracker, every entry is reported as WAITING, keyed by entry name. If
            // two entries share a name, the later one's state replaces the earlier.
            if (config.loadTracker != null) {
                loadStates = config.loadTracker.getStates();
            } else {
                loadStates = new HashMap<>();
                for (NetworkEntry entry : config.entries) {
                    NetworkState state = new NetworkState(entry);
                    state.setState(LoadState.WAITING);
                    loadStates.put(entry.name, state);
                }
            }
            report.loadStates = loadStates;
            report.schedule();
        }
        limiter.markShown(EventCategory.LoadingStatus, reportingContext);
    }
}
