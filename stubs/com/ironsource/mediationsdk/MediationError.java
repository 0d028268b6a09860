package com.ironsource.mediationsdk;

/**
 * Stand-in for the IronSource SDK's error type: why a load or a show failed.
 */
public class MediationError {
    private final String errorMessage;

    public MediationError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return errorMessage;
    }
}
