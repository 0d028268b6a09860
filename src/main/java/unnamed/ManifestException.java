package unnamed;

import java.util.List;

/**
 * The app's manifest lacks what a network needs (an activity, a permission, a meta-data key).
 */
public class ManifestException extends SdkConfigException {

    /**
     * The message and the list of what is lacking both go to SdkConfigException.
     */
    public ManifestException(String message, List<String> details) {
        super(message, details);
    }

}
