/*
 * A StringAttribute fixed to the appmetrica_name key, validated by px(100, "Name attribute"), with
 * fresh qb and jz.
 */
package unnamed;

import com.yandex.metrica.impl.ob.jz;
import com.yandex.metrica.impl.ob.px;
import com.yandex.metrica.impl.ob.qb;

public class NameAttribute extends StringAttribute {
    NameAttribute() {
        super("appmetrica_name",
                new px(100, "Name attribute"),
                new qb<>(),
                new jz());
    }
}
