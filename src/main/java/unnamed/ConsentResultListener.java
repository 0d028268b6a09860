/*
 * Receives a provider's error report and changes in the overall consent status.
 */
package unnamed;

public interface ConsentResultListener {
    void onProviderResult(ConsentError consentError);

    void onStatusChanged(ConsentStatus consentStatus);
}
