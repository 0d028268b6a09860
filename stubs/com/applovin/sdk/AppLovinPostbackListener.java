// Stand-in for AppLovin's AppLovinPostbackListener, written from this project's AppLovin native
// adapter (which passes none).
package com.applovin.sdk;

public interface AppLovinPostbackListener {
}
