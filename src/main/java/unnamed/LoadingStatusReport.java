/*
 * Reports the load state of each network in one mediation config. buildPayload walks
 * inventory.entries in order, writing each network name to "o" and a status object to "ls" at the
 * same index. For each name it looks up loadStates to get the state, the load time and an optional
 * creative. Sending is a POST whose 4xx and 5xx statuses raise exceptions.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LoadingStatusReport extends BaseReportRequest {
    public ReportingContext reportingContext;
    public MediationConfig inventory;
    public Map<String, NetworkState> loadStates;

    @Override
    protected final void doRequest() throws IOException, JSONException, ServerErrorException, HttpStatusException {
        HttpURLConnection connection = null;
        try {
            connection = openPostConnection(Endpoints.loadingStatusReportUrl(), buildRequestBody());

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
        // Read once, so every network's elapsed time is measured against the same instant.
        final long now = System.currentTimeMillis();
        final JSONArray orderArray = new JSONArray();
        final JSONArray statusArray = new JSONArray();
        for (final NetworkEntry networkInfo : inventory.entries) {
            orderArray.put(networkInfo.name);

            final NetworkState networkState = loadStates.get(networkInfo.name);

            final JSONObject statusObject = new JSONObject();
            // A network with no entry in loadStates is reported as WAITING. WAITING has no case in
            // the switch below, so those branches only run with a non-null networkState.
            LoadState loadState = LoadState.WAITING;
            if (networkState != null) {
                loadState = networkState.getState();
            }
            statusObject.put("s", loadState.code);
            Long loadTime = null;

            switch (loadState) {
                case LOADED:
                    // A finished load reports its duration, end minus start. The other active or
                    // failed states report time since the start; for example, start 1000 and now
                    // 4500 give 3500.
                    loadTime = networkState.loadEndTime - networkState.loadStartTime;
                    break;
                case ERROR:
                case TIMEOUT:
                case LOADING:
                case NO_MORE_INVENTORY:
                    loadTime = now - networkState.loadStartTime;
                    break;
                case EXPIRED:
                    if (networkState.loadStartTime != null) {
                        loadTime = now - networkState.loadStartTime;
                    } else {
                        // An expired network that never started reports its configured timeout
                        // instead.
                        loadTime = networkInfo.timeout;
                    }
                    break;
            }

            if (loadTime != null) {
                statusObject.put("t", loadTime);
            }

            // Here "c" and "cs" are written independently, so both, either or neither may appear.
            if (getIdentifiers().reportLoadingCreative && networkState != null && networkState.getCreative() != null) {
                final JSONObject creativeObject = new JSONObject();
                creativeObject.put("n", networkState.getCreative().networkName);

                if (networkState.getCreative().campaign != null) {
                    creativeObject.put("c", networkState.getCreative().campaign.id);
                }
                if (networkState.getCreative().source != null) {
                    creativeObject.put("cs", networkState.getCreative().source);
                }

                statusObject.put("nc", creativeObject);
            }

            statusArray.put(statusObject);
        }

        payload.put("o", orderArray);
        payload.put("ls", statusArray);
        // The fill flag is sent only when it is true.
        if (inventory.filled) {
            payload.put("f", inventory.filled);
        }

        // reportingContext, inventory and loadStates must all be non-null, or this method throws.
        payload.put("rc", reportingContext.value);

        return payload;
    }

    @Override
    protected final String getRequestName() {
        return "LoadingStatusReport";
    }
}
