/*
 * Callback pair for a network request: one for a RequestError, one for a finished Result.
 */
package unnamed;

public interface NetListener<T> {

    boolean onNetError(RequestError response);

    boolean onNetFinished(Result<T> response);

}
