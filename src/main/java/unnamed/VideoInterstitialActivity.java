/*
 * Plays a linear video interstitial on top of AbstractVideoAdActivity. It picks the media resource
 * from the ad data and computes its playback URI, duration and skip offset. Clicks, mute changes,
 * close, completion and errors are fed into a VastEventTracker and the end-card manager.
 * initPlayer restores the impression and completion flags from the saved state and builds a
 * VastPlayerHelper, returning false when that throws. The impression is tracked on the first
 * display-finished call, and its flag is saved so re-creation does not track it again.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.SoundEffectConstants;
import android.view.View;

/**
 * Video interstitial ads activity.
 */
@SuppressLint("NewApi")
public final class VideoInterstitialActivity extends AbstractVideoAdActivity implements VideoPlayerUIContainer.ViewClickListener, SoundControl.Listener {

    private VastEventTracker eventTracker = null;

    private Resource mediaFile = null;

    private VastPlayerHelper videoPlayerHelper = null;

    @Override
    public final Resource getMediaFile() {
        // Looked up once and cached; several methods below read the mediaFile field directly, so
        // they rely on this having run first.
        if (this.mediaFile == null) {
            this.mediaFile = AssetQuery.findAsset(this.adData, AdCategory.MEDIA);
        }
        return this.mediaFile;
    }

    @Override
    public final String getAdId() {
        return this.adData.id;
    }

    @Override
    public final Uri getMediaUri() {
        String fileLocation;
        Resource mediaFile = this.getMediaFile();
        // A resource with a URL is played from the app's file storage, under the name FileUtils
        // derives for it; otherwise the address from AdRequestHelper is used.
        if (mediaFile.hasUrl()) {
            fileLocation = "file://" + ContextHolder.getContext().getFileStreamPath(FileUtils.getFileName(mediaFile)).getAbsolutePath();
        } else {
            fileLocation = AdRequestHelper.toUri(mediaFile).toString();
        }
        return Uri.parse(fileLocation);
    }

    @Override
    public final Uri getOpenUri() {
        Resource mediaFile = this.getMediaFile();
        // Always the resource's own address, even when playback uses the stored file, so error
        // reports name the source.
        return AdRequestHelper.toUri(mediaFile);
    }

    @Override
    public final long getMediaDuration() {
        return ParamParser.getDuration(this.mediaFile);
    }

    @Override
    public final long getSkipOffset() {
        Resource mediaFile = this.mediaFile;
        // the ad data's skip offset takes precedence over the media file's one
        String[] candidates = new String[]{mediaFile.getValue("so"), this.adData.skipOffset};
        String skipOffset = null;
        // The loop keeps the last non-null candidate, which gives the ad data priority: "so"=A
        // with skipOffset=B yields B, only "so"=A yields A, and neither returns 0.
        for (String candidate : candidates) {
            if (candidate != null) {
                skipOffset = candidate;
            }
        }
        if (skipOffset == null) {
            return 0L;
        }
        long duration = ParamParser.getDuration(this.mediaFile);
        // The media duration is passed to the parser along with the offset string, and the parsed
        // value is returned.
        return TimeOffsetParser.parse(skipOffset, duration).value;
    }

    @Override
    public final void createVideoContainer(Context context, AdData adData) {
        super.createVideoContainer(context, adData);
        // Registers this activity for taps on the video surface.
        this.videoContainer.listeners.add(this);
    }

    @Override
    public final boolean initPlayer(Context context, Bundle savedInstanceState) {
        // super runs first, so the player, sound control and end-card manager exist before they
        // are used below.
        boolean result = super.initPlayer(context, savedInstanceState);

        // listens to the mute changes of the playerControls
        this.playerControls.listeners.add(this);

        Long videoPosition = null;
        boolean impressionTracked = false;
        boolean completedLinearTracked = false;
        // Without saved state the video starts fresh, with no position, no impression and no
        // completion tracked; "c" is the key the base class writes for a completed player.
        if (savedInstanceState != null) {
            videoPosition = savedInstanceState.getLong("p");
            impressionTracked = savedInstanceState.getBoolean("it");
            completedLinearTracked = savedInstanceState.getBoolean("c");
        }

        this.eventTracker = new VastEventTracker(impressionTracked, completedLinearTracked);

        try {
            this.videoPlayerHelper = new VastPlayerHelper(this.player, this.endCardManager, this.eventTracker, this.getMediaFile(), videoPosition);
        } catch (VastException err) {
            // The failure is tracked as a VAST error, and returning false makes the base
            // createView skip setting the URI and the initial mute.
            this.eventTracker.trackError(this.getMediaFile(), err.errorCode, null);

            result = false;
        }

        return result;
    }

