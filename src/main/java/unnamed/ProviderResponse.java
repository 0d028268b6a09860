package unnamed;

/**
 * A consent provider's response, as a ProviderCallback receives it.
 */
public class ProviderResponse {
}
