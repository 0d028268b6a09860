/*
 * Sends one POST report naming a network, using the base payload plus the name under "n". A 4xx
 * status raises HttpStatusException, a 5xx raises ServerErrorException, and the connection is
 * disconnected in every case.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public final class LiarNetworkReport extends BaseReportRequest {
    public String name = null;

    @Override
    protected final void doRequest() throws IOException, JSONException, WrappedThrowableException, ServerErrorException, HttpStatusException, EmptyResponseException {
        HttpURLConnection connection = null;
        try {
            connection = openPostConnection(Endpoints.liarNetworkReportUrl(), buildRequestBody());

            final int responseCode = connection.getResponseCode();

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
        // name defaults to null, and org.json omits a null value, so an unset name sends no "n"
        // key.
        payload.put("n", name);
        return payload;
    }

    @Override
    protected final String getRequestName() {
        return "LiarNetworkReport";
    }
}
