/*
 * Orders ItemScorer.ScoredItem values by descending score.
 */
package unnamed;

import java.util.Comparator;

public final class ScoreComparator implements Comparator {
    final ItemScorer itemScorer;

    public ScoreComparator(ItemScorer itemScorer) {
        this.itemScorer = itemScorer;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        ItemScorer.ScoredItem scoredItem1 = (ItemScorer.ScoredItem) o1;
        ItemScorer.ScoredItem scoredItem2 = (ItemScorer.ScoredItem) o2;

        // Negating Double.compare puts higher scores first: scores 3.0 and 1.5 compare as -1.
        return -Double.compare(scoredItem1.score, scoredItem2.score);
    }
}
