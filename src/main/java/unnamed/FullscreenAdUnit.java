package unnamed;

import android.app.Activity;

import com.bribetra.sdk.BribeTra;

/**
 * A placement's ad unit over the SDK's own full-screen entries: an interstitial one loads and shows
 * through BribeTra.Interstitial, a rewarded one through RewardedAdManager. It hears the entry
 * through the app's listener; its status is the LoadState code of its last load.
 */
public final class FullscreenAdUnit implements AdUnit {
    private final AdUnitRef format;
    private final String category, name;
    private String placement;
    private boolean hidden;
    private int weight, limit;
    private double price;
    private long loadTime;
    private int status = LoadState.WAITING.code;
    private Activity activity;
    private CloseListener closeListener;
    /**
     * The entry reports through these callbacks. A load stamps loadTime, and a close returns the
     * unit to WAITING.
     */
    private final AdListenerAdapter events = new AdListenerAdapter() {
        @Override
        public void onAdLoaded() {
            loadTime = System.currentTimeMillis();
            status = LoadState.LOADED.code;
        }

        @Override
        public void onLoadError(String code) {
            status = LoadState.ERROR.code;
        }

        @Override
        public void onAdClosed() {
            status = LoadState.WAITING.code;
            if (closeListener != null) {
                closeListener.closed();
            }
        }
    };

    /**
     * Status starts as WAITING until the first show.
     */
    FullscreenAdUnit(AdUnitRef format, String category, String name) {
        this.format = format;
        this.category = category;
        this.name = name;
    }

    @Override
    public int getStatus() {
        return status;
    }

    /**
     * The placement's key: category and name joined as AdConfig2 joins them.
     */
    @Override
    public String getKey() {
        // For example category "video" and name "main" give "video_main".
        return category() + "_" + name;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public String category() {
        return category;
    }

    @Override
    public void setPlacement(String name) {
        placement = name;
    }

    @Override
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public int getWeight() {
        return weight;
    }

    @Override
    public void setWeight(int weight) {
        this.weight = weight;
    }

    @Override
    public int limit() {
        return limit;
    }

    @Override
    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    public double getPrice() {
        return price;
    }

    @Override
    public void setPrice(double price) {
        this.price = price;
    }

    @Override
    public long getLoadTime() {
        return loadTime;
    }

    /**
     * Fetches: the unit becomes the entry's listener and the entry loads.
     */
    @Override
    public void show(Activity activity) {
        // The activity is kept because ready() asks the entry with it. Before any show or tryShow
        // it is null.
        this.activity = activity;
        status = LoadState.LOADING.code;
        if (format == AdUnitRef.INTERSTITIAL) {
            BribeTra.Interstitial.init(activity, events);
            BribeTra.Interstitial.fetch(activity);
        } else {
            // The manager is shared, so this replaces any other unit's listener; only the last
            // unit to fetch or show hears the events.
            FullscreenAdManager.getInstance().listener = events;
            RewardedAdManager.getInstance().fetch(activity);
        }
    }

    /**
     * Shows the loaded ad; false when none is ready.
     */
    @Override
    public boolean tryShow(Activity activity) {
        this.activity = activity;
        if (!ready()) {
            return false;
        }
        // The entry is shared by the units of its category: the shown unit hears its events.
        if (format == AdUnitRef.INTERSTITIAL) {
            BribeTra.Interstitial.init(activity, events);
            BribeTra.Interstitial.show(activity);
        } else {
            FullscreenAdManager.getInstance().listener = events;
            RewardedAdManager.getInstance().show(activity);
        }
        return true;
    }

    @Override
    public boolean ready() {
        // Readiness comes from the shared entry, not from status. A load made for another unit of
        // the same entry makes this one ready too.
        return format == AdUnitRef.INTERSTITIAL ? BribeTra.Interstitial.isReady(activity)
                : RewardedAdManager.getInstance().isReady(activity);
    }

    @Override
    public void destroy() {
        // Only the close listener is dropped. The entry may still hold events, so status can still
        // change.
        closeListener = null;
    }

    @Override
    public void setCloseListener(CloseListener listener) {
        closeListener = listener;
    }
}
