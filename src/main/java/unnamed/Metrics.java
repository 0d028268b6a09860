/*
 * Plain holder of a named set of scores with per-key values; it has no methods, and callers set
 * every field.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class Metrics {

    public String name;
    public int count;
    public Map<String, Double> valuesByKey = new HashMap<String, Double>();
    public double minScore;
    public double maxScore;
    public double averageScore;
    public double threshold;
    public double weight;
}
