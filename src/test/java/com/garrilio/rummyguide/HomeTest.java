/*
 * Checks the home screen: its labelled buttons, billing set-up and the two daily reminder alarms.
 * It also covers the exit question, the remove-ads purchase, the consent question for EEA users,
 * and how the ad area and alarms depend on the network and REMOVE_ADS. Each test sets stored
 * flags, billing answers or connectivity before starting a fresh ActivityHome, because the screen
 * reads them while starting or resuming.
 */
package com.garrilio.rummyguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;
import com.garrilio.rummyguide.firebase.EveningReceiver;
import com.garrilio.rummyguide.firebase.MorningReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

public class HomeTest extends AppTestBase {

    /**
     * Every alarm the shadow AlarmManager holds, with its trigger time, interval and
     * PendingIntent.
     */
    private static List<ScheduledAlarm> alarms() {
        AlarmManager manager = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        return shadowOf(manager).getScheduledAlarms();
    }

    private static int hourOf(ScheduledAlarm alarm) {
        // Reads the trigger time as an hour of the day in the default time zone, so 9 and 18 are
        // local hours.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(alarm.getTriggerAtMs());
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    @Test
    public void startShowsLabelledButtonsSetsUpBillingAndSetsDailyAlarms() {
        ActivityHome home = start(ActivityHome.class);

        assertEquals("Start", home.findViewById(R.id.img_start_coin).getContentDescription());
        assertEquals("Point Table", home.findViewById(R.id.img_point_table).getContentDescription());
        assertEquals("Settings", home.findViewById(R.id.img_info).getContentDescription());
        assertEquals("Ad Free", home.findViewById(R.id.img_ad_free).getContentDescription());
        // Billing set-up reports success through a log line under the tag InApp.
        assertTrue(ShadowLog.getLogsForTag("InApp").stream().anyMatch(l -> l.msg.equals("In-app set up OK")));

        List<ScheduledAlarm> alarms = alarms();
        assertEquals(2, alarms.size());
        for (ScheduledAlarm alarm : alarms) {
            String receiver = shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName();
            // Any alarm not aimed at MorningReceiver must fire at 18; the check after the loop
            // makes sure one of them targets EveningReceiver.
            assertEquals(receiver.equals(MorningReceiver.class.getName()) ? 9 : 18, hourOf(alarm));
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
            // A first trigger in the past would fire at once, so both must lie ahead of the
            // current time.
            assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        }
        assertTrue(alarms.stream().anyMatch(a -> shadowOf(a.operation).getSavedIntent().getComponent()
                .getClassName().equals(EveningReceiver.class.getName())));
    }

    @Test
    public void noAlarmsAndNoAdAreaOnceAdsAreRemoved() {
        store().saveBoolean("REMOVE_ADS", true);
        ActivityHome home = start(ActivityHome.class);

        // With ads removed, home schedules no reminders and hides both the ad area and the Ad Free
        // button.
        assertTrue(alarms().isEmpty());
        assertEquals(View.GONE, home.findViewById(R.id.fb_ad_layout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.img_ad_free).getVisibility());
    }

    @Test
    public void backAsksBeforeExiting() {
        ActivityHome home = start(ActivityHome.class);

        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView header = dialog.findViewById(R.id.dialog_conform_txt_header);
        assertEquals("Exit", header.getText().toString());
        assertEquals("Are you sure you want to exit from application?",
                ((TextView) dialog.findViewById(R.id.dialog_conform_txt_message)).getText().toString());
        // A typeface other than the default shows that the dialog applies its own font.
        assertNotEquals(Typeface.DEFAULT, header.getTypeface());

        ((Button) dialog.findViewById(R.id.dialog_conform_btn_no)).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_conform_btn_yes)).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void removeAdsIsRefusedWhileUnpaid() {
        ActivityHome home = start(ActivityHome.class);

        home.findViewById(R.id.img_ad_free).performClick();

        // While unpaid the purchase fails, so nothing is stored, no toast appears and the button
        // stays.
        assertFalse(store().getBoolean("REMOVE_ADS"));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, home.findViewById(R.id.img_ad_free).getVisibility());
    }

    @Test
    public void removeAdsOnceTheUserPays() {
        // Set before the screen starts, so the purchase launched by the click succeeds.
        InAppBillingService.setPaid(true);
        ActivityHome home = start(ActivityHome.class);

        home.findViewById(R.id.img_ad_free).performClick();

        // A successful purchase stores REMOVE_ADS and hides the ad area and the button at once,
        // without a restart.
        assertEquals("Ads removed successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(store().getBoolean("REMOVE_ADS"));
        assertEquals(View.GONE, home.findViewById(R.id.fb_ad_layout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.img_ad_free).getVisibility());
    }

    @Test
    public void anEeaUserIsAskedForConsentOnceAndTheAnswerIsStored() {
        store().saveBoolean("EEA_USER", true);
        // setup runs through onResume, where an EEA user with no stored answer is asked for
        // consent.
        ActivityController<ActivityHome> home = Robolectric.buildActivity(ActivityHome.class).setup();

        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(consent.isShowing());
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the dialog's queued click handling so the answer is stored before the check.
        idle();
        assertTrue(store().getBoolean("ADS_CONSENT_SET"));

        // Forgets earlier dialogs, so any dialog found after the next resume must be new.
        ShadowAlertDialog.reset();
        // The second onResume finds ADS_CONSENT_SET and does not ask again.
        home.pause().resume();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void offlineTheAdAreaIsHidden() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, isOnline is false and home hides the ad area.
        shadowOf(manager).setActiveNetworkInfo(null);
        ActivityHome home = start(ActivityHome.class);

        assertEquals(View.GONE, home.findViewById(R.id.fb_ad_layout).getVisibility());
    }
}
