/*
 * Delivers a load outcome to a listener, either as an error code or as a result that may be null.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface ResultCallback<T> {

    void deliverResult(int errorCode, @NonNull final AdLoadListener listener);

    void deliverResult(@Nullable T result, @NonNull final AdLoadListener listener);
}
