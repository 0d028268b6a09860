/*
 * Builds profile updates for the fixed birth-date key. Each setter turns its input into a
 * Calendar, formats it with the pattern yyyy, yyyy-MM or yyyy-MM-dd, and wraps the text in a ka
 * update with attribute.a() and a policy: jo around attribute.b() for the plain setters, jy for
 * the IfUnset ones. clearBirthDate builds a jx update instead.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.yandex.metrica.impl.ob.jm;
import com.yandex.metrica.impl.ob.jo;
import com.yandex.metrica.impl.ob.jr;
import com.yandex.metrica.impl.ob.jx;
import com.yandex.metrica.impl.ob.jy;
import com.yandex.metrica.impl.ob.jz;
import com.yandex.metrica.impl.ob.ka;
import com.yandex.metrica.impl.ob.kd;
import com.yandex.metrica.impl.ob.ps;
import com.yandex.metrica.impl.ob.qb;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class BirthDateAttribute {

    private final jr attribute = new jr("appmetrica_birth_date",
            new qb<>(), new jz());

    BirthDateAttribute() {
    }

    public ProfileUpdate<? extends kd> birthYear(int year) {
        return formatBirthDate(yearCalendar(year), "yyyy", new jo(
                attribute.b()));
    }

    public ProfileUpdate<? extends kd> birthYearIfUnset(int year) {
        return formatBirthDate(yearCalendar(year), "yyyy", new jy(
                attribute.b()));
    }

    public ProfileUpdate<? extends kd> birthMonth(int year, int month) {
        return formatBirthDate(monthCalendar(year, month), "yyyy-MM", new jo(
                attribute.b()));
    }

    public ProfileUpdate<? extends kd> birthMonthIfUnset(int year, int month) {
        return formatBirthDate(monthCalendar(year, month), "yyyy-MM", new jy(
                attribute.b()));
    }

    public ProfileUpdate<? extends kd> birthDate(int year, int month, int day) {
        return formatBirthDate(dateCalendar(year, month, day), "yyyy-MM-dd", new jo(
                attribute.b()));
    }

    public ProfileUpdate<? extends kd> birthDateIfUnset(int year, int month, int day) {
        return formatBirthDate(dateCalendar(year, month, day), "yyyy-MM-dd", new jy(
                attribute.b()));
    }

    public ProfileUpdate<? extends kd> birthYearOfAge(int age) {
        // Only the current calendar year is used, so age 30 gives that year minus 30 whether or
        // not the birthday has passed; a negative age gives a future year.
        int year = Calendar.getInstance(Locale.US).get(Calendar.YEAR) - age;

        return formatBirthDate(yearCalendar(year), "yyyy", new jo(
                attribute.b()));
    }

    public ProfileUpdate<? extends kd> birthYearOfAgeIfUnset(int age) {
        int year = Calendar.getInstance(Locale.US).get(Calendar.YEAR) - age;

        return formatBirthDate(yearCalendar(year), "yyyy", new jy(
                attribute.b()));
    }

    public ProfileUpdate<? extends kd> birthCalendar(@NonNull Calendar value) {
        return formatBirthDate(value, "yyyy-MM-dd", new jo(
                attribute.b()));
    }

    public ProfileUpdate<? extends kd> birthCalendarIfUnset(@NonNull Calendar value) {
        return formatBirthDate(value, "yyyy-MM-dd", new jy(
                attribute.b()));
    }

    public ProfileUpdate<? extends kd> clearBirthDate() {
        // Unlike the setters, clearing builds new qb and jz objects instead of reading
        // attribute.b(), and passes 0 as jx's first argument.
        return new ProfileUpdate<>(new jx(0, attribute.a(), new qb<>(), new jz()));
    }

    private static Calendar yearCalendar(int year) {
        // Unset fields keep the current time, but only the year is printed, so they never show.
        Calendar calendar = new GregorianCalendar();

        calendar.set(Calendar.YEAR, year);
        return calendar;
    }

    private static Calendar monthCalendar(int year, int month) {
        Calendar calendar = new GregorianCalendar();

        calendar.set(Calendar.YEAR, year);
        // Month arrives 1-based while Calendar.MONTH is 0-based: monthCalendar(1990, 3) sets 2 and
        // day 1, formatting as 1990-03.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, 1);
        return calendar;
    }

    private static Calendar dateCalendar(int year, int month, int dayOfMonth) {
        Calendar calendar = new GregorianCalendar();

        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        // GregorianCalendar is lenient by default, so out-of-range days roll over:
        // dateCalendar(2001, 2, 30) formats as 2001-03-02.
        calendar.set(Calendar.DATE, dayOfMonth);
        return calendar;
    }

    /**
     * Formats with Locale.US digits in the default time zone, so a Calendar set in another zone may
     * print a different day.
     */
    @SuppressLint({"SimpleDateFormat"})
    @VisibleForTesting
    ProfileUpdate<? extends kd> formatBirthDate(@NonNull Calendar value, @NonNull String format, @NonNull jm updatePolicy) {
        return new ProfileUpdate<>(new ka(attribute.a(), new SimpleDateFormat(format, Locale.US).format(value.getTime()), new ps<>(), new qb<>(), updatePolicy));
    }
}
