package unnamed;

/**
 * Represents an object monitoring the loading state of an {@link AdController} instance.
 */
public interface AdRequestListener {

    /**
     * Invoked when an {@link AdController} is ready.
     *
     * @param controller The {@link AdController} who is ready.
     */
    void onAdReady(AdController controller);

}
