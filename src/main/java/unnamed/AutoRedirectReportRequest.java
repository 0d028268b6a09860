/*
 * Reports an automatic redirect to the server. buildPayload adds ad and timing fields to the
 * shared device and consent payload, and doRequest posts that body. doRequest turns error statuses
 * into exceptions, which RetryableRequest.run converts into retries.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public final class AutoRedirectReportRequest extends BaseReportRequest {

    public String trackingUrl;
    public Long timeSinceAdShown;
    public Long timeBeforeRedirectClick;
    public AdData adData;
    
    @Override
    public void doRequest() throws IOException, JSONException, WrappedThrowableException, ServerErrorException, HttpStatusException, EmptyResponseException {
        URL endpoint = Endpoints.getAutoRedirectEndpoint();
        JSONObject requestBody = this.buildRequestBody();
        HttpURLConnection connection = null;

        try {
            connection = super.openPostConnection(endpoint, requestBody);
            int status = connection.getResponseCode();

            // A 4xx status raises HttpStatusException and a 5xx status raises
            // ServerErrorException, which run retries with the long delay. Any status below 400
            // counts as sent, and the response body is never read.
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
    public JSONObject buildPayload(RequestParams params) throws JSONException {
        JSONObject json = super.buildPayload(params);

        json.put("i", this.adData.id);
        json.put("c", this.adData.getName());

        json.put("tu", this.trackingUrl);
        json.put("tsal", this.timeSinceAdShown);

        // tbrc is written only when a redirect click time was recorded.
        if (this.timeBeforeRedirectClick != null) {
            json.put("tbrc", this.timeBeforeRedirectClick);
        }

        return json;
    }

    @Override
    public String getRequestName() {
        return "AutoRedirectReport";
    }
}
