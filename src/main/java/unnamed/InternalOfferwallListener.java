package unnamed;

/**
 * Internal counterpart of OfferwallListener, set through InternalOfferwallApi.
 */
public interface InternalOfferwallListener {
}
