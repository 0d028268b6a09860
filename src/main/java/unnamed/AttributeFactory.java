/*
 * Static builders for profile attributes: the four keyed methods pair the given key with newly
 * built helper objects, and the four no-argument methods return preset attribute types.
 */
package unnamed;

import android.support.annotation.NonNull;

public class AttributeFactory {

    @NonNull
    public static StringAttribute createStringAttribute(@NonNull String key) {
        // Unlike the other keyed builders, the string attribute also gets a helper built with 200
        // and a label quoting the key, e.g. String attribute "city".
        return new StringAttribute(key,
                new com.yandex.metrica.impl.ob.px(200, "String attribute \"" + key + "\""),
                new com.yandex.metrica.impl.ob.js(),
                new com.yandex.metrica.impl.ob.jt(new com.yandex.metrica.impl.ob.pr(100)));
    }

    @NonNull
    public static UserAttribute createUserAttribute(@NonNull String key) {
        // Each call constructs its own helper instances here rather than reusing any.
        return new UserAttribute(key, new com.yandex.metrica.impl.ob.js(),
                new com.yandex.metrica.impl.ob.jt(new com.yandex.metrica.impl.ob.pr(100)));
    }

    @NonNull
    public static NumberAttribute createNumberAttribute(@NonNull String key) {
        return new NumberAttribute(key, new com.yandex.metrica.impl.ob.js(),
                new com.yandex.metrica.impl.ob.jt(new com.yandex.metrica.impl.ob.pr(100)));
    }

    @NonNull
    public static BooleanAttribute createBooleanAttribute(@NonNull String key) {
        return new BooleanAttribute(key, new com.yandex.metrica.impl.ob.js(),
                new com.yandex.metrica.impl.ob.jt(new com.yandex.metrica.impl.ob.pr(100)));
    }

    /**
     * The method name does not name the type built; callers get the return type, here a
     * GenderAttribute, which takes no key.
     */
    @NonNull
    public static GenderAttribute createPredefinedAttribute() {
        return new GenderAttribute();
    }

    @NonNull
    public static BirthDateAttribute createPresetAttribute() {
        return new BirthDateAttribute();
    }

    @NonNull
    public static NameAttribute createBuiltInAttribute() {
        return new NameAttribute();
    }

    @NonNull
    public static NotificationsEnabledAttribute createStandardAttribute() {
        return new NotificationsEnabledAttribute();
    }
}
