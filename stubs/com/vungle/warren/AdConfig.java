package com.vungle.warren;

/**
 * Stand-in for the Vungle SDK's play options (com.vungle.warren.AdConfig): keeps what it is given.
 */
public class AdConfig {
    private boolean autoRotate;
    private boolean muted;
    private boolean backButtonImmediatelyEnabled;

    public void setAutoRotate(boolean autoRotate) {
        this.autoRotate = autoRotate;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setBackButtonImmediatelyEnabled(boolean enabled) {
        this.backButtonImmediatelyEnabled = enabled;
    }
}
