/*
 * Turns push messages into status-bar notifications and can remove every notification the app has
 * posted. On Android O and later the channel is created before each post. Every message is posted
 * under the same notification id, so a newer message replaces the one already shown rather than
 * adding another.
 */
package garvirex.edu.pk.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import garvirex.edu.pk.NewsAndNotificationsActivity;
import garvirex.edu.pk.R;

/**
 * Shows push messages in the status bar and clears them.
 */
public class NotificationUtils {

    private static final String CHANNEL_ID = "notices";

    /**
     * Shows the message under NOTIFICATION_ID; a tap opens the list of the message's notice type.
     */
    public static void showNotificationMessage(Context context, String title, String message, String type) {
        Intent intent = new Intent(context, NewsAndNotificationsActivity.class);
        intent.putExtra(Constants.KEY, type);
        intent.putExtra(Constants.KEY_FROM_NOTIFICATION, true);
        // NEW_TASK is needed to start an activity from a non-activity context such as the
        // messaging service, and CLEAR_TASK opens the list in a fresh task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // With request code 0 and UPDATE_CURRENT, all notifications share one pending intent whose
        // extras are overwritten by the latest message's type.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does no harm, so this runs on every call.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notifications), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The small icon is a platform drawable, and auto-cancel removes the notification once it
        // is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(Constants.NOTIFICATION_ID, builder.build());
    }

    public static void clearNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }
}
