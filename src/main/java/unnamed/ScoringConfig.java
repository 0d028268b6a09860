package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Weights with which ItemScorer ranks the media files of a Linear. Higher scores win, so the
 * weights of a distance are negative: the further a file is from the screen size or the target
 * bitrate, the lower it ranks.
 */
public final class ScoringConfig {

    /**
     * MIME types that the player can play.
     */
    public String typePattern = "video/(mp4|3gpp|webm)";
    public double sizeStep = 0.25;
    public double largerWeight = -1.0;
    /**
     * Smaller files carry twice the weight of larger ones, so at the same distance a smaller file
     * ranks lower.
     */
    public double smallerWeight = -2.0;
    public Map<String, Double> typeBonuses = new HashMap<String, Double>();
    /**
     * Target bitrate in kbps.
     */
    public double targetValue = 1000.0;
    public double valueStep = 0.5;
    public double valueWeight = -0.5;

    public ScoringConfig() {
        // By default only MP4 has a bonus entry.
        this.typeBonuses.put("video/mp4", 1.0);
    }
}
