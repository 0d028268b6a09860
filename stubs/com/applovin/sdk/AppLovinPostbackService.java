// Stand-in for AppLovin's AppLovinPostbackService, written from this project's AppLovin native
// adapter: it keeps the postback URLs that it is asked to send.
package com.applovin.sdk;

import java.util.ArrayList;
import java.util.List;

public final class AppLovinPostbackService {
    private final List<String> dispatched = new ArrayList<>();

    AppLovinPostbackService() {
    }

    public void dispatchPostbackAsync(String url, AppLovinPostbackListener listener) {
        // Only kept here, unlike AppLovin, which sends the postback.
        dispatched.add(url);
    }
}
