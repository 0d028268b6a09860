/*
 * Gives access to the Android Context tied to a placement.
 */
package unnamed;

import android.content.Context;

public interface PlacementInfo {
    Context getContext();
}
