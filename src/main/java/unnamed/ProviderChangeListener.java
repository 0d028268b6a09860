/*
 * Notified with the provider whose consent data changed.
 */
package unnamed;

public interface ProviderChangeListener {
    void onProviderChanged(ConsentProvider consentProvider);
}
