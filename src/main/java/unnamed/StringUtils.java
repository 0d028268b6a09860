/*
 * Null-tolerant string helpers: truncation to 40 characters, trimming that treats only spaces and
 * newlines as blank, joining map entries or the first two non-empty strings, and emptiness and
 * equality tests.
 */
package unnamed;

import java.util.Map;

public final class StringUtils {

    public static String truncate(String text) {
        if (text == null) {
            return null;
        }

        // Up to 40 characters pass unchanged; a 45-character text keeps its first 39 and gains an
        // ellipsis, 40 in all.
        if (text.length() <= 40) {
            return text;
        }

        return text.substring(0, 39) + "\u2026";
    }

    public static String trimLeading(String text) {
        if (text != null && text.length() != 0) {
            int i;
            // Only spaces and newlines are skipped, so a tab or carriage return stops the scan; "
            // ab " becomes "ab ".
            for (i = 0; i < text.length() && isBlankChar(text.charAt(i)); ++i) {
                // NOOP
            }

            // An all-blank text leaves i at its length and yields an empty string.
            if (i < text.length()) {
                return text.substring(i, text.length());
            }
            return "";
        }

        return text;
    }

    public static String trimTrailing(String text) {
        if (text != null && text.length() != 0) {
            int i;
            // i ends one past the last kept character: for "ab  " it stops at 2 and yields "ab".
            for (i = text.length(); i > 0 && isBlankChar(text.charAt(i - 1)); --i) {
                // NOOP
            }

            if (i > 0) {
                return text.substring(0, i);
            }
            return "";
        }

        return text;
    }

    public static String joinMapKeys(Map<?, ?> map, String keyValueSeparator, String entrySeparator) {
        StringBuilder builder = new StringBuilder();

        // Entries follow the map's iteration order; a null key or value throws
        // NullPointerException at toString.
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            if (builder.length() > 0) {
                builder.append(entrySeparator);
            }

            builder.append(entry.getKey().toString());
            builder.append(keyValueSeparator);
            builder.append(entry.getValue().toString());
        }

        return builder.toString();
    }

    public static String joinMapValues(Map<?, ?> map, String keyValueSeparator, String entrySeparator) {
        StringBuilder builder = new StringBuilder();

        for (Map.Entry<?, ?> entry : map.entrySet()) {
            if (builder.length() > 0) {
                builder.append(entrySeparator);
            }

            // Value comes before key here: {a=1} with "=" and "," gives "1=a".
            builder.append(entry.getValue().toString());
            builder.append(keyValueSeparator);
            builder.append(entry.getKey().toString());
        }

        return builder.toString();
    }

    public static String joinNonEmpty(String separator, String... values) {
        StringBuilder builder = new StringBuilder();

        // only the first two values are joined
        for (int i = 0; i < 2; ++i) {
            // Fewer than two arguments throw ArrayIndexOutOfBoundsException; ("-", "", "b", "c")
            // gives "b".
            String value = values[i];
            if (!isEmpty(value)) {
                if (builder.length() > 0) {
                    builder.append(separator);
                }

                builder.append(value);
            }
        }

        return builder.toString();
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean areEqual(String a, String b) {
        // Two nulls are equal; null and any string are not.
        return a == null ? b == null : a.equals(b);
    }

    private static boolean isBlankChar(char c) {
        return c == ' ' || c == '\n';
    }

}
