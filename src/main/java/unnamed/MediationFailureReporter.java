/*
 * Rate-limits interstitial load-failure callbacks per string key through one shared instance. Each
 * report goes through throttleLoadFailure under the instance lock. The first failure for a key, or
 * one arriving more than delaySeconds after the last dispatched one, reaches the listener at once.
 * An earlier one is posted to the main looper for the remaining time, and the key is marked
 * throttled so that further failures for it are dropped until that post runs.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ironsource.mediationsdk.logger.AdLogger;
import com.ironsource.mediationsdk.logger.LogTypes;

import java.util.HashMap;
import java.util.Map;

public class MediationFailureReporter {

    private static final MediationFailureReporter INSTANCE = new MediationFailureReporter();

    public static synchronized MediationFailureReporter getInstance() {
        return INSTANCE;
    }

    private static final String MEDIATION_KEY = "mediation";

    /**
     * dispatchLoadFailed calls this only when it is non-null; with no listener, a failure is still
     * timed but reported to nobody.
     */
    private InterstitialLoadFailedListener listener = null;

    private int delaySeconds;

    public void setInterstitialListener(InterstitialLoadFailedListener listener) {
        this.listener = listener;
    }

    private MediationFailureReporter() {
        lastFailureTimes = new HashMap<>();
        throttled = new HashMap<>();
    }


    /**
     * Per key, the wall-clock millis of the last dispatched failure, which starts the delay
     * window.
     */
    private Map<String, Long> lastFailureTimes;
    /**
     * True while a deferred dispatch for the key is pending; an absent key counts as false.
     */
    private Map<String, Boolean> throttled;

    public void onInterstitialAdLoadFailed(AdError error) {
        synchronized (this) {
            throttleLoadFailure(MEDIATION_KEY, error);
        }
    }

    public void reportLoadFailure(String key, AdError error) {
        synchronized (this) {
            throttleLoadFailure(key, error);
        }
    }

    public boolean isMediationThrottled() {
        synchronized (this) {
            return isKeyThrottled(MEDIATION_KEY);
        }
    }

    private boolean isKeyThrottled(String key) {
        if (TextUtils.isEmpty(key)) return false;
        if (!throttled.containsKey(key)) return false;
        return throttled.get(key);
    }

    private void dispatchLoadFailed(final String key, AdError error) {
        // Recorded before notifying, even with no listener, so each dispatch restarts the window.
        lastFailureTimes.put(key, System.currentTimeMillis());

        if (listener != null) {
            listener.onInterstitialAdLoadFailed(error);
            AdLogger.getInstance().log(
                    LogTypes.LogCategory.CALLBACK,
                    "onInterstitialAdLoadFailed("
                            + error.toString()
                            + ")",
                    1
            );
        }
    }

    // Reports the failure right away, or defers it until the delay since the last report has passed.
    private void throttleLoadFailure(final String key, final AdError error) {
        // Failures arriving while a deferred one is pending are dropped, not queued.
        if (isKeyThrottled(key)) return;

        if (!lastFailureTimes.containsKey(key)) {
            dispatchLoadFailed(key, error);
            return;
        }

        long timeSinceLastResponse = System.currentTimeMillis() - lastFailureTimes.get(key);
        // Example: with delaySeconds 5 and the last dispatch 2000 ms ago, 2000 is not above 5000,
        // so this failure is deferred by 3000 ms.
        if (timeSinceLastResponse > delaySeconds * 1000) {
            dispatchLoadFailed(key, error);
            return;
        }

        throttled.put(key, true);
        long delay = delaySeconds * 1000 - timeSinceLastResponse;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The lock is needed because this runs on the main thread, apart from the callers;
                // the flag is cleared only after the new timestamp is stored.
                synchronized (MediationFailureReporter.this) {
                    dispatchLoadFailed(key, error);
                    throttled.put(key, false);
                }
            }
        }, delay);
    }

    public void setDelaySeconds(int delaySeconds) {
        this.delaySeconds = delaySeconds;
    }
}
