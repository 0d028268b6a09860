/*
 * Contexts that success and failure reporting can be set up for, each with the string used in the
 * config's "rclsr" and "rcfrr" arrays. fromValue maps those strings back and rejects unknown ones.
 */
package unnamed;

public enum ReportingContext {

    SHOW("SHOW"),
    IS_READY("IS_READY");

    public String value;

    public static ReportingContext[] copyValues() {
        return ReportingContext.values().clone();
    }

    private ReportingContext(String value) {
        this.value = value;
    }

    /**
     * True only for SHOW with a category other than EventCategory.Event, including null; IS_READY
     * always gives false.
     */
    public final boolean isValidFor(EventCategory category) {
        if (this.toString() == SHOW.toString()) {
            if (category != EventCategory.Event) {
                return true;
            }
        } else if (this.toString() == IS_READY.toString()) {
            return false;
        }
        return false;
    }

    /**
     * Scans a copy of the constants; an unknown or null value throws IllegalArgumentException.
     */
    public static ReportingContext fromValue(String value) {
        ReportingContext[] contexts = ReportingContext.copyValues();
        int length = contexts.length;
        int index = 0;
        while (index < length) {
            ReportingContext ctx = contexts[index];
            if (ctx.value.equals(value)) {
                return ctx;
            }
            ++index;
        }
        throw new IllegalArgumentException(value + " is not a valid reporting context.");
    }
}
