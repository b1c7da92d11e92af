/*
 * Edits the most recent saved round. init decodes the round history and player names, then
 * generateEdit builds seven name and point rows prefilled with the last round's points. It also
 * computes each player's total without those points. On next, once no point field is blank, it
 * writes those pre-round totals into the last RPTData and saves the parsed points under
 * TABLE_CURRENT_ROUND_VALUE. It then stores the updated history under RPT_ALL_DATA and calls
 * ActivityRPTDisplay.TableFunction with isEdit and isAdd set. It shares the GarriLioHelper field
 * lists and the ActivityRPTDisplay flags with the add screen, and ads follow the same flag-driven
 * flow on resume.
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

import com.appizona.yehiahd.fastsave.FastSave;
import com.garrilio.rummyguide.model.RPTData;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import spencerstudios.com.bungeelib.Bungee;

public class ActivityRPTEditPointList extends AppCompatActivity {
    public Typeface font;

    ImageView img_next;
    EditText edt_player, edt_point;
    LinearLayout linear_name, linear_pay;
    /**
     * Number of player rows, set to 7 in init.
     */
    public static int value;
    RelativeLayout fb_ad_layout;
    AdView fb_banner_ad_view;
    Animation push_animation;
    /**
     * Static, so it outlives the instance. Each init replaces it. Its last entry is the round
     * being edited; it is changed in place and then re-saved.
     */
    static ArrayList<RPTData> allList = new ArrayList<>();
    List<String> pointList = new ArrayList<String>();
    /**
     * Live instance for DoConsentProcess, cleared in onDestroy only while it still refers to this
     * instance.
     */
    public static Activity edit_point_list_activity;
    private String[] pNameList;
    /**
     * Each player's total before the last round: stored total minus that round's points. A total
     * of 80 with 20 round points gives 60.
     */
    int value_tp1, value_tp2, value_tp3, value_tp4, value_tp5, value_tp6, value_tp7;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rpt_player_list);

        // Set before init so the consent flow started from onResume receives this instance.
        edit_point_list_activity = this;

        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void init() {
        Gson gson = new Gson();
        // Rows 0 to 6 index this array directly, so at least seven names must be stored.
        pNameList = gson.fromJson(FastSave.getInstance().getString(GarriLioHelper.PLAYER_NAME_ARRAY), String[].class);
        String strAllList = FastSave.getInstance().getString(GarriLioHelper.RPT_ALL_DATA);
        // Becomes null when no history is stored. generateEdit then leaves the default texts and
        // doesn't compute the value_tp fields.
        allList = gson.fromJson(strAllList, new TypeToken<List<RPTData>>() {
        }.getType());

        //ADD NEXT SCREEN IMAGE VIEW
        img_next = findViewById(R.id.img_next);

        final ImageView backImage = findViewById(R.id.img_back);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Pulses the next button between full and 90% size, 600 ms each way, reversing forever.
        Animation anim = new ScaleAnimation(
                1f, 0.9f, // Start and end values for the X axis scaling
                1f, 0.9f, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling
        img_next.startAnimation(anim);
        anim.setDuration(600);
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);

        //ADD NEW ROW
        linear_name = findViewById(R.id.linear_name);
        linear_pay = findViewById(R.id.linear_pay);

        push_animation = AnimationUtils.loadAnimation(this, R.anim.button_push);

        value = 7;

        // Cleared so the shared lists hold only this screen's seven rows, keeping name and point
        // indexes aligned.
        GarriLioHelper.add_list_Ed1.clear();
        GarriLioHelper.add_list_Ed2.clear();
        generateEdit(value);

        img_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(push_animation);

                // Stops at the first blank point field and names that row's player in the message.
                if (GarriLioHelper.add_list_Ed2.size() != 0) {
                    for (int i = 0; i < GarriLioHelper.add_list_Ed2.size(); i++) {
                        if (GarriLioHelper.add_list_Ed2.get(i).getText().toString().trim().equals("")) {
                            String message = "Please enter " + GarriLioHelper.add_list_Ed1.get(i).getText().toString() + " value.";
                            GarriLioClass.ShowInfoToast(ActivityRPTEditPointList.this, message);
                            return;
                        }
                    }
                }

                // Every branch of the chain parses field i the same way, so point is simply that
                // field's integer value. Text outside the int range, such as 3000000000, throws
                // NumberFormatException.
                if (GarriLioHelper.add_list_Ed2.size() > 0) {
                    for (int i = 0; i < GarriLioHelper.add_list_Ed2.size(); i++) {
                        int point = 0;

                        if (i == 0) {
                            point = Integer.valueOf(GarriLioHelper.add_list_Ed2.get(i).getText().toString());
                        } else if (i == 1) {
                            point = Integer.valueOf(GarriLioHelper.add_list_Ed2.get(i).getText().toString());
                        } else if (i == 2) {
                            point = Integer.valueOf(GarriLioHelper.add_list_Ed2.get(i).getText().toString());
                        } else if (i == 3) {
                            point = Integer.valueOf(GarriLioHelper.add_list_Ed2.get(i).getText().toString());
                        } else if (i == 4) {
                            point = Integer.valueOf(GarriLioHelper.add_list_Ed2.get(i).getText().toString());
                        } else if (i == 5) {
                            point = Integer.valueOf(GarriLioHelper.add_list_Ed2.get(i).getText().toString());
                        } else if (i == 6) {
                            point = Integer.valueOf(GarriLioHelper.add_list_Ed2.get(i).getText().toString());
                        }
                        // Puts the last round's totals back to their pre-round values from
                        // generateEdit. For player 1, a total of 80 with 20 round points becomes
                        // 60. The same values are written on each of the seven passes.
                        allList.get(allList.size() - 1).setTotal_game_point_player_1(value_tp1);
                        allList.get(allList.size() - 1).setTotal_game_point_player_2(value_tp2);
                        allList.get(allList.size() - 1).setTotal_game_point_player_3(value_tp3);
                        allList.get(allList.size() - 1).setTotal_game_point_player_4(value_tp4);
                        allList.get(allList.size() - 1).setTotal_game_point_player_5(value_tp5);
                        allList.get(allList.size() - 1).setTotal_game_point_player_6(value_tp6);
                        allList.get(allList.size() - 1).setTotal_game_point_player_7(value_tp7);

                        Gson gson = new Gson();
                        // The parsed value is saved, so typed text "007" is stored as "7". The
                        // JSON is rewritten after each row; after the final row it holds all
                        // seven.
                        pointList.add(String.valueOf(point));
                        String jsonPointList = gson.toJson(pointList);
                        FastSave.getInstance().saveString(GarriLioHelper.TABLE_CURRENT_ROUND_VALUE, jsonPointList);

                    }
                }

                // Both flags are set before TableFunction runs, together with the history saved
                // just below.
                ActivityRPTDisplay.isEdit = true;
                ActivityRPTDisplay.isAdd = true;

                Gson gson = new Gson();

                // The history, with the rewritten totals of its last round, is saved before the
                // display rebuilds.
                String jsonAllList = gson.toJson(allList);

                FastSave.getInstance().saveString(GarriLioHelper.RPT_ALL_DATA, jsonAllList);

                ActivityRPTDisplay.TableFunction(ActivityRPTDisplay.activityRPTDisplay);
                // Cleared after the table has been rebuilt.
                ActivityRPTDisplay.isStatus = false;

                v.startAnimation(push_animation);
                // Closes with a slide-left transition. The shared lists are left for the next
                // screen's init to clear.
                finish();
                Bungee.slideLeft(ActivityRPTEditPointList.this);
            }
        });


    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    // Builds a name field and a point field for each player, prefilled from the last round
    void generateEdit(int value) {
        // For each row, the name field gets id i and the point field gets id value + i; both go to
        // the same index of the shared lists.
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
            edt_player.setEnabled(false);
            edt_player.setTextColor(getResources().getColor(R.color.colorPrimary));

            GarriLioHelper.add_list_Ed1.add(edt_player);
            linear_name.addView(edt_player);

            edt_point = new EditText(this);
            // With value 7, the point fields get ids 7 to 13, after the name fields' 0 to 6.
            edt_point.setId(value + i);
            edt_point.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_NORMAL);
            edt_point.setHint("Point");
            // Vacant seats get a locked 0 and other seats a default of "20". When history exists,
            // the block below overwrites both with the saved round points.
            if (pNameList[i].equals("VACANT")) {
                edt_point.setEnabled(false);
                edt_point.setText("0");
            } else {
                edt_point.setText("20");
            }
            // Reads the last entry via size() - 1, so an empty saved list makes get(-1) throw
            // IndexOutOfBoundsException.
            if (allList != null) {
                // All seven pre-round totals are recomputed on every row pass; each pass gives the
                // same values.
                value_tp1 = allList.get(allList.size() - 1).getTotal_game_point_player_1() - allList.get(allList.size() - 1).getCurrent_game_point_player_1();
                value_tp2 = allList.get(allList.size() - 1).getTotal_game_point_player_2() - allList.get(allList.size() - 1).getCurrent_game_point_player_2();
                value_tp3 = allList.get(allList.size() - 1).getTotal_game_point_player_3() - allList.get(allList.size() - 1).getCurrent_game_point_player_3();
                value_tp4 = allList.get(allList.size() - 1).getTotal_game_point_player_4() - allList.get(allList.size() - 1).getCurrent_game_point_player_4();
                value_tp5 = allList.get(allList.size() - 1).getTotal_game_point_player_5() - allList.get(allList.size() - 1).getCurrent_game_point_player_5();
                value_tp6 = allList.get(allList.size() - 1).getTotal_game_point_player_6() - allList.get(allList.size() - 1).getCurrent_game_point_player_6();
                value_tp7 = allList.get(allList.size() - 1).getTotal_game_point_player_7() - allList.get(allList.size() - 1).getCurrent_game_point_player_7();

                // Row i shows player i + 1's points from the last round. Vacant rows show the
                // stored value too but stay disabled.
                if (i == 0) {
                    edt_point.setText(String.valueOf(allList.get(allList.size() - 1).getCurrent_game_point_player_1()));
                } else if (i == 1) {
                    edt_point.setText(String.valueOf(allList.get(allList.size() - 1).getCurrent_game_point_player_2()));
                } else if (i == 2) {
                    edt_point.setText(String.valueOf(allList.get(allList.size() - 1).getCurrent_game_point_player_3()));
                } else if (i == 3) {
                    edt_point.setText(String.valueOf(allList.get(allList.size() - 1).getCurrent_game_point_player_4()));
                } else if (i == 4) {
                    edt_point.setText(String.valueOf(allList.get(allList.size() - 1).getCurrent_game_point_player_5()));
                } else if (i == 5) {
                    edt_point.setText(String.valueOf(allList.get(allList.size() - 1).getCurrent_game_point_player_6()));
                } else if (i == 6) {
                    edt_point.setText(String.valueOf(allList.get(allList.size() - 1).getCurrent_game_point_player_7()));
                }
            }
            edt_point.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            edt_point.setHintTextColor(getResources().getColor(R.color.gray));
            edt_point.setTextColor(getResources().getColor(R.color.black));

            GarriLioHelper.add_list_Ed2.add(edt_point);
            linear_pay.addView(edt_point);
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        AdMobConsent();
    }

    private void AdMobConsent() {
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS")) {
            if (GarriLioClass.isOnline(ActivityRPTEditPointList.this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER")) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET")) {
                        LoadAd();
                    } else
                        GarriLioClass.DoConsentProcess(ActivityRPTEditPointList.this, edit_point_list_activity);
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
        // Called on each resume, so an earlier banner is taken out and destroyed before a new one
        // is created.
        if (fb_banner_ad_view != null) {
            fb_ad_layout.removeView(fb_banner_ad_view);
            fb_banner_ad_view.destroy();
            fb_banner_ad_view = null;
        }

        // Tablets get the 90-high banner, others the 50-high one.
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
        if (edit_point_list_activity == this) edit_point_list_activity = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, BackScreen resets the shared state.
        super.onBackPressed();
        BackScreen();
    }

    private void BackScreen() {
        // isAdd is reset here but isEdit is left as it is.
        ActivityRPTDisplay.isAdd = false;
        GarriLioHelper.add_list_Ed1.clear();
        GarriLioHelper.add_list_Ed2.clear();
        finish();
        Bungee.slideRight(ActivityRPTEditPointList.this);
    }


}
