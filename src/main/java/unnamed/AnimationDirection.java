/*
 * Names the slide-in styles for an interstitial; parse and nameOf convert to and from constant
 * names, passing null through, and an unknown or differently cased name parses to null.
 */
package unnamed;

public enum AnimationDirection {
    NONE,
    FROM_RIGHT,
    FROM_LEFT,
    FROM_LEFT_BOUNCE,
    FROM_RIGHT_BOUNCE,
    RANDOM;

    public static AnimationDirection parse(String name) {
        if (name == null) return null;

        try {
            return AnimationDirection.valueOf(name);
        } catch (Exception e) {
            return null;
        }
    }

    public static String nameOf(AnimationDirection direction) {
        if (direction == null) return null;
        return direction.name();
    }
}
