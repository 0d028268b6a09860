package unnamed;

/**
 * Plain holder for the device fields sent under "d".
 */
public final class DeviceInfo {
    public String androidId;
    public String advertisingId;
    public boolean limitAdTracking;
    public String userAgent;
    public String osName;
    public String osVersion;
    public String imei;
    public String imeiSecondary;
    public String macAddress;
    public String macSecondary;
    /**
     * Unset int fields stay 0, which is indistinguishable from a real 0.
     */
    public int screenWidth;
    public int screenHeight;
    public int screenDpi;
    public float screenDensity;
    /**
     * Boxed so the network type and subtype can stay null when unknown, unlike the int screen
     * fields.
     */
    public Integer networkType;
    public Integer networkSubtype;
    public String networkOperator;
    public String networkOperatorName;
    public String countryCode;
    public String language;
    public String manufacturer;
    public String model;
    public String product;
    public String cpuAbi;
}
