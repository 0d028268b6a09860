package unnamed;

/**
 * Mediation adapter of an interstitial ad; it sends its show events to its BatchAdLoader.
 */
public interface BatchAdListener extends MediationAdapter {

  void setInterstitialListener(BatchAdLoader listener);
}
