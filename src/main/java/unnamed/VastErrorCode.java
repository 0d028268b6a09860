package unnamed;

/**
 * VAST error codes, sent in the [ERRORCODE] macro of error pixels.
 */
public enum VastErrorCode {
    XML_PARSING_ERROR(100),
    TRAFFICKING_ERROR(200),
    EXPECTING_DIFFERENT_LINEARITY(201),
    GENERAL_WRAPPER_ERROR(300),
    WRAPPER_LIMIT_REACHED(302),
    UNSUPPORTED_MEDIA_FILES(403),
    PROBLEM_DISPLAYING_MEDIA_FILE(405),
    UNDEFINED_ERROR(900);

    /**
     * Sent as a plain number in the [ERRORCODE] macro.
     */
    public final int code;

    VastErrorCode(int code) {
        this.code = code;
    }
}
