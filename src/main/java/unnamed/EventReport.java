/*
 * Sends one event report to the event endpoint as a POST, built from the base report payload plus
 * the fields set on this object. doRequest treats any 4xx or 5xx status as a failure and never
 * reads a response body. buildPayload adds most optional fields only when they hold a value.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventReport extends BaseReportRequest {
    public AdData trackingInfo;
    public String eventCode;
    public String errorCode;
    public String eventName;
    public String reason;

    @Override
    protected final void doRequest() throws IOException, JSONException, ServerErrorException, HttpStatusException {
        HttpURLConnection connection = null;
        try {
            connection = openPostConnection(Endpoints.eventReportUrl(), buildRequestBody());

            final int responseCode = connection.getResponseCode();

            // A 4xx code raises HttpStatusException carrying the code. Codes below 400 end the
            // request with no further checks.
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
        JSONObject payload = super.buildPayload(params);
        if (eventCode != null) {
            payload.put("e", eventCode);
        }
        // Unlike the other fields, this one is put without a null check. org.json drops a key
        // whose value is null, so a null errorCode still leaves "erc" out.
        payload.put("erc", errorCode);
        if (trackingInfo != null) {
            payload.put("i", trackingInfo.id);
        }
        if (eventName != null) {
            payload.put("n", eventName);
        }
        // An empty reason is treated like a null one and left out.
        if (reason != null && reason.length() != 0) {
            payload.put("r", reason);
        }
        return payload;
    }

    @Override
    protected final String getRequestName() {
        return "EventReport";
    }

    @Override
    protected final void onError(Throwable t) {
    }
}
