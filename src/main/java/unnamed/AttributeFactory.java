package unnamed;

import android.support.annotation.NonNull;

/**
 * Builds attribute objects; the keyed ones get validators and a limit of 100.
 */
public class AttributeFactory {

    /**
     * The string form also gets a px validator with 200 and a label quoting the key.
     */
    @NonNull
    public static StringAttribute createStringAttribute(@NonNull String key) {
        return new StringAttribute(key,
                new com.yandex.metrica.impl.ob.px(200, "String attribute \"" + key + "\""),
                new com.yandex.metrica.impl.ob.js(),
                new com.yandex.metrica.impl.ob.jt(new com.yandex.metrica.impl.ob.pr(100)));
    }

    @NonNull
    public static UserAttribute createUserAttribute(@NonNull String key) {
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

    @NonNull
    public static PredefinedAttribute createPredefinedAttribute() {
        return new PredefinedAttribute();
    }

    @NonNull
    public static PresetAttribute createPresetAttribute() {
        return new PresetAttribute();
    }

    @NonNull
    public static BuiltInAttribute createBuiltInAttribute() {
        return new BuiltInAttribute();
    }

    @NonNull
    public static StandardAttribute createStandardAttribute() {
        return new StandardAttribute();
    }
}
