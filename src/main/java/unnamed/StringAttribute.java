/*
 * Turns strings for one key into profile updates. Each setter wraps the value in a ka update with
 * the validator given at construction, attribute.c(), and jo or jy around attribute.b();
 * clearValue builds a jx update from the same jr parts.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.yandex.metrica.impl.ob.jl;
import com.yandex.metrica.impl.ob.jo;
import com.yandex.metrica.impl.ob.jr;
import com.yandex.metrica.impl.ob.jx;
import com.yandex.metrica.impl.ob.jy;
import com.yandex.metrica.impl.ob.ka;
import com.yandex.metrica.impl.ob.kd;
import com.yandex.metrica.impl.ob.pz;
import com.yandex.metrica.impl.ob.qi;

public class StringAttribute {

    private final jr attribute;

    private final pz<String> validator;

    StringAttribute(@NonNull String key, @NonNull pz<String> validator, @NonNull qi<String> nameTruncation, @NonNull jl nonDowngradable) {
        this.attribute = new jr(key, nameTruncation, nonDowngradable);
        this.validator = validator;
    }

    @NonNull
    public ProfileUpdate<? extends kd> setString(@NonNull String value) {
        // The value is passed through as given and handed to ka together with the validator;
        // nothing checks it in this class.
        return new ProfileUpdate<>(new ka(this.attribute.a(), value, this.validator, this.attribute.c(), new jo(this.attribute.b())));
    }

    @NonNull
    public ProfileUpdate<? extends kd> setStringIfUnset(@NonNull String value) {
        return new ProfileUpdate<>(new ka(this.attribute.a(), value, this.validator, this.attribute.c(), new jy(this.attribute.b())));
    }

    @NonNull
    public ProfileUpdate<? extends kd> clearValue() {
        return new ProfileUpdate<>(new jx(0, this.attribute.a(), this.attribute.c(), this.attribute.b()));
    }
}
