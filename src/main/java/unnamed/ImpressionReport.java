/*
 * Sends one impression report as a POST. To the base payload it adds the ad name, the ad id, an
 * optional creative description, network data, billing and fill flags, the creation time and the
 * ad unit's registry info. A 4xx or 5xx status raises an exception, and no response body is read.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public final class ImpressionReport extends BaseReportRequest {
    public String adName;
    public AdData adInfo;
    public Creative creative;
    public JSONObject networkData;
    public Boolean billable;
    public boolean filled = false;
    /**
     * Read once when the object is built, so "ct" reflects creation time rather than the moment
     * the payload is assembled or sent.
     */
    private final long createTime = DateUtils.currentTimeUtc().getTime();

    @Override
    protected final void doRequest() throws IOException, JSONException, ServerErrorException, HttpStatusException {
        HttpURLConnection connection = null;
        try {
            connection = openPostConnection(Endpoints.impressionUrl(), buildRequestBody());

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
        payload.put("n", adName);
        if (adInfo != null) {
            payload.put("i", adInfo.id);
        }
        // Creative details are sent only when the identifiers' reportImpressionCreative flag is
        // on. The nested object holds "c" with the campaign id when a campaign exists, and
        // otherwise "cs" with the source, never both.
        if (creative != null && getIdentifiers().reportImpressionCreative) {
            final JSONObject creativeJson = new JSONObject();
            creativeJson.put("n", creative.networkName);

            if (creative.campaign != null) {
                creativeJson.put("c", creative.campaign.id);
            } else {
                creativeJson.put("cs", creative.source);
            }

            payload.put("nc", creativeJson);
        }
        if (networkData != null) {
            payload.put("ndc", networkData);
        }
        // billable is a Boolean; when it is null, org.json leaves the "b" key out.
        payload.put("b", billable);
        if (filled) {
            payload.put("f", filled);
        }

        payload.put("ct", createTime);
        payload.put("pi", AdUnitRegistry.getInstance().getInfo(adUnit));

        return payload;
    }

    @Override
    protected final String getRequestName() {
        return "Impression";
    }
}
