package unnamed;

/**
 * Loader that serves ads in batches to a listener.
 */
public interface BatchAdLoader extends AdLoaderBase {

  void setBatchListener(BatchAdListener listener);

  void notifyFailed(BatchAdListener listener, AdError adError);

  void refresh();
}
