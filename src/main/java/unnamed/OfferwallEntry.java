package unnamed;

/**
 * Settings for one offerwall, including an active window and timeout.
 */
public class OfferwallEntry {
    private String name;
    private String url;
    private boolean enabled;
    private long startTime;
    private long endTime;
    private long timeout;
    private boolean active;

    /**
     * Creates a new offerwall entry with default values
     */
    OfferwallEntry(){
        this.name = "";
        this.url = "";
        this.enabled = false;
        this.startTime = 0;
        this.endTime = 0;
        this.timeout = 0;
        this.active = true;
    }

    /**
     * Settings for a specific offerwall
     *
     * @param name name of the offerwall
     * @param url of the offerwall
     * @param enabled decides if offerwall is turned on or not
     * @param startTime when active time starts
     * @param endTime when active time stops
     * @param timeout the timeout value
     * @param active the active flag (default is true)
     */
    OfferwallEntry (String name, String url, boolean enabled, long startTime, long endTime, long timeout, boolean active) {
        this.name = name;
        this.url = url;
        this.enabled = enabled;
        this.startTime = startTime;
        this.endTime = endTime;
        this.timeout = timeout;
        this.active = active;
    }

    /**
     * Checks if the offerwall is enabled
     *
     * @return a boolean indicates if offerwall is enabled or not
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns the name of the offerwall
     *
     * @return the name of the offerwall
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the url of the offerwall
     *
     * @return the url of the offerwall
     */
    public String getUrl() {
        return url;
    }

    /**
     * Returns the start time
     *
     * @return the start time
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * Returns the end time
     *
     * @return the end time
     */
    public long getEndTime() {
        return endTime;
    }

    /**
     * Returns the timeout
     *
     * @return the timeout
     */
    public long getTimeout() {
        return timeout;
    }

    /**
     * Returns the active flag
     *
     * @return the active flag
     */
    public boolean isActive() {
        return active;
    }
}
