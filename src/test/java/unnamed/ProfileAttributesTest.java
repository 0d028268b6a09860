package unnamed;

import static org.junit.Assert.assertEquals;

import com.yandex.metrica.impl.ob.jm;
import com.yandex.metrica.impl.ob.jn;
import com.yandex.metrica.impl.ob.jq;
import com.yandex.metrica.impl.ob.jv;
import com.yandex.metrica.impl.ob.jx;
import com.yandex.metrica.impl.ob.jy;
import com.yandex.metrica.impl.ob.ka;
import com.yandex.metrica.impl.ob.kd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ProfileAttributesTest {

    /**
     * The built batch as the analytics library receives it: each update's kind ("set", "set if
     * unset" or "clear"), key and value with the value's type.
     */
    private static List<String> sent(UpdateList.Builder builder) {
        List<String> sent = new ArrayList<>();
        for (ProfileUpdate<? extends kd> update : builder.build().getUpdates()) {
            kd u = update.getAttribute();
            if (u instanceof jx) {
                sent.add("clear " + u.key);
                continue;
            }
            // The (Object) casts stop the ?: from unboxing and promoting, for example turning a
            // Boolean and a Double into one numeric type. Each value keeps its own class for
            // getSimpleName.
            Object value = u instanceof ka ? ((ka) u).value : u instanceof jn ? (Object) ((jn) u).value
                    : u instanceof jv ? (Object) ((jv) u).value : (Object) ((jq) u).value;
            // The last kind has no policy. null is never "set if unset", so it prints as "set".
            jm policy = u instanceof ka ? ((ka) u).policy : u instanceof jn ? ((jn) u).policy
                    : u instanceof jv ? ((jv) u).policy : null;
            // An example line is "set score = Double 2.5".
            sent.add((policy instanceof jy ? "set if unset " : "set ") + u.key + " = "
                    + value.getClass().getSimpleName() + " " + value);
        }
        return sent;
    }

    @Test
    public void eachAttributeSendsTheKeyAndValueAsked() {
        // The value's type follows the setter, not the factory: createNumberAttribute with
        // setBoolean sends Boolean true, and createBooleanAttribute with doubleValue(3) sends
        // Double 3.0. The last three use keys fixed by their factories.
        assertEquals(Arrays.asList("set nick = String neo", "set push = Boolean true",
                "set score = Double 2.5", "set visits = Double 3.0", "set appmetrica_name = String Ann",
                "set appmetrica_notifications_enabled = Boolean false", "set appmetrica_gender = String F"),
                sent(UpdateList.newBuilder()
                        .add(AttributeFactory.createStringAttribute("nick").setString("neo"))
                        .add(AttributeFactory.createNumberAttribute("push").setBoolean(true))
                        .add(AttributeFactory.createUserAttribute("score").setDouble(2.5))
                        .add(AttributeFactory.createBooleanAttribute("visits").doubleValue(3))
                        .add(AttributeFactory.createBuiltInAttribute().setString("Ann"))
                        .add(AttributeFactory.createStandardAttribute().setBoolean(false))
                        .add(AttributeFactory.createPredefinedAttribute().setGender(GenderAttribute.Gender.FEMALE))));
    }

    @Test
    public void birthDateKeepsThePrecisionGivenInAsciiDigits() {
        // Persian formats its own digits by default; the sent date must not.
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("fa"));
        try {
            BirthDateAttribute birth = AttributeFactory.createPresetAttribute();
            // The year is read at run time, so birthYearOfAge(30) is expected as this year minus
            // 30.
            int year = Calendar.getInstance().get(Calendar.YEAR);

            // The precision follows the call: the year alone gives "1990", year and month give
            // "1990-02", and a full date gives "1990-02-28". Calendar.DECEMBER (11) is sent as
            // month 12.
            assertEquals(Arrays.asList("set appmetrica_birth_date = String 1990",
                    "set appmetrica_birth_date = String 1990-02", "set appmetrica_birth_date = String 1990-02-28",
                    "set appmetrica_birth_date = String 1990-12-31",
                    "set appmetrica_birth_date = String " + (year - 30)), sent(UpdateList.newBuilder()
                    .add(birth.birthYear(1990))
                    .add(birth.birthMonth(1990, 2))
                    .add(birth.birthDate(1990, 2, 28))
                    .add(birth.birthCalendar(new GregorianCalendar(1990, Calendar.DECEMBER, 31)))
                    .add(birth.birthYearOfAge(30))));
        } finally {
            // The default locale is restored even on failure, so later tests do not format in
            // Persian.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void ifUnsetAndClearingSendTheirOwnKinds() {
        // setGenderIfUnset is the only call that sends "set if unset". Each clearValue sends just
        // its key.
        assertEquals(Arrays.asList("set if unset appmetrica_gender = String M", "clear nick", "clear push",
                "clear score", "clear appmetrica_birth_date"), sent(UpdateList.newBuilder()
                .add(AttributeFactory.createPredefinedAttribute().setGenderIfUnset(GenderAttribute.Gender.MALE))
                .add(AttributeFactory.createStringAttribute("nick").clearValue())
                .add(AttributeFactory.createNumberAttribute("push").clearValue())
                .add(AttributeFactory.createUserAttribute("score").clearValue())
                .add(AttributeFactory.createPresetAttribute().clearBirthDate())));
    }
}
