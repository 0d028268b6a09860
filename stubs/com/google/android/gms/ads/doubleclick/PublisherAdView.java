// Stand-in for the Google Mobile Ads SDK's PublisherAdView (the DoubleClick banner), written from
// this project's DoubleClick banner adapter; it shows the first of the sizes it is given, and
// BaseAdView does the work.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;

public final class PublisherAdView extends BaseAdView {
    private AdSize[] adSizes;
    private PublisherAdRequest request;

    public PublisherAdView(Context context) {
        super(context);
    }

    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes;
        // An empty array throws ArrayIndexOutOfBoundsException here, IllegalArgumentException in
        // the SDK.
        setAdSize(adSizes[0]);
    }

    public void loadAd(PublisherAdRequest request) {
        this.request = request;
        load();
    }
}
