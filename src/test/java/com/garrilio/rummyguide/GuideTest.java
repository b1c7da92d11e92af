/*
 * Robolectric tests for the guide: opening a topic from home, a topic's picture and text, the
 * layout for each topic and language, the settings language switch, and leaving a topic with or
 * without an ad. Most checks compare the text gathered from an inflated layout with the text of
 * the view an adapter builds. In that way a layout is recognised by its content. Tests pass state
 * through GarriLioHelper.position and ActivityTopicList.lg, which they set before starting the
 * screen that reads them.
 */
package com.garrilio.rummyguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garrilio.rummyguide.adapter.CustomeDescription;
import com.garrilio.rummyguide.views.ParallaxScollListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class GuideTest extends AppTestBase {

    /**
     * English layouts of topics 1 to 6, indexed by topic number minus one.
     */
    private static final int[] ENGLISH = {R.layout.descriptiondialog, R.layout.basicconcept, R.layout.how_to_play,
            R.layout.rule_tips, R.layout.how_to_win, R.layout.type_of_rummy};
    /**
     * The Hindi layouts of the same topics, in the same order as ENGLISH.
     */
    private static final int[] HINDI = {R.layout.descriptiondialoghindi, R.layout.basicconcepthindi,
            R.layout.how_to_playhindi, R.layout.rule_tipshindi, R.layout.how_to_winhindi, R.layout.type_of_rummyhindi};

    /**
     * Joins the text of every TextView under view, depth first in child order. A view that is
     * neither a TextView nor a ViewGroup adds nothing.
     */
    private static String text(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        StringBuilder all = new StringBuilder();
        // The instanceof test in the loop condition stops the loop before any cast when the view
        // is not a group.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /**
     * Inflates with no parent, so the layout's text can be compared without attaching it to the
     * activity.
     */
    private static String layoutText(Activity activity, int layout) {
        return text(LayoutInflater.from(activity).inflate(layout, null));
    }

    @Test
    public void aTopicTappedFromHomeOpensItsDescription() {
        ActivityHome home = start(ActivityHome.class);
        home.findViewById(R.id.img_start_coin).performClick();
        Activity topics = next(home);
        ListView list = topics.findViewById(R.id.list_topics);
        assertEquals(6, list.getAdapter().getCount());
        // Row 4 is the fifth topic, built fresh because no view is recycled.
        View row = list.getAdapter().getView(4, null, list);
        assertEquals("How to Win", ((TextView) row.findViewById(R.id.textViewName)).getText().toString());

        // The click's position 4 must become topic number 5, and the row's name must become the
        // title.
        list.performItemClick(row, 4, 4);

        assertEquals(5, GarriLioHelper.position);
        assertEquals("How to Win", GarriLioHelper.title);
        Activity description = next(topics);
        assertTrue(description instanceof ActivityDescription);
        assertEquals("How to Win", description.getTitle().toString());
    }

    @Test
    public void aTopicShowsItsPictureAndItsText() {
        // Topic 3 is How to Play, whose picture and layout are expected below.
        GarriLioHelper.position = 3;
        ActivityDescription description = start(ActivityDescription.class);
        ParallaxScollListView list = description.findViewById(R.id.layout_listviewone);

        // Row 0 of the parallax list holds the header picture and row 1 the topic text.
        ImageView header = list.getAdapter().getView(0, null, list).findViewById(R.id.layout_header_image);
        // Robolectric's bitmap shadow records the drawable resource a bitmap was decoded from, so
        // the picture is checked by resource id.
        assertEquals(R.drawable.topic_how_to_play,
                shadowOf(((BitmapDrawable) header.getDrawable()).getBitmap()).getCreatedFromResId());
        assertEquals(layoutText(description, R.layout.how_to_play), text(list.getAdapter().getView(1, null, list)));
    }

    @Test
    public void eachTopicNumberPicksItsLayoutInEachLanguage() {
        ActivityDescription activity = start(ActivityDescription.class);
        CustomeDescription adapter = new CustomeDescription(activity, new String[]{"x"}, new String[]{"y"});
        // The adapter picks its row from position and lg at each getView call, so one adapter
        // covers all twelve cases.
        for (int topic = 1; topic <= 6; topic++) {
            GarriLioHelper.position = topic;
            ActivityTopicList.lg = 1;
            assertEquals(layoutText(activity, ENGLISH[topic - 1]), text(adapter.getView(0, null, null)));
            ActivityTopicList.lg = 0;
            assertEquals(layoutText(activity, HINDI[topic - 1]), text(adapter.getView(0, null, null)));
        }
    }

    @Test
    public void settingsSwitchTheGuideToHindiAndBack() {
        ActivityHome home = start(ActivityHome.class);
        home.findViewById(R.id.img_info).performClick();
        Activity settings = next(home);
        assertTrue(((RadioButton) settings.findViewById(R.id.radio_english)).isChecked());

        // Tapping Hindi sets lg to 0 at once. A description started afterwards for topic 2 then
        // shows the Hindi basic-concept layout.
        settings.findViewById(R.id.radio_hindi).performClick();
        assertEquals(0, ActivityTopicList.lg);
        GarriLioHelper.position = 2;
        ActivityDescription description = start(ActivityDescription.class);
        ListView list = description.findViewById(R.id.layout_listviewone);
        assertEquals(layoutText(description, R.layout.basicconcepthindi), text(list.getAdapter().getView(1, null, list)));

        settings.findViewById(R.id.radio_english).performClick();
        assertEquals(1, ActivityTopicList.lg);
    }

    @Test
    public void leavingATopicOnlineShowsTheNativeAdScreenWhichClosesWhenNoAdLoads() throws Exception {
        GarriLioHelper.position = 1;
        ActivityDescription description = start(ActivityDescription.class);
        // Going back online, with ads not removed, finishes the topic and opens the native ad
        // screen.
        description.onBackPressed();
        assertTrue(description.isFinishing());
        Activity ad = next(description);
        assertTrue(ad instanceof FBNativeActivity);

        // Polls for up to 100 × 50 ms, five seconds in all, running pending work each time, until
        // the ad screen finishes by itself because no ad loads.
        for (int i = 0; i < 100 && !ad.isFinishing(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(ad.isFinishing());
        assertEquals(View.GONE, ad.findViewById(R.id.fb_ad_layout).getVisibility());
    }

    @Test
    public void leavingATopicOfflineOrWithAdsRemovedGoesStraightBack() {
        // With REMOVE_ADS set, back finishes the topic and starts nothing.
        store().saveBoolean("REMOVE_ADS", true);
        ActivityDescription description = start(ActivityDescription.class);
        description.onBackPressed();
        assertTrue(description.isFinishing());
        assertNull(shadowOf(description).getNextStartedActivity());

        store().saveBoolean("REMOVE_ADS", false);
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the device looks offline, so back again starts nothing and the ad
        // layout stays hidden.
        shadowOf(manager).setActiveNetworkInfo(null);
        description = start(ActivityDescription.class);
        description.onBackPressed();
        assertNull(shadowOf(description).getNextStartedActivity());
        assertEquals(View.GONE, description.findViewById(R.id.fb_ad_layout).getVisibility());
    }
}
