package unnamed;

/**
 * The configuration that ServiceContainer shares with the request-chain components.
 */
public class ConfigStore {
}
