/*
 * Orientations an interstitial can lock to. Unlike AnimationDirection.parse, parse returns ANY
 * rather than null for an unknown name, while null still maps to null.
 */
package unnamed;

public enum Orientation {
    ANY,
    PORTRAIT,
    LANDSCAPE;

    public static Orientation parse(String name) {
        if (name == null) {
            return null;
        } else {
            try {
                return valueOf(name);
            } catch (Exception e) {
                return ANY;
            }
        }
    }

    public static String nameOf(Orientation orientation) {
        return orientation == null ? null : orientation.name();
    }
}
