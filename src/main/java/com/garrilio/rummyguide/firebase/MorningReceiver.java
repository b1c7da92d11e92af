/*
 * Posts one notification per broadcast and takes its text from getMessage. Subclasses such as
 * EveningReceiver override that text but share the channel, title, icon and tap action. A tap
 * opens ActivityHome and removes the notification.
 */
package com.garrilio.rummyguide.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.garrilio.rummyguide.ActivityHome;
import com.garrilio.rummyguide.R;

/**
 * Fired by the home screen's daily 09:00 alarm: posts a reminder notification that opens
 * ActivityHome. EveningReceiver posts its own reminder through the same code.
 */
public class MorningReceiver extends BroadcastReceiver {

    private static final String CHANNEL_ID = "id_reminder";

    protected String getMessage() {
        return "Good morning! Learn a new rummy tip today.";
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Android 8.0 and later need a channel for every notification, and creating a channel
        // whose id already exists adds no second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Reminders", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent homeIntent = new Intent(context, ActivityHome.class);
        // If ActivityHome is already in the task, the screens above it are closed.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, homeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_state_notify)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(getMessage())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        // The id comes from the running class's simple name, so each reminder replaces only its
        // own earlier notification.
        notificationManager.notify(getClass().getSimpleName().hashCode(), builder.build());
    }
}
