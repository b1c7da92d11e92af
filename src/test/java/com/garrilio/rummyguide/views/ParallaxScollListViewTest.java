/*
 * Checks that pulling ParallaxScollListView down past its top grows the header by the pull
 * distance, capped at twice its laid-out height. Lifting the finger restores the original height.
 */
package com.garrilio.rummyguide.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.widget.ImageView;

import com.garrilio.rummyguide.ActivityDescription;
import com.garrilio.rummyguide.AppTestBase;
import com.garrilio.rummyguide.GarriLioHelper;
import com.garrilio.rummyguide.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ParallaxScollListViewTest extends AppTestBase {

    @Test
    public void pullingDownStretchesThePictureUpToTheZoomRatioAndReleaseRestoresIt() {
        GarriLioHelper.position = 1;
        ActivityDescription description = Robolectric.buildActivity(ActivityDescription.class).setup().get();
        ParallaxScollListView list = description.findViewById(R.id.layout_listviewone);
        ImageView header = list.findViewById(R.id.layout_header_image);
        int height = header.getHeight();
        assertTrue(height > 0);

        // A deltaY of -30 during a touch is a 30-pixel pull past the top, so the header grows by
        // exactly 30.
        list.overScrollBy(0, -30, 0, 0, 0, 0, 0, 100, true);
        assertEquals(height + 30, header.getLayoutParams().height);
        // A pull of ten heights is capped at twice the height.
        list.overScrollBy(0, -10 * height, 0, 0, 0, 0, 0, 100, true);
        assertEquals(2 * height, header.getLayoutParams().height);

        // ACTION_UP brings the header back to its first height.
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(height, header.getLayoutParams().height);
    }
}
