// Stand-in for the Google Mobile Ads SDK's AdView (the AdMob banner), written from this
// project's AdMob banner adapter; BaseAdView does the work.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {
    private AdRequest request;

    public AdView(Context context) {
        super(context);
    }

    public void loadAd(AdRequest request) {
        // The request is kept but never read or sent anywhere.
        this.request = request;
        load();
    }
}
