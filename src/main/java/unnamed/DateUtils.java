package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class DateUtils {

    private DateUtils() {
    }

    public static Date currentTimeUtc() {
        // A Date holds an instant, so the UTC zone does not change the value returned.
        return Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTime();
    }
}
