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
    /**
     * Whether a video starts muted.
     */
    public boolean startMuted = false;
    /**
     * Playback drift in milliseconds per second above which a video counts as stuck.
     */
    public long stuckTimeout = 3000;
    /**
     * Milliseconds before the close button of an HTML ad shows; null shows it at once.
     */
    public Long closeButtonDelay = null;
    /**
     * Share of a video that must have played for a player error not to count as a display
     * problem.
     */
    public double minPlayedRatio = 0.25;

    public PlayerSettings(JSONObject json) {
        // Each default matches the field's initializer, so a missing key leaves the same value as
        // the initializer.
        this.exoPlayerEnabled = json.optBoolean("exoPlayerEnabled", true);
        this.startMuted = json.optBoolean("startMuted", false);
        this.stuckTimeout = json.optLong("stuckTimeout", 3000);
        // Only a present key sets the delay. A present but non-numeric value reads as 0, not null.
        if (json.has("closeButtonDelay")) {
            this.closeButtonDelay = json.optLong("closeButtonDelay");
        }
        // Not checked against the range 0 to 1: the config's value is taken as it is.
        this.minPlayedRatio = json.optDouble("minPlayedRatio", 0.25);
    }
}
