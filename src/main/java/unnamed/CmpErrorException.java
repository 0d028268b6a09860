/*
 * Turns a ConsentError into an SdkException whose code is the error's own code, or CMP_ERROR when
 * StringUtils.isEmpty reports it empty.
 */
package unnamed;

import java.util.Locale;

public final class CmpErrorException extends SdkException {

    public CmpErrorException(final ConsentError consentError) {
        super(
                !StringUtils.isEmpty(consentError.errorCode) ? consentError.errorCode : "CMP_ERROR",
                String.format(Locale.US, "Consent manager provider %s failed" + " with error code: %s", consentError.provider.getName(), consentError.errorCode)
        );
    }
}
