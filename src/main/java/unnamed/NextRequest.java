/*
 * Requests the next mediation setup from the backend and hands the result to listeners. doRequest
 * first waits for advertising info and device info, then posts the payload from buildPayload. That
 * payload carries app, mediation, segment, size and history data, plus encoded targeting and
 * location only when consent is accepted. A 200 body is parsed into Identifiers for configListener
 * and a MediationConfig for responseListener. A 204 and some 4xx bodies go to errorListener, and a
 * 5xx calls errorListener.onRetry before throwing. All listeners are called directly on the thread
 * running doRequest.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.location.Location;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NextRequest extends BaseReportRequest {
    public String appName = null;
    public MediationOptions mediation = null;
    public Map<String, String> extraValues = null;
    public List<NetworkHistory.Entry> fixedHeaders = null;
    public CustomSegments customSegments = null;
    public ResponseListener responseListener = null;
    public ConfigListener configListener = null;
    public NextListener errorListener = null;
    /**
     * Taken from the shared AdvertisingManager at construction. doRequest blocks on its semaphore
     * while its advertising info is still null.
     */
    private AdvertisingManager requestGate = null;

    public NextRequest() {
        requestGate = AdvertisingManager.getInstance();
    }

    @Override
    protected final void doRequest() throws IOException, JSONException, WrappedThrowableException, ServerErrorException, HttpStatusException, EmptyResponseException {
        HttpURLConnection connection = null;
        try {
            final AdvertisingManager gate = requestGate;
            // Block until the advertising info has been made available
            if (gate.advertisingInfo == null) {
                try {
                    // Acquiring and then releasing at once only waits for a permit to be free and
                    // hands it straight back, so other waiting requests can pass too. An interrupt
                    // ends the wait, and the request carries on.
                    gate.fetchSemaphore.acquire();
                    gate.fetchSemaphore.release();
                } catch (InterruptedException e) {
                }
            }

            waitForDeviceInfo();

            connection = openPostConnection(Endpoints.nextUrl(), buildRequestBody());

            final int responseCode = connection.getResponseCode();

            // Server errors notify errorListener.onRetry before throwing. This check runs before
            // the cancel check, so a cancelled request still gets that call.
            if (responseCode >= 500) {
                if (errorListener != null) {
                    errorListener.onRetry(this);
                }
                throw new ServerErrorException("Server Error : " + responseCode);
            }

            // A cancelled request leaves before the body is read, so no other listener fires.
            if (isCancelled()) {
                return;
            }

            String body = BackoffCalculator.readBody(connection);
            body = ResponseDecoder.decode(body);

            if (responseCode == HttpURLConnection.HTTP_OK) {
                // Only a 200 requires a body; an empty one raises EmptyResponseException.
                if (body == null || body.isEmpty()) {
                    throw new EmptyResponseException();
                }

                try {
                    final JSONObject object = new JSONObject(body);

                    // The "c" object is optional. When present, it is passed to configListener
                    // before the MediationConfig reaches responseListener.
                    if (object.has("c")) {
                        final Identifiers configId = Identifiers.fromJson(object.getJSONObject("c"));
                        if (configListener != null) {
                            configListener.onConfig(configId);
                        }
                    }

                    final MediationConfig nextResponse = MediationConfig.fromJson(object);
                    nextResponse.autoRedirect = autoRedirect;

                    if (responseListener != null) {
                        responseListener.onResponse(nextResponse);
                    }
                } catch (JSONException e) {
                    // Both kinds of parse failure leave as WrappedThrowableException, so callers
                    // see one exception type for a bad 200 body.
                    throw new WrappedThrowableException(e);
                } catch (ParsingException e) {
                    throw new WrappedThrowableException(e);
                }
            }

            // A 204 has no config to parse: the backend has no network to offer.
            if (responseCode == HttpURLConnection.HTTP_NO_CONTENT && errorListener != null) {
                errorListener.onNoInventory();
            }

            // Codes 500 and above have already thrown, so only 400 to 499 reach here. Any other
            // code, such as a 302, ends with no listener call and no exception.
            if (responseCode >= 400) {
                if (!handleErrorBody(responseCode, body)) {
                    throw new HttpStatusException(responseCode);
                }
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Returns true when a 4xx body was handled. A JSON body with a "c" value goes to
     * errorListener.onSuccess; for example, a 404 with {"c":"x"} gives onSuccess("x"). A body
     * without such a value counts as handled only for a 403, which calls onNoInventory. Any other
     * code returns false, so doRequest throws HttpStatusException.
     */
    private boolean handleErrorBody(int code, String body) {
        try {
            final JSONObject object = new JSONObject(body);
            final String errorMessage = object.getString("c");
            if (object.has("d")) {
                object.getString("d");
            }
            if (errorListener != null) {
                errorListener.onSuccess(errorMessage);
            }
            // True is returned even when no errorListener is set, so the code is then discarded
            // without an exception.
            return true;
        } catch (JSONException e) {
            if (code == HttpURLConnection.HTTP_FORBIDDEN) {
                if (errorListener != null) {
                    errorListener.onNoInventory();
                }
                return true;
            }
        }

        return false;
    }

    @Override
    protected final JSONObject buildPayload(RequestParams params) throws JSONException {
        final JSONObject payload = super.buildPayload(params);
        final Context context = ContextHolder.getContext();
        final Identifiers identifiers = getIdentifiers();

        if (appName != null) {
            payload.put("arn", appName);
        }
        if (mediation != null) {
            final JSONObject mediationJson = new JSONObject();
            mediationJson.put("n", mediation.getName());
            mediationJson.put("umvc", mediation.getViewCountSetting());
            mediationJson.put("uivi", mediation.getVisibilitySetting());
            payload.put("no", mediationJson);
        }

        final JSONObject extraValuesJson = new JSONObject();
        // extraValues must be set before the request runs. A null value is sent as an empty string
        // so that its key still appears in "anv" rather than being dropped by org.json.
        for (Map.Entry<String, String> entry : extraValues.entrySet()) {
            String value = entry.getValue();
            if (value == null) {
                value = "";
            }

            extraValuesJson.put(entry.getKey(), value);
        }
        payload.put("anv", extraValuesJson);

        // Dimensions from DimensionBlacklist are sent under "p" as a JSON array string passed
        // through IdentifierEncoder with the current identifiers. An empty list sends no "p".
        List<String> blacklistedDimens = DimensionBlacklist.get(context);
        if (!blacklistedDimens.isEmpty()) {
            final JSONArray blacklistedDimensJson = new JSONArray();
            for (String dimen : blacklistedDimens) {
                blacklistedDimensJson.put(dimen);
            }
            final String encrypted = IdentifierEncoder.encode(identifiers, blacklistedDimensJson.toString());

            payload.put("p", encrypted);
        }

        // Each history entry becomes an object holding its name, fill count, no-fill count and
        // time.
        if (fixedHeaders != null) {
            final JSONArray headers = new JSONArray();
            for (final NetworkHistory.Entry fixedHeader : fixedHeaders) {
                final JSONObject fixedHeaderJson = new JSONObject();
                fixedHeaderJson.put("n", fixedHeader.name);
                fixedHeaderJson.put("f", fixedHeader.fillCount);
                fixedHeaderJson.put("nf", fixedHeader.noFillCount);
                fixedHeaderJson.put("t", fixedHeader.time);
                headers.put(fixedHeaderJson);
            }
            payload.put("fh", headers);
        }
        if (customSegments != null) {
            final JSONObject customSegmentsJson = new JSONObject();
            customSegmentsJson.put("c", customSegments.category);
            customSegmentsJson.put("n", customSegments.name);
            payload.put("cs", customSegmentsJson);
        }

        // Minimum size and ad unit info are sent on every request, with or without consent.
        Point minimumSize = DisplayUtils.getMinimumSize(context);
        payload.put("mw", minimumSize.x);
        payload.put("mh", minimumSize.y);
        payload.put("pi", AdUnitRegistry.getInstance().getInfo(adUnit));

        // Targeting and location data are only collected when the user accepted the consent.
        if (params.consentState != null && params.consentState.isAccepted()) {
            // Profile targeting comes from a fresh Snapshot's adConfig. Without one, no "u" key is
            // sent, though the location below may still be.
            final AdRequestParams.Snapshot snapshot = new AdRequestParams.Snapshot();
            final ConfigData profile = snapshot.adConfig;
            LocationInfo locationInfo = null;
            final AdRequestParams targettingInfo;
            if (profile == null) {
                targettingInfo = null;
            } else {
                targettingInfo = new AdRequestParams();
                targettingInfo.gender = profile.gender;
                targettingInfo.maritalStatus = profile.maritalStatus;
                Integer year;
                if (profile.getBirthdayDate() == null) {
                    year = null;
                } else {
                    final Date date = profile.getBirthdayDate();
                    // The year is read in UTC so it does not shift with the device time zone. For
                    // example, a birthday stored as 31 Dec 23:30 UTC stays in that year on a
                    // device at UTC+1.
                    final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    calendar.setTime(date);
                    year = calendar.get(Calendar.YEAR);
                }
                targettingInfo.birthYear = year;
                final Location profileLocation = profile.location;
                if (profileLocation != null) {
                    targettingInfo.latitude = profileLocation.getLatitude();
                    targettingInfo.longitude = profileLocation.getLongitude();
                }
            }

            // Targeting also needs the UserInformation flag in the identifiers. Each of its fields
            // is optional, and latitude and longitude go in only as a pair.
            if (targettingInfo != null && Identifiers.hasFlag(identifiers, IdentifierType.UserInformation)) {
                final JSONObject targettingJson = new JSONObject();
                if (targettingInfo.gender != null) {
                    targettingJson.put("g", targettingInfo.gender.value);
                }
                if (targettingInfo.maritalStatus != null) {
                    targettingJson.put("ms", targettingInfo.maritalStatus.code);
                }
                if (targettingInfo.birthYear != null) {
                    targettingJson.put("by", targettingInfo.birthYear.intValue());
                }
                if (targettingInfo.latitude != null && targettingInfo.longitude != null) {
                    targettingJson.put("uplat", targettingInfo.latitude);
                    targettingJson.put("uplon", targettingInfo.longitude);
                }

                final String encryptedTarget = IdentifierEncoder.encode(identifiers, targettingJson.toString());
                payload.put("u", encryptedTarget);
            }

            // Device location needs only consent, not the UserInformation flag, and is sent under
            // "g" in the same encoded form.
            final Location location = LocationProvider.getLastKnownLocation(context);
            if (location != null) {
                locationInfo = new LocationInfo();
                locationInfo.latitude = location.getLatitude();
                locationInfo.longitude = location.getLongitude();
                locationInfo.timestamp = location.getTime();
                locationInfo.accuracy = location.getAccuracy();
                locationInfo.provider = location.getProvider();
            }
            if (locationInfo != null) {
                final JSONObject locationInfoJson = new JSONObject();
                locationInfoJson.put("a", locationInfo.latitude);
                locationInfoJson.put("o", locationInfo.longitude);
                locationInfoJson.put("t", locationInfo.timestamp);
                locationInfoJson.put("c", locationInfo.accuracy);
                locationInfoJson.put("p", locationInfo.provider);

                final String encryptedLocation = IdentifierEncoder.encode(identifiers, locationInfoJson.toString());
                payload.put("g", encryptedLocation);
            }
        }

        return payload;
    }

    /**
     * Identifiers come from IdentityManager. buildPayload uses them for the UserInformation check
     * and for every IdentifierEncoder call.
     */
    @Override
    protected final Identifiers getIdentifiers() {
        return IdentityManager.getInstance().getConfig(false, false);
    }

    @Override
    protected final Long getSessionTime() {
        return IdentityManager.getInstance().getTimestamp(false);
    }

    @Override
    protected final RetryableRequest.Priority getPriority() {
        return RetryableRequest.Priority.HIGH;
    }

    @Override
    protected final String getRequestName() {
        return "Next";
    }

    /**
     * Called from doRequest in three cases. onNoInventory fires for a 204, or for a 403 whose body
     * lacks a JSON "c" value. onSuccess receives the "c" text of a 4xx JSON body. onRetry receives
     * this request on any 5xx.
     */
    public interface NextListener {
        void onNoInventory();

        void onSuccess(String code);

        void onRetry(NextRequest self);
    }

    public interface ConfigListener {
        void onConfig(Identifiers config);
    }

    public interface ResponseListener {
        void onResponse(MediationConfig mediationConfig);
    }

}
