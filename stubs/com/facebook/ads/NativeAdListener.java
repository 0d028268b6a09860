// Stand-in for the Audience Network SDK's NativeAdListener, written from this SDK's Facebook native
// managers: the ad callbacks and the media download.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
