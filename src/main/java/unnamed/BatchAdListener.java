package unnamed;

/**
 * Mediation adapter notified when a batch loader is ready.
 */
public interface BatchAdListener extends MediationAdapter {

  void onLoaderReady(BatchAdLoader loader);
}
