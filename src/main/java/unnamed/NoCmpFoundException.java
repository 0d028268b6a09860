/*
 * Raised with code NO_CMP_FOUND; SdkException puts the first line in the message and keeps the two
 * indented hints as details.
 */
package unnamed;

import java.util.Arrays;

public final class NoCmpFoundException extends SdkException {

    public NoCmpFoundException() {
        super("NO_CMP_FOUND", Arrays.asList(
                "Cannot find consent manager provider in your classpath.",
                "    - Check that consent-manager is included in your project.",
                "    - Add '-keep com.ogury.consent.manager.**' in your proguard config."));
    }
}
