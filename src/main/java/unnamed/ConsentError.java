/*
 * Pairs a consent provider with the error code it reported; both fields are public and can be
 * changed.
 */
package unnamed;

public final class ConsentError {
    public ConsentProvider provider;
    public String errorCode;

    public ConsentError(ConsentProvider provider, String errorCode) {
        this.provider = provider;
        this.errorCode = errorCode;
    }
}
