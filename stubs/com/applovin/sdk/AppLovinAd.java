// Stand-in for AppLovin's AppLovinAd: a loaded ad, handed back to the SDK to show it.
package com.applovin.sdk;

public interface AppLovinAd {
}
