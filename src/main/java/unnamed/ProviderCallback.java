/*
 * Callback that receives a single ProviderResponse result.
 */
package unnamed;

public interface ProviderCallback {

    void onResult(ProviderResponse response);
}
