/*
 * Turns doubles for one key into jv updates. Only attribute.a() comes from the jr built from the
 * caller's arguments; each call builds its own js and a jt around pr(100), wrapped in jo or jy.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.yandex.metrica.impl.ob.jl;
import com.yandex.metrica.impl.ob.jo;
import com.yandex.metrica.impl.ob.jr;
import com.yandex.metrica.impl.ob.js;
import com.yandex.metrica.impl.ob.jt;
import com.yandex.metrica.impl.ob.jv;
import com.yandex.metrica.impl.ob.jx;
import com.yandex.metrica.impl.ob.jy;
import com.yandex.metrica.impl.ob.kd;
import com.yandex.metrica.impl.ob.pr;
import com.yandex.metrica.impl.ob.qi;

public final class UserAttribute {

    private final jr attribute;

    UserAttribute(@NonNull String key, @NonNull qi<String> nameTruncation, @NonNull jl nonDowngradable) {
        this.attribute = new jr(key, nameTruncation, nonDowngradable);
    }

    @NonNull
    public ProfileUpdate<? extends kd> setDouble(double value) {
        return new ProfileUpdate<>(new jv(this.attribute.a(), value, new js(),
                new jo(new jt(new pr(100)))));
    }

    @NonNull
    public ProfileUpdate<? extends kd> setDoubleIfUnset(double value) {
        return new ProfileUpdate<>(new jv(this.attribute.a(), value, new js(),
                new jy(new jt(new pr(100)))));
    }

    @NonNull
    public ProfileUpdate<? extends kd> clearValue() {
        // Clearing passes 1 as jx's first argument and builds fresh js and jt objects rather than
        // reading attribute.c() or attribute.b().
        return new ProfileUpdate<>(new jx(1, this.attribute.a(), new js(), new jt(new pr(100))));
    }
}
