package unnamed;

public enum AnimationDirection {
    NONE,
    FROM_RIGHT,
    FROM_LEFT,
    FROM_LEFT_BOUNCE,
    FROM_RIGHT_BOUNCE,
    RANDOM;

    /**
     * Unlike Orientation.parse, unknown names give null here, not a default. Matching is exact and
     * case-sensitive.
     */
    public static AnimationDirection parse(String s) {
        if (s == null) return null;

        try {
            return AnimationDirection.valueOf(s);
        } catch (Exception e) {
            return null;
        }
    }

    public static String nameOf(AnimationDirection a) {
        if (a == null) return null;
        return a.name();
    }
}
