package unnamed;

import android.content.Context;
import android.content.Intent;

public final class IntentUtils {

    private IntentUtils() {
    }

    public static boolean canHandleIntent(Context context, Intent intent) {
        // Null when no installed activity matches, in which case startActivity would throw.
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
