/*
 * Plain holder for the app's package name and its version code and name.
 */
package unnamed;

public final class AppInfo {

    public String packageName;
    public int versionCode;
    public String versionName;
}
