/*
 * Polls registered native ads for visibility and sends each ad's impression once, then drops that
 * ad from tracking. register adds an ad and routes its view's visibility events here, and start
 * begins screen monitoring in a paused state that resumeIfVisible lifts only when the network is
 * available and some tracked view is visible. While running, checkTracked reposts itself on the
 * main thread every 500 ms until no ads remain, then stops; screen-off or loss of visibility sets
 * paused, which makes the next check return without reposting. The set and flags are changed only
 * under the tracker's lock.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bribetra.sdk.util.screen.ScreenStateMonitor;
import com.bribetra.sdk.util.screen.ScreenStateMonitor.ScreenStateListener;
import com.bribetra.sdk.widget.WindowVisibilityDetectionView;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class NativeImpressionTracker {
    private static NativeImpressionTracker instance = null;
    private Context context = null;
    private ScreenStateMonitor screenMonitor = null;

    private Set<NativeAdEntry> trackedAds = new HashSet<>();
    private boolean started = false;
    private boolean paused = false;

    public static NativeImpressionTracker getInstance() {
        if (NativeImpressionTracker.instance == null) {
            synchronized (NativeImpressionTracker.class) {
                if (NativeImpressionTracker.instance == null) {
                    // The context comes from ContextHolder and serves both the network check and
                    // the screen monitor.
                    NativeImpressionTracker.instance = new NativeImpressionTracker(ContextHolder.getContext());
                }
            }
        }
        return NativeImpressionTracker.instance;
    }

    private NativeImpressionTracker(Context context) {
        this.context = context;
        this.screenMonitor = new ScreenStateMonitor(context, AdUnitRef.NATIVE, null);
        // Screen on and off events go to screenStateListener, which pauses or resumes polling.
        this.screenMonitor.onScreenStateChangedListener = this.screenStateListener;
    }

    public synchronized void register(NativeAdEntry ad) {
        this.trackedAds.add(ad);
        // From here on this ad's view visibility changes reach visibilityListener.
        ad.impressionManager.impressionView.listener = this.visibilityListener;
        this.start();
    }

    public synchronized void unregister(NativeAdEntry ad) {
        this.trackedAds.remove(ad);
        // Detaching the listener stops this ad's view from pausing or resuming the tracker;
        // removing the last ad stops screen monitoring.
        ad.impressionManager.impressionView.listener = null;
        if (this.trackedAds.size() == 0) {
            this.stop();
        }
    }

    private synchronized void start() {

        if (!this.started) {
            // A fresh start begins paused so that resumeIfVisible below decides, by network and
            // visibility, whether polling runs.
            this.started = true;
            this.paused = true;
            this.screenMonitor.start();
        }
        // Also runs when already started, so a newly registered visible ad can wake a paused
        // tracker.
        this.resumeIfVisible();
    }

    private synchronized void resumeIfVisible() {
        if (!this.started) {
            return;
        }

        // A tracker that is not paused already has a polling chain running, so it is left alone.
        if (this.paused) {
            if (!NetworkInfoUtils.isNetworkAvailable(this.context)) {
                return;
            }

            if (!this.isVisible()) {
                return;
            }

            // Paused must be cleared first, since checkTracked returns at once while paused.
            this.paused = false;
            this.checkTracked();
        }
    }

    private synchronized void pause() {
        if (!this.paused) {
            // Only the flag changes; a pending check still runs but returns without reposting,
            // which ends the polling chain.
            this.paused = true;
        }
    }

    private synchronized void stop() {
        if (this.started) {
            this.screenMonitor.stop();
            this.started = false;
            this.paused = false;
        }
    }

    /**
     * Parcours la liste des vues trackées et déclenche le tracking des impressions. On vérifie ensuite une
     * nouvelle fois si il y a de nouvelles vues visibles dans 500ms.
     */
    private synchronized void checkTracked() {
        try {

            if (!this.started) {
                return;
            }

            if (this.paused) {
                return;
            }

            // Removal goes through the iterator so the set can shrink during the walk without a
            // ConcurrentModificationException.
            Iterator<NativeAdEntry> iterator = this.trackedAds.iterator();
            while (iterator.hasNext()) {
                NativeAdEntry ad = iterator.next();
                NativeAdImpressionManager impressionManager = ad.impressionManager;

                // Example: three ads, one visible enough: its impression is sent and it is
                // dropped, two remain, so a new check is posted for 500 ms later.
                if (impressionManager.isVisibleEnough()) {
                    impressionManager.trackImpression();

                    // l'impression a été envoyée, on arrête de tracker cette vue
                    iterator.remove();
                }
            }

            if (this.trackedAds.size() > 0) {
                // relance une vérif dans 500ms s'il reste des vues trackées
                final NativeImpressionTracker self = this;
                // The delayed check runs on the main looper and, being synchronized, waits for any
                // other holder of the tracker's lock.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        self.checkTracked();
                    }
                };
                mainHandler.postDelayed(runnable, 500);
            } else {
                // sinon on arrête le tracking
                this.stop();
            }

        } catch (Throwable t) {
            Logger.error("NativeAdImpressionTrackingManager.checkTracked");
        }
    }

    /**
     * True as soon as one tracked ad's view reports visible; ads without a view are skipped and an
     * empty set gives false. It is not synchronized itself, so its callers hold the tracker's
     * lock.
     */
    private boolean isVisible() {
        Iterator<NativeAdEntry> iterator = this.trackedAds.iterator();
        boolean result = false;
        while (!result && iterator.hasNext()) {
            NativeAdImpressionManager impressionManager = iterator.next().impressionManager;
            WindowVisibilityDetectionView visibilityDetector = impressionManager.impressionView;
            if (visibilityDetector != null) {
                result = visibilityDetector.isVisible();
            }
        }
        return result;
    }

    private ScreenStateListener screenStateListener = new ScreenStateListener() {
        @Override
        public void onScreenStateChanged(boolean screenOn) {
            try {
                // Screen off pauses at once; screen on resumes only if the network and visibility
                // checks pass.
                if (!screenOn) {
                    NativeImpressionTracker.this.pause();
                } else {
                    NativeImpressionTracker.this.resumeIfVisible();
                }
            } catch (Throwable t) {
                ErrorReporter.report("NativeAdImpressionTrackingManager#OnScreenStateChangedListener.onScreenStateChanged", AdUnitRef.NATIVE, t);
            }
        }
    };

    private WindowVisibilityDetectionView.VisibilityListener visibilityListener = new WindowVisibilityDetectionView.VisibilityListener() {
        @Override
        public void onVisibilityChanged() {
            // Losing every visible view pauses; any visible view resumes, again only if the
            // network check passes.
            synchronized (NativeImpressionTracker.this) {
                if (!NativeImpressionTracker.this.isVisible()) {
                    NativeImpressionTracker.this.pause();
                } else {
                    NativeImpressionTracker.this.resumeIfVisible();
                }
            }
        }
    };
}
