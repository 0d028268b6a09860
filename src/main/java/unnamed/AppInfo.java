package unnamed;

/**
 * Plain holder for the app fields sent under "a".
 */
public final class AppInfo {

    public static final class Holder {

    }

    public String packageName;
    public int versionCode;
    public String versionName;
}
