/*
 * Strategy given the load count, queued wrappers and new wrappers.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public interface AdDistributor {
    void distribute(int loadedCount, Collection<NativeAdWrapper> waitingAds, List<NativeAdWrapper> newRequests);
}
