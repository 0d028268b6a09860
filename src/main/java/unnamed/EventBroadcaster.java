/*
 * Fans out each interstitial callback to every listener held in a shared list, so several adapters
 * can receive events through one object. One instance is created lazily by getInstance and shared
 * by all callers. Adapters add their own listener before loading and remove it when cleared. Each
 * callback walks the list in insertion order and passes its arguments through unchanged, so each
 * listener must check the instance id itself to pick out its own events.
 */
package unnamed;

import com.ironsource.mediationsdk.DemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.MediationError;

import java.util.ArrayList;
import java.util.List;

public class EventBroadcaster implements DemandOnlyInterstitialListener {
    private static EventBroadcaster instance;
    /**
     * Package-private so adapters can add and remove themselves directly. A listener added twice
     * is called twice per event, and an empty list makes every callback do nothing.
     */
    List<DemandOnlyInterstitialListener> listeners = new ArrayList<>();

    private EventBroadcaster() {
    }

    /**
     * Builds the instance on the first call. The second null check, inside the class lock, stops
     * two threads that both saw null from each building one.
     */
    public static EventBroadcaster getInstance() {
        if (instance == null) {
            synchronized (EventBroadcaster.class) {
                if (instance == null) {
                    instance = new EventBroadcaster();
                }
            }
        }
        return instance;
    }

    @Override
    public void onAdReady(String instanceId) {
        for (DemandOnlyInterstitialListener listener : this.listeners) {
            listener.onAdReady(instanceId);
        }
    }

    @Override
    public void onLoadError(String instanceId, MediationError error) {
        for (DemandOnlyInterstitialListener listener : this.listeners) {
            listener.onLoadError(instanceId, error);
        }
    }

    @Override
    public void onAdOpened(String instanceId) {
        for (DemandOnlyInterstitialListener listener : this.listeners) {
            listener.onAdOpened(instanceId);
        }
    }

    @Override
    public void onAdClosed(String instanceId) {
        for (DemandOnlyInterstitialListener listener : this.listeners) {
            listener.onAdClosed(instanceId);
        }
    }

    @Override
    public void onShowFailed(String instanceId, MediationError error) {
        for (DemandOnlyInterstitialListener listener : this.listeners) {
            listener.onShowFailed(instanceId, error);
        }
    }

    @Override
    public void onAdClicked(String instanceId) {
        for (DemandOnlyInterstitialListener listener : this.listeners) {
            listener.onAdClicked(instanceId);
        }
    }
}
