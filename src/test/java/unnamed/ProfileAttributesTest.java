package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.yandex.metrica.impl.ob.kd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ProfileAttributesTest {

    /**
     * Applies the built batch, in order, to an empty profile.
     */
    private static Map<String, Object> apply(UpdateList.Builder builder) {
        Map<String, Object> profile = new LinkedHashMap<>();
        for (ProfileUpdate<? extends kd> update : builder.build().getUpdates()) {
            update.getAttribute().a(profile);
        }
        return profile;
    }

    /**
     * The value stored under the one fixed key that ends with the given suffix.
     */
    private static Object fixed(Map<String, Object> profile, String suffix) {
        assertEquals(1, profile.size());
        Map.Entry<String, Object> entry = profile.entrySet().iterator().next();
        assertTrue(entry.getKey(), entry.getKey().endsWith(suffix));
        return entry.getValue();
    }

    @Test
    public void eachAttributeKindStoresTheKeyAndValueAsked() {
        Map<String, Object> profile = apply(UpdateList.newBuilder()
                .add(AttributeFactory.createStringAttribute("nick").setString("neo"))
                .add(AttributeFactory.createNumberAttribute("push").setBoolean(true))
                .add(AttributeFactory.createUserAttribute("score").setDouble(2.5))
                .add(AttributeFactory.createBooleanAttribute("visits").doubleValue(3)));

        Map<String, Object> expected = new LinkedHashMap<>();
        expected.put("nick", "neo");
        expected.put("push", true);
        expected.put("score", 2.5);
        expected.put("visits", 3.0);
        assertEquals(expected, profile);

        assertEquals("Ann", fixed(apply(UpdateList.newBuilder()
                .add(AttributeFactory.createBuiltInAttribute().setString("Ann"))), "_name"));
        assertEquals(false, fixed(apply(UpdateList.newBuilder()
                .add(AttributeFactory.createStandardAttribute().setBoolean(false))), "_notifications_enabled"));
    }

    @Test
    public void birthDateKeepsThePrecisionGivenInAsciiDigits() {
        // Persian formats its own digits by default; the stored date must not.
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("fa"));
        try {
            BirthDateAttribute birth = AttributeFactory.createPresetAttribute();
            int year = Calendar.getInstance().get(Calendar.YEAR);

            assertEquals("1990", fixed(apply(UpdateList.newBuilder().add(birth.birthYear(1990))), "_birth_date"));
            assertEquals("1990-02", fixed(apply(UpdateList.newBuilder().add(birth.birthMonth(1990, 2))), "_birth_date"));
            assertEquals("1990-02-28", fixed(apply(UpdateList.newBuilder().add(birth.birthDate(1990, 2, 28))), "_birth_date"));
            assertEquals("1990-12-31", fixed(apply(UpdateList.newBuilder()
                    .add(birth.birthCalendar(new GregorianCalendar(1990, Calendar.DECEMBER, 31)))), "_birth_date"));
            assertEquals(String.valueOf(year - 30), fixed(apply(UpdateList.newBuilder().add(birth.birthYearOfAge(30))), "_birth_date"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void ifUnsetWritesOnlyWhereItsSetterHasNot() {
        GenderAttribute gender = AttributeFactory.createPredefinedAttribute();

        assertEquals("M", fixed(apply(UpdateList.newBuilder()
                .add(gender.setGenderIfUnset(GenderAttribute.Gender.MALE))), "_gender"));
        assertEquals("F", fixed(apply(UpdateList.newBuilder()
                .add(gender.setGender(GenderAttribute.Gender.FEMALE))
                .add(gender.setGenderIfUnset(GenderAttribute.Gender.OTHER))), "_gender"));
    }

    @Test
    public void clearingRemovesTheValueOfEachKind() {
        StringAttribute nick = AttributeFactory.createStringAttribute("nick");
        NumberAttribute push = AttributeFactory.createNumberAttribute("push");
        UserAttribute score = AttributeFactory.createUserAttribute("score");
        BirthDateAttribute birth = AttributeFactory.createPresetAttribute();

        assertEquals(new LinkedHashMap<String, Object>(), apply(UpdateList.newBuilder()
                .add(nick.setString("neo")).add(push.setBoolean(true)).add(score.setDouble(2.5))
                .add(birth.birthYear(1990))
                .add(nick.clearValue()).add(push.clearValue()).add(score.clearValue())
                .add(birth.clearBirthDate())));
    }
}
