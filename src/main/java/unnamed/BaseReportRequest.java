/*
 * Builds the shared JSON body for report requests and adds endpoint-aware retry. buildRequestBody
 * reads the current consent parameters and passes them to buildPayload; subclasses extend
 * buildPayload by calling super and adding their own keys. The payload puts app info under "a",
 * device info under "d" and SDK info under "s", then adds consent, session time, ad-unit fields
 * and a send timestamp. Device identifiers go through IdentifierEncoder using the config from
 * getIdentifiers. Personal fields are written only when the consent state is accepted.
 */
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

public abstract class BaseReportRequest extends RetryableRequest {

    /**
     * These ad-unit fields feed both the payload keys "at", "ast" and "ar" and getDescription.
     * "ast" and "ar" are only written when adUnit is set.
     */
    public AdUnitRef adUnit;
    public SecondaryAdUnitRef secondaryAdUnit;
    public Boolean autoRedirect;

    protected BaseReportRequest() {
        super();
    }

    /**
     * Consent is read each time a body is built, and both subclasses build a body inside
     * doRequest. A retried attempt therefore reflects any consent change since the previous one.
     */
    protected final JSONObject buildRequestBody() throws JSONException {
        ConsentConfig consent = ConsentConfig.getInstance();
        RequestParams params = consent.getRequestParams();

        return this.buildPayload(params);
    }

