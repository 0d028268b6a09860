/*
 * A NumberAttribute fixed to the appmetrica_notifications_enabled key, with fresh qb and jz.
 */
package unnamed;

import com.yandex.metrica.impl.ob.jz;
import com.yandex.metrica.impl.ob.qb;

public class NotificationsEnabledAttribute extends NumberAttribute {
    NotificationsEnabledAttribute() {
        super("appmetrica_notifications_enabled", new qb<>(), new jz());
    }
}
