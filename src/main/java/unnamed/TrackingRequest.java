/*
 * Sends a GET to a tracking URL with at most five attempts. Only a 5xx status fails, so any lower
 * status counts as done. A malformed url makes new URL throw MalformedURLException, an
 * IOException, which run retries with the short delay.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;

public final class TrackingRequest extends RetryableRequest {

    public String url;

    public TrackingRequest() {
        super();
        this.setMaxRetries(5);
    }

    @Override
    public void doRequest() throws IOException, JSONException, WrappedThrowableException, ServerErrorException, HttpStatusException, EmptyResponseException {
        HttpURLConnection connection = null;

        try {
            connection = super.openConnection(new URL(this.url), "GET");

            int status = connection.getResponseCode();

            if (status >= 500) {
                throw new ServerErrorException("Server Error : " + status);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    public String getRequestName() {
        return "Tracking";
    }
}
