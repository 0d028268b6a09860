package unnamed;

public enum Orientation {
    ANY,
    PORTRAIT,
    LANDSCAPE;

    /**
     * Returns null for null input and ANY for any name that is not an exact, case-sensitive match,
     * so callers never see an exception.
     */
    public static Orientation parse(String s) {
        if (s == null) {
            return null;
        } else {
            try {
                return valueOf(s);
            } catch (Exception e) {
                return ANY;
            }
        }
    }

    /**
     * Null passes through, so parse(nameOf(x)) gives back x for every value, null included.
     */
    public static String nameOf(Orientation v) {
        return v == null ? null : v.name();
    }
}
