package unnamed;

/**
 * The data kept for one ad type's mediation; the network selector is given it.
 */
public final class AdDataStore {
    final AdUnitRef adType;
    final IdentityManager identityManager;

    public AdDataStore(AdUnitRef adType, IdentityManager identityManager) {
        this.adType = adType;
        this.identityManager = identityManager;
    }
}
