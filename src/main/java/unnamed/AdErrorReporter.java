package unnamed;

/**
 * Turns loading results and Facebook errors into SDK callbacks for one placement. With no listener
 * set, nothing happens.
 */
public final class AdErrorReporter {

    AdController placement = null;

    public AdErrorReporter(AdController placement) {
        this.placement = placement;
    }

    AdLoadListener listener = null;

    public void notifyAdLoaded() {
        if (this.listener != null) {
            this.listener.onAdLoaded();
        }
    }

    public void notifyAdError(SdkError sdkError) {
        if (this.listener != null) {
            this.listener.onAdError(sdkError);
        }
    }

    public void onFacebookError(final com.facebook.ads.AdError fbAdError) {
        this.notifyAdError(this.toSdkError(fbAdError));
    }

    public SdkError toSdkError(final com.facebook.ads.AdError fbAdError) {
        SdkError.Type sdkErrorType = SdkError.Type.UNKNOWN;

        // Facebook error codes
        switch (fbAdError.getErrorCode()) {
            case 1001:
                sdkErrorType = SdkError.Type.NO_MORE_INVENTORY;
                break;
            case 1002:
                sdkErrorType = SdkError.Type.INTEGRATION;
                break;
            case 1000:
                sdkErrorType = SdkError.Type.NETWORK;
                break;
        }

        return new SdkError(this.placement, sdkErrorType, fbAdError.getErrorCode() + " - " + fbAdError.getErrorMessage());
    }

}
