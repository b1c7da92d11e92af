/*
 * Tests that push messages and the morning and evening receivers post notifications titled Rummy
 * Guide whose tap opens ActivityHome. Posted notifications are read back from Robolectric's shadow
 * NotificationManager. Each push builds the service and calls onMessageReceived directly. A stored
 * REMOVE_ADS flag must stop push notifications.
 */
package com.garrilio.rummyguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garrilio.rummyguide.firebase.EveningReceiver;
import com.garrilio.rummyguide.firebase.MorningReceiver;
import com.garrilio.rummyguide.firebase.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class NotificationsTest extends AppTestBase {

    /**
     * Every notification posted so far through the application's NotificationManager.
     */
    private static List<Notification> notifications() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static void assertOpensHome(Notification notification) {
        // The shadow of the content PendingIntent returns the Intent it was made from, whose
        // component must be ActivityHome.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ActivityHome.class.getName(), opens.getComponent().getClassName());
    }

    /**
     * Builds and creates a new service for each message and passes it the message text and the
     * AnotherActivity value.
     */
    private static void push(String message, String anotherActivity) {
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(
                new RemoteMessage.Builder("x@gcm.googleapis.com").addData("message", message)
                        .addData("AnotherActivity", anotherActivity).build());
    }

    @Test
    public void aPushMessageBecomesANotificationThatOpensHome() {
        push("New tips inside", "Description");

        assertEquals(1, notifications().size());
        Notification notification = notifications().get(0);
        assertEquals("Rummy Guide", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New tips inside", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertOpensHome(notification);

        // A second message before the first is tapped: each notification keeps its own extra.
        push("More tips", "TopicList");
        for (Notification shown : notifications()) {
            String text = shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
            // The notification with text More tips must carry TopicList and the other must carry
            // Description, whatever order the list comes back in.
            assertEquals(text.equals("More tips") ? "TopicList" : "Description",
                    shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("AnotherActivity"));
        }
    }

    @Test
    public void noPushNotificationOnceAdsAreRemoved() {
        store().saveBoolean("REMOVE_ADS", true);
        push("New tips inside", "Description");

        assertTrue(notifications().isEmpty());
    }

    @Test
    public void eachDailyReminderPostsANotificationThatOpensHome() {
        Application app = RuntimeEnvironment.getApplication();
        // Each receiver is called directly with an empty intent.
        for (BroadcastReceiver receiver : new BroadcastReceiver[]{new MorningReceiver(), new EveningReceiver()}) {
            receiver.onReceive(app, new Intent());
        }

        // Two notifications means the morning and evening ones do not replace each other.
        assertEquals(2, notifications().size());
        for (Notification notification : notifications()) {
            assertEquals("Rummy Guide", notification.extras.getString(Notification.EXTRA_TITLE));
            assertOpensHome(notification);
        }
    }
}
