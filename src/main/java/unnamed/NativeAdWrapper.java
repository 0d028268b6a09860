/*
 * Wraps one ad slot handed out by the pool, which may start empty and be filled later by
 * setNativeAd. Until the ad arrives, attachTo keeps the container, and setNativeAd links it before
 * firing onLoaded to the listeners. destroy marks the slot dead, clears the listeners and
 * dismisses the ad; after that the getters return null and attachTo, trackImpression and
 * addListener do nothing.
 */
package unnamed;

import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

public class NativeAdWrapper {
    private ConsentSettings request = null;
    private NativeAd nativeAd = null;
    private boolean destroyed = false;
    private boolean hidden = false;

    /**
     * Read by the pool's comparator; a higher value is served first.
     */
    int priority = 0;
    private ViewGroup pendingContainer = null;
    /**
     * Guarded by its own lock in addListener, removeListener and destroy.
     */
    Set<Listener> listeners = new HashSet<>();
    /**
     * Fires onClicked when the underlying entry reports a click.
     */
    private NativeAdEntry.DestroyListener internalListener = new NativeAdEntry.DestroyListener() {
        @Override
        public void onClick() {
            EventDispatcher.dispatch(listeners, new Action<Listener>() {
                @Override
                public void run(Listener listener) {
                    listener.onClicked(NativeAdWrapper.this);
                }
            });
        }
    };

    NativeAdWrapper(ConsentSettings request) {
        this.request = request;
    }

    final void setNativeAd(NativeAd nativeAd) {
        // Only the first call made while no ad is set has any effect; later ads are ignored.
        if (this.nativeAd == null) {
            this.nativeAd = nativeAd;
            if (this.nativeAd instanceof NativeAdEntry) {
                ((NativeAdEntry) this.nativeAd).setClickListener(internalListener);
            }

            // A wrapper destroyed while waiting dismisses the late ad at once and fires no
            // onLoaded.
            if (destroyed) {
                NativeAdManager.getInstance().dismiss(this.nativeAd);
                return;
            }

            if (pendingContainer != null) {
                ViewGroup container = pendingContainer;
                // Cleared so the view is not kept after it is linked.
                pendingContainer = null;

                attachTo(container);
            }

            EventDispatcher.dispatch(listeners, new Action<Listener>() {
                @Override
                public void run(Listener listener) {
                    listener.onLoaded(NativeAdWrapper.this);
                }
            });
        }
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public ConsentSettings getRequest() {
        return request;
    }

    public String getTitle() {
        // Values are withheld once the wrapper is destroyed.
        if (destroyed)
            return null;
        if (nativeAd == null) return null;

        return nativeAd.getTitle();
    }

    public String getCallToAction() {
        if (destroyed) return null;
        if (nativeAd == null) return null;

        return nativeAd.getCallToAction();
    }

    public String getDescription() {
        if (destroyed) return null;
        if (nativeAd == null) return null;

        return nativeAd.getDescription();
    }

    public Float getRating() {
        if (destroyed) return null;
        if (nativeAd == null) return null;

        return nativeAd.getRating();
    }

    public NativeAd.NativeAdImage getIcon() {
        if (destroyed) return null;

        if (nativeAd == null) return null;
        return nativeAd.getIcon();
    }

    public NativeAd.NativeAdImage getCoverImage() {
        if (destroyed) return null;
        if (nativeAd == null) return null;
        return nativeAd.getCoverImage();
    }

    public String getNetwork() {
        if (destroyed) return null;

        if (nativeAd == null) return null;
        return nativeAd.getNetwork();
    }

    public void attachTo(ViewGroup container) {
        if (destroyed) return;
        // Before the ad arrives only the latest container is kept; setNativeAd links it later.
        if (nativeAd == null) {
            pendingContainer = container;
        } else {
            NativeAdManager.getInstance().link(container, nativeAd);
        }
    }

    public void trackImpression() {
        if (destroyed) return;

        NativeAdManager.getInstance().recordImpression(nativeAd);
    }

    public void destroy() {
        if (!destroyed) {
            destroyed = true;
            pendingContainer = null;
            synchronized (listeners) {
                // Clearing the listeners means no later load or click event reaches them.
                listeners.clear();
            }
            NativeAdManager.getInstance().dismiss(nativeAd);
        }
    }

    public boolean isLoaded() {
        return nativeAd != null;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void addListener(Listener listener) {
        if (destroyed) return;
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public interface Listener {
        void onLoaded(NativeAdWrapper nativeAdWrapper);

        void onLoadError(NativeAdWrapper nativeAdWrapper, String error);

        void onClicked(NativeAdWrapper nativeAdWrapper);
    }
}
