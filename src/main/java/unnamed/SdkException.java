package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class SdkException extends AdException {

    /**
     * Create the SdkException without any detailed message.
     * @param code The error code.
     */
    public SdkException(String code) {
        // A null details list gives a message with only the code, and null extra details.
        this(code, (List<String>) null);
    }

    /**
     * Create the SdkException with detailed message.
     * @param code The error code.
     * @param details Error detail messages.
     */
    public SdkException(String code, String details) {
        // Wrapping the single string makes it the message suffix, with an empty extra details
        // list.
        this(code, Arrays.asList(details));
    }

    public SdkException(String code, List<String> details) {
        super(buildMessage(code, details), buildDetails(details));
        this.code = code;
    }

    public SdkException(String code, String details, Throwable cause) {
        this(code, Arrays.asList(details), cause);
    }

    private SdkException(String code, List<String> details, Throwable cause) {
        super(buildMessage(code, details), buildDetails(details), cause);
        this.code = code;
    }

    /**
     * Build main message.
     * @param code ad error code.
     * @param details error detail messages.
     * @return the main message for error code.
     */
    private static String buildMessage(String code, List<String> details) {

        // Locale.US keeps the formatting independent of the device locale.
        String message = String.format(Locale.US, "Following error occurred: %s", code);
        if (details != null && !details.isEmpty()) {
            // Only the first detail goes into the message, for example "Following error occurred:
            // NO_FILL: No ad network has inventory available.".
            message += ": " + details.get(0);
        }

        return message;
    }

    /**
     * Build additional details.
     * @param details detailed message.
     * @return additional details for error code.
     */
    private static List<String> buildDetails(List<String> details) {

        // Null or empty input gives null rather than an empty list.
        if (details == null || details.size() == 0) {
            return null;
        }

        List<String> res = new ArrayList<>();
        // The loop starts at 1 because entry 0 is already in the message, so one detail gives an
        // empty list.
        for (int k = 1; k < details.size(); ++k) {
            res.add(details.get(k));
        }

        return res;
    }
}
