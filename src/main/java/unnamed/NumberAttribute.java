/*
 * Wraps a jr built from the caller's key, qi and jl, and turns boolean values into jn updates with
 * attribute.a(), attribute.c() and jo or jy around attribute.b().
 */
package unnamed;

import android.support.annotation.NonNull;

import com.yandex.metrica.impl.ob.jl;
import com.yandex.metrica.impl.ob.jn;
import com.yandex.metrica.impl.ob.jo;
import com.yandex.metrica.impl.ob.jr;
import com.yandex.metrica.impl.ob.jx;
import com.yandex.metrica.impl.ob.jy;
import com.yandex.metrica.impl.ob.kd;
import com.yandex.metrica.impl.ob.qi;

public class NumberAttribute {

    private final jr attribute;

    NumberAttribute(@NonNull String key, @NonNull qi<String> nameTruncation, @NonNull jl nonDowngradable) {
        this.attribute = new jr(key, nameTruncation, nonDowngradable);
    }

    @NonNull
    public ProfileUpdate<? extends kd> setBoolean(boolean value) {
        return new ProfileUpdate<>(new jn(this.attribute.a(), value, this.attribute.c(), new jo(this.attribute.b())));
    }

    @NonNull
    public ProfileUpdate<? extends kd> setBooleanIfUnset(boolean value) {
        return new ProfileUpdate<>(new jn(this.attribute.a(), value, this.attribute.c(), new jy(this.attribute.b())));
    }

    @NonNull
    public ProfileUpdate<? extends kd> clearValue() {
        // 3 is passed as jx's first argument here, where StringAttribute passes 0 and
        // UserAttribute passes 1.
        return new ProfileUpdate<>(new jx(3, this.attribute.a(), this.attribute.c(), this.attribute.b()));
    }
}
