// Stand-in for the Google Mobile Ads SDK's AdMobAdapter, written from this project's request
// builders, which name it only as the key of the extras bundle they add to a request.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
