/*
 * Sends one player error report as a POST. It takes the player's name, playback state label,
 * current position, media URI and message from playerError. A 4xx or 5xx status raises an
 * exception, and no response body is read.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports a player error. playerError must be set before the request runs.
 */
public final class PlayerErrorReport extends BaseReportRequest {
    public PlayerException playerError = null;
    public Uri mediaUri = null;

    @Override
    protected final void doRequest() throws IOException, JSONException, WrappedThrowableException, ServerErrorException, HttpStatusException, EmptyResponseException {
        HttpURLConnection connection = null;
        try {
            connection = openPostConnection(Endpoints.playerErrorReportUrl(), buildRequestBody());

            final int responseCode = connection.getResponseCode();

            // A status below 400 counts as success. The finally block disconnects whether or not
            // an exception leaves.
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
        payload.put("pn", playerError.playerName);
        payload.put("ps", playerError.playbackState.label);
        payload.put("cp", playerError.currentPosition);

        // mediaUri, when set, overrides the URI carried by playerError. If both are null, org.json
        // leaves "mu" out.
        if (mediaUri != null) {
            payload.put("mu", mediaUri);
        } else {
            payload.put("mu", playerError.uri);
        }

        payload.put("m", playerError.message);

        return payload;
    }

    @Override
    protected final String getRequestName() {
        return "PlayerErrorReport";
    }
}
