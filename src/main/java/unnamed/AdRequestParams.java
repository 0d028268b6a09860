package unnamed;

public final class AdRequestParams {

    /**
     * Takes the settings at construction time. adConfig stays null when none are present yet.
     */
    public static final class Snapshot {

        public ConfigData adConfig = null;

        public Snapshot() {
            SettingsHolder sh = SettingsHolder.getInstance();
            
            if (sh.hasSettings()) this.adConfig = sh.getSettings();
        }
    }
    
    public AdUnitInfo adUnitInfo;
    public Integer pageIndex;
    public PlacementInfo2 placementInfo;
    public Double ratio;
    public Double scale;
}
