package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide fan-out: forwards each interstitial callback, unfiltered, to every registered
 * listener.
 */
public class EventBroadcaster implements InterstitialListener {
    private static EventBroadcaster instance;
    List<InterstitialListener> listeners = new ArrayList<>();

    private EventBroadcaster() {
    }

    /**
     * Double-checked locking; instance is not volatile, so only the creation inside the lock is
     * serialized.
     */
    static EventBroadcaster getInstance() {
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
        // The list is not synchronized; adding or removing a listener during dispatch makes this
        // loop throw ConcurrentModificationException.
        for (InterstitialListener listener : this.listeners) {
            listener.onAdReady(instanceId);
        }
    }

    @Override
    public void onLoadError(String instanceId, MediationError error) {
        for (InterstitialListener listener : this.listeners) {
            listener.onLoadError(instanceId, error);
        }
    }

    @Override
    public void onAdOpened(String instanceId) {
        for (InterstitialListener listener : this.listeners) {
            listener.onAdOpened(instanceId);
        }
    }

    @Override
    public void onAdClosed(String instanceId) {
        for (InterstitialListener listener : this.listeners) {
            listener.onAdClosed(instanceId);
        }
    }

    @Override
    public void onShowFailed(String instanceId, MediationError error) {
        for (InterstitialListener listener : this.listeners) {
            listener.onShowFailed(instanceId, error);
        }
    }

    @Override
    public void onAdClicked(String instanceId) {
        for (InterstitialListener listener : this.listeners) {
            listener.onAdClicked(instanceId);
        }
    }
}
