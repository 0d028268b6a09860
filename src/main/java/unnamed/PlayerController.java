package unnamed;

import android.net.Uri;
import android.view.SurfaceView;
import android.view.TextureView;

/**
 * Interface that defines the behaviour of video players that can be instantiated by the PlayerControllerFactory.
 */
public interface PlayerController extends MediaControl {

    /* region: View setters */

    /**
     * This defines the SurfaceView where the player will draw video contents.
     *
     * @param surfaceView The SurfaceView where the player will draw video contents.
     */
    void setSurfaceView(SurfaceView surfaceView);

    /**
     * This defines the TextureView where the player will draw video contents.
     *
     * @param textureView The TextureView where the player will draw video contents.
     */
    void setTextureView(TextureView textureView);

    /* endregion */

    /* region: Media properties */

    /**
     * This defines the video content to draw to the specified view.
     *
     * @param uri The URI that points to a local file (file://...) or remote content (http[s]://...).
     */
    void setUri(Uri uri);

    /**
     * Gets the width of the video content.
     *
     * @return Width in pixels.
     */
    int getVideoWidth();

    /**
     * Gets the height of the video content.
     *
     * @return Height in pixels.
     */
    int getVideoHeight();

    /* endregion */

    /* region: Events */

    /**
     * Adds a Listener object to PlayerController.
     * </p>
     * Since player tasks and watch events are performed asynchronously, Listener lets know
     * when actions of PlayerController has been effectly performed.
     *
     * @param listener The Listener instance to listen for.
     */
    void addListener(Listener listener);

    /* endregion */

    /* region: Playback control */

    /**
     * Starts playback when the player has reached the ready state. If the player is preparing, playback will
     * be enqueued and will start once the underlying player reaches the ready state.
     */
    void play();

    /**
     * Pauses playback.
     */
    void pause();

    /**
     * Stops playback and resets the current playback position.
     *
     * @param playAfterStop When true, the player will be stopped and play will be effective. Otherwise, player will
     *                      just be stopped.
     */
    void stop(boolean playAfterStop);

    /**
     * Stops playback and removes any pending actions to perform.
     */
    void reset();

    /**
     * Seeks to a position specified in milliseconds.
     *
     * @param position The seek position in milliseconds.
     */
    void seekTo(long position);

    /**
     * Sets the volume.
     *
     * @param volume The volume.
     */
    void setVolume(float volume);

    /* endregion */

    /* region: Player informations */

    /**
     * Gets the playback state of the player.
     *
     * @return The player playback state.
     */
    PlayerState getState();

    /**
     * Returns true if video is being played.
     *
     * @return True if video is being played; false if player is ready but is not playing or player has not
     * reached ready state.
     */
    boolean isPlaying();

    /**
     * Gets the current playback position.
     *
     * @return The current playback position of the video, in milliseconds.
     */
    long getPosition();

    /**
     * Gets the name of this PlayerController implementation.
     *
     * @return The name of the PlayerController implementation.
     */
    String getPlayerName();

    /* endregion */

    /**
     * Listener interface used to drive outside events from PlayerController implementation.
     */
    interface Listener {
        /**
         * Called when underlying player has reached ready state.
         */
        void onPrepared(PlayerController playerController);

        /**
         * Called when underlying player is playing video.
         */
        void onPlaying();

        /**
         * Called when underlying player has reached the completion of video playback.
         */
        void onCompleted(PlayerController playerController);

        /**
         * Called when PlayerController has encountered an error.
         */
        void onError(PlayerController playerController, PlayerException error);
    }
}
