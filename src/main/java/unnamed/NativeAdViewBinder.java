/*
 * Creates a native ad view. createView requests ads from the loading pool with options derived
 * from the view ids, then wraps the first ad in a NativeAdViewGroup along with those ids. When a
 * NativeEventListener is given, it also registers an adapter that turns the ad's load, error and
 * click callbacks into listener calls carrying the view. The binder changes no state between
 * calls, so each createView call yields a new view.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import com.bribetra.sdk.nativead.view.NativeAdViewGroup;

import java.lang.ref.WeakReference;
import java.util.List;

public class NativeAdViewBinder {

    /**
     * Supplies the ads; the two-argument constructor uses the one returned by
     * NativeAdLoadingPool.getInstance(context).
     */
    private NativeAdLoadingPool adLoader;

    private Context context;

    /**
     * View ids that set the request options and are handed to each NativeAdViewGroup.
     */
    private NativeViewIds viewConfig;

    public NativeAdViewBinder(Context context, NativeViewIds viewConfig) {
        this(context, NativeAdLoadingPool.getInstance(context), viewConfig);
    }

    public NativeAdViewBinder(Context context, NativeAdLoadingPool adLoader, NativeViewIds viewConfig) {
        this.context = context;
        this.viewConfig = viewConfig;
        this.adLoader = adLoader;
    }

    public ViewGroup createView() {
        // With a null listener no adapter is attached, so the caller gets no load, error or click
        // events.
        return createView(null);
    }

    public ViewGroup createView(NativeEventListener eventListener) {
        // Exactly one ad is requested. Media and icon support are asked for when the layout has a
        // non-zero media or icon view id.
        ConsentSettings.Builder requestBuilder = new ConsentSettings.Builder().setLevel(1);
        if (viewConfig.getMediaViewId() != 0) {
            requestBuilder.optIn();
        }
        if (viewConfig.getIconViewId() != 0) {
            requestBuilder.optOut();
        }

        // Only the first returned ad is used, so getAds must return at least one; with an empty
        // list, get(0) throws.
        List<NativeAdWrapper> ads = this.adLoader.getAds(requestBuilder.build());
        NativeAdWrapper ad = ads.get(0);

        NativeAdViewGroup adView = new NativeAdViewGroup(context, ad, viewConfig);

        if (eventListener != null) {
            EventListenerAdapter adapter = new EventListenerAdapter(adView, eventListener);
            ad.addListener(adapter);
            // If the ad had already finished loading, onLoaded is called directly so the listener
            // still learns of it.
            if (ad.isLoaded()) {
                adapter.onLoaded(ad);
            }
        }
        return adView;
    }

    static final class EventListenerAdapter implements NativeAdWrapper.Listener {

        /**
         * Held weakly; once the view is garbage-collected, every callback returns without
         * notifying the listener.
         */
        private WeakReference<ViewGroup> viewRef = null;
        private NativeEventListener listener = null;

        public EventListenerAdapter(ViewGroup view, NativeEventListener listener) {
            this.viewRef = new WeakReference<ViewGroup>(view);
            this.listener = listener;
        }

        @Override
        public void onLoaded(NativeAdWrapper ad) {
            try {
                final ViewGroup view = this.viewRef.get();
                if (view == null) {
                    return;
                }

                // view is captured as a final local so the anonymous Action can pass it to the
                // listener.
                EventDispatcher.dispatch(this.listener, new Action<NativeEventListener>() {
                    @Override
                    public void run(NativeEventListener nativeEventListener) {
                        nativeEventListener.onAdLoaded(view);
                    }
                });
            } catch (Throwable t) {
                // Any Throwable raised in this callback is logged and reported instead of
                // propagating to the caller.
                Logger.error("NativeAdViewBinder#EventListenerAdapter.onAdLoaded", t);
                ErrorReporter.report("NativeAdViewBinder#EventListenerAdapter.onAdLoaded", AdUnitRef.NATIVE, t);
            }
        }

        @Override
        public void onLoadError(NativeAdWrapper ad, final String error) {
            try {
                final ViewGroup view = this.viewRef.get();
                if (view == null) {
                    return;
                }

                EventDispatcher.dispatch(this.listener, new Action<NativeEventListener>() {
                    @Override
                    public void run(NativeEventListener nativeEventListener) {
                        nativeEventListener.onLoadError(view, error);
                    }
                });
            } catch (Throwable t) {
                Logger.error("NativeAdViewBinder#EventListenerAdapter.onLoadError", t);
                ErrorReporter.report("NativeAdViewBinder#EventListenerAdapter.onLoadError", AdUnitRef.NATIVE, t);
            }
        }

        @Override
        public void onClicked(NativeAdWrapper ad) {
            try {
                final ViewGroup view = this.viewRef.get();
                if (view == null) {
                    return;
                }

                // Same pattern as onLoaded: nothing happens for a collected view; otherwise
                // onAdClicked receives the view.
                EventDispatcher.dispatch(this.listener, new Action<NativeEventListener>() {
                    @Override
                    public void run(NativeEventListener nativeEventListener) {
                        nativeEventListener.onAdClicked(view);
                    }
                });
            } catch (Throwable t) {
                Logger.error("NativeAdViewBinder#EventListenerAdapter.onAdClicked", t);
                ErrorReporter.report("NativeAdViewBinder#EventListenerAdapter.onAdClicked", AdUnitRef.NATIVE, t);
            }
        }
    }
};
