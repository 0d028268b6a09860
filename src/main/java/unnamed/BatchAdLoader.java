package unnamed;

/**
 * Receives the show events of an interstitial adapter.
 */
public interface BatchAdLoader extends MediationCallbacks {

  void onAdDisplayError(BatchAdListener adapter, AdError error);

  void onAdClicked(BatchAdListener adapter);
}
