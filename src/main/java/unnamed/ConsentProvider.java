/*
 * Contract for a consent source that reports a per-network consent state and a consent string, and
 * takes a listener for changes.
 */
package unnamed;

public interface ConsentProvider {

    String getName();

    void setListener(ProviderChangeListener listener);

    ConsentState getConsentStatus(String networkName);

    void initialize() throws SdkInternalException;

    boolean isAvailable();

    String getConsentString();
}
