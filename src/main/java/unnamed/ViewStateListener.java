/*
 * Receives visibility changes keyed by a view hash code and a visible flag.
 */
package unnamed;

public interface ViewStateListener {
    void onVisibilityChange(Integer viewHashCode, boolean visible);
}
