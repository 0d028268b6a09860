/*
 * Gender values for ad targeting, each carrying its name as a string. fromGender maps
 * AdTargeting's Gender onto them and returns null for null or for any other gender.
 */
package unnamed;

public enum AdUnitInfo {

    MALE("MALE"),
    FEMALE("FEMALE");

    public String value;

    public static AdUnitInfo[] copyValues() {
        // values() already returns a fresh array, so callers may change the result freely.
        return AdUnitInfo.values().clone();
    }

    private AdUnitInfo(String value) {
        this.value = value;
    }

    public static AdUnitInfo fromGender(AdTargeting.UserInfo.Gender gender) {
        if (gender == null) {
            return null;
        }
        switch (gender) {
            case MALE: {
                return MALE;
            }
            case FEMALE: {
                return FEMALE;
            }
        }
        return null;
    }
}
