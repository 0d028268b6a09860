package unnamed;

/**
 * Finds the largest width and height at aspectRatio (width / height) inside the bounds. A null
 * maximum is unbounded; with both maximums unbounded the result is the minimums.
 */
public final class SizeSolver {
    public Integer minWidth;
    public Integer minHeight;
    public Integer maxWidth;
    public Integer maxHeight;
    public double aspectRatio = 1d;

    public int resultWidth;
    public int resultHeight;

    public void reset() {
        minWidth = null;
        minHeight = null;
        maxWidth = null;
        maxHeight = null;
        resultWidth = 0;
        resultHeight = 0;
    }

    /**
     * Example: max 300x100 at ratio 2 gives width 300 and height 150; 150 exceeds 100, so the
     * result is 200x100.
     */
    public void solve() {
        if (maxWidth == null && maxHeight == null) {
            resultWidth = minWidth != null ? minWidth : 0;
            resultHeight = minHeight != null ? minHeight : 0;
            return;
        }
        // With only maxHeight set, width starts at maxHeight times the ratio.
        double width = maxWidth != null ? maxWidth : maxHeight * aspectRatio;
        double height = width / aspectRatio;
        if (maxHeight != null && height > maxHeight) {
            height = maxHeight;
            width = height * aspectRatio;
        }
        resultWidth = clamp((int) Math.round(width), minWidth, maxWidth);
        resultHeight = clamp((int) Math.round(height), minHeight, maxHeight);
    }

    /**
     * The max is applied before the min, so the min wins when min is above max.
     */
    private static int clamp(int value, Integer min, Integer max) {
        if (max != null && value > max) {
            value = max;
        }
        if (min != null && value < min) {
            value = min;
        }
        return value;
    }
}
