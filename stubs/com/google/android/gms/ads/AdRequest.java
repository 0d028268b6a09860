// Stand-in for the Google Mobile Ads SDK's AdRequest, written from this project's request
// builder: the builder keeps the targeting, the family and child flags and the network extras it
// is given, and the request holds them. The error codes are the ones a load fails with.
package com.google.android.gms.ads;

public final class AdRequest extends BaseAdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    AdRequest(Builder builder) {
        super(builder);
    }

    public static final class Builder extends BaseAdRequest.Builder<Builder> {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
