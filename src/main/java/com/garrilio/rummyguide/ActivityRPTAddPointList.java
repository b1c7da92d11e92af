/*
 * Builds the screen for entering one new round. init reads the round history and the player names
 * from FastSave, then generateEdit makes seven read-only name fields and seven point fields,
 * pairing them by index in the shared GarriLioHelper lists. The next button checks that no point
 * field is blank and saves the points as a JSON list under TABLE_CURRENT_ROUND_VALUE. It then
 * raises the stored round counter and calls ActivityRPTDisplay.TableFunction with isAdd set.
 * onResume shows or hides the banner from stored ad flags, connectivity and consent. Leaving by
 * back clears the shared lists and resets isAdd.
 */
package com.garrilio.rummyguide;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.garrilio.rummyguide.model.RPTData;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import spencerstudios.com.bungeelib.Bungee;

/**
 * Screen for entering one round's points for seven players. Its name and point fields live in the
 * shared lists GarriLioHelper.add_list_Ed1 and add_list_Ed2, which the edit screen also clears and
 * refills.
 */
public class ActivityRPTAddPointList extends AppCompatActivity {
    public Typeface font;

    ImageView img_next;
    EditText edt_player, edt_point;
    LinearLayout linear_name, linear_pay;
    /**
     * Number of player rows. init sets it to 7 and passes it to generateEdit.
     */
    public static int value;
    RelativeLayout fb_ad_layout;
    AdView fb_banner_ad_view;
    Animation push_animation;
    /**
     * Holds the live instance so DoConsentProcess can be handed it. onDestroy clears it only while
     * it still points at this instance.
     */
    public static Activity add_point_list_activity;
    /**
     * Point texts in row order, turned into the JSON list that is saved when next is pressed.
     */
    List<String> pointList = new ArrayList<String>();
    /**
     * Round counter, read from and written back to TABLE_ROUND.
     */
    private int count = 0;
    private String[] pNameList;
    /**
     * Round history decoded from RPT_ALL_DATA. On this screen it only sets the title.
     */
    List<RPTData> allList = new ArrayList<>();
    private TextView txt_title;
    TextView txt;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rpt_add_point_list);

        // Set before init, so the consent process started from onResume gets this instance.
        add_point_list_activity = this;

        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void init() {
        Gson gson = new Gson();
        String strAllList = FastSave.getInstance().getString(GarriLioHelper.RPT_ALL_DATA);
        // Gson returns null when nothing is stored, which is why the title is guarded. With three
        // saved rounds the title reads "Round 4".
        allList = gson.fromJson(strAllList, new TypeToken<List<RPTData>>() {
        }.getType());

        txt_title = findViewById(R.id.txt_title);
        if (allList != null) {
            txt_title.setText("Round " + String.valueOf(allList.size() + 1));
        }

        // generateEdit reads pNameList[0] to pNameList[6] directly, so the stored array needs at
        // least seven names.
        pNameList = gson.fromJson(FastSave.getInstance().getString(GarriLioHelper.PLAYER_NAME_ARRAY), String[].class);
        // Cached game point limit. generateEdit compares player 1's table total against it.
        GarriLioHelper.game_point_value = FastSave.getInstance().getInt(GarriLioHelper.TABLE_GAME_POINT);

        //ADD BACK IMAGE VIEW FUNCTION
        final ImageView backImage = findViewById(R.id.img_back);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        img_next = findViewById(R.id.img_next);
        // Scales between 100% and 90% around the view centre. With REVERSE and INFINITE the button
        // pulses, 600 ms each way.
        Animation anim = new ScaleAnimation(
                1f, 0.9f, // Start and end values for the X axis scaling
                1f, 0.9f, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
        img_next.startAnimation(anim);
        anim.setDuration(600);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE) ;
        anim.setRepeatMode(Animation.REVERSE) ;

        //ADD NEW ROW
        linear_name = findViewById(R.id.linear_name);
        linear_pay = findViewById(R.id.linear_pay);

        push_animation = AnimationUtils.loadAnimation(this, R.anim.button_push);

        // Always seven rows, matching the seven player slots.
        value = 7;

        // Cleared first so that index i in both lists refers to this screen's row i, not to fields
        // left by the edit screen.
        GarriLioHelper.add_list_Ed1.clear();
        GarriLioHelper.add_list_Ed2.clear();
        generateEdit(value);

        img_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(push_animation);

                // Stops at the first point field whose trimmed text is empty. The player is named
                // from the same index in add_list_Ed1.
                if (GarriLioHelper.add_list_Ed2.size() != 0) {
                    for (int i = 0; i < GarriLioHelper.add_list_Ed2.size(); i++) {
                        if (GarriLioHelper.add_list_Ed2.get(i).getText().toString().trim().equals("")) {
                            String message = "Please enter " + GarriLioHelper.add_list_Ed1.get(i).getText().toString() + " value.";
                            GarriLioClass.ShowErrorToast(ActivityRPTAddPointList.this, message);
                            return;
                        }
                    }
                }

                // The list is re-serialised and saved after every append. After the last pass the
                // stored JSON holds all seven texts in row order, e.g. ["0","15","0",...].
                if (GarriLioHelper.add_list_Ed2.size() > 0) {
                    for (int i = 0; i < GarriLioHelper.add_list_Ed2.size(); i++) {
                        Gson gson = new Gson();
                        pointList.add(GarriLioHelper.add_list_Ed2.get(i).getText().toString());
                        String jsonPointList = gson.toJson(pointList);
                        FastSave.getInstance().saveString(GarriLioHelper.TABLE_CURRENT_ROUND_VALUE, jsonPointList);
                    }
                }

                // Both branches add one, so a stored 0 becomes 1 and a stored 4 becomes 5.
                ActivityRPTAddPointList.this.count = FastSave.getInstance().getInt(GarriLioHelper.TABLE_ROUND);

                if (ActivityRPTAddPointList.this.count == 0) {
                    ActivityRPTAddPointList.this.count++;

                } else {
                    ActivityRPTAddPointList.this.count++;
                }

                // The flag and the new counter are in place before TableFunction runs on the
                // display's static instance, so whatever it reads of them is current.
                ActivityRPTDisplay.isAdd = true;
                FastSave.getInstance().saveInt(GarriLioHelper.TABLE_ROUND, ActivityRPTAddPointList.this.count);
                ActivityRPTDisplay.TableFunction(ActivityRPTDisplay.activityRPTDisplay);

                v.startAnimation(push_animation);
                // Finishes without clearing the shared lists. The next screen's init clears them.
                finish();


            }
        });
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    // Builds a name field and a point field for each player
    void generateEdit(int value) {
        // Each pass adds one name field (id i) and one point field (id value + i) at the same
        // index in both shared lists.
        for (int i = 0; i < value; i++) {
            edt_player = new EditText(this);
            edt_player.setId(i);

            edt_player.setInputType(InputType.TYPE_CLASS_TEXT);
            edt_player.setHintTextColor(getResources().getColor(R.color.gray));
            edt_player.setTextColor(getResources().getColor(R.color.colorPrimary));
            edt_player.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
            edt_player.setText(pNameList[i]);
            edt_player.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            edt_player.setBackgroundColor(Color.TRANSPARENT);
            // Name fields only display the player; they can't be edited.
            edt_player.setEnabled(false);
            edt_player.setTextColor(getResources().getColor(R.color.colorPrimary));

            GarriLioHelper.add_list_Ed1.add(edt_player);
            linear_name.addView(edt_player);

            edt_point = new EditText(this);
            // With value 7, the point fields get ids 7 to 13, after the name fields' 0 to 6.
            edt_point.setId(value + i);
            edt_point.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_NORMAL);
            edt_point.setHint("Point");
            // A "VACANT" seat gets a locked 0. Every other seat starts at an editable 0.
            if (pNameList[i].equals("VACANT")) {
                edt_point.setEnabled(false);
                edt_point.setText("0");
            } else {
                edt_point.setText("0");
            }
            // Checks player 1's total on every pass, so when it exceeds the limit every point
            // field is locked. For example, a total of 105 with a limit of 101 locks all seven.
            // Text that isn't an integer throws NumberFormatException.
            if (Integer.valueOf(ActivityRPTDisplay.txt_rpt_player1_tp.getText().toString()) > GarriLioHelper.game_point_value) {
                edt_point.setEnabled(false);
            }
            edt_point.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            edt_point.setHintTextColor(getResources().getColor(R.color.gray));
            edt_point.setTextColor(getResources().getColor(R.color.black));

            // Same index as its name field, which the blank-field message relies on.
            GarriLioHelper.add_list_Ed2.add(edt_point);
            linear_pay.addView(edt_point);
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so the ad state is checked again every time the screen comes back
        // to the front.
        AdMobConsent();
    }

    /**
     * REMOVE_ADS or being offline hides the banner area. EEA users without ADS_CONSENT_SET go
     * through the consent process instead of loading. Everyone else gets a banner.
     */
    private void AdMobConsent() {
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS")) {
            if (GarriLioClass.isOnline(ActivityRPTAddPointList.this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER")) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET")) {
                        LoadAd();
                    } else
                        GarriLioClass.DoConsentProcess(ActivityRPTAddPointList.this, add_point_list_activity);
                } else {
                    LoadAd();
                }
            } else {
                fb_ad_layout = findViewById(R.id.fb_ad_layout);
                fb_ad_layout.setVisibility(View.GONE);
            }
        } else {
            fb_ad_layout = findViewById(R.id.fb_ad_layout);
            fb_ad_layout.setVisibility(View.GONE);
        }
    }

    private void LoadAd() {
        // onResume calls this every time, so the earlier banner is taken out and destroyed before a
        // new one is made.
        if (fb_banner_ad_view != null) {
            fb_ad_layout.removeView(fb_banner_ad_view);
            fb_banner_ad_view.destroy();
            fb_banner_ad_view = null;
        }
        // Tablets get the 90-high banner; other devices get the 50-high one.
        boolean isTablet = getResources().getBoolean(R.bool.is_tablet);

        fb_banner_ad_view = new com.facebook.ads.AdView(this, GarriLioHelper.fb_banner_id, isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);

        fb_ad_layout = findViewById(R.id.fb_ad_layout);
        fb_ad_layout.addView(fb_banner_ad_view);
        fb_banner_ad_view.loadAd();
    }

    @Override
    protected void onDestroy() {
        // Releases the last banner, and the static field no longer keeps this screen (a newer
        // screen may already hold it).
        if (fb_banner_ad_view != null) fb_banner_ad_view.destroy();
        if (add_point_list_activity == this) add_point_list_activity = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, BackScreen resets the shared state this screen set up.
        super.onBackPressed();

        BackScreen();
    }

    private void BackScreen() {
        // Cleared so the display doesn't treat a round as added when entry was abandoned.
        ActivityRPTDisplay.isAdd = false;
        GarriLioHelper.add_list_Ed1.clear();
        GarriLioHelper.add_list_Ed2.clear();
        finish();
        Bungee.slideRight(ActivityRPTAddPointList.this);
    }


}
