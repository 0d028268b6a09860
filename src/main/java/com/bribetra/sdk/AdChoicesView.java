package com.bribetra.sdk;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.bribetra.sdk.widget.nativead.AdChoicesImageView;

import unnamed.CacheResource;
import unnamed.NativeAdEntry;
import unnamed.NativeAdManager;
import unnamed.PlaceholderDrawable;

/**
 * The place of a native ad's AdChoices icon in an app's layout. It shows the network's own
 * AdChoices view when the ad's adapter gives one, else the network's icon, the icon that came
 * with the ad, or a placeholder.
 */
public class AdChoicesView extends NativeAdPartView {

    public AdChoicesView(Context context) {
        super(context);
    }

    public AdChoicesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createView(NativeAdEntry entry, ViewGroup.LayoutParams params) {
        // The adapter's own AdChoices view comes first. Null means the network gives none, so the
        // SDK builds an image view itself.
        View view = entry.parent.createInlineView(getContext(), entry);
        if (view == null) {
            view = createImageView(entry);
        }
        return view;
    }

    // The entry's adChoicesIcon holds the url of its AdChoices icon, which the manager cached.
    private View createImageView(NativeAdEntry entry) {
        AdChoicesImageView imageView = new AdChoicesImageView(getContext());
        imageView.nativeAd = entry;
        // A drawable found by the image view is used as is. The icon is fetched by its url only
        // when there is none.
        Drawable drawable = imageView.getAdChoicesDrawable(entry);
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
        } else if (entry.hasAdChoicesIcon() && entry.adChoicesIcon.hasUrl()) {
            CacheResource resource = NativeAdManager.getInstance().createSmallResource(entry.adChoicesIcon.url);
            // The image view is told when the cached icon is ready, and it has no image until
            // then.
            resource.readyListener = imageView;
            imageView.cachedResource = imageView.resourceStore.getResource(resource);
        } else {
            // With no drawable and no icon url, a placeholder fills the place.
            imageView.setImageDrawable(new PlaceholderDrawable(getContext()));
        }
        return imageView;
    }
}
