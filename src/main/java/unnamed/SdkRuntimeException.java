/*
 * An unchecked exception with no members beyond RuntimeException's default constructor.
 */
package unnamed;

public final class SdkRuntimeException extends RuntimeException {

}
