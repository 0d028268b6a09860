package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Checks the app's manifest for what one network needs. Each check records an Issue when the
 * permission, activity or meta-data key is missing; throwIfIncomplete() then throws one ManifestException
 * that lists them all.
 */
public final class SdkWrapper {

    public static final class Issue {
        String title;
        String description;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }

    private final String networkName;
    private final Context context;
    public final List<Issue> issues = new ArrayList<Issue>();

    public SdkWrapper(String networkName, Context context) {
        this.networkName = networkName;
        this.context = context;
    }

    /**
     * PackageManager reports whether the permission is granted, so a runtime permission that is
     * declared but not yet granted is also recorded as missing.
     */
    public void checkPermission(String permission) {
        if (context.getPackageManager().checkPermission(permission, context.getPackageName())
                != PackageManager.PERMISSION_GRANTED) {
            addIssue("Missing permission " + permission,
                    "Add <uses-permission android:name=\"" + permission + "\" /> in your AndroidManifest.xml.");
        }
    }

    /**
     * The attributes are the values the activity should be declared with; they are named in the
     * issue when the activity is missing.
     */
    public void checkActivity(String activity, Map<String, String> attributes) {
        try {
            // The class name is resolved inside the app's own package, so it must be the
            // activity's full class name.
            context.getPackageManager().getActivityInfo(new ComponentName(context, activity), 0);
        } catch (PackageManager.NameNotFoundException e) {
            StringBuilder declaration = new StringBuilder("<activity android:name=\"" + activity + "\"");
            if (attributes != null) {
                // Attributes appear in the map's iteration order.
                for (Map.Entry<String, String> attribute : attributes.entrySet()) {
                    declaration.append(' ').append(attribute.getKey()).append("=\"").append(attribute.getValue()).append('"');
                }
            }
            addIssue("Missing activity " + activity, "Add " + declaration + " /> in your AndroidManifest.xml.");
        }
    }

    public void checkMetaData(String name) {
        // Stays null when the package lookup fails, which counts as a missing key.
        ApplicationInfo info = null;
        try {
            info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            // Not found means not declared; recorded below.
        }
        if (info == null || info.metaData == null || !info.metaData.containsKey(name)) {
            addIssue("Missing meta-data " + name,
                    "Add <meta-data android:name=\"" + name + "\" ... /> in your AndroidManifest.xml.");
        }
    }

    /**
     * Throws when any check recorded an issue.
     */
    public void throwIfIncomplete() throws ManifestException {
        if (issues.isEmpty()) {
            return;
        }
        // Titles and details stay in the order the checks recorded them, so the two lists line up
        // by index.
        List<String> titles = new ArrayList<String>();
        List<String> details = new ArrayList<String>();
        for (Issue issue : issues) {
            titles.add(issue.title);
            details.add(issue.description);
        }
        throw new ManifestException(networkName + " integration is incomplete: " + String.join(", ", titles), details);
    }

    /**
     * Issues are only ever added, so calling the same check twice records its issue twice.
     */
    private void addIssue(String title, String description) {
        Issue issue = new Issue();
        issue.setTitle(title);
        issue.setDescription(description);
        issues.add(issue);
    }
}
