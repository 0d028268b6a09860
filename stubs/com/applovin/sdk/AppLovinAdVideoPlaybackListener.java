// Stand-in for AppLovin's AppLovinAdVideoPlaybackListener: the project passes none, so it has no
// members here.
package com.applovin.sdk;

public interface AppLovinAdVideoPlaybackListener {
}
