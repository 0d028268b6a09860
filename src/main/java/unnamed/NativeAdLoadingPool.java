/*
 * Keeps a buffer of loaded native ads and hands them out as NativeAdWrapper objects, queuing
 * wrappers that cannot be filled yet until a load delivers an ad. getAds drains the buffer, passes
 * unfilled wrappers to the distributor and the priority queue, then asks scheduleLoad for more.
 * scheduleLoad refreshes the counts, keeps at most one load running through the loading flag and
 * skips loading once the buffer holds maxSize ads. The load listener fills queued wrappers in
 * priority order or buffers the ads, and on failure reports an error to every queued wrapper. The
 * pool's monitor guards the queues, counters and flag.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Queue;

public class NativeAdLoadingPool {
    @SuppressLint("StaticFieldLeak")
    private static NativeAdLoadingPool instance;

    /**
     * Orders the waiting queue so the wrapper with the higher priority is polled first.
     */
    private static final Comparator<NativeAdWrapper> priorityComparator = new Comparator<NativeAdWrapper>() {
        @Override
        public int compare(NativeAdWrapper lhs, NativeAdWrapper rhs) {
            return rhs.priority > lhs.priority ? 1 : -1;
        }
    };
    private Context appContext = null;
    private IdentityManager configProvider = null;
    /**
     * initialCount sizes the first batch while loadedCount is 0, refillCount sizes later batches,
     * and maxSize caps the buffer of unclaimed ads.
     */
    private int initialCount = 0;
    private int refillCount = 0;
    private int maxSize = 0;
    /**
     * Total ads delivered by all loads; read by computeBatchSize and passed to the distributor.
     */
    private int loadedCount = 0;
    private boolean loading = false;
    private AdDistributor distributor = null;
    /**
     * Wrappers handed out without an ad; pendingAds holds ads that no wrapper has claimed yet.
     */
    private Queue<NativeAdWrapper> waitingAds;
    private Queue<NativeAd> pendingAds;
    /**
     * Request of the load in flight; onAdLoaded reuses it for the follow-up load unless a mismatch
     * supplies another.
     */
    private ConsentSettings loadRequest;
    private final NativeAdListener2 loadListener = new NativeAdListener2() {
        @Override
        public void onAdLoaded(final List<NativeAd> ads) {
            ConsentSettings pendingRequest = loadRequest;
            try {
                synchronized (NativeAdLoadingPool.this) {
                    loading = false;
                    loadedCount += ads.size();
                    for (int i = 0; i < ads.size(); i++) {
                        // Destroyed wrappers are skipped; when none is left the ad goes to the
                        // buffer.
                        NativeAdWrapper waitingAd = pollAvailable();
                        if (waitingAd == null) {
                            pendingAds.add(ads.get(i));
                        } else {
                            if (matchesRequest((NativeAdEntry) ads.get(i), waitingAd)) {
                                waitingAd.setNativeAd(ads.get(i));
                            } else {
                                // A wrapper whose request the ad does not fit goes back into the
                                // queue, and the ad is kept for a later getAds call.
                                pendingRequest = waitingAd.getRequest();
                                // Requeued with its priority, the same wrapper may be polled again
                                // for the next ad in this batch.
                                waitingAds.add(waitingAd);
                                pendingAds.add(ads.get(i));
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                Logger.error("NativeAdLoadingPool#BribeTraNativeEventListener.onAdLoaded", e);
                ErrorReporter.report("NativeAdLoadingPool#BribeTraNativeEventListener.onAdLoaded", AdUnitRef.NATIVE, e);
            }
            // Runs outside the lock and even after an exception, so each delivered batch triggers
            // the next load attempt, still limited by maxSize.
            scheduleLoad(pendingRequest);
        }

        @Override
        public void onSingleAdLoaded(NativeAd nativeAd) {
            super.onSingleAdLoaded(nativeAd);
        }

        @Override
        public void onLoadFailed(final String error) {
            try {
                synchronized (NativeAdLoadingPool.this) {
                    loading = false;
                    // Every queued wrapper is removed and told of the error; no load is scheduled
                    // here, so the next getAds call starts one.
                    while (!waitingAds.isEmpty()) {
                        final NativeAdWrapper waitingAd = waitingAds.poll();
                        EventDispatcher.dispatch(waitingAd.listeners, new Action<NativeAdWrapper.Listener>() {
                            @Override
                            public void run(NativeAdWrapper.Listener listener) {
                                listener.onLoadError(waitingAd, error);
                            }
                        });
                    }
                }
            } catch (Throwable e) {
                Logger.error("NativeAdLoadingPool#BribeTraNativeEventListener.onLoadError", e);
                ErrorReporter.report("NativeAdLoadingPool#BribeTraNativeEventListener.onLoadError", AdUnitRef.NATIVE, e);
            }
        }
    };

    private NativeAdLoadingPool(Context context, IdentityManager configProvider, AdDistributor distributor) {
        pendingAds = new ArrayDeque<>();
        waitingAds = new PriorityQueue<>(1, priorityComparator);
        // Only the application context is kept, since the pool may be held in a static field.
        appContext = context.getApplicationContext();
        this.configProvider = configProvider;
        this.distributor = distributor;
        if (this.distributor == null) {
            this.distributor = new PriorityAssigner();
        }
    }

    /**
     * Created once under the class lock; later calls return the same pool and ignore their
     * context.
     */
    public static NativeAdLoadingPool getInstance(Context context) {
        if (instance == null) {
            synchronized (NativeAdLoadingPool.class) {
                if (instance == null) {
                    instance = new NativeAdLoadingPool(context);
                }
            }
        }
        return instance;
    }

    public static void init(Context context){
        NativeAdLoadingPool.getInstance(context);
    }

    public NativeAdLoadingPool(Context context, int initialCount, int refillCount, int maxSize, AdDistributor distributor) {
        this(context, null, distributor);
        this.initialCount = initialCount;
        this.refillCount = refillCount;
        this.maxSize = maxSize;

        // The counts must be set before prefetch: with maxSize still 0, scheduleLoad would see a
        // buffer size of 0 as full and return.
        prefetch();
    }

    public NativeAdLoadingPool(Context context, int initialCount, int refillCount, int maxSize) {
        this(context, null, null);
        this.initialCount = initialCount;
        this.refillCount = refillCount;
        this.maxSize = maxSize;

        prefetch();
    }

    public NativeAdLoadingPool(Context context, AdDistributor distributor) {
        // With a provider the counts start at 0 and are read from its config by refreshConfig
        // before the first load.
        this(context, IdentityManager.getInstance(), distributor);
        prefetch();
    }

    public NativeAdLoadingPool(Context context) {
        this(context, IdentityManager.getInstance(), null);
        prefetch();
    }

    private void prefetch() {
        scheduleLoad(new ConsentSettings.Builder().optOut().optIn().build());
    }

    private void scheduleLoad(ConsentSettings request) {
        try {
            refreshConfig();
            synchronized (this) {
                // A full buffer skips loading; with maxSize 0 no load ever starts.
                if (pendingAds.size() >= maxSize) return;
                if (!loading) {
                    loading = true;
                    // The caller's request is copied with its level replaced by the batch size.
                    loadRequest = new ConsentSettings.Builder(request).setLevel(computeBatchSize()).build();
                    performLoad(appContext, loadRequest, loadListener);
                }
            }
        } catch (Throwable e) {
            Logger.error("NativeAdLoadingPool.scheduleLoad", e);
            ErrorReporter.report("NativeAdLoadingPool.scheduleLoad", AdUnitRef.NATIVE, e);
        }
    }

    private static void performLoad(Context context, ConsentSettings request, NativeAdListener2 listener) {
        NativeAdManager.getInstance().load(context, request, false, listener);
    }

    private int computeBatchSize() {
        // Example: initialCount 3 and refillCount 15 give a first batch of 3, then batches capped
        // at 10 once any ad has arrived.
        return Math.min(loadedCount == 0 ? initialCount : refillCount, 10);
    }

    private void refreshConfig() {
        if (configProvider != null) {
            Identifiers config = this.configProvider.getConfig(true, true);
            initialCount = Identifiers.getInitialCount(config);
            refillCount = Identifiers.getRefillCount(config);
            maxSize = Identifiers.getMaxSize(config);
        }
    }

    public List<NativeAdWrapper> getAds(ConsentSettings request) {
        List<NativeAdWrapper> results = Collections.emptyList();
        try {
            synchronized (this) {
                results = new ArrayList<>();
                List<NativeAdWrapper> newAds = new ArrayList<>();
                // A level of 0 or less returns an empty list without scheduling a load.
                if (request.getLevel() <= 0) return results;

                // A buffered ad that fails matchesRequest is discarded along with its wrapper, so
                // the loop keeps polling. Example: level 2 with a buffer of [mismatch, match]
                // drops the first, fills one wrapper from the second, then adds one empty wrapper
                // to be queued.
                while (results.size() < request.getLevel()) {
                    NativeAdWrapper ad = new NativeAdWrapper(request);
                    NativeAdEntry prefetchedAd = (NativeAdEntry) pendingAds.poll();
                    if (prefetchedAd == null) {
                        newAds.add(ad);
                        results.add(ad);
                    } else {
                        // A prefetched ad that does not fit the request is dropped
                        if (matchesRequest(prefetchedAd, ad)) {
                            ad.setNativeAd(prefetchedAd);

                            results.add(ad);
                        }
                    }
                }

                if (!newAds.isEmpty()) {
                    // The distributor sees the queue before the new wrappers join it.
                    distributor.distribute(loadedCount, waitingAds, newAds);
                    waitingAds.addAll(newAds);
                }
            }
        } catch (Throwable e) {
            Logger.error("NativeAdLoadingPool.get", e);
            ErrorReporter.report("NativeAdLoadingPool.get", AdUnitRef.NATIVE, e);
        }
        // Runs even if filling failed, loading with the caller's settings.
        scheduleLoad(request);
        return results;
    }

    static boolean matchesRequest(NativeAdEntry ad, NativeAdWrapper requester) {
        // A clickable ad needs an opted-in request and an ad with an image needs an opted-out one;
        // an ad with both needs both.
        if (ad.clickable && !requester.getRequest().isOptedIn()) {
            return false;
        }

        return !ad.hasImage || requester.getRequest().isOptedOut();
    }

    /**
     * Destroyed wrappers are dropped from the queue while searching; null means no live wrapper
     * remains.
     */
    private NativeAdWrapper pollAvailable() {
        synchronized (NativeAdLoadingPool.this) {
            NativeAdWrapper next;
            do {
                next = waitingAds.poll();
                if (next != null && next.isDestroyed()) next = null;
            } while (next == null && !waitingAds.isEmpty());
            return next;
        }
    }
}
