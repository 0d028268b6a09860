/*
 * Passes ad load outcomes to an optional AdLoadListener and turns com.facebook.ads errors into
 * AdError values tagged with the placement it was built with. onFacebookError is toSdkError
 * followed by notifyAdError.
 */
package unnamed;

public final class AdErrorReporter {

    AdController placement = null;

    public AdErrorReporter(AdController placement) {
        this.placement = placement;
    }

    /**
     * While null, both notify methods do nothing.
     */
    AdLoadListener listener = null;

    public void notifyAdLoaded() {
        if (this.listener != null) {
            this.listener.onAdLoaded();
        }
    }

    public void notifyAdError(AdError sdkError) {
        if (this.listener != null) {
            this.listener.onAdLoadFailed(sdkError);
        }
    }

    public void onFacebookError(final com.facebook.ads.AdError fbAdError) {
        this.notifyAdError(this.toSdkError(fbAdError));
    }

    /**
     * Code 1001 maps to NO_MORE_INVENTORY, 1002 to INTEGRATION, 1000 to NETWORK and any other code
     * to UNKNOWN. The message joins code and text, so code 1001 with text "No fill" gives "1001 -
     * No fill".
     */
    public AdError toSdkError(final com.facebook.ads.AdError fbAdError) {
        AdError.ErrorType sdkErrorType = AdError.ErrorType.UNKNOWN;

        // Facebook error codes
        switch (fbAdError.getErrorCode()) {
            case 1001:
                sdkErrorType = AdError.ErrorType.NO_MORE_INVENTORY;
                break;
            case 1002:
                sdkErrorType = AdError.ErrorType.INTEGRATION;
                break;
            case 1000:
                sdkErrorType = AdError.ErrorType.NETWORK;
                break;
        }

        return new AdError(this.placement, sdkErrorType, fbAdError.getErrorCode() + " - " + fbAdError.getErrorMessage());
    }

}
