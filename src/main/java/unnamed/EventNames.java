package unnamed;

/**
 * The App Center event names of the tracker's events. A flagged name carries the FLAG suffix; a
 * placement's own name carries the placement after the event's name.
 */
public final class EventNames {
    /**
     * Appended after any placement: "start_home" becomes "start_home_flagged".
     */
    private static final String FLAG = "_flagged";
    /**
     * Stateless, so one shared instance serves every caller.
     */
    private static final EventNames INSTANCE = new EventNames();

    private EventNames() {
    }

    public static EventNames getInstance() {
        return INSTANCE;
    }

    /**
     * With flag false the name is returned unchanged.
     */
    private static String flagged(String name, boolean flag) {
        return flag ? name + FLAG : name;
    }

    /**
     * Each string is the name sent to App Center; changing one sends the event under a new name.
     */
    public String reportEventName() {
        return "report_event";
    }

    public String reportEventNameFlagged(boolean flag) {
        return flagged(reportEventName(), flag);
    }

    public String resumeName() {
        return "resume";
    }

    public String resumeNameFlagged(boolean flag) {
        return flagged(resumeName(), flag);
    }

    public String pauseName() {
        return "pause";
    }

    public String pauseNameFlagged(boolean flag) {
        return flagged(pauseName(), flag);
    }

    public String disableName() {
        return "disable";
    }

    public String disableNameFlagged(boolean flag) {
        return flagged(disableName(), flag);
    }

    public String loadedName() {
        return "loaded";
    }

    public String loadedNameFlagged(boolean flag) {
        return flagged(loadedName(), flag);
    }

    /**
     * The placement is joined as given: "home" gives "loaded_home", null gives "loaded_null".
     */
    public String loadedNameFor(String placement) {
        return loadedName() + "_" + placement;
    }

    public String loadedNameForFlagged(String placement, boolean flag) {
        return flagged(loadedNameFor(placement), flag);
    }

    public String closeName() {
        return "close";
    }

    public String closeNameFlagged(boolean flag) {
        return flagged(closeName(), flag);
    }

    public String clickName() {
        return "click";
    }

    public String clickNameFlagged(boolean flag) {
        return flagged(clickName(), flag);
    }

    public String wakeupName() {
        return "wakeup";
    }

    public String wakeupNameFlagged(boolean flag) {
        return flagged(wakeupName(), flag);
    }

    public String adClickedName() {
        return "ad_clicked";
    }

    public String adClickedNameFlagged(boolean flag) {
        return flagged(adClickedName(), flag);
    }

    public String adClickedNameFor(String placement) {
        return adClickedName() + "_" + placement;
    }

    public String adClickedNameForFlagged(String placement, boolean flag) {
        return flagged(adClickedNameFor(placement), flag);
    }

    public String startName() {
        return "start";
    }

    public String startNameFlagged(boolean flag) {
        return flagged(startName(), flag);
    }

    public String startNameFor(String placement) {
        return startName() + "_" + placement;
    }

    public String startNameForFlagged(String placement, boolean flag) {
        return flagged(startNameFor(placement), flag);
    }

    public String showName() {
        return "show";
    }

    public String showNameFlagged(boolean flag) {
        return flagged(showName(), flag);
    }

    public String featureEventName() {
        return "feature_event";
    }

    public String featureEventNameFlagged(boolean flag) {
        return flagged(featureEventName(), flag);
    }

    public String featureEventNameFor(String placement) {
        return featureEventName() + "_" + placement;
    }

    public String featureEventNameForFlagged(String placement, boolean flag) {
        return flagged(featureEventNameFor(placement), flag);
    }

    public String hideName() {
        return "hide";
    }

    public String hideNameFlagged(boolean flag) {
        return flagged(hideName(), flag);
    }

    public String customTagName() {
        return "custom_tag";
    }

    public String customTagNameFlagged(boolean flag) {
        return flagged(customTagName(), flag);
    }

    public String logName() {
        return "log";
    }

    public String logNameFlagged(boolean flag) {
        return flagged(logName(), flag);
    }
}
