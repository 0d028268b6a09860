/*
 * Fans out rewarded-style callbacks to every listener in a shared list, in the order the listeners
 * were added. Every method of the event interface is forwarded the same way, including onAdShown,
 * which the interstitial broadcaster lacks. One instance is built lazily by getInstance and shared
 * by all callers. Nothing is filtered here, so a listener that wants only its own instance's
 * events must compare the instance id itself.
 */
package unnamed;

import com.ironsource.mediationsdk.IronSourceEventListener;
import com.ironsource.mediationsdk.MediationError;

import java.util.ArrayList;
import java.util.List;

public class RewardedEventBroadcaster implements IronSourceEventListener {
    private static volatile RewardedEventBroadcaster instance;
    /**
     * Package-private so callers can change it directly. Adding the same listener twice makes it
     * receive each event twice, and an empty list makes every callback do nothing.
     */
    List<IronSourceEventListener> listeners = new ArrayList<>();

    private RewardedEventBroadcaster() {
    }

    /**
     * Double-checked lazy creation; the field is volatile, so no caller sees a half-built one.
     */
    public static RewardedEventBroadcaster getInstance() {
        if (instance == null) {
            synchronized (RewardedEventBroadcaster.class) {
                // This second check, made under the lock, keeps two threads that both saw null
                // before locking from creating two instances.
                if (instance == null) {
                    instance = new RewardedEventBroadcaster();
                }
            }
        }
        return instance;
    }

    @Override
    public void onAdReady(String instanceId) {
        for (IronSourceEventListener listener : this.listeners) {
            listener.onAdReady(instanceId);
        }
    }

    @Override
    public void onLoadError(String instanceId, MediationError error) {
        for (IronSourceEventListener listener : this.listeners) {
            listener.onLoadError(instanceId, error);
        }
    }

    @Override
    public void onAdOpened(String instanceId) {
        for (IronSourceEventListener listener : this.listeners) {
            listener.onAdOpened(instanceId);
        }
    }

    @Override
    public void onAdClosed(String instanceId) {
        for (IronSourceEventListener listener : this.listeners) {
            listener.onAdClosed(instanceId);
        }
    }

    @Override
    public void onAdClicked(String instanceId) {
        for (IronSourceEventListener listener : this.listeners) {
            listener.onAdClicked(instanceId);
        }
    }

    @Override
    public void onShowFailed(String instanceId, MediationError error) {
        for (IronSourceEventListener listener : this.listeners) {
            listener.onShowFailed(instanceId, error);
        }
    }

    /**
     * Forwarded like the other callbacks, with no check on the instance id.
     */
    @Override
    public void onAdShown(String instanceId) {
        for (IronSourceEventListener listener : this.listeners) {
            listener.onAdShown(instanceId);
        }
    }
}
