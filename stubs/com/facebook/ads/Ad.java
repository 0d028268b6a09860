// Stand-in for the Audience Network SDK's Ad, written from this SDK's Facebook adapters: the ad
// object that the SDK's listeners receive.
package com.facebook.ads;

public interface Ad {
    void loadAd();

    void destroy();
}
