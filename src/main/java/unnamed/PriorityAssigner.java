package unnamed;

import java.util.Collection;
import java.util.List;

/**
 * Distribution strategy, simply assigns priorities to ads in the placement based on their
 * insertion point.
 */
public class PriorityAssigner implements AdDistributor {

    private int threshold = 0;
    private int priorityCeiling = 0;

    /**
     * @param threshold The minimum number of AdData instances that must be loaded before priorities
     *                  are interpolated.
     */
    public PriorityAssigner(int threshold) {
        this.threshold = threshold;
        // With the default of 3, the ceiling is MAX_VALUE - 3. Existing priorities at or above it
        // are ignored when ranking later ads.
        this.priorityCeiling = Integer.MAX_VALUE - threshold;
    }

    /**
     * Default constructor. Sets the minimum number of AdData instances to 3.
     */
    public PriorityAssigner() {
        this(3);
    }

    @Override
    public void distribute(int loadedCount,
                           Collection<NativeAdWrapper> existingAds,
                           List<NativeAdWrapper> newAds) {
        // placedCount counts the ads placed before this batch. Below the threshold, priorities count
        // down from MAX_VALUE: with placedCount=1, two new ads get MAX-1 and MAX-2.
        int placedCount = loadedCount + existingAds.size();
        if (placedCount < this.threshold) {
            if (newAds.size() + placedCount > this.threshold) {
                this.priorityCeiling = Integer.MAX_VALUE - placedCount - newAds.size();
            }

            for (int i = 0; i < newAds.size(); ++i) {
                newAds.get(i).priority = Integer.MAX_VALUE - placedCount - i;
            }

            return;
        }

        // Later ads rank above the highest existing priority below the ceiling. With existing
        // priorities 5 and MAX_VALUE, two new ads get 6 and 7; if every existing priority is
        // skipped, they get 1 and 2.
        int maxPriority = 0;
        for (NativeAdWrapper ad : existingAds) {
            if (ad.priority >= this.priorityCeiling) {
                continue;
            }
            maxPriority = Math.max(maxPriority, ad.priority);
        }

        for (int i = 0; i < newAds.size(); ++i) {
            newAds.get(i).priority = maxPriority + i + 1;
        }
    }
}
