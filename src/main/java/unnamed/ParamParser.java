package unnamed;

/**
 * Reads the numeric parameters that AdRequestHelper.fillRequestParams writes on a media resource:
 * "w" and "h" in pixels, "d" in milliseconds. A missing or malformed value reads as 0.
 */
public final class ParamParser {

    private ParamParser() {
    }

    public static int getWidth(Resource resource) {
        // The long is cast down to int, so a value beyond int range wraps instead of reading as 0.
        return (int) parse(resource, "w");
    }

    public static int getHeight(Resource resource) {
        return (int) parse(resource, "h");
    }

    public static long getDuration(Resource resource) {
        return parse(resource, "d");
    }

    private static long parse(Resource resource, String key) {
        String value = resource.getValue(key);
        if (value == null) {
            return 0;
        }
        try {
            // Decimals such as "12.5" and values with spaces around them are malformed here and
            // read as 0.
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
