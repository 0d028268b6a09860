/*
 * Throttles events per category and reporting context. markShown records the current time in a
 * two-level map, and canShow later checks that the context is allowed for the category and that
 * enough time has passed since that record. The allowed contexts and the wait both come from the
 * Identifiers passed on each call, so one shared tracker applies whatever limits each caller
 * supplies.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdDelayTracker {

    /**
     * Volatile so that a thread which sees the field non-null also sees a fully built tracker.
     */
    private static volatile AdDelayTracker instance;
    /**
     * Last markShown time per category, then per context; a missing entry means never shown.
     */
    private Map<EventCategory, Map<ReportingContext, Long>> lastShown = new HashMap<>();

    AdDelayTracker() {
    }

    public static AdDelayTracker getInstance() {
        if (instance == null) {
            synchronized(AdDelayTracker.class) {
                // Checked again inside the lock so two threads racing past the first check create
                // only one tracker.
                if (instance == null) {
                    AdDelayTracker instance = new AdDelayTracker();
                    AdDelayTracker.instance = instance;
                    return instance;
                }
            }
        }

        return AdDelayTracker.instance;
    }

    public final boolean canShow(Identifiers identifiers, EventCategory category, ReportingContext context) {
        // Only contexts listed by getAllowedContexts can pass. A context missing from that list, or
        // an empty list, is refused.
        if (!getAllowedContexts(identifiers, category).contains(context)) {
            return false;
        } else {
            long currentTime = System.currentTimeMillis();
            long waitMillis = getWaitMillis(identifiers, category, context);
            Long lastShownTime = getLastShown(category, context);
            if (lastShownTime == null) {
                return true;
            } else if (lastShownTime > currentTime) {
                return false;
            } else {
                // Strictly greater: with a wait of 30000 and a record at 1000, a check at 31000 is
                // refused and one at 31001 passes; a wait of 0 passes from the next millisecond
                // on.
                return currentTime - lastShownTime > waitMillis;
            }
        }
    }

    private static List<ReportingContext> getAllowedContexts(Identifiers identifiers, EventCategory category) {
        List<ReportingContext> allowed;
        // Event and PlayerError allow every context even with null identifiers; the other
        // categories need identifiers.
        if (category != EventCategory.Event && category != EventCategory.PlayerError) {
            allowed = null;
            if (identifiers != null) {
                switch (category) {
                    case AutoRedirect:
                        if (identifiers.rewardedAutoRefresh) {
                            allowed = Arrays.asList(ReportingContext.copyValues());
                        }
                        break;
                    case LoadingStatus:
                        return identifiers.successReportingContexts;
                    case FillRate:
                        return identifiers.failureReportingContexts;
                }
            }

            // Reached for null identifiers, for AutoRedirect with rewardedAutoRefresh off, and for
            // categories without a case.
            if (allowed == null) {
                return Collections.emptyList();
            }
        } else {
            return Arrays.asList(ReportingContext.copyValues());
        }

        return allowed;
    }

    private static long getWaitMillis(Identifiers identifiers, EventCategory category, ReportingContext context) {
        if (identifiers == null) {
            return 0L;
        } else if (context.isValidFor(category)) {
            return 0L;
        } else if (context == ReportingContext.IS_READY) {
            switch (category) {
                case LoadingStatus:
                    return identifiers.minTimeLastShowRewarded;
                case FillRate:
                    return identifiers.minTimeFirstRewardRequest;
            }
        }

        return category == EventCategory.Event || category == EventCategory.PlayerError ? identifiers.minTimeExpiredRewards : 0L;
    }

    private Long getLastShown(EventCategory category, ReportingContext context) {
        Map<ReportingContext, Long> map = lastShown.get(category);

        return map == null ? null : map.get(context);
    }

    public final void markShown(EventCategory category, ReportingContext context) {
        this.storeTime(category, context, System.currentTimeMillis());
    }

    /**
     * Creates a category's inner map on first use; a later call for the same pair overwrites the
     * earlier time.
     */
    private void storeTime(EventCategory category, ReportingContext context, long time) {
        Map<ReportingContext, Long> map = this.lastShown.get(category);
        if (map == null) {
            map = new HashMap<>();
            this.lastShown.put(category, map);
        }

        map.put(context, time);
    }
}
