package unnamed;

/**
 * This exception is thrown when banner ad cannot be displayed because it's currently caching.
 */
public final class CurrentlyCachingBannerException extends CurrentlyCachingException {

}
