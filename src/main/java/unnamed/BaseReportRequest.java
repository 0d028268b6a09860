package unnamed;

import android.content.Context;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for report requests. Builds a JSON body with app, device, SDK, consent and ad unit
 * sections.
 */
public abstract class BaseReportRequest extends RetryableRequest {

    public AdUnitRef adUnit;
    public SecondaryAdUnitRef secondaryAdUnit;
    public Boolean autoRedirect;

    protected BaseReportRequest() {
        super();
    }

    protected final JSONObject buildRequestBody() throws JSONException {
        // Consent parameters are read once here, so every section of one payload uses the same
        // state.
        ConsentConfig consent = ConsentConfig.getInstance();
        RequestParams params = consent.getRequestParams();

        return this.buildPayload(params);
    }

    protected JSONObject buildPayload(RequestParams params) throws JSONException {
        JSONObject json = new JSONObject();
        Context context = ContextHolder.getContext();

        new AppInfo.Holder();
        AppInfo info = new AppInfo();
        info.packageName = context.getPackageName();
        info.versionCode = AppUtils.getVersionCode(context);
        info.versionName = AppUtils.getVersionName(context);
        JSONObject appInfoJson = new JSONObject();
        appInfoJson.put("pa", info.packageName);
        appInfoJson.put("vc", info.versionCode);
        appInfoJson.put("vn", info.versionName);
        json.put("a", appInfoJson);

        new DeviceInfo.Holder();
        Identifiers identifiers = this.getIdentifiers();
        DeviceInfo info2 = new DeviceInfo();
        // The Android ID is read only when the full cache info lists that identifier type.
        Identifiers allIdentifiers = IdentityManager.getInstance().getConfig(true, true);
        String androidId;
        if (allIdentifiers != null && Identifiers.hasFlag(allIdentifiers, IdentifierType.AndroidId)) {
            // Each raw identifier is passed through IdentifierEncoder with the cache info from
            // getIdentifiers() before it is stored.
            androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        } else {
            androidId = null;
        }
        if (androidId != null) {
            info2.androidId = IdentifierEncoder.encode(identifiers, androidId);
        }
        TimedValue advertisingInfo = AdvertisingManager.getInstance().getAdvertisingInfo();
        if (advertisingInfo != null) {
            if (advertisingInfo.token != null) {
                info2.advertisingId = IdentifierEncoder.encode(identifiers, advertisingInfo.token);
            }
            info2.limitAdTracking = advertisingInfo.accepted;
        }
        info2.userAgent = DeviceUtils.getUserAgent(context);
        info2.osName = OsUtils.getOsName();
        info2.osVersion = Build.VERSION.RELEASE;
        if (DeviceIdentifiers.getImei(context) != null) {
            info2.imei = IdentifierEncoder.encode(identifiers, DeviceIdentifiers.getImei(context));
            String imeiSecondary = DeviceIdentifiers.getImeiSecondary(context);
            // The secondary value is SHA-1 hashed before encoding. A null secondary is passed to
            // the encoder as null.
            info2.imeiSecondary = IdentifierEncoder.encode(identifiers, imeiSecondary == null ? null : HashUtils.hash("SHA-1", imeiSecondary));
        }
        if (DeviceIdentifiers.getMacAddress(context) != null) {
            info2.macAddress = IdentifierEncoder.encode(identifiers, DeviceIdentifiers.getMacAddress(context));
            String macSecondary = DeviceIdentifiers.getMacSecondary(context);
            info2.macSecondary = IdentifierEncoder.encode(identifiers, macSecondary == null ? null : HashUtils.hash("SHA-1", macSecondary));
        }
        info2.screenWidth = DisplayUtils.getDisplayMetrics(context).widthPixels;
        info2.screenHeight = DisplayUtils.getDisplayMetrics(context).heightPixels;
        DisplayMetrics metrics = DisplayUtils.getDisplayMetrics(context);
        // Uses the larger of the two axis densities. For example, xdpi 401.2 and ydpi 403.4 give
        // 403.
        info2.screenDpi = (int) Math.max(metrics.xdpi, metrics.ydpi);
        info2.screenDensity = DisplayUtils.getDisplayMetrics(context).density;
        NetworkInfo networkInfo = NetworkInfoUtils.getActiveNetworkInfo(context);
        info2.networkType = networkInfo == null ? null : Integer.valueOf(networkInfo.getType());
        NetworkInfo subtypeInfo = NetworkInfoUtils.getActiveNetworkInfo(context);
        info2.networkSubtype = subtypeInfo != null ? Integer.valueOf(subtypeInfo.getSubtype()) : null;
        // Assumes the telephony service is present. A null service would throw here.
        info2.networkOperator = ((TelephonyManager) context.getSystemService("phone")).getNetworkOperator();
        info2.networkOperatorName = ((TelephonyManager) context.getSystemService("phone")).getNetworkOperatorName();
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        String countryCode = telephonyManager.getSimCountryIso();
        // Phone type 2 is skipped for the network-country fallback. The locale country is used
        // when both telephony sources are empty.
        if ((countryCode == null || countryCode.length() == 0) && telephonyManager.getPhoneType() != 2) {
            countryCode = telephonyManager.getNetworkCountryIso();
        }
        if (countryCode == null || countryCode.length() == 0) {
            countryCode = context.getResources().getConfiguration().locale.getCountry();
        }
        if (countryCode != null) {
            countryCode = countryCode.toUpperCase(Locale.US);
        }
        // Uppercased and cut to two characters, so "usa" becomes "US".
        info2.countryCode = countryCode != null && countryCode.length() > 2 ? countryCode.substring(0, 2) : countryCode;
        String language = context.getResources().getConfiguration().locale.getLanguage();
        info2.language = language == null ? Locale.getDefault().getLanguage() : language;
        info2.manufacturer = Build.MANUFACTURER;
        info2.model = Build.MODEL;
        info2.product = Build.PRODUCT;
        info2.cpuAbi = Build.CPU_ABI;

        ConsentState consentState = params.consentState;
        JSONObject deviceInfoJson = new JSONObject();
        deviceInfoJson.put("s", info2.osName);
        deviceInfoJson.put("v", info2.osVersion);

        // The secondary keys are written only together with their primary identifier, and the
        // hardware identifiers only with consent, as the other personal data below.
        boolean accepted = consentState != null && consentState.isAccepted();
        if (info2.imei != null && accepted) {
            deviceInfoJson.put("im", info2.imei);
            deviceInfoJson.put("is", info2.imeiSecondary);
        }

        if (info2.macAddress != null && accepted) {
            deviceInfoJson.put("mm", info2.macAddress);
            deviceInfoJson.put("ms", info2.macSecondary);
        }

        deviceInfoJson.put("sw", info2.screenWidth);
        deviceInfoJson.put("sh", info2.screenHeight);
        deviceInfoJson.put("sd", info2.screenDpi);
        deviceInfoJson.put("sdf", info2.screenDensity);
        // A null value leaves the key out of the object, so "nt" and "nst" vanish when there is no
        // active network.
        deviceInfoJson.put("nt", info2.networkType);
        deviceInfoJson.put("nst", info2.networkSubtype);
        deviceInfoJson.put("ma", info2.manufacturer);
        deviceInfoJson.put("mo", info2.model);
        deviceInfoJson.put("p", info2.product);
        deviceInfoJson.put("cp", info2.cpuAbi);
        deviceInfoJson.put("ai", info2.advertisingId);
        deviceInfoJson.put("lat", info2.limitAdTracking);

        // Add personal data if the consent is accepted :
        if (consentState != null && consentState.isAccepted()) {
            if (info2.androidId != null) {
                deviceInfoJson.put("a", info2.androidId);
            }

            deviceInfoJson.put("bua", info2.userAgent);
            deviceInfoJson.put("c", info2.countryCode);
            deviceInfoJson.put("l", info2.language);
            deviceInfoJson.put("no", info2.networkOperator);
            deviceInfoJson.put("non", info2.networkOperatorName);
        }

        json.put("d", deviceInfoJson);

        new SdkInfo.Holder();
        SdkInfo info3 = new SdkInfo();
        info3.sdkPackageName = SdkUtils.getSdkPackageName();
        info3.sdkVersion = "2.9.4";
        info3.sdkPlatform = "Java";
        JSONObject sdkInfoJson = new JSONObject();
        sdkInfoJson.put("pk", info3.sdkPackageName);
        sdkInfoJson.put("v", info3.sdkVersion);
        sdkInfoJson.put("t", info3.sdkPlatform);
        json.put("s", sdkInfoJson);

        // Consent keys are written only when a consent state exists.
        if (params.consentState != null) {
            json.put("c", params.consentState.code);
            json.put("cn", params.consentName);
        }

        json.put("lct", getSessionTime());

        if (this.adUnit != null) {
            // The secondary unit and the redirect flag are written only when a primary ad unit is
            // set.
            json.put("at", this.adUnit.value);

            if (this.secondaryAdUnit != null) {
                json.put("ast", this.secondaryAdUnit.suffix);
            }

            json.put("ar", this.autoRedirect);
        }

        json.put("t", System.currentTimeMillis());
        return json;
    }

    protected Identifiers getIdentifiers() {
        IdentityManager manager = IdentityManager.getInstance();
        return manager.getConfig(true, false);
    }

    protected Long getSessionTime() {
        IdentityManager manager = IdentityManager.getInstance();
        return manager.getTimestamp(true);
    }

    @Override
    protected void onError(Throwable t) {
        ErrorReporter.report("GenericBribeTraRequest.run", this.adUnit, this.secondaryAdUnit, this.autoRedirect, t);
    }

    @Override
    protected final void retry(boolean longDelay) {
        // After an endpoint change the retry runs at once on the reset endpoint. The decrement
        // cancels the increment in schedule(), so it costs no attempt.
        if (Endpoints.hasEndpointChanged()) {
            Endpoints.resetEndpoint();
            this.retryCount--; // We don't count this retry
            this.schedule();
        } else {
            super.retry(longDelay);
        }
    }

    @Override
    protected final String getDescription() {
        String description = this.getRequestName();

        if (this.adUnit != null) {
            description += " - " + this.adUnit.value;

            if (this.secondaryAdUnit != null) {
                description += " - " + secondaryAdUnit.suffix;
            }
        }

        return description;
    }
}
