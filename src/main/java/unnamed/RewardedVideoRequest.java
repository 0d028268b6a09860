package unnamed;

/**
 * A rewarded video request; a positive timeout bounds its whole load.
 */
public class RewardedVideoRequest extends UserProfile {
    private final int timeoutMs;

    public RewardedVideoRequest(String placement, String url, int timeoutMs) {
        super(placement, null, url, null);
        // Zero or a negative value leaves the load with no overall time bound.
        this.timeoutMs = timeoutMs;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }
}
