package unnamed;

/**
 * This exception is thrown if an ad is to be shown with a finishing or finished activity.
 */
public final class FinishedActivityException extends SdkConfigException {

    public FinishedActivityException(String networkName) {
        // This uses the default locale, unlike its siblings.
        super(String.format("'%s' cannot display an ad with a finishing or finished activity.", networkName));
    }

}
