package unnamed;

/**
 * This exception is thrown when fullscreen ad cannot be displayed because it's currently caching.
 */
public final class CurrentlyCachingFullscreenException extends CurrentlyCachingException {

}
