/*
 * Its message is only the status number, formatted with the US locale.
 */
package unnamed;

import java.util.Locale;

public final class HttpStatusException extends Exception {

    public HttpStatusException(int httpStatus) {
        super(String.format(Locale.US, "%d", httpStatus));
    }

}
