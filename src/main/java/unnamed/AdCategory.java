/*
 * Maps one-letter resource type codes to categories; fromCode scans the constants in declaration
 * order and returns the one whose code equals the input.
 */
package unnamed;

public enum AdCategory {

    META_DATA("D"),
    MEDIA("M");

    String code;

    private AdCategory(String code) {
        this.code = code;
    }

    /**
     * An unknown code, or null, throws IllegalArgumentException, and AdData.parseJson does not
     * catch it because it only catches JSONException.
     */
    public static AdCategory fromCode(String code) {
        AdCategory[] categories = AdCategory.values();
        int length = categories.length;
        int index = 0;
        while (index < length) {
            AdCategory type = categories[index];
            if (type.code.equals(code)) {
                return type;
            }
            ++index;
        }
        throw new IllegalArgumentException(code + " is not a valid resource type");
    }
}
