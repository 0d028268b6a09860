/*
 * Sends one fill-rate report as a POST, combining the base payload with the reporting context
 * value and the fill flag. Any 4xx or 5xx status ends in an exception, and the response body is
 * never read.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports whether a load filled, with its reporting context. The flag is only sent when it is true.
 */
public final class FillRateReport extends BaseReportRequest {
    public ReportingContext reportingContext;
    public boolean filled = false;

    @Override
    protected final void doRequest() throws IOException, JSONException, ServerErrorException, HttpStatusException {
        HttpURLConnection connection = null;
        try {
            connection = openPostConnection(Endpoints.fillRateReportUrl(), buildRequestBody());

            final int responseCode = connection.getResponseCode();

            // Client errors raise HttpStatusException and server errors raise
            // ServerErrorException. The finally block disconnects in both cases, as well as on
            // success.
            if (responseCode >= 400 && responseCode < 500) {
                throw new HttpStatusException(responseCode);
            }

            if (responseCode >= 500) {
                throw new ServerErrorException("Server Error : " + responseCode);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected final JSONObject buildPayload(RequestParams params) throws JSONException {
        final JSONObject payload = super.buildPayload(params);
        // reportingContext must be set before the request runs, or this throws NullPointerException.
        payload.put("rc", reportingContext.value);
        if (filled) {
            payload.put("f", filled);
        }
        return payload;
    }

    @Override
    protected final String getRequestName() {
        return "FillRateReport";
    }
}
