/*
 * Holds targeting values for an ad request. Its Snapshot copies the shared ad settings when it is
 * constructed, and adConfig stays null if none are set.
 */
package unnamed;

public final class AdRequestParams {

    public static final class Snapshot {

        public ConfigData adConfig = null;

        public Snapshot() {
            SettingsHolder sh = SettingsHolder.getInstance();
            
            if (sh.hasSettings()) this.adConfig = sh.getSettings();
        }
    }
    
    public AdUnitInfo gender;
    public Integer birthYear;
    public MaritalStatus maritalStatus;
    public Double latitude;
    public Double longitude;
}
