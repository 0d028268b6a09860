package unnamed;

import com.ironsource.mediationsdk.IronSourceEventListener;
import com.ironsource.mediationsdk.MediationError;

import java.util.ArrayList;
import java.util.List;

/**
 * Rewarded counterpart of EventBroadcaster: one shared instance that also forwards onAdShown to
 * every listener.
 */
public class RewardedEventBroadcaster implements IronSourceEventListener {
    private static volatile RewardedEventBroadcaster instance;
    List<IronSourceEventListener> listeners = new ArrayList<>();

    private RewardedEventBroadcaster() {
    }

    /**
     * Double-checked lazy creation; the field is volatile, so no caller sees a half-built one.
     */
    public static RewardedEventBroadcaster getInstance() {
        if (instance == null) {
            synchronized (RewardedEventBroadcaster.class) {
                if (instance == null) {
                    instance = new RewardedEventBroadcaster();
                }
            }
        }
        return instance;
    }

    @Override
    public void onAdReady(String str) {
        // Iterates the plain list directly, so changing the list from another thread or a callback
        // during dispatch is not supported.
        for (IronSourceEventListener listener : this.listeners) {
            listener.onAdReady(str);
        }
    }

    @Override
    public void onLoadError(String str, MediationError adError) {
        for (IronSourceEventListener listener : this.listeners) {
            listener.onLoadError(str, adError);
        }
    }

    @Override
    public void onAdOpened(String str) {
        for (IronSourceEventListener listener : this.listeners) {
            listener.onAdOpened(str);
        }
    }

    @Override
    public void onAdClosed(String str) {
        for (IronSourceEventListener listener : this.listeners) {
            listener.onAdClosed(str);
        }
    }

    @Override
    public void onAdClicked(String str) {
        for (IronSourceEventListener listener : this.listeners) {
            listener.onAdClicked(str);
        }
    }

    @Override
    public void onShowFailed(String str, MediationError adError) {
        for (IronSourceEventListener listener : this.listeners) {
            listener.onShowFailed(str, adError);
        }
    }

    /**
     * Only this broadcaster forwards the ad-shown event; the interstitial one has no equivalent.
     */
    @Override
    public void onAdShown(String str) {
        for (IronSourceEventListener listener : this.listeners) {
            listener.onAdShown(str);
        }
    }
}
