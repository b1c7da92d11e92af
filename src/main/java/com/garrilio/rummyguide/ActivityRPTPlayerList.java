/*
 * Builds a screen of seven player rows, each a fixed "Player n" label beside a name box, and on
 * Next saves the typed names as a JSON array and opens ActivityRPTDisplay. The rows are kept in
 * two shared GarriLioHelper lists: generateEdit fills them, the Next handler reads them, and
 * generateEdit and onBackPressed empty them. Each resume may load a native banner and an
 * interstitial, depending on a stored remove-ads flag, connectivity and a stored consent state.
 * Back press shows a loaded interstitial, and BackScreen ends the screen when it is dismissed or
 * when none is shown.
 */
package com.garrilio.rummyguide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import spencerstudios.com.bungeelib.Bungee;

public class ActivityRPTPlayerList extends AppCompatActivity {

    ImageView img_next;

    public Typeface font;

    LinearLayout linear_name, linear_pay;

    TextView txt;

    EditText edt_player;

    EditText edt_name;

    /**
     * Set to this activity in onCreate and passed to the consent process when consent has not yet
     * been recorded.
     */
    Activity rpt_player_list_activity = null;

    /**
     * Number of player rows; init sets it to 7 before building them.
     */
    public static int value;

    Animation push_animation;

    InterstitialAd fb_interstitialAd;

    private LinearLayout mAdView;

    LayoutInflater fb_inflater;

    private RelativeLayout fb_ad_layout;

    /**
     * Log tag for the banner touch messages.
     */
    String TAG = "ActivityDesc:";

    @Nullable
    private NativeBannerAd fb_banner_ad_view;

    /**
     * Tells onAdLoaded whether the inflated ad unit is already in fb_ad_layout, so repeated load
     * callbacks for one LoadAd call add it only once.
     */
    private boolean isAdViewAdded;

    @Nullable
    private AdChoicesView mAdChoicesView;

    private RelativeLayout mAdChoicesContainer;

