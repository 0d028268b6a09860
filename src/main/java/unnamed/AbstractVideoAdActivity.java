/*
 * Base for full-screen video ads built on AdRenderer: subclasses supply the media resource, URI,
 * ad id, duration and skip offset. This class builds the surface container, player, sound control,
 * viewability tracker, stuck detector and end-card manager around them. createView creates the
 * video container, lets the base layout build, then runs initPlayer and, unless the saved state
 * marks playback completed, sets the URI and seeks. Lifecycle hooks play on start, pause on stop,
 * save mute, completion and position, and release the helpers on destroy, while player completion
 * and errors reveal the close button.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

/**
 * Generic video ad activity.
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public abstract class AbstractVideoAdActivity extends AdRenderer implements ViewabilityTracker.Listener, AdRenderer.Callback, PlayerController.Listener {

    protected VideoPlayerUIContainer videoContainer = null;
    protected PlayerController player = null;
    protected SoundControl playerControls = null;
    private ViewabilityTracker viewabilityTracker = null;
    protected EndCardManager endCardManager = null;
    protected StuckMediaPlayerDetector stuckDetector = null;
    /**
     * Furthest playback position seen: onSaveInstanceState only ever raises it, saves it under
     * "mp", and onRestoreInstanceState reads it back. initPlayer hands it to EndCardManager, so a
     * restored value only reaches the manager if it is restored before initPlayer runs.
     */
    private long mediaPosition = 0;

    protected abstract Resource getMediaFile();

    protected abstract Uri getMediaUri();

    /**
     * URI used when reporting playback errors; it defaults to the playback URI, and subclasses may
     * return a different address for the same media.
     */
    protected Uri getOpenUri() {
        return this.getMediaUri();
    }

    protected abstract String getAdId();

    protected abstract long getMediaDuration();

    protected abstract long getSkipOffset();

    @Override
    public final void onReady() {
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        // Any visibility change, shown or hidden, clears the inherited closePending flag; the
        // argument is not read.
        this.closePending = false;
    }

    @Override
    public final com.bribetra.sdk.f.FullScreenAdLayout createAdLayout() {
        com.bribetra.sdk.f.FullScreenAdLayout result = super.createAdLayout();

        Resource mediaFile = this.getMediaFile();
        // Stays null when there is no media file, so the layout gets no aspect ratio. The cast
        // makes the division floating-point, e.g. 1280 by 720 gives about 1.78.
        Double videoRatio = null;
        if (mediaFile != null) {
            videoRatio = (double) ParamParser
                    .getWidth(mediaFile) /
                    ParamParser.getHeight(mediaFile);
        }
        result.setAspectRatio(videoRatio);

        return result;
    }

    @Override
    public final View createView(final Activity activity, Bundle savedInstanceState, AdData adData, PlayerSettings playerSettings) {
        // creates the UI
        this.createVideoContainer(activity, adData);
        View content = super.createView(activity, savedInstanceState, adData, playerSettings);
        // Defaults for a fresh start: play from the beginning with the configured mute setting.
        boolean mustPlay = true;
        boolean isMute = this.config.startMuted;
        Long videoPosition = null;
        // On re-creation the saved "c" flag (player completed) suppresses playback, "m" restores
        // mute and "p" the position. Bundle.getLong yields 0 for a missing key, so any saved
        // bundle leads to a seek.
        if (savedInstanceState != null) {
            mustPlay = !savedInstanceState.getBoolean("c");
            isMute = savedInstanceState.getBoolean("m");
            videoPosition = savedInstanceState.getLong("p");
        }
        // initPlayer runs after super.createView because it passes this.adLayout to the
        // viewability tracker and stuck detector; a false result skips URI setup and the initial
        // mute.
        if (this.initPlayer(activity, savedInstanceState)) {
            // initializes the media player:
            if (mustPlay) {
                this.player.setUri(this.getMediaUri());
                if (videoPosition != null) {
                    this.player.seekTo(videoPosition);
                }
            }
            // The second argument marks this change as silent, so listeners such as
            // VideoInterstitialActivity do not track it as a user mute.
            this.playerControls.setMuted(isMute, true);
        }
        // mute button in the top right corner
        RelativeLayout controlsLayout = new RelativeLayout(this.videoContainer.context);
        ImageButton muteButton = this.playerControls.getMuteButton();
        if (muteButton != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            controlsLayout.addView(muteButton, params);
        }
        // Inserted at child index 1 of the ad layout, directly after its first child, rather than
        // appended last.
        this.adLayout.addView(controlsLayout, 1);
        return content;
    }

    protected void createVideoContainer(Context context, AdData adData) {
        this.videoContainer = new VideoPlayerUIContainer(context, adData);
    }

    @Override
    public final void onRestoreInstanceState(Bundle restoredInstanceState) {
        this.mediaPosition = restoredInstanceState.getLong("mp");
        boolean completed = restoredInstanceState.getBoolean("c");
        if (completed) {
            this.markCompleted(false);
        }
    }

    /**
     * This method must call super#initPlayer(context, savedInstanceState).
     */
    protected boolean initPlayer(Context context, Bundle savedInstanceState) {
        // Order matters: every helper wraps the player, and EndCardManager takes the viewability
        // tracker, so both must be built before it; adLayout must already exist.
        this.player = new PlayerControllerFactory(new PlayerOptions(this.config)).createController(context);
        this.playerControls = new SoundControl(context, this.player);
        this.viewabilityTracker = new ViewabilityTracker(this.player, this.adLayout, this.getSkipOffset());
        this.stuckDetector = new StuckMediaPlayerDetector(this.player, this.adLayout, this.config.stuckTimeout);
        this.endCardManager = new EndCardManager(this.player, this.viewabilityTracker, this.adData, this.getAdId(), this.getMediaDuration(), this.mediaPosition, this);
        this.player.addListener(this);
        this.viewabilityTracker.setListener(this);
        // getSurfaceView creates the surface here if createContentView has not created it yet.
        this.player.setSurfaceView(this.videoContainer.getSurfaceView());
        return true;
    }

    @Override
    public final void onPrepared(PlayerController playerController) {
        // nothing to do here
    }

    @Override
    public final void onPlaying() {
        // nothing to do here
    }

    @Override
    public void onCompleted(PlayerController playerController) {
        // Both completion and error call setCloseButtonVisible(true) on the ad layout, so the ad can then be closed.
        this.adLayout.setCloseButtonVisible(true);
    }

    @Override
    public void onError(PlayerController playerController, PlayerException e) {
        // Errors are reported only when the global config enables it, and they use getOpenUri so a
        // subclass can name the source address rather than the playback path.
        this.adLayout.setCloseButtonVisible(true);
        if (this.globalConfig.reportPlayerErrors) {
            ErrorReporter.reportPlaybackError(e, this.getOpenUri(), AdType.INTERSTITIAL, null, null);
        }
    }

    @Override
    public void onDisplayFinished(AdData adData, Boolean success) {
        // Subclass overrides call this so the display listener is still notified.
        this.displayListener.onDisplayFinished(adData, success);
    }

    @Override
    public final View createContentView() {
        return this.videoContainer.getSurfaceView();
    }

    @Override
    public final ViewGroup.LayoutParams getContainerLayoutParams() {
        // Wraps content, so the surface keeps its own size inside the layout, unlike the HTML ad,
        // which fills its parent.
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Playback follows the lifecycle: it starts on every start and pauses on every stop. Both
        // need initPlayer to have set the player.
        this.player.play();
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.player.pause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Example: played up to 20000, then back at 15000: "p" saves 15000 for resuming, while
        // "mp" keeps 20000.
        long currentPosition = this.player.getPosition();
        if (currentPosition > this.mediaPosition) {
            this.mediaPosition = currentPosition;
        }

        // don't forget to call this in subclasses
        outState.putBoolean("m", this.playerControls.muted);
        // Saved as completed only when the player state is exactly COMPLETED; createView then
        // skips setting the URI.
        outState.putBoolean("c", this.player.getState() == PlayerState.COMPLETED);
        outState.putLong("p", currentPosition);
        outState.putLong("mp", this.mediaPosition);
    }

    @Override
    public final void onDestroy() {
        // Each helper is released without a null check, so this assumes initPlayer ran; the sound
        // control is not released here.
        this.endCardManager.release();
        this.player.release();
        this.stuckDetector.release();
        this.viewabilityTracker.release();
        this.videoContainer.release();
    }

}
