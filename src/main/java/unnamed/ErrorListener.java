/*
 * Callback that receives an error reported as a plain string.
 */
package unnamed;

public interface ErrorListener {
    void onError(String error);
}
