package unnamed;

/**
 * Text of an exception for an error message: the exception and each of its causes.
 */
public final class ExceptionFormatter {

    private ExceptionFormatter() {
    }

    /**
     * For example "java.io.IOException: reset, caused by java.net.SocketException: closed".
     */
    public static String format(Exception e) {
        // String.valueOf turns a null exception into "null" instead of throwing.
        StringBuilder text = new StringBuilder(String.valueOf(e));
        for (Throwable cause = e.getCause(); cause != null; cause = cause.getCause()) {
            text.append(", caused by ").append(cause);
        }
        return text.toString();
    }
}
