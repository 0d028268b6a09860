package unnamed;

/**
 * Options to initialize PlayerController.
 */
public final class PlayerOptions {
    /**
     * Whether ExoPlayer should be used over MediaPlayer.
     */
    public boolean useExoPlayer = true;

    public PlayerOptions() {

    }

    public PlayerOptions(PlayerSettings settings) {
        // The settings flag overrides the default of using ExoPlayer.
        this.useExoPlayer = settings.exoPlayerEnabled;
    }
}