    /**
     * Names collected on Next, in row order, then written as one JSON array.
     */
    List<String> nameList = new ArrayList<>();

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rpt_player_list);
        rpt_player_list_activity = ActivityRPTPlayerList.this;
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void init() {
        // Both click handlers depend on these views, so init must run after setContentView in
        // onCreate.
        img_next = findViewById(R.id.img_next);
        (findViewById(R.id.img_back)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ActivityRPTPlayerList.this.onBackPressed();
            }
        });
        linear_name = findViewById(R.id.linear_name);
        linear_pay = findViewById(R.id.linear_pay);
        push_animation = AnimationUtils.loadAnimation(this, R.anim.button_push);
        // The row count is fixed here rather than read from input.
        value = 7;
        generateEdit(value);
        img_next.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                v.startAnimation(push_animation);
                // Empty name fields are filled with a placeholder before saving
                if (GarriLioHelper.list_Ed1.size() != 0)
                    for (int i = 0; i < GarriLioHelper.list_Ed1.size(); i++) {
                        // Indexes list_Ed2 with list_Ed1's size; generateEdit adds to both lists
                        // together, so they hold the same number of fields.
                        if (GarriLioHelper.list_Ed2.get(i).getText().toString().trim().equals("")) {
                            // Filters also apply to setText, so the 3-character limit on name
                            // boxes would cut the placeholder to "VAC"; the 6-character filter
                            // keeps all six letters, stored as "VACANT".
                            GarriLioHelper.list_Ed2.get(i).setFilters(new InputFilter[]{new InputFilter.LengthFilter(6), new InputFilter.AllCaps()});
                            GarriLioHelper.list_Ed2.get(i).setText("Vacant");
                        }
                    }
                if (GarriLioHelper.list_Ed2.size() > 0) {
                    for (int i = 0; i < GarriLioHelper.list_Ed2.size(); i++) {
                        Gson gson = new Gson();
                        nameList.add(GarriLioHelper.list_Ed2.get(i).getText().toString());
                        // The list is serialized again on each pass; after the loop the saved
                        // value is the full list, e.g. ["ABC","VACANT","BOB"].
                        String jsonText = gson.toJson(nameList);
                        FastSave.getInstance().saveString(GarriLioHelper.PLAYER_NAME_ARRAY, jsonText);
                    }
                }
                v.startAnimation(push_animation);
                // finish after startActivity takes this screen off the back stack, so returning
                // from the display screen skips it.
                Intent intent = new Intent(ActivityRPTPlayerList.this, ActivityRPTDisplay.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Adds count pairs of fields: a disabled "Player n" label in linear_name and a name input in
     * linear_pay. Both are also appended to the shared GarriLioHelper lists, which onBackPressed
     * clears.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    void generateEdit(int count) {
        // The shared lists may still hold the rows of a screen that was recreated or left by
        // Next, so they are cleared first.
        GarriLioHelper.list_Ed1.clear();
        GarriLioHelper.list_Ed2.clear();
        for (int i = 0; i < count; i++) {
            this.edt_player = new EditText(this);
            // Labels get ids 0 to count-1, below the name ids, so the two ranges never share an
            // id.
            this.edt_player.setId(i);
            this.edt_player.setInputType(InputType.TYPE_CLASS_TEXT);
            this.edt_player.setHintTextColor(getResources().getColor(R.color.gray));
            this.edt_player.setTextColor(getResources().getColor(R.color.black));
            this.edt_player.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));

            edt_player.setText("Player " + (i + 1));
            this.edt_player.setBackgroundColor(Color.TRANSPARENT);
            // Disabled so the label can't be edited.
            this.edt_player.setEnabled(false);
            this.edt_player.setGravity(Gravity.CENTER);
            this.edt_player.setTextColor(getResources().getColor(R.color.colorPrimary));
            GarriLioHelper.list_Ed1.add(this.edt_player);
            this.linear_name.addView(this.edt_player);
            this.edt_player.setBackgroundColor(Color.TRANSPARENT);

            edt_name = new EditText(this);
            // With count 7, name fields get ids 7 to 13.
            edt_name.setId(i + count);
            edt_name.setInputType(InputType.TYPE_CLASS_TEXT);
            edt_name.setHint("Name");
            // Names are limited to three characters and upper-cased as typed, so "bob" shows as
            // "BOB".
            edt_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3), new InputFilter.AllCaps()});
            edt_name.setSingleLine();
            edt_name.setGravity(Gravity.CENTER);
            edt_name.setTextColor(getResources().getColor(R.color.colorPrimary));
            edt_name.setMaxLines(1);
            edt_name.setHintTextColor(getResources().getColor(R.color.gray));
            edt_name.setTextColor(getResources().getColor(R.color.black));
            edt_name.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.black)));
            GarriLioHelper.list_Ed2.add(edt_name);
            linear_pay.addView(edt_name);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        AdMobConsent();
    }

    private void AdMobConsent() {
        // Ads are skipped, and their area hidden, when the stored REMOVE_ADS flag is set or the
        // device is offline. For EEA users an ad loads only once consent has been recorded;
        // otherwise the consent process starts and no ad loads on this resume.
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS")) {
            if (GarriLioClass.isOnline(ActivityRPTPlayerList.this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER")) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET")) {
                        LoadAd();
                    } else {
                        GarriLioClass.DoConsentProcess(ActivityRPTPlayerList.this, rpt_player_list_activity);
                    }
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
        // Runs on every resume, so both the banner and the interstitial are rebuilt each time the
        // screen comes back.
        fb_inflater = getLayoutInflater();
        fb_ad_layout = findViewById(R.id.fb_ad_layout);
        // Each resume replaces the last ad: it is released and its unit taken out, and the new
        // unit is added, with its own AdChoices icon, once the new ad loads.
        if (fb_banner_ad_view != null) {
            fb_banner_ad_view.unregisterView();
            fb_banner_ad_view.destroy();
        }
        fb_ad_layout.removeAllViews();
        isAdViewAdded = false;
        mAdChoicesView = null;
        // Inflated with the layout as parent for its layout parameters but not attached;
        // onAdLoaded attaches it.
        mAdView = (LinearLayout)fb_inflater.inflate(R.layout.fb_native_banner_ad_unit, fb_ad_layout, false);
        mAdChoicesContainer = mAdView.findViewById(R.id.ad_choices_container);

        fb_banner_ad_view = new NativeBannerAd(this, GarriLioHelper.fb_native_banner_id);
        fb_banner_ad_view.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks from an ad object that a later LoadAd call replaced or
                // onDestroy cleared.
                if (fb_banner_ad_view == null || fb_banner_ad_view != ad) {
                    return;
                }
                if (!isAdViewAdded) {
                    isAdViewAdded = true;
                    fb_ad_layout.addView(mAdView);
                }
                // Clears any earlier registration before NativeBannerInflateAd registers the views
                // again.
                fb_banner_ad_view.unregisterView();

                // The AdChoices view is created once per LoadAd call and kept at index 0 of its
                // container.
                if (mAdChoicesView == null) {
                    mAdChoicesView = new AdChoicesView(ActivityRPTPlayerList.this, fb_banner_ad_view, true);
                    mAdChoicesContainer.addView(mAdChoicesView, 0);
                }
                // Fills the unit's text and call-to-action from the loaded ad and registers its
                // views for clicks.
                NativeBannerInflateAd(fb_banner_ad_view, mAdView, ActivityRPTPlayerList.this);
                fb_banner_ad_view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Logs which part was pressed by its view id, on touch-down only;
                        // returning false leaves the touch to the normal click handling.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            switch (v.getId()) {
                                case R.id.native_ad_call_to_action:

                                    Log.d(TAG, "Call to action button clicked");
                                    break;
                                case R.id.native_icon_view:
                                    Log.d(TAG, "Main image clicked");
                                    break;
                                default:
                                    Log.d(TAG, "Other ad component clicked");
                            }
                        }
                        return false;
                    }
                });
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // Loading is asynchronous; nothing shows until onAdLoaded runs. onError does nothing, so a
        // failed load leaves the ad area empty.
        fb_banner_ad_view.loadAd(NativeAdBase.MediaCacheFlag.ALL);
        fb_interstitialAd = new InterstitialAd(this, GarriLioHelper.fb_interstitial_id);
        fb_interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("FB Interstitial:", "Interstitial Display...");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("FB Interstitial:", "Interstitial Dismiss...");
                // Closing the interstitial is what completes a back press, since onBackPressed
                // left the screen open while the ad showed.
                BackScreen();
            }
            @Override
            public void onError(Ad ad, AdError error) {
                Log.e("FB Interstitial:", "Interstitial Error...");
            }
            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("FB Interstitial:", "Interstitial Loaded...");
            }
            @Override
            public void onAdClicked(Ad ad) {
                Log.e("FB Interstitial:", "Interstitial Click...");
            }
            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e("FB Interstitial:", "Interstitial Logging...");
            }
        });
        // Loaded in advance so it can be shown at once on back press; ShowInterstitialAd checks
        // isAdLoaded first.
        fb_interstitialAd.loadAd(EnumSet.of(CacheFlag.VIDEO));
    }

    /**
     * Copies the ad's advertiser name, social context and sponsored label into the unit's text
     * views.
     */
    private void NativeBannerInflateAd(NativeBannerAd nativeBannerAd, View mAdView, Context context) {
        TextView nativeAdTitle = mAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = mAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = mAdView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = mAdView.findViewById(R.id.native_icon_view);

        Button nativeAdCallToAction = mAdView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // the ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        List<View> clickableViews = new ArrayList<>();
        // Only the call-to-action button is registered as clickable; the icon view is passed
        // separately as the ad's icon.
        clickableViews.add(nativeAdCallToAction);

        nativeBannerAd.registerViewForInteraction(
                mAdView, nativeAdIconView, clickableViews);
    }

    @Override
    protected void onDestroy() {
        if (fb_banner_ad_view != null) {
            fb_banner_ad_view.unregisterView();
            fb_banner_ad_view.destroy();
            // Cleared so a load callback arriving after destruction fails the check in onAdLoaded.
            fb_banner_ad_view = null;
        }
        if (fb_interstitialAd != null) fb_interstitialAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The screen is not finished here. BackScreen finishes it, after a shown interstitial is
        // closed.
        // Empties the shared field lists so the next generateEdit starts from zero rows.
        GarriLioHelper.list_Ed1.clear();
        GarriLioHelper.list_Ed2.clear();

        // With REMOVE_ADS unset the screen closes through ShowInterstitialAd, which calls
        // BackScreen itself when no ad can be shown.
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS")) {
            ShowInterstitialAd();
        } else {
            BackScreen();
        }
    }

    private void ShowInterstitialAd() {
        // Falls back to BackScreen when no interstitial was created (ads skipped on resume) or it
        // hasn't finished loading, so back press always ends the screen.
        if (fb_interstitialAd != null) {
            if (fb_interstitialAd.isAdLoaded()) {
                fb_interstitialAd.show();
            } else {
                BackScreen();
            }
        } else {
            BackScreen();
        }
    }

    public void BackScreen() {
        // The slide-right transition is applied after finish so it animates this screen's exit.
        finish();

        Bungee.slideRight(ActivityRPTPlayerList.this);
    }
}
