/*
 * Builds PlayerController instances. It returns an ExoPlayer2PlayerController when the options
 * allow it and its classes load, and a MediaPlayerPlayerController otherwise.
 */
package unnamed;

import android.content.Context;

/**
 * Factory for PlayerController instances.
 */
public final class PlayerControllerFactory {
    private PlayerOptions options = null;

    public PlayerControllerFactory(PlayerOptions options) {
        this.options = options;
    }

    public PlayerControllerFactory() {
        this(new PlayerOptions());
    }

    public final PlayerController createController(Context context) {
        // A disabled option and a failed ExoPlayer creation both lead to the MediaPlayer fallback,
        // so the result is never null.
        PlayerController controller = options.useExoPlayer ? createExoPlayer(context) : null;
        if (controller == null) {
            controller = createMediaPlayer(context);
        }

        Logger.info("Will display video content using player: %s", controller.getPlayerName());
        return controller;
    }

    /**
     * Only NoClassDefFoundError triggers the fallback; any other exception from the constructor
     * propagates.
     */
    private static PlayerController createExoPlayer(Context context) {
        try {
            return new ExoPlayer2PlayerController(context);
        } catch (NoClassDefFoundError e) {
            // ExoPlayer is unavailable; the caller falls back to MediaPlayer.
            return null;
        }
    }

    private static PlayerController createMediaPlayer(Context context) {
        return new MediaPlayerPlayerController(context);
    }
}
