/*
 * Makes sure a default notification channel exists on Android 8.0 and later, and builds
 * notifications for it. The channel is created once, in the private constructor run by the first
 * getInstance call. buildNotification is static and does not create the channel, so on those
 * versions getInstance must run before its notifications are posted.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

public class NotificationHelper {
    private static NotificationHelper instance;

    private NotificationHelper() {
        boolean isOreoOrNewer = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
        if (isOreoOrNewer) {
            // ContextHolder must already hold a context here. The channel id must match the one
            // used in buildNotification.
            Context context = ContextHolder.getContext();
            NotificationChannel channel = new NotificationChannel(
                    "default_notification_channel",
                    "Default notification channel",
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public static NotificationHelper getInstance() {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper();
                }
            }
        }
        return instance;
    }

    public static NotificationCompat.Builder buildNotification(String title, String message) {
        Context context = ContextHolder.getContext();
        return new NotificationCompat.Builder(
                context,
                "default_notification_channel")
                .setSmallIcon(android.R.drawable.ic_notification_overlay)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(null)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);
    }

}
