package unnamed;

/**
 * One ad type's mediation data, given to the network selector, which reads none of it.
 */
public final class AdDataStore {
    /**
     * Takes its arguments and keeps none of them.
     */
    public AdDataStore(AdUnitRef adType, IdentityManager identityManager) {
    }
}
