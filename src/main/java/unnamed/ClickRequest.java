/*
 * Reports a click by posting the shared payload plus the click name under "n". When ad data is
 * set, its id is added under "i". Error statuses become exceptions in the same way as in the other
 * report requests.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public final class ClickRequest extends BaseReportRequest {

    public String clickName;
    public AdData adData;

    @Override
    protected void doRequest() throws IOException, JSONException, ServerErrorException, HttpStatusException {
        URL endpoint = Endpoints.getClickEndpoint();
        JSONObject requestBody = this.buildRequestBody();
        HttpURLConnection connection = null;

        try {
            connection = super.openPostConnection(endpoint, requestBody);
            int status = connection.getResponseCode();

            // A 404 raises HttpStatusException, which run retries after a short delay; a 500
            // raises ServerErrorException, retried after a long delay. Any status below 400 counts
            // as success.
            if (status >= 400 && status < 500) {
                throw new HttpStatusException(status);
            } else if (status >= 500) {
                throw new ServerErrorException("Server Error : " + status);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected JSONObject buildPayload(RequestParams params) throws JSONException {
        JSONObject json = super.buildPayload(params);

        json.put("n", this.clickName);

        // Without ad data, the request is still sent, just without an "i" key.
        if (this.adData != null) {
            json.put("i", this.adData.id);
        }

        return json;
    }

    @Override
    protected String getRequestName() {
        return "Click";
    }
}
