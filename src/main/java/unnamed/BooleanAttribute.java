/*
 * Wraps a jr built from the caller's key, qi and jl; its single method turns a double into a jq
 * update using only attribute.a().
 */
package unnamed;

import android.support.annotation.NonNull;

import com.yandex.metrica.impl.ob.jl;
import com.yandex.metrica.impl.ob.jq;
import com.yandex.metrica.impl.ob.jr;
import com.yandex.metrica.impl.ob.kd;
import com.yandex.metrica.impl.ob.qi;

public final class BooleanAttribute {

    private final jr attribute;

    BooleanAttribute(@NonNull String key, @NonNull qi<String> nameTruncation, @NonNull jl nonDowngradable) {
        this.attribute = new jr(key, nameTruncation, nonDowngradable);
    }

    @NonNull
    public ProfileUpdate<? extends kd> doubleValue(double value) {
        return new ProfileUpdate<>(new jq(this.attribute.a(), value));
    }
}
