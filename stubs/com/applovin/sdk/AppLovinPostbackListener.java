// Stand-in for AppLovin's AppLovinPostbackListener, written from this project's AppLovin native
// adapter (which passes none): the outcome of one postback.
package com.applovin.sdk;

public interface AppLovinPostbackListener {
    void onPostbackSuccess(String url);

    void onPostbackFailure(String url, int errorCode);
}