    @Override
    public final void onViewClicked(final View v) {
        // The click sound plays on every tap, even when the ad is not clickable.
        v.playSoundEffect(SoundEffectConstants.CLICK);

        if (!this.clickHandler.isClickable()) {
            return;
        }
        // beginClick gates the click; the Click event is tracked with the "ct" URLs at the current
        // position before the click-through opens.
        if (this.clickHandler.beginClick()) {
            this.clickHandler.markClicked();

            this.eventTracker.track(
                    "Click",
                    this.mediaFile.getTrackingUrls("ct"),
                    this.mediaFile,
                    this.player.getPosition()
            );

            // A missing value, or no app able to open the link, throws; the exception is swallowed
            // so endClick still runs.
            try {
                final Uri uri = Uri.parse(this.getMediaFile().getValue("c"));
                Intent openBrowserIntent = new Intent(Intent.ACTION_VIEW, uri);
                this.activity.startActivity(openBrowserIntent);
            } catch (Exception e) {
                // ignored
            }

            this.clickHandler.endClick();
        }
    }

    @Override
    public final void onMuteChanged(boolean mute, boolean silent) {
        // Silent changes, such as the initial mute set by the base createView, are not tracked.
        if (!silent) {
            EventsVAST event = EventsVAST.mute;
            if (!mute) {
                event = EventsVAST.unmute;
            }
            this.eventTracker.trackEvent(
                    this.mediaFile,
                    event,
                    this.player.getPosition()
            );
        }
    }

    @Override
    protected final void onCloseClicked() {
        super.onCloseClicked();

        // No event is tracked when the player is stuck or the detector was never created.
        if (this.stuckDetector == null || this.stuckDetector.isStuck()) {
            return;
        }

        PlayerController player = this.player;
        Resource mediaFile = this.mediaFile;
        long skipOffset = this.getSkipOffset();

        // Only a skip offset on the media file counts here; one given only by the ad data still
        // feeds getSkipOffset but fails this check.
        boolean hasSkipOffset = mediaFile.getValue("so") != null;

        boolean isSkip;
        // Example: with a skip offset of 5000, playing at 7000 gives skip, while 3000, paused or
        // completed gives closeLinear.
        isSkip = hasSkipOffset && player.getState() == PlayerState.PLAYING && player.getPosition() > skipOffset;

        if (isSkip) {
            this.eventTracker.trackEvent(
                    this.mediaFile,
                    EventsVAST.skip,
                    this.player.getPosition()
            );
            // VAST tracking
            this.endCardManager.onVastEvent(EventsVAST.skip);
        } else {
            this.eventTracker.trackEvent(
                    this.mediaFile,
                    EventsVAST.closeLinear,
                    this.player.getPosition()
            );
            this.endCardManager.onVastEvent(EventsVAST.closeLinear);
        }
    }

    @Override
    public final void onCompleted(PlayerController controller) {
        // super shows the close button before the completion is tracked.
        super.onCompleted(controller);

        this.eventTracker.trackEvent(
                this.getMediaFile(),
                EventsVAST.complete,
                controller.getPosition()
        );

        this.endCardManager.onVastEvent(EventsVAST.complete);

        // the ad stays open when there is a click-through url
        boolean hasEndCard = this.getMediaFile().getValue("c") != null;
        if (!hasEndCard) {
            this.close();
        }
    }

    @Override
    public final void onError(PlayerController controller, PlayerException e) {
        super.onError(controller, e);

        // Counts only when playback never completed and stopped short of the configured played
        // ratio: a ratio of 0.25 with a duration of 20000 gives a threshold of 5000, so an error
        // at 3000 is tracked.
        boolean blackScreen = e.playbackState != PlayerState.COMPLETED && (e.currentPosition < this.config.minPlayedRatio * (double) ParamParser.getDuration(this.mediaFile));
        if (blackScreen) {
            this.eventTracker.trackError(
                    this.mediaFile,
                    VastErrorCode.PROBLEM_DISPLAYING_MEDIA_FILE,
                    controller.getPosition()
            );
        }
    }

    @Override
    public final void onDisplayFinished(AdData adData, Boolean success) {
        // impression tracking
        VastEventTracker tracker = this.eventTracker;
        Resource mediaFile = this.getMediaFile();
        // Tracked at most once per ad, even across re-creation, because the flag is saved under
        // "it" and restored in initPlayer.
        if (!tracker.impressionTracked) {
            tracker.impressionTracked = true;
            tracker.track("Impression", mediaFile.getTrackingUrls("i"), mediaFile, null);
        }

        super.onDisplayFinished(adData, success);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Adds the impression flag to the base state; the base class's "c" doubles as the
        // completion flag read in initPlayer.
        outState.putBoolean("it", this.eventTracker.impressionTracked);
    }

}