    protected JSONObject buildPayload(RequestParams params) throws JSONException {
        JSONObject json = new JSONObject();
        Context context = ContextHolder.getContext();

        AppInfo appInfo = new AppInfo();
        appInfo.packageName = context.getPackageName();
        appInfo.versionCode = AppUtils.getVersionCode(context);
        appInfo.versionName = AppUtils.getVersionName(context);
        JSONObject appInfoJson = new JSONObject();
        appInfoJson.put("pa", appInfo.packageName);
        appInfoJson.put("vc", appInfo.versionCode);
        appInfoJson.put("vn", appInfo.versionName);
        json.put("a", appInfoJson);

        // Two identifier configs are used. getIdentifiers, which calls getConfig(true, false),
        // supplies the config for every encode call. getConfig(true, true) only decides whether
        // the Android ID is read at all, which requires a non-null config carrying the AndroidId
        // flag.
        Identifiers identifiers = this.getIdentifiers();
        DeviceInfo deviceInfo = new DeviceInfo();
        Identifiers allIdentifiers = IdentityManager.getInstance().getConfig(true, true);
        String androidId;
        if (allIdentifiers != null && Identifiers.hasFlag(allIdentifiers, IdentifierType.AndroidId)) {
            androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        } else {
            androidId = null;
        }
        if (androidId != null) {
            deviceInfo.androidId = IdentifierEncoder.encode(identifiers, androidId);
        }
        // When advertising info exists, its accepted flag becomes limitAdTracking even if the
        // token is null. When it is absent, both fields stay unset.
        TimedValue advertisingInfo = AdvertisingManager.getInstance().getAdvertisingInfo();
        if (advertisingInfo != null) {
            if (advertisingInfo.token != null) {
                deviceInfo.advertisingId = IdentifierEncoder.encode(identifiers, advertisingInfo.token);
            }
            deviceInfo.limitAdTracking = advertisingInfo.accepted;
        }
        deviceInfo.userAgent = DeviceUtils.getUserAgent(context);
        deviceInfo.osName = OsUtils.getOsName();
        deviceInfo.osVersion = Build.VERSION.RELEASE;
        // The secondary IMEI and MAC values are computed only when the primary value exists. Each
        // is SHA-1 hashed through HashUtils before encoding, and a null secondary is passed to
        // encode as null.
        if (DeviceIdentifiers.getImei(context) != null) {
            deviceInfo.imei = IdentifierEncoder.encode(identifiers, DeviceIdentifiers.getImei(context));
            String imeiSecondary = DeviceIdentifiers.getImeiSecondary(context);
            deviceInfo.imeiSecondary = IdentifierEncoder.encode(identifiers, imeiSecondary == null ? null : HashUtils.hash("SHA-1", imeiSecondary));
        }
        if (DeviceIdentifiers.getMacAddress(context) != null) {
            deviceInfo.macAddress = IdentifierEncoder.encode(identifiers, DeviceIdentifiers.getMacAddress(context));
            String macSecondary = DeviceIdentifiers.getMacSecondary(context);
            deviceInfo.macSecondary = IdentifierEncoder.encode(identifiers, macSecondary == null ? null : HashUtils.hash("SHA-1", macSecondary));
        }
        deviceInfo.screenWidth = DisplayUtils.getDisplayMetrics(context).widthPixels;
        deviceInfo.screenHeight = DisplayUtils.getDisplayMetrics(context).heightPixels;
        DisplayMetrics metrics = DisplayUtils.getDisplayMetrics(context);
        // The larger of the two axis densities is truncated to an int: xdpi 401.5 and ydpi 403.9
        // give 403.
        deviceInfo.screenDpi = (int) Math.max(metrics.xdpi, metrics.ydpi);
        deviceInfo.screenDensity = DisplayUtils.getDisplayMetrics(context).density;
        NetworkInfo networkInfo = NetworkInfoUtils.getActiveNetworkInfo(context);
        // Network type and subtype stay null when there is no active network.
        deviceInfo.networkType = networkInfo == null ? null : Integer.valueOf(networkInfo.getType());
        NetworkInfo subtypeInfo = NetworkInfoUtils.getActiveNetworkInfo(context);
        deviceInfo.networkSubtype = subtypeInfo != null ? Integer.valueOf(subtypeInfo.getSubtype()) : null;
        deviceInfo.networkOperator = ((TelephonyManager) context.getSystemService("phone")).getNetworkOperator();
        deviceInfo.networkOperatorName = ((TelephonyManager) context.getSystemService("phone")).getNetworkOperatorName();
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        String countryCode = telephonyManager.getSimCountryIso();
        // CDMA phones are skipped for the network-country fallback. The locale country is used
        // when both telephony sources are empty.
        if ((countryCode == null || countryCode.length() == 0) && telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
            countryCode = telephonyManager.getNetworkCountryIso();
        }
        if (countryCode == null || countryCode.length() == 0) {
            countryCode = context.getResources().getConfiguration().locale.getCountry();
        }
        // Upper-casing with Locale.US keeps the result independent of the device locale. The code
        // is then cut to two letters, so "usa" becomes "USA" and then "US"; an empty string stays
        // empty.
        if (countryCode != null) {
            countryCode = countryCode.toUpperCase(Locale.US);
        }
        deviceInfo.countryCode = countryCode != null && countryCode.length() > 2 ? countryCode.substring(0, 2) : countryCode;
        String language = context.getResources().getConfiguration().locale.getLanguage();
        // The default locale's language is used only when the configuration locale returns null.
        deviceInfo.language = language == null ? Locale.getDefault().getLanguage() : language;
        deviceInfo.manufacturer = Build.MANUFACTURER;
        deviceInfo.model = Build.MODEL;
        deviceInfo.product = Build.PRODUCT;
        deviceInfo.cpuAbi = Build.CPU_ABI;

        ConsentState consentState = params.consentState;
        JSONObject deviceInfoJson = new JSONObject();
        // OS, screen, network type, hardware, advertising id and limit-ad-tracking fields are
        // written whatever the consent. Only the keys guarded by accepted depend on consent, and a
        // null consent state counts as not accepted.
        deviceInfoJson.put("s", deviceInfo.osName);
        deviceInfoJson.put("v", deviceInfo.osVersion);

        // The secondary keys are written only together with their primary identifier, and the
        // hardware identifiers only with consent, as the other personal data below.
        boolean accepted = consentState != null && consentState.isAccepted();
        if (deviceInfo.imei != null && accepted) {
            deviceInfoJson.put("im", deviceInfo.imei);
            deviceInfoJson.put("is", deviceInfo.imeiSecondary);
        }

        if (deviceInfo.macAddress != null && accepted) {
            deviceInfoJson.put("mm", deviceInfo.macAddress);
            deviceInfoJson.put("ms", deviceInfo.macSecondary);
        }

        deviceInfoJson.put("sw", deviceInfo.screenWidth);
        deviceInfoJson.put("sh", deviceInfo.screenHeight);
        deviceInfoJson.put("sd", deviceInfo.screenDpi);
        deviceInfoJson.put("sdf", deviceInfo.screenDensity);
        deviceInfoJson.put("nt", deviceInfo.networkType);
        deviceInfoJson.put("nst", deviceInfo.networkSubtype);
        deviceInfoJson.put("ma", deviceInfo.manufacturer);
        deviceInfoJson.put("mo", deviceInfo.model);
        deviceInfoJson.put("p", deviceInfo.product);
        deviceInfoJson.put("cp", deviceInfo.cpuAbi);
        deviceInfoJson.put("ai", deviceInfo.advertisingId);
        deviceInfoJson.put("lat", deviceInfo.limitAdTracking);

        // Add personal data if the consent is accepted :
        if (accepted) {
            // The Android ID is also left out when it was never read, for example when the
            // identifier config lacked the AndroidId flag.
            if (deviceInfo.androidId != null) {
                deviceInfoJson.put("a", deviceInfo.androidId);
            }

            deviceInfoJson.put("bua", deviceInfo.userAgent);
            deviceInfoJson.put("c", deviceInfo.countryCode);
            deviceInfoJson.put("l", deviceInfo.language);
            deviceInfoJson.put("no", deviceInfo.networkOperator);
            deviceInfoJson.put("non", deviceInfo.networkOperatorName);
        }

        json.put("d", deviceInfoJson);

        // The SDK block uses fixed version and platform strings and the package name from
        // SdkUtils.
        SdkInfo sdkInfo = new SdkInfo();
        sdkInfo.sdkPackageName = SdkUtils.getSdkPackageName();
        sdkInfo.sdkVersion = "2.9.4";
        sdkInfo.sdkPlatform = "Java";
        JSONObject sdkInfoJson = new JSONObject();
        sdkInfoJson.put("pk", sdkInfo.sdkPackageName);
        sdkInfoJson.put("v", sdkInfo.sdkVersion);
        sdkInfoJson.put("t", sdkInfo.sdkPlatform);
        json.put("s", sdkInfoJson);

        // The consent code and name are sent whenever a consent state exists, whether or not it is
        // accepted.
        if (params.consentState != null) {
            json.put("c", params.consentState.code);
            json.put("cn", params.consentName);
        }

        // "lct" comes from getSessionTime, which subclasses may override; by default it is
        // IdentityManager.getTimestamp(true).
        json.put("lct", getSessionTime());

        if (this.adUnit != null) {
            json.put("at", this.adUnit.value);

            if (this.secondaryAdUnit != null) {
                json.put("ast", this.secondaryAdUnit.suffix);
            }

            json.put("ar", this.autoRedirect);
        }

        // "t" is the wall-clock time at which the body is built, so each retried attempt sends a
        // fresh value.
        json.put("t", System.currentTimeMillis());
        return json;
    }

    /**
     * The returned config is passed to every IdentifierEncoder.encode call in buildPayload.
     */
    protected Identifiers getIdentifiers() {
        IdentityManager manager = IdentityManager.getInstance();
        return manager.getConfig(true, false);
    }

    protected Long getSessionTime() {
        IdentityManager manager = IdentityManager.getInstance();
        return manager.getTimestamp(true);
    }

    /**
     * run calls this only for throwables that no earlier catch matched. It passes the ad-unit
     * context to ErrorReporter along with the error.
     */
    @Override
    protected void onError(Throwable t) {
        ErrorReporter.report("GenericBribeTraRequest.run", this.adUnit, this.secondaryAdUnit, this.autoRedirect, t);
    }

    @Override
    protected final void retry(boolean longDelay) {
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
