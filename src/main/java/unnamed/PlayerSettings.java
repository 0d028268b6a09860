package unnamed;

import org.json.JSONObject;

/**
 * Player settings of the RTB network config.
 */
public final class PlayerSettings {
    /**
     * Whether ExoPlayer is used over MediaPlayer; true when the config does not say.
     */
    public boolean exoPlayerEnabled = true;

    public PlayerSettings(JSONObject json) {
        this.exoPlayerEnabled = json.optBoolean("exoPlayerEnabled", true);
    }
}
