/*
 * Stores every setting in its own fields before forwarding it. initDelegate replays them in a
 * fixed order: volume, listeners, view, then the URI followed by seek and play. The constructor
 * creates the delegate at once. release drops it, and after that calls only update the stored
 * fields until initDelegate runs again.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.SurfaceView;
import android.view.TextureView;

import java.util.HashSet;
import java.util.Set;

/**
 * PlayerController that forwards all actions to a delegate PlayerController created by a
 * PlayerControllerFactory in initDelegate. Properties set while no delegate exists are remembered
 * and applied to the delegate once it is created. Without a delegate, getters return the last known
 * values.
 */
public final class ProxyPlayerController implements PlayerController {
    private PlayerControllerFactory factory = null;
    private PlayerController delegate = null;

    // Properties used when initializing delegate
    private Uri uri = null;
    /**
     * At most one of the two views is set, because each setter clears the other.
     */
    private SurfaceView surfaceView = null;
    private TextureView textureView = null;
    /**
     * Cached once nonzero and cleared by reset.
     */
    private int videoWidth = 0;
    private int videoHeight = 0;
    private float volume = 1.0f;
    /**
     * Zero means no seek is replayed; initDelegate only replays positive values.
     */
    private long seekPosition = 0;
    private boolean playWhenReady = false;
    private boolean unusedFlag = false;
    /**
     * Kept here so a delegate created later, for example after release, receives the same
     * listeners.
     */
    private Set<Listener> listeners = new HashSet<>();

    public ProxyPlayerController(Context context, PlayerControllerFactory factory) {
        this.factory = factory;
        this.initDelegate(context);
    }

    /**
     * Listeners and the view are applied before setUri, so the delegate already has them when
     * preparation starts and listeners receive its onPrepared.
     */
    public final void initDelegate(Context context) {
        if (delegate != null) {
            // A delegate has already been created.
            return;
        }

        delegate = factory.createController(context);
        delegate.setVolume(volume);
        for (Listener listener : listeners) {
            delegate.addListener(listener);
        }
        if (surfaceView != null) {
            this.delegate.setSurfaceView(this.surfaceView);
        }
        if (this.textureView != null) {
            this.delegate.setTextureView(this.textureView);
        }

        // Seek and play are replayed only with a URI, because the delegate has nothing to play
        // without one.
        if (uri != null) {
            delegate.setUri(uri);
            if (seekPosition > 0) {
                delegate.seekTo(seekPosition);
            }
            if (playWhenReady) {
                delegate.play();
            }
        }
    }

    @Override
    public final String getPlayerName() {
        if (delegate == null) {
            return "Proxy";
        }
        return delegate.getPlayerName();
    }

    @Override
    public final void setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        this.textureView = null;
        if (delegate != null) {
            delegate.setSurfaceView(surfaceView);
        }
    }

    @Override
    public final void setTextureView(TextureView textureView) {
        this.surfaceView = null;
        this.textureView = textureView;
        if (delegate != null) {
            delegate.setTextureView(textureView);
        }
    }

    @Override
    public final void setUri(Uri uri) {
        this.uri = uri;
        if (delegate != null) {
            delegate.setUri(uri);
        }
    }

    @Override
    public final int getVideoWidth() {
        // Both shown delegates report 0 before READY, so the cache stays 0 and asks again on the
        // next call.
        if (videoWidth == 0 && delegate != null) {
            videoWidth = delegate.getVideoWidth();
        }
        return videoWidth;
    }

    @Override
    public final int getVideoHeight() {
        if (videoHeight == 0 && delegate != null) {
            videoHeight = delegate.getVideoHeight();
        }
        return videoHeight;
    }

    @Override
    public final void play() {
        playWhenReady = true;
        if (delegate != null) {
            delegate.play();
        }
    }

    @Override
    public final void pause() {
        playWhenReady = false;
        if (delegate != null) {
            delegate.pause();
        }
    }

    @Override
    public final void stop(boolean playAfterStop) {
        // A stop also cancels any stored seek, so a recreated delegate starts from the beginning.
        seekPosition = 0;
        playWhenReady = playAfterStop;
        if (delegate != null) {
            delegate.stop(playAfterStop);
        }
    }

    @Override
    public final void reset() {
        // Volume, view and listeners are kept across reset.
        uri = null;
        videoWidth = 0;
        videoHeight = 0;
        seekPosition = 0;
        playWhenReady = false;
        if (delegate != null) {
            delegate.reset();
        }
    }

    @Override
    public final void seekTo(long position) {
        seekPosition = position;
        if (delegate != null) {
            delegate.seekTo(position);
            // Stores the position the delegate reports after the seek. Both shown delegates report
            // 0 unless they are PLAYING or COMPLETED.
            seekPosition = delegate.getPosition();
        }
    }

    @Override
    public final void setVolume(float volume) {
        this.volume = volume;
        if (delegate != null) {
            delegate.setVolume(volume);
        }
    }

    @Override
    public final PlayerState getState() {
        if (delegate != null) {
            return delegate.getState();
        }

        // Without a delegate, PREPARING is reported.
        return PlayerState.PREPARING;
    }

    @Override
    public final boolean isPlaying() {
        if (delegate != null) {
            return delegate.isPlaying();
        }
        return false;
    }

    /**
     * Gets the current playback position.
     *
     * @return The current playback position of the video, in milliseconds.
     */
    @Override
    public final long getPosition() {
        if (delegate != null) {
            return delegate.getPosition();
        }
        return 0;
    }

    @Override
    public final void release() {
        if (delegate != null) {
            delegate.release();
        }
        // The stored settings stay, so a later initDelegate builds a new delegate with the same
        // URI, view and listeners.
        delegate = null;
    }

    @Override
    public final void addListener(Listener listener) {
        listeners.add(listener);
        if (delegate != null) {
            delegate.addListener(listener);
        }
    }
}
