/*
 * Constructing it throws ClassNotFoundException when the support RecyclerView class is absent.
 */
package unnamed;

public final class RecyclerViewChecker {

    RecyclerViewChecker() throws ClassNotFoundException {
        Class.forName("android.support.v7.widget.RecyclerView");
    }

}
