/*
 * Holds the playback state machine, the listener set and the TextureView surface handling shared
 * by the player implementations. Subclasses move state forward through the protected mark methods.
 * Each mark method acts only from its expected earlier state and then notifies every registered
 * listener. A TextureView given to setTextureView supplies its SurfaceTexture, either at once or
 * later through onSurfaceTextureAvailable, to applySurfaceTexture. That method wraps it in a
 * Surface this class owns and hands it to the subclass through setSurface. stop and reset are
 * built on the subclass's pause, seekTo and play.
 */
package unnamed;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.Surface;
import android.view.TextureView;

import java.util.HashSet;
import java.util.Set;

/**
 * Base class for PlayerController implementations.
 */
@RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public abstract class AbstractPlayerController implements TextureView.SurfaceTextureListener, PlayerController {
    /**
     * A HashSet, so adding the same listener twice registers it once, and the notification order
     * is unspecified.
     */
    private Set<Listener> m_listeners = new HashSet<>();
    Context m_context = null;

    public AbstractPlayerController(Context context) {
        m_context = context;
    }

    /**
     * Starts at CREATED. Subclasses' setUri only runs from CREATED, so reset must return here
     * before a new URI can be loaded.
     */
    PlayerState m_state = PlayerState.CREATED;

    @Override
    public final void setTextureView(TextureView textureView) {
        if (textureView != null) {
            textureView.setSurfaceTextureListener(this);
            // The listener only reports later availability, so a texture that is already available
            // is applied here instead.
            if (textureView.isAvailable()) {
                this.applySurfaceTexture(textureView.getSurfaceTexture());
            }
        } else {
            // A null view detaches the current Surface from the subclass through
            // applySurfaceTexture.
            this.applySurfaceTexture(null);
        }
    }

    protected abstract void setSurface(Surface surface);

    private SurfaceTexture m_surfaceTexture = null;
    private Surface m_surface = null;
    private boolean m_ownsSurface = false;

    /**
     * Synchronized because it runs both from setTextureView and from the view's texture callback.
     * Passing the same texture again returns early, so its Surface is not released and rebuilt.
     */
    private synchronized void applySurfaceTexture(SurfaceTexture surfaceTexture) {
        if (m_surfaceTexture == surfaceTexture) {
            return;
        }

        // The old owned Surface is released before the new one replaces it in m_surface.
        if (m_surface != null && m_ownsSurface) {
            m_surface.release();
        }

        if (surfaceTexture != null) {
            m_surfaceTexture = surfaceTexture;
            m_ownsSurface = true;
            m_surface = new Surface(surfaceTexture);
        } else {
            m_surfaceTexture = null;
            m_surface = null;
        }

        // The subclass receives the new Surface, or null once the texture is cleared.
        this.setSurface(m_surface);
    }

    @Override
    public final PlayerState getState() {
        return m_state;
    }

    @Override
    public final void stop(boolean playWhenReady) {
        // Only a playing or finished player can be stopped; in any other state the call does
        // nothing.
        if (!(m_state == PlayerState.PLAYING || m_state == PlayerState.COMPLETED)) {
            return;
        }
        // Pause runs before the state goes back to READY, so the player really pauses; seek and
        // play then act on READY, and play moves it to PLAYING again through markPlaying.
        this.pause();
        this.setState(PlayerState.READY);
        this.seekTo(0);
        if (playWhenReady) {
            this.play();
        }
    }

    @Override
    public void reset() {
        // ERROR is kept, so a failed controller cannot re-enter CREATED and load another URI.
        if (m_state == PlayerState.ERROR) {
            return;
        }
        this.setState(PlayerState.CREATED);
    }

    @Override
    public void release() {
        Surface surface = m_surface;
        if (surface != null && m_ownsSurface) {
            // The subclass detaches the Surface before it is released, so the player is never left
            // holding a released Surface.
            this.setSurface(null);
            surface.release();
        }
        // Clearing the listeners means no callbacks fire after release.
        m_listeners.clear();
    }

    @Override
    public final void addListener(Listener listener) {
        m_listeners.add(listener);
    }

    private void setState(PlayerState state) {
        m_state = state;
    }

    /**
     * Each transition checks its predecessor, so repeated or out-of-order calls are ignored. For
     * example, calling markReady twice notifies onPrepared only once.
     */
    protected final void startPreparing() {
        if (m_state != PlayerState.CREATED) {
            return;
        }
        this.setState(PlayerState.PREPARING);
    }

    protected final void markPrepared() {
        if (m_state != PlayerState.PREPARING) {
            return;
        }
        this.setState(PlayerState.PREPARED);
    }

    protected final void markReady() {
        if (m_state != PlayerState.PREPARED) {
            return;
        }
        this.setState(PlayerState.READY);
        for (Listener listener : m_listeners) {
            // Each listener runs in its own try block, so one failing listener neither skips the
            // rest nor reaches the caller.
            try {
                listener.onPrepared(this);
            } catch (Throwable e) {
                Logger.error("AbstractPlayerController.changeStateToReady", e);
                ErrorReporter.report("AbstractPlayerController.changeStateToReady", e);
            }
        }
    }

    protected final void markPlaying() {
        if (m_state != PlayerState.READY) {
            return;
        }
        this.setState(PlayerState.PLAYING);
        for (Listener listener : m_listeners) {
            try {
                listener.onPlaying();
            } catch (Throwable e) {
                Logger.error("AbstractPlayerController.changeStateToPlaying", e);
                ErrorReporter.report("AbstractPlayerController.changeStateToPlaying", e);
            }
        }
    }

    protected final void markCompleted() {
        // Completion and error may come from any non-terminal state, not only from a single
        // predecessor.
        if (m_state.isTerminal) {
            return;
        }
        this.setState(PlayerState.COMPLETED);
        for (Listener listener : m_listeners) {
            try {
                listener.onCompleted(this);
            } catch (Throwable e) {
                Logger.error("AbstractPlayerController.changeStateToCompleted", e);
                ErrorReporter.report("AbstractPlayerController.changeStateToCompleted", e);
            }
        }
    }

    protected final void markError(PlayerException playerException) {
        if (m_state.isTerminal) {
            return;
        }
        // The failure is logged before the state change and notifications, so it is recorded even
        // if a listener throws.
        Logger.error("Player did fail with error:\n%s", playerException);
        this.setState(PlayerState.ERROR);
        for (Listener listener : m_listeners) {
            try {
                listener.onError(this, playerException);
            } catch (Throwable e) {
                Logger.error("AbstractPlayerController.changeStateToError", e);
                ErrorReporter.report("AbstractPlayerController.changeStateToError", e);
            }
        }
    }

    /* region: TextureView.SurfaceTextureListener */

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Errors are logged and reported here rather than thrown back into the view's callback.
        try {
            this.applySurfaceTexture(surfaceTexture);
        } catch (Throwable e) {
            Logger.error("AbstractPlayerController.onSurfaceTextureAvailable", e);
            ErrorReporter.report("AbstractPlayerController.onSurfaceTextureAvailable", e);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning true lets the TextureView release the SurfaceTexture once the view is
        // destroyed; this class releases only its own Surface, in release.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    /* endregion */
}
