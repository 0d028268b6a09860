/*
 * Contract for one loadable ad: PlacementManager finds it by getKey, copies a placement's settings
 * through the setters, then calls show, and asks ready to learn whether any ad can be displayed.
 */
package unnamed;

import android.app.Activity;

public interface AdUnit {
    int getStatus();

    String getKey();
    String name();
    String category();

    void setPlacement(String name);

    void setHidden(boolean hidden);

    int getWeight();
    void setWeight(int weight);

    int limit();
    void setLimit(int limit);

    double getPrice();
    void setPrice(double price);

    long getLoadTime();

    void show(Activity activity);

    boolean tryShow(Activity activity);

    boolean ready();

    void destroy();

    void setCloseListener(CloseListener listener);
}
