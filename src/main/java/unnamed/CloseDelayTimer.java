package unnamed;

import android.os.CountDownTimer;

/**
 * Shows the close button of an ad layout once the configured delay has passed.
 */
public final class CloseDelayTimer extends CountDownTimer {

    private com.bribetra.sdk.f.FullScreenAdLayout adLayout;
    private ResourceTracker resourceTracker;
    /**
     * True once the close button has been shown.
     */
    public boolean finished = false;

    private CloseDelayTimer(long delay, com.bribetra.sdk.f.FullScreenAdLayout adLayout, ResourceTracker resourceTracker) {
        // The interval equals the delay, so onTick has nothing to do and only onFinish matters.
        super(delay, delay);
        this.adLayout = adLayout;
        this.resourceTracker = resourceTracker;
    }

    /**
     * The delay is PlayerSettings.closeButtonDelay, which must be set.
     */
    public static CloseDelayTimer create(PlayerSettings config, com.bribetra.sdk.f.FullScreenAdLayout adLayout, ResourceTracker resourceTracker) {
        return new CloseDelayTimer(config.closeButtonDelay, adLayout, resourceTracker);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        this.finished = true;
        this.adLayout.setCloseButtonVisible(true);
        // The button shows even while resources are still loading; the log records whether they
        // are.
        Logger.info("Close button shown, all resources loaded: %s", this.resourceTracker.allLoaded(true));
    }
}
