/*
 * Callback with no arguments, registered on an ad through AdUnit.setCloseListener.
 */
package unnamed;

public interface CloseListener {
    void closed();
}
