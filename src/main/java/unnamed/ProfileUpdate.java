/*
 * Holds one kd value in a final field; the package-private constructor lets only this package
 * create instances.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.yandex.metrica.impl.ob.kd;

public class ProfileUpdate<T extends kd> {
    @NonNull
    final T attribute;

    ProfileUpdate(@NonNull T attribute) {
        this.attribute = attribute;
    }

    @NonNull
    public T getAttribute() {
        return attribute;
    }
}
