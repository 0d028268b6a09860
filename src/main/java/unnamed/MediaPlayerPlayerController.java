/*
 * Adapts android.media.MediaPlayer to the PlayerController state machine. A new MediaPlayer is
 * created in each setUri. play, seekTo, setVolume and the surface may be requested before the
 * player is ready. Such requests are held in fields and replayed in onPrepared, which is where the
 * controller reaches READY. Surfaces arrive through SurfaceHolder callbacks for a SurfaceView, or
 * through setSurface from the base class for a TextureView. MediaPlayer's completion and error
 * callbacks end playback.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Locale;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public final class MediaPlayerPlayerController extends AbstractPlayerController implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, SurfaceHolder.Callback {
    private MediaPlayer m_player = null;
    private SurfaceHolder m_surfaceHolder = null;
    private Surface m_surface = null;

    private Uri m_uri = null;
    private int m_videoWidth = 0;
    private int m_videoHeight = 0;
    /**
     * True when a surface has been stored while no player existed and must still be applied in
     * onPrepared.
     */
    private boolean m_surfaceReady = false;
    private boolean m_playWhenReady = false;
    /**
     * A null volume or seek position means no value is pending.
     */
    private Float m_volume = null;
    private Long m_seekPosition = null;
    /**
     * Tracked separately from the state, because pausing leaves the state at PLAYING.
     */
    private boolean m_isPlaying = false;

    public MediaPlayerPlayerController(Context context) {
        super(context);
    }

    @Override
    public final void setSurfaceView(SurfaceView surfaceView) {
        // Only registers for holder callbacks; the Surface itself arrives later in surfaceCreated.
        m_surfaceHolder = surfaceView.getHolder();
        m_surfaceHolder.addCallback(this);
    }

    @Override
    public final void setSurface(Surface surface) {
        m_surface = surface;
        // With a player present, the surface is applied now and nothing is left pending. Otherwise
        // it is kept for onPrepared.
        if (m_player != null) {
            m_player.setSurface(surface);
            m_surfaceReady = false;
        } else {
            m_surfaceReady = true;
        }
    }

    @Override
    public final void setUri(final Uri uri) {
        try {
            if (m_state != PlayerState.CREATED) {
                return;
            }

            startPreparing();
            m_uri = uri;
            // Each load uses a fresh MediaPlayer; reset releases the previous one.
            m_player = new MediaPlayer();
            m_player.setDataSource(m_context, uri);

            m_player.setOnPreparedListener(this);
            m_player.setOnErrorListener(this);
            m_player.setOnCompletionListener(this);
            // Preparation finishes asynchronously in onPrepared. The state is moved to PREPARED
            // right after prepareAsync returns, so READY is reached only through onPrepared.
            m_player.prepareAsync();
            markPrepared();

            // A pending volume can be applied now because the player exists. A pending seek and
            // play wait until onPrepared.
            if (m_volume != null) {
                setVolume(m_volume.floatValue());
            }
        } catch (Throwable throwable) {
            // Any failure while creating or configuring the player becomes ERROR with the URI that
            // was passed in.
            markError(new PlayerException(this, uri, throwable));
        }
    }

    @Override
    public final int getVideoWidth() {
        if (!(m_state == PlayerState.READY || m_state == PlayerState.PLAYING || m_state == PlayerState.COMPLETED)) {
            return 0;
        }
        // The cached size is read in onPrepared.
        return m_videoWidth;
    }

    @Override
    public final int getVideoHeight() {
        if (!(m_state == PlayerState.READY || m_state == PlayerState.PLAYING || m_state == PlayerState.COMPLETED)) {
            return 0;
        }
        return m_videoHeight;
    }

    @Override
    public final void play() {
        try {
            PlayerState state = m_state;
            if (state.isTerminal) {
                return;
            }
            // Before READY, play is only remembered, and onPrepared calls play again later.
            if (state == PlayerState.CREATED || state == PlayerState.PREPARING || state == PlayerState.PREPARED) {
                m_playWhenReady = true;
                return;
            }

            if (m_player != null) {
                // The state changes before start runs; markPlaying only changes state from READY.
                markPlaying();
                m_playWhenReady = false;
                m_player.start();
                m_isPlaying = true;
            }
        } catch (Throwable throwable) {
            markError(new PlayerException(this, m_uri, throwable));
        }
    }

    @Override
    public final void pause() {
        try {
            PlayerState state = m_state;
            if (state.isTerminal) {
                return;
            }
            // Before playback, pause just cancels a pending play. From PLAYING, which is also the
            // case when stop calls pause, it pauses the real player.
            if (state == PlayerState.CREATED || state == PlayerState.READY || state == PlayerState.PREPARING || state == PlayerState.PREPARED) {
                m_playWhenReady = false;
                return;
            }

            if (m_player != null) {
                m_player.pause();
                m_isPlaying = false;
            }
        } catch (Throwable throwable) {
            markError(new PlayerException(this, m_uri, throwable));
        }
    }

    @Override
    public final void reset() {
        super.reset();
        try {
            // The player is released so the next setUri can build a new one. The stored surface is
            // kept for that player.
            this.releasePlayer();
            m_uri = null;
            m_playWhenReady = false;
            m_volume = null;
            m_seekPosition = null;
        } catch (Throwable throwable) {
            markError(new PlayerException(this, m_uri, throwable));
        }
    }

    @Override
    public final void seekTo(long position) {
        try {
            PlayerState state = m_state;
            if (state.isTerminal) {
                return;
            }
            // Before READY the position is stored and replayed in onPrepared.
            if (state == PlayerState.CREATED || state == PlayerState.PREPARING || state == PlayerState.PREPARED) {
                m_seekPosition = Long.valueOf(position);
                return;
            }
            if (m_player != null) {
                // MediaPlayer takes an int, so positions above Integer.MAX_VALUE milliseconds
                // wrap. For example, 2147483648 becomes -2147483648.
                m_player.seekTo((int) position);
                m_seekPosition = null;
            }
        } catch (Throwable throwable) {
            markError(new PlayerException(this, m_uri, throwable));
        }
    }

    @Override
    public final void setVolume(float volume) {
        try {
            if (m_player == null) {
                m_volume = volume;
                return;
            }
            // The same volume is applied to the left and right channels.
            m_player.setVolume(volume, volume);
            m_volume = null;
        } catch (Throwable throwable) {
            markError(new PlayerException(this, m_uri, throwable));
        }
    }

    @Override
    public final boolean isPlaying() {
        if (m_state == PlayerState.PLAYING) {
            return m_isPlaying;
        }
        return false;
    }

    @Override
    public final long getPosition() {
        try {
            PlayerState state = m_state;
            if (m_player == null || !(state == PlayerState.PLAYING || state == PlayerState.COMPLETED)) {
                return 0;
            }
            // Errors here are only logged, and 0 is returned; the state does not change to ERROR.
            return m_player.getCurrentPosition();
        } catch (Throwable e) {
            Logger.error("MediaPlayerPlayerController.getCurrentPosition", e);
            ErrorReporter.report("MediaPlayerPlayerController.getCurrentPosition", e);
            return 0;
        }
    }

    @Override
    public final void release() {
        super.release();
        // The holder callback is removed so later surface events do not reach a released
        // controller.
        if (m_surfaceHolder != null) {
            m_surfaceHolder.removeCallback(this);
            m_surfaceHolder = null;
        }
        this.releasePlayer();
    }

    private void releasePlayer() {
        if (m_player != null) {
            try {
                // Any IllegalStateException from a player in a bad state is ignored, and the field
                // is cleared either way.
                m_player.reset();
                m_player.release();
            } catch (IllegalStateException e) {
            }
            m_player = null;
        }
    }

    /* region: SurfaceHolder.Callback */

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        try {
            // The flag is set first; setSurface clears it again when a player already exists.
            m_surfaceReady = true;
            this.setSurface(holder.getSurface());
        } catch (Throwable e) {
            Logger.error("MediaPlayerPlayerController.surfaceCreated", e);
            ErrorReporter.report("MediaPlayerPlayerController.surfaceCreated", e);
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        try {
            m_surfaceReady = false;
            // Without a player there is nothing to detach, and the flag alone records that no
            // surface is ready.
            if (m_player != null) {
                this.setSurface(null);
            }
        } catch (Throwable e) {
            Logger.error("MediaPlayerPlayerController.surfaceDestroyed", e);
            ErrorReporter.report("MediaPlayerPlayerController.surfaceDestroyed", e);
        }
    }

    /* endregion */

    /* region: MediaPlayer.OnPreparedListener */

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        try {
            // READY is set first so that the replayed seekTo and play below act on the player
            // instead of being stored again.
            this.markReady();
            if (m_surfaceReady) {
                this.setSurface(m_surface);
            }
            if (m_seekPosition != null) {
                // Because the state is now READY, seekTo sends the position to the player and
                // clears the pending value.
                this.seekTo(m_seekPosition.longValue());
            }
            m_videoWidth = m_player.getVideoWidth();
            m_videoHeight = m_player.getVideoHeight();
            // Calling play from READY starts the player and moves the state to PLAYING.
            if (m_playWhenReady) {
                this.play();
            }
        } catch (Throwable e) {
            markError(new PlayerException(this, m_uri, e));
        }
    }

    /* endregion */

    /* region: MediaPlayer.OnCompletionListener */

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        try {
            this.markCompleted();
        } catch (Throwable e) {
            Logger.error("MediaPlayerPlayerController.onCompletion", e);
            ErrorReporter.report("MediaPlayerPlayerController.onCompletion", e);
        }
    }

    /* endregion */

    /* region: MediaPlayer.OnErrorListener */

    @Override
    public final boolean onError(MediaPlayer m_player, int what, int extra) {
        try {
            // Uses Locale.US so the codes are always formatted with ASCII digits.
            String description = String.format(Locale.US, "What: %d - Extra: %d", what, extra);
            this.markError(new PlayerException(this, m_uri, description));
        } catch (Throwable e) {
            Logger.error("MediaPlayerPlayerController.onError", e);
            ErrorReporter.report("MediaPlayerPlayerController.onError", e);
        }
        // Returning false lets MediaPlayer go on to call onCompletion after an error.
        return false;
    }

    /* endregion */

    @Override
    public final String getPlayerName() {
        return "MediaPlayer";
    }
}
