/*
 * Adapts an ExoPlayer SimpleExoPlayer to the PlayerController state machine. setUri moves to
 * PREPARING and starts preparation. onVideoInputFormatChanged moves to PREPARED once a video
 * format arrives. checkPlaybackReady reaches READY, and PLAYING if playback was requested, once
 * the player also reports state 3. Playback state 4 marks completion, and player errors become
 * ERROR. The play, pause and seek calls are forwarded straight to the player, while the base class
 * supplies TextureView surfaces through setSurface.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.view.Surface;
import android.view.SurfaceView;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

@RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public final class ExoPlayer2PlayerController extends AbstractPlayerController implements ExoPlayer.EventListener, VideoRendererEventListener, PlayerController {
    private SimpleExoPlayer m_player = null;
    private Uri m_uri = null;

    public ExoPlayer2PlayerController(Context context) {
        super(context);

        /*
        Prefer a track selector created with a main-looper handler; fall back to
        the default track selector otherwise.
         */
        TrackSelector trackSelector = createTrackSelector();
        if (trackSelector == null) {
            trackSelector = new DefaultTrackSelector();
        }

        DefaultLoadControl loadControl = new DefaultLoadControl();
        // The player is built in the constructor, so the controller exists with a player even
        // before any URI is set.
        SimpleExoPlayer player = ExoPlayerFactory.newSimpleInstance(m_context, trackSelector, loadControl);
        // These registrations route onPlayerStateChanged, onPlayerError and
        // onVideoInputFormatChanged from the player into this controller's state machine.
        player.addListener(this);
        player.setVideoDebugListener(this);

        m_player = player;
    }

    /**
     * Looks up, by reflection, a DefaultTrackSelector constructor taking a Handler and passes it a
     * main-looper Handler. Every reflection failure returns null, so the constructor falls back to
     * the no-argument form.
     */
    private static TrackSelector createTrackSelector() {
        try {
            // noinspection unchecked
            return ((Constructor<? extends TrackSelector>) DefaultTrackSelector.class
                    .getDeclaredConstructor(new Class[]{
                            Handler.class
                    })).newInstance(new Handler(Looper.getMainLooper()));
        } catch (NoSuchMethodException e) {
            return null;
        } catch (InstantiationException e) {
            return null;
        } catch (IllegalAccessException e) {
            return null;
        } catch (InvocationTargetException e) {
            return null;
        }
    }

    @Override
    public final int getVideoWidth() {
        // Width is reported only from READY onward, because the video format is only known after
        // preparation.
        if (!(this.m_state == PlayerState.READY || this.m_state == PlayerState.PLAYING || this.m_state == PlayerState.COMPLETED)) {
            return 0;
        }
        Format videoFormat = this.m_player.getVideoFormat();
        // Applies the pixel aspect ratio and rounds down. For example, a width of 720 with a ratio
        // of 1.333 gives 959.76, which becomes 959.
        return (int) Math.floor(videoFormat.width * videoFormat.pixelWidthHeightRatio);
    }

    @Override
    public final int getVideoHeight() {
        if (!(this.m_state == PlayerState.READY || this.m_state == PlayerState.PLAYING || this.m_state == PlayerState.COMPLETED)) {
            return 0;
        }
        // Height is returned as stored, with no aspect correction.
        return this.m_player.getVideoFormat().height;
    }

    @Override
    public final void setSurfaceView(SurfaceView surfaceView) {
        // The SurfaceView goes straight to ExoPlayer and bypasses the base class's Surface
        // tracking.
        this.m_player.setVideoSurfaceView(surfaceView);
    }

    @Override
    protected final void setSurface(Surface surface) {
        // Receives the Surface the base class built from a TextureView, or null when it is
        // detached.
        this.m_player.setVideoSurface(surface);
    }

    @Override
    public final void setUri(Uri uri) {
        // Only one URI can be loaded per CREATED cycle. Later calls are ignored until reset
        // returns the state to CREATED.
        if (m_state != PlayerState.CREATED) {
            return;
        }

        // The state must be PREPARING before prepare runs, because onVideoInputFormatChanged only
        // advances from PREPARING.
        this.startPreparing();

        this.m_uri = uri;
        DataSource.Factory mediaDataSourceFactory;
        // Any scheme other than "file" goes through the HTTP data source; a URI without a scheme
        // is a local path.
        if (uri.getScheme() == null || uri.getScheme().equals("file")) {
            mediaDataSourceFactory = new FileDataSourceFactory();
        } else {
            String applicationName = "SampleAds";
            // The user agent for HTTP requests is built from the context and a fixed application
            // name.
            String userAgent = Util.getUserAgent(m_context, applicationName);
            DefaultHttpDataSourceFactory defaultHttpDataSourceFactory = new DefaultHttpDataSourceFactory(userAgent);
            mediaDataSourceFactory = defaultHttpDataSourceFactory;
        }

        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        MediaSource mediaSource = new ExtractorMediaSource(uri, mediaDataSourceFactory, extractorsFactory, null, null);
        // Preparation runs asynchronously. Progress comes back through onVideoInputFormatChanged
        // and onPlayerStateChanged, with position and state reset for the new source.
        m_player.prepare(mediaSource, true, true);
    }

    @Override
    public final void play() {
        if (m_state.isTerminal) {
            return;
        }
        // Setting play-when-ready before preparation finishes stores the intent in ExoPlayer
        // itself. checkPlaybackReady later reads it to move from READY to PLAYING.
        this.m_player.setPlayWhenReady(true);
        // This only changes the state when the controller is READY; during preparation it has no
        // effect.
        this.markPlaying();
    }

    @Override
    public final void pause() {
        if (m_state.isTerminal) {
            return;
        }
        // The state stays PLAYING while paused; isPlaying tells the two apart through
        // getPlayWhenReady.
        this.m_player.setPlayWhenReady(false);
    }

    @Override
    public final void reset() {
        super.reset();
        // The existing prepared source is kept until the next setUri prepares a new one.
        this.m_player.setPlayWhenReady(false);
    }

    @Override
    public final void seekTo(long position) {
        if (m_state.isTerminal) {
            return;
        }
        // The position is in milliseconds and is passed through unchanged.
        this.m_player.seekTo(position);
    }

    @Override
    public final void setVolume(float volume) {
        this.m_player.setVolume(volume);
    }

    @Override
    public final boolean isPlaying() {
        if (m_state == PlayerState.PLAYING) {
            return m_player.getPlayWhenReady();
        }
        return false;
    }

    @Override
    public final long getPosition() {
        if (m_state == PlayerState.PLAYING) {
            return this.m_player.getCurrentPosition();
        } else if (m_state == PlayerState.COMPLETED) {
            // After completion the duration is reported as the position; in any state other than
            // PLAYING or COMPLETED the position is 0.
            return this.m_player.getDuration();
        }
        return 0;
    }

    @Override
    public final void release() {
        // The base release runs first, so the Surface is detached before the player is released.
        // Removing the listener stops further events from reaching this controller.
        super.release();
        this.m_player.removeListener(this);
        this.m_player.release();
    }

    /* region: ExoPlayer.EventListener */

    @Override
    public final void onLoadingChanged(boolean isLoading) {

    }

    public final void onTimelineChanged(Timeline timeline, Object manifest) {

    }

    @Override
    public final void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public final void onPlayerStateChanged(final boolean playWhenReady, final int playbackState) {
        try {
            // Playback state 3 triggers the readiness check, and state 4 marks completion.
            // Exceptions are logged rather than passed back to the player.
            if (playbackState == 3) {
                checkPlaybackReady();
            }
            if (playbackState == 4) {
                markCompleted();
            }
        } catch (Throwable e) {
            Logger.error("ExoPlayer2PlayerController.onPlayerStateChanged", e);
            ErrorReporter.report("ExoPlayer2PlayerController.onPlayerStateChanged", e);
        }
    }

    /**
     * READY needs two conditions: PREPARED, set by the first video format, and player state 3.
     * Whichever event arrives last performs the transition. For example, a format arriving while
     * the player is not yet in state 3 leaves the controller PREPARED; the later
     * onPlayerStateChanged(3) makes it READY, and PLAYING if play was already called.
     */
    private void checkPlaybackReady() {
        if (m_state != PlayerState.PREPARED) {
            return;
        }
        if (m_player.getPlaybackState() == 3) {
            markReady();
            if (m_player.getPlayWhenReady()) {
                markPlaying();
            }
        }
    }

    @Override
    public final void onPlayerError(final ExoPlaybackException error) {
        try {
            // The URI is attached so listeners can tell which content failed.
            markError(new PlayerException(this, m_uri, error));
        } catch (Throwable e) {
            Logger.error("ExoPlayer2PlayerController.onPlayerError", e);
            ErrorReporter.report("ExoPlayer2PlayerController.onPlayerError", e);
        }
    }

    public final void onPositionDiscontinuity() {

    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    /* endregion */

    /* region: VideoRendererEventListener */

    @Override
    public final void onVideoEnabled(DecoderCounters counters) {

    }

    @Override
    public final void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {

    }

    @Override
    public final void onVideoInputFormatChanged(Format format) {
        try {
            // Only the first format during preparation counts, so later format changes do not
            // re-run the transitions. Readiness therefore depends on a video format being
            // reported.
            if (m_state != PlayerState.PREPARING) {
                return;
            }
            if (format != null) {
                markPrepared();
                checkPlaybackReady();
            }
        } catch (Throwable e) {
            Logger.error("ExoPlayer2PlayerController.onVideoInputFormatChanged", e);
            ErrorReporter.report("ExoPlayer2PlayerController.onVideoInputFormatChanged", e);
            // A failure while preparing is both reported and turned into the ERROR state.
            markError(new PlayerException(this, m_uri, e));
        }
    }

    @Override
    public final void onDroppedFrames(int count, long elapsedMs) {

    }

    @Override
    public final void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

    }

    @Override
    public final void onRenderedFirstFrame(Surface surface) {

    }

    @Override
    public final void onVideoDisabled(DecoderCounters counters) {

    }

    /* endregion */

    @Override
    public final String getPlayerName() {
        return "ExoPlayer2";
    }
}
