package unnamed;

/**
 * The show callbacks that every full-screen ad sends to its mediation manager.
 */
public interface MediationCallbacks {
    void onAdDisplayed();

    /**
     * The ad is passed so the manager knows which of its ads was hidden.
     */
    void onAdHidden(AdController ad);
}
