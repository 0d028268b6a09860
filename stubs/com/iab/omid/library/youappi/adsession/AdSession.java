// Stand-in for the measurement SDK, written from this project's callers (com.garleno.sdk.trackers).
package com.iab.omid.library.youappi.adsession;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A measurement session. It keeps what it is given: its configuration and context, the ad view,
 * the friendly obstructions and, in order, the events sent to it. The last one created is kept.
 */
public final class AdSession {
    public static AdSession last;

    public final AdSessionConfiguration configuration;
    public final AdSessionContext context;
    public final List<View> obstructions = new ArrayList<>();
    public final List<String> events = new ArrayList<>();
    public View adView;
    public boolean started;
    public boolean finished;

    private AdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        this.configuration = configuration;
        this.context = context;
    }

    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        // Made even when Omid is not active; the real SDK then throws IllegalStateException.
        last = new AdSession(configuration, context);
        return last;
    }

    public void registerAdView(View adView) {
        this.adView = adView;
    }

    public void addFriendlyObstruction(View obstruction) {
        obstructions.add(obstruction);
    }

    public void start() {
        started = true;
    }

    public void finish() {
        finished = true;
    }
}
