package unnamed;

/**
 * Plain holder for the SDK fields sent under "s".
 */
public final class SdkInfo {

    public String sdkPackageName;
    public String sdkVersion;
    public String sdkPlatform;
}
