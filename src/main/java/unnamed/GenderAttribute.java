/*
 * Builds profile updates for the fixed gender key from a Gender constant. Setters put the
 * constant's code into a ka update with attribute.a() and attribute.c(), choosing jo or jy around
 * attribute.b(); clearValue builds a jx update from the same parts.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.yandex.metrica.impl.ob.jo;
import com.yandex.metrica.impl.ob.jr;
import com.yandex.metrica.impl.ob.jx;
import com.yandex.metrica.impl.ob.jy;
import com.yandex.metrica.impl.ob.jz;
import com.yandex.metrica.impl.ob.ka;
import com.yandex.metrica.impl.ob.kd;
import com.yandex.metrica.impl.ob.ps;
import com.yandex.metrica.impl.ob.qb;

public class GenderAttribute {

    private final jr attribute = new jr("appmetrica_gender",
            new qb<>(),
            new jz());

    GenderAttribute() {
    }

    @NonNull
    public ProfileUpdate<? extends kd> setGender(@NonNull Gender gender) {
        return new ProfileUpdate<>(new ka(attribute.a(), gender.getValue(), new ps<>(), attribute.c(),
                new jo(attribute.b())));
    }

    @NonNull
    public ProfileUpdate<? extends kd> setGenderIfUnset(@NonNull Gender gender) {
        return new ProfileUpdate<>(new ka(attribute.a(), gender.getValue(), new ps<>(), attribute.c(),
                new jy(attribute.b())));
    }

    @NonNull
    public ProfileUpdate<? extends kd> clearValue() {
        // 0 is the same first jx argument StringAttribute passes when clearing.
        return new ProfileUpdate<>(new jx(0, attribute.a(), attribute.c(), attribute.b()));
    }

    /**
     * Each constant carries the single-letter code that goes into the update: M, F or O.
     */
    public enum Gender {
        MALE("M"),
        FEMALE("F"),
        OTHER("O");

        @NonNull
        private final String value;

        Gender(@NonNull String value) {
            this.value = value;
        }

        @NonNull
        public String getValue() {
            return value;
        }
    }
}
