/*
 * Single callback that takes an AdEvent marked as non-null.
 */
package unnamed;

import android.support.annotation.NonNull;

public interface EventListener {
    void onEvent(@NonNull AdEvent event);
}
