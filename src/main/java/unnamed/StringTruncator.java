/*
 * Caps text at 256 characters and turns null or whitespace-only text into null.
 */
package unnamed;

public class StringTruncator {
    public static String truncate(String fragment) {
        return truncateToLength(fragment, 256);
    }

    private static String truncateToLength(String text, int length) {
        if (text == null) {
            return null;
        } else {
            if (text.trim().isEmpty())
                return null;

            // A 300-character string keeps its first 256; leading spaces stay, since trimming is
            // used only for the check.
            return text.length() > length ? text.substring(0, length) : text;
        }
    }
}
