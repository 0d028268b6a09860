package com.vungle.warren;

/**
 * Stand-in for the Vungle SDK's play callback (com.vungle.warren.PlayAdCallback).
 */
public interface PlayAdCallback {
    void onAdStart(String placementId);

    void onAdEnd(String placementId, boolean completed, boolean isCTAClicked);

    void onError(String placementId, Throwable throwable);
}
