/*
 * Base for the app's Robolectric tests. Before each test it puts back the static state the screens
 * share. It also has helpers that start an activity through its full lifecycle, follow the intent
 * an activity fired, and run the main looper's queued work.
 */
package com.garrilio.rummyguide;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;
import com.appizona.yehiahd.fastsave.FastSave;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Shared set-up: a device without Play services, and the app's static state as at a new start. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void newDevice() {
        // Binding to the advertising id service fails, as on a device without Play services.
        shadowOf(RuntimeEnvironment.getApplication())
                .declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        InAppBillingService.setPaid(false);
        // Static fields outlive a single test, so each is put back here; otherwise a Hindi choice
        // or an edit state set by one test would leak into the next.
        ActivityTopicList.lg = 1;
        ActivityRPTDisplay.isAdd = false;
        ActivityRPTDisplay.isEdit = false;
        ActivityRPTDisplay.isStatus = false;
    }

    static FastSave store() {
        return FastSave.getInstance();
    }

    static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Starts the activity that the given one asked for, as Android would. */
    static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
