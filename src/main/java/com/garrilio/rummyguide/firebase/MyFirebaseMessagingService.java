/*
 * Turns incoming Firebase Cloud Messaging messages into system notifications that open
 * ActivityHome. onMessageReceived logs the message, takes message and AnotherActivity from its
 * data payload and, unless the FastSave flag REMOVE_ADS is true, calls sendNotification with the
 * launcher icon. sendNotification registers the channel on Android O and later, then posts a
 * notification under a random id whose tap intent carries AnotherActivity as an extra.
 */
package com.garrilio.rummyguide.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.appizona.yehiahd.fastsave.FastSave;
import com.garrilio.rummyguide.ActivityHome;
import com.garrilio.rummyguide.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FirebaseMessageService";

    String channel_id;
    /**
     * Replaced with the launcher icon on each message and passed to sendNotification as the large
     * icon.
     */
    Bitmap bitmap;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // Each get returns null when the data payload lacks that key; AnotherActivity travels on
        // as an intent extra to ActivityHome.
        String message = remoteMessage.getData().get("message");
        String image = remoteMessage.getData().get("image");
        String AnotherActivity = remoteMessage.getData().get("AnotherActivity");

        try {

            bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);
            // FastSave is initialised with the application context before getInstance is read;
            // when REMOVE_ADS is stored as true the message is dropped without a notification.
            FastSave.init(getApplicationContext());

            if(!FastSave.getInstance().getBoolean("REMOVE_ADS"))
            {
                sendNotification(message, bitmap, AnotherActivity);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Notification:", "App Crash!");
        }
    }

    private void sendNotification(String message, Bitmap bitmap, String AnotherActivity) {

        NotificationCompat.Builder notBuilder = new NotificationCompat.Builder(MyFirebaseMessagingService.this);


        // Notification channels are needed from Android O on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The id of the channel.
            channel_id = "id_product";
            // The user-visible name of the channel.
            CharSequence name = "Product";
            // The user-visible description of the channel.
            String description = "Notifications regarding our products";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(channel_id, name, importance);

            // Configure the notification channel.
            mChannel.setDescription(description);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            // Creating a channel whose id already exists does not add a second one, so running
            // this on every message keeps a single id_product channel.
            notificationManager.createNotificationChannel(mChannel);
            notBuilder.setChannelId(channel_id);
        }


        // Gives 0 to 999; a later notification that draws an id still on screen replaces it, e.g.
        // two draws of 456 leave one notification.
        int notificationId = getRandomInteger(1000, 0);
        Intent intent = new Intent(this, ActivityHome.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("AnotherActivity", AnotherActivity);
        // FLAG_ONE_SHOT lets this pending intent be sent only once. The notification's id as the
        // request code gives each notification its own pending intent and extra; a replaced
        // notification's intent is updated.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        int smallIcon = getNotificationIcon();

        notBuilder.setLargeIcon(bitmap);
        notBuilder.setSmallIcon(smallIcon);
        notBuilder.setContentTitle(getString(R.string.app_name));
        notBuilder.setContentText(message);
        notBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        notBuilder.setAutoCancel(true);
        notBuilder.setSound(soundUri);
        notBuilder.setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId, notBuilder.build());
    }

    /**
     * Returns a value in [minimum, maximum): Math.random() lies in [0, 1), is scaled by the range
     * and truncated, then shifted. With 1000 and 0, a draw of 0.9999 gives 999; equal bounds
     * always give minimum.
     */
    public int getRandomInteger(int maximum, int minimum) {
        return ((int) (Math.random() * (maximum - minimum))) + minimum;
    }

    private int getNotificationIcon() {
        // Lollipop and later get the ic_state_notify drawable as the small icon, older versions
        // the launcher mipmap.
        boolean useWhiteIcon = (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.ic_state_notify : R.mipmap.ic_launcher;
    }

    /**
     * Fetches the URL over HTTP on the calling thread and decodes the body as a bitmap; any
     * exception, such as a malformed URL or a failed connection, makes it return null.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return bitmap;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
