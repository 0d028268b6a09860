/*
 * Source to which ProviderCallback instances can be registered.
 */
package unnamed;

public interface ProviderCallbackSource {

    void addProviderCallback(ProviderCallback callback);
}
