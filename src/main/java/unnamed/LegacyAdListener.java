package unnamed;

/**
 * The app's consent listener, kept in ConfigHolder.callback: full approval arrives as
 * onAdLoaded, any other answer as onAdClosed and a consent manager error as onError.
 */
public interface LegacyAdListener {
    void onAdLoaded();

    /**
     * Partial consent and refusal both arrive here, not only a dismissed dialog.
     */
    void onAdClosed();

    void onError(String error);
}
