package unnamed;

import android.util.Log;

import java.util.Locale;

/**
 * The SDK's log. Messages are format strings for their arguments; a Throwable given as the last
 * argument is logged with its stack trace.
 */
public final class Logger {
    static final String TAG = "BribeTra";

    public enum Level {
        ERROR,
        WARNING
    }

    private Logger() {
    }

    public static void log(String message, Object... args) {
        Log.d(TAG, format(message, args), cause(args));
    }

    public static void info(String message, Object... args) {
        Log.i(TAG, format(message, args), cause(args));
    }

    public static void warn(String message, Object... args) {
        Log.w(TAG, format(message, args), cause(args));
    }

    public static void error(String message, Object... args) {
        Log.e(TAG, format(message, args), cause(args));
    }

    public static void print(Level level, String message) {
        if (level == Level.ERROR) {
            error(message);
        } else {
            warn(message);
        }
    }

    private static String format(String message, Object[] args) {
        // Without args the message is not formatted, so a literal % is safe. With args, the US
        // locale keeps a dot as the decimal mark.
        return args.length == 0 ? message : String.format(Locale.US, message, args);
    }

    private static Throwable cause(Object[] args) {
        // The Throwable still counts as a format argument; String.format ignores it when no
        // specifier uses it.
        if (args.length > 0 && args[args.length - 1] instanceof Throwable) {
            return (Throwable) args[args.length - 1];
        }
        return null;
    }
}
