package unnamed;

/**
 * Exception thrown if BribeTra.Interstitial.show(); has been called too early.
 */
public final class InterstitialShowTooEarlyException extends SdkException {

    public InterstitialShowTooEarlyException() {
        // The detail is appended to the message after the code and a colon.
        super("SHOW_CALLED_TOO_EARLY", "Wait before calling BribeTra.Interstitial.show() again.");
    }

}
