/*
 * Ranks media files. createCandidates keeps the files whose MIME type matches the configured
 * pattern, each starting at score 0. The other three methods then add to those scores from the
 * file's size, MIME type and bitrate. Because the scoring passes only add, they can run in any
 * order after createCandidates. ScoreComparator orders the results highest score first.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public final class ItemScorer {
    private ScoringConfig config;
    private double unitSize;

    public ItemScorer(ScoringConfig config, int displayWidth, int displayHeight, float density) {
        this.config = config;
        // The unit is the width plus height of the display, divided by its density. For example,
        // (1080 + 1920) / 3.0 = 1000.
        unitSize = ((double) displayWidth + (double) displayHeight) / (double) density;
    }

    public final List<ScoredItem> createCandidates(List<VastMediaFile> items) {
        final List<ScoredItem> scoredItems = new ArrayList();
        final ListIterator<VastMediaFile> iterator = items.listIterator();

        while (iterator.hasNext()) {
            final VastMediaFile item = iterator.next();

            // String.matches requires the whole MIME type to match typePattern, not just part of
            // it.
            if (item.getMimeType().matches(config.typePattern)) {
                final ScoredItem scoredItem = new ScoredItem();
                scoredItem.item = item;
                scoredItem.score = 0.0;
                scoredItems.add(scoredItem);
            }
        }

        return scoredItems;
    }

    public final void applySizeScores(List<ScoredItem> scoredItems) {
        for (ScoredItem item : scoredItems) {
            // Size is width plus height, measured against unitSize. With unitSize 1000 and
            // sizeStep 0.5, a 1280x720 file gives floor((2.0 - 1) / 0.5) = 2, adding 2 *
            // largerWeight. A 400x200 file gives floor(-0.4 / 0.5) = -1, adding 1 * smallerWeight.
            int difference = stepCount(unitSize, item.item.getWidth().intValue() + item.item.getHeight().intValue(), config.sizeStep);

            if (difference >= 0) {
                item.score = item.score + (double) difference * config.largerWeight;
            } else {
                item.score = item.score + (double) (-difference) * config.smallerWeight;
            }
        }
    }

    public final void addBonusScores(List<ScoredItem> scoredItems) {
        for (ScoredItem item : scoredItems) {
            Double typeBonus = config.typeBonuses.get(item.item.getMimeType());

            if (typeBonus != null) {
                item.score = item.score + typeBonus.doubleValue();
            }
        }
    }

    public final void applyDistanceBonus(List<ScoredItem> scoredItems) {
        for (ScoredItem item : scoredItems) {
            if (item.item.getBitrate() != null) {
                // Files without a bitrate get nothing. The distance counts in either direction,
                // and floor rounds negatives away from zero. With targetValue 1000 and valueStep
                // 0.25, bitrate 1500 gives 2 steps, and bitrate 900 gives floor(-0.4) = -1, so 1
                // step.
                int difference = stepCount(config.targetValue, item.item.getBitrate().intValue(), config.valueStep);
                item.score = item.score + (double) Math.abs(difference) * config.valueWeight;
            }
        }
    }

    // Number of whole steps by which actual/unit exceeds 1 (negative when below)
    private static int stepCount(double unit, double actual, double step) {
        return (int) Math.floor((actual / unit - 1.0) / step);
    }

    public static final class ScoredItem {
        public VastMediaFile item;
        public double score;
    }
}
