/*
 * Base for configuration errors; it passes the message, cause or detail list straight to
 * AdException and, unlike SdkException, stores no code.
 */
package unnamed;

import java.util.List;

/**
 * Exception related to configuration.
 */
public class SdkConfigException extends AdException {

    public SdkConfigException(String message) {
        super(message);
    }

    public SdkConfigException(String message, Throwable inner) {
        super(message, inner);
    }

    public SdkConfigException(String message, List<String> details) {
        super(message, details);
    }

}
