// Stand-in for the Audience Network SDK's AdError, written from this SDK's Facebook adapters
// (AdErrorReporter reads its code and message).
package com.facebook.ads;

public class AdError {

    public static final int INTERNAL_ERROR_CODE = 2001;

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
