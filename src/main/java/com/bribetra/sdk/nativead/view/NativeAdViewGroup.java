package com.bribetra.sdk.nativead.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bribetra.sdk.AdChoicesView;
import com.bribetra.sdk.NativeAdIconView;
import com.bribetra.sdk.NativeAdMediaView;

import unnamed.AdUnitRef;
import unnamed.ErrorReporter;
import unnamed.InvalidRootViewException;
import unnamed.Logger;
import unnamed.NativeAd;
import unnamed.NativeAdManager;
import unnamed.NativeAdWrapper;
import unnamed.NativeViewIds;

/**
 * The app's native ad layout, inflated at once, filled with the wrapper's ad and linked to it
 * when the ad arrives.
 */
public class NativeAdViewGroup extends FrameLayout {

    private final NativeAdWrapper wrapper;
    private final NativeViewIds viewIds;

    /**
     * A load error leaves the inflated layout unfilled, and clicks need nothing from this view.
     */
    private final NativeAdWrapper.Listener fillListener = new NativeAdWrapper.Listener() {
        @Override
        public void onLoaded(NativeAdWrapper nativeAdWrapper) {
            fillAndLink();
        }

        @Override
        public void onLoadError(NativeAdWrapper nativeAdWrapper, String error) {
        }

        @Override
        public void onClicked(NativeAdWrapper nativeAdWrapper) {
        }
    };

    /**
     * Throws InvalidRootViewException when the layout's root is not a ViewGroup.
     */
    public NativeAdViewGroup(Context context, NativeAdWrapper wrapper, NativeViewIds viewIds) {
        super(context);
        this.wrapper = wrapper;
        this.viewIds = viewIds;

        // Inflated against this view for its layout params but not attached, so the root check
        // runs before anything is added.
        View root = LayoutInflater.from(context).inflate(viewIds.getLayoutId(), this, false);
        if (!(root instanceof ViewGroup)) {
            throw new InvalidRootViewException(viewIds.getLayoutId());
        }
        addView(root);

        // The views are filled before the ad is linked: some networks find their views by the
        // texts they show.
        if (wrapper.isLoaded()) {
            fillAndLink();
        } else {
            wrapper.addListener(fillListener);
        }
    }

    private void fillAndLink() {
        try {
            NativeAd ad = wrapper.getNativeAd();
            // With no ad or a destroyed wrapper, the views keep their inflated content and nothing
            // is linked.
            if (ad == null || wrapper.isDestroyed()) {
                return;
            }
            setText(viewIds.getTitleViewId(), ad.getTitle());
            setText(viewIds.getBodyViewId(), ad.getDescription());
            setText(viewIds.getCallToActionViewId(), ad.getCallToAction());
            setImage(viewIds.getIconViewId(), ad.getIcon());
            setImage(viewIds.getCoverViewId(), ad.getCoverImage());

            // The SDK's own views are given the ad itself; an id of 0 or a view of another type is
            // skipped.
            View icon = find(viewIds.getNativeAdIconViewId());
            if (icon instanceof NativeAdIconView) {
                ((NativeAdIconView) icon).setNativeAd(ad);
            }
            View media = find(viewIds.getMediaViewId());
            if (media instanceof NativeAdMediaView) {
                ((NativeAdMediaView) media).setNativeAd(ad);
            }
            View adChoices = find(viewIds.getAdChoicesViewId());
            if (adChoices instanceof AdChoicesView) {
                ((AdChoicesView) adChoices).setNativeAd(ad);
            }

            // Must stay after every fill above.
            wrapper.attachTo(this);
        } catch (Throwable t) {
            Logger.error("NativeAdViewGroup.fillAndLink", t);
            ErrorReporter.report("NativeAdViewGroup.fillAndLink", AdUnitRef.NATIVE, t);
        }
    }

    // An id of 0 means the layout has no such view.
    private View find(int id) {
        return id == 0 ? null : findViewById(id);
    }

    private void setText(int id, String text) {
        View view = find(id);
        // A missing view or one of another type is skipped without error, so a layout may leave
        // out any asset.
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    private void setImage(int id, NativeAd.NativeAdImage image) {
        View view = find(id);
        if (view instanceof ImageView) {
            NativeAdManager.getInstance().setImage((ImageView) view, image);
        }
    }
}
