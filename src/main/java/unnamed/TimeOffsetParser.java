package unnamed;

import java.util.Locale;

/**
 * Parses a VAST time offset: "HH:MM:SS" or "HH:MM:SS.mmm", or a percentage of the duration such
 * as "25%". The value is in milliseconds; text that cannot be read gives 0.
 */
public final class TimeOffsetParser {

    public final long value;

    private TimeOffsetParser(long value) {
        this.value = value;
    }

    /**
     * Example: "00:01:05.5" gives 65500; "25%" of 20000 gives 5000.
     */
    public static TimeOffsetParser parse(String offset, long duration) {
        String text = offset.trim().toLowerCase(Locale.US);
        try {
            if (text.endsWith("%")) {
                double percent = Double.parseDouble(text.substring(0, text.length() - 1));
                // The cast truncates toward zero.
                return new TimeOffsetParser((long) (duration * percent / 100.0));
            }
            String[] parts = text.split(":");
            // Text that is neither a percentage nor three colon parts gives 0 with no warning.
            if (parts.length == 3) {
                long hours = Long.parseLong(parts[0]);
                long minutes = Long.parseLong(parts[1]);
                double seconds = Double.parseDouble(parts[2]);
                return new TimeOffsetParser((hours * 3600 + minutes * 60) * 1000 + Math.round(seconds * 1000));
            }
        } catch (NumberFormatException e) {
            Logger.warn("Invalid VAST time offset: %s", offset);
        }
        return new TimeOffsetParser(0);
    }
}
