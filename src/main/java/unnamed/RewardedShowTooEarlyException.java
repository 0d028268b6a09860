package unnamed;

/**
 * Exception thrown if BribeTra.Rewarded.show(); has been called too early.
 */
public final class RewardedShowTooEarlyException extends SdkException {

    public RewardedShowTooEarlyException() {
        // It shares the code SHOW_CALLED_TOO_EARLY with the interstitial variant; only the detail
        // text differs.
        super("SHOW_CALLED_TOO_EARLY", "Wait before calling BribeTra.Rewarded.show() again.");
    }

}
