/*
 * ImageView showing the ad-choices icon of a native ad entry and passing taps on it to the entry's
 * parent. The image arrives through the cache callbacks: onResourceCached decodes the cached file
 * into a bitmap while nativeAd is set and not destroyed, and touches the resource in
 * resourceStore. getAdChoicesDrawable instead asks the entry's parent for a drawable. Callers must
 * set the public nativeAd field before clicks or cache results have any effect.
 */
package com.bribetra.sdk.widget.nativead;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import unnamed.CacheResource;
import unnamed.ErrorReporter;
import unnamed.ImageSettings;
import unnamed.Logger;
import unnamed.NativeAdEntry;
import unnamed.ResourceCacheManager;
import unnamed.AdUnitRef;

@SuppressLint("AppCompatCustomView")
public final class AdChoicesImageView extends ImageView implements View.OnClickListener, CacheResource.ResourceReadyListener {


    // Entry
    public NativeAdEntry nativeAd = null;
    // Cache
    public CacheResource cachedResource = null;
    /**
     * Filled from the singleton in the constructor; stays null if setup throws first.
     */
    private ImageSettings imageSettings = null;
    public ResourceCacheManager resourceStore = null;

    public AdChoicesImageView(Context context) {
        super(context);

        // If setup fails, the error is logged and reported but the view is still created.
        // resourceStore or imageSettings may then stay null.
        try {
            // Both lookups sit inside the try, so a failure here leaves the view usable but with
            // these fields null.
            this.resourceStore = ResourceCacheManager.getInstance();
            this.imageSettings = ImageSettings.getInstance();

            // Handle touches with click listener
            this.setOnClickListener(this);

            // Properties
            setScaleType(ScaleType.FIT_CENTER);
            setAdjustViewBounds(true);
        } catch (Throwable t) {
            Logger.error("NativeAdAdChoicesView.init", t);
            ErrorReporter.report("NativeAdAdChoicesView.init", AdUnitRef.NATIVE, t);
        }
    }

    // Picture managment ======================================================

    public final Drawable getAdChoicesDrawable(NativeAdEntry entry) {
        try {
            // Any failure, including a null parent, is caught, logged and reported, and the method
            // returns null.
            return entry.parent.getDrawable(this.getContext());
        } catch (Throwable t) {
            Logger.error("Cannot retrieve ad choices icon for network '%s'. ", entry.network, t);
            ErrorReporter.report("AdChoicesImageView.getAdChoicesDrawable", entry.parent.getSlot().getNetworkName(), AdUnitRef.NATIVE, t);
        }
        return null;
    }

    // HANDLERS ==================================================================
    @Override
    public final void onResourceCachingFailed(CacheResource cacheResource) {
        // blank
    }

    @Override
    public final void onClick(View v) {
        try {
            Context context = this.getContext();
            NativeAdEntry entry = this.nativeAd;

            // A tap does nothing when no entry is bound, the entry is destroyed or it has no
            // parent.
            if (entry != null && !entry.destroyed && entry.parent != null) {
                // The inner try separates failures of the network's own click, logged as a warning
                // with the network name, from other errors caught by the outer try.
                try {
                    entry.parent.performAdChoicesClick(context, entry);
                } catch (Throwable t) {
                    Logger.warn("Error caught while performing click on ad choices icon for network '%s'.", entry.network, t);

                    ErrorReporter.report("AdChoicesImageView.performClick", entry.parent.getSlot().getNetworkName(), AdUnitRef.NATIVE, t);
                }
            }
        } catch (Throwable t) {
            Logger.error("NativeAdAdChoicesView.onClick", t);
            ErrorReporter.report("NativeAdAdChoicesView.onClick", AdUnitRef.NATIVE, t);
        }
    }

    @Override
    public final void onResourceCached(CacheResource cacheResource) {
        try {
            // A cache result that arrives after the entry is cleared or destroyed is dropped and
            // the image left as it is.
            if (this.nativeAd != null && !this.nativeAd.destroyed) {
                // Touching the resource marks it as in use before the file is read; with a null
                // resourceStore this throws and the outer catch reports it.
                this.resourceStore.touch(cacheResource);
                // BitmapFactory.decodeFile returns null for an unreadable file, and
                // setImageBitmap(null) then clears the image.
                this.setImageBitmap(BitmapFactory.decodeFile(cacheResource.cacheFile.getAbsolutePath()));
            }
        } catch (Throwable t) {
            Logger.error("AdChoicesImageView.onResourceCached", t);
            ErrorReporter.report("AdChoicesImageView.onResourceCached", t);
        }
    }

}
