package com.garrilio.rummyguide;

import android.app.Activity;
import android.content.Context;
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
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
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import spencerstudios.com.bungeelib.Bungee;

/**
 * Entry screen with one row per player: a fixed "Player N" label on the left and a name field of
 * up to 3 capital letters on the right. Next saves the names as a JSON array under
 * PLAYER_NAME_ARRAY and closes the screen.
 */
public class ActivityRPTNewPlayerEntry extends AppCompatActivity {
    String TAG = "ActivityDesc:";

    ImageView img_next;
    LinearLayout linear_name,linear_pay;
    LayoutInflater fb_inflater;
    public static Activity new_player_entry_activity;
    public static int value;
    public Typeface font,bold_font_type;
    TextView txt;
    EditText edt_player,edt_name;
    Animation push_animation;

    private String[] pNameList;
    List<String> nameList = new ArrayList<>();


    public ActivityRPTNewPlayerEntry() {
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rpt_new_entry);
        // Kept in a static field so AdMobConsent can pass this activity to the consent flow.
        new_player_entry_activity = this;
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void init() {

        //-----------------------Initialize View Controllers-----------------------------//
        img_next = findViewById(R.id.img_next);
        // Pulses the Next button between 100% and 90% around its centre, 600 ms each way,
        // reversing forever.
        Animation ranim = new ScaleAnimation(1.0f,0.9f,1.0f,0.9f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        img_next.startAnimation(ranim);
        ranim.setDuration(600);
        ranim.setInterpolator(new LinearInterpolator());
        ranim.setRepeatCount(ScaleAnimation.INFINITE);
        ranim.setRepeatMode(ScaleAnimation.REVERSE);

        ImageView img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        linear_name = findViewById(R.id.linear_name);
        linear_pay = findViewById(R.id.linear_pay);

        push_animation = AnimationUtils.loadAnimation(this,R.anim.button_push);

        // Number of player rows. generateEdit reads pNameList[i] for every row, so the stored
        // array must hold at least this many names.
        value = 7;
        generateEdit(value);


        img_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(push_animation);

                //-----Set default for Blank Text Boxex ----//
                if (GarriLioHelper.list_Ed1.size() != 0)
                {
                // Both lists are filled together in generateEdit, so index p refers to the same
                // row in list_Ed1 and list_Ed2.
                for (int p = 0; p< GarriLioHelper.list_Ed1.size(); p++)
                {
                    // A blank name becomes the "Vacant" placeholder. The 6-character AllCaps
                    // filter is set first, so the text is stored as "VACANT". The 3-character
                    // filter from generateEdit would cut it to "VAC".
                    if (GarriLioHelper.list_Ed2.get(p).getText().toString().trim().equals(""))
                    {
                        GarriLioHelper.list_Ed2.get(p).setFilters(new InputFilter[] { new InputFilter.LengthFilter(6), new InputFilter.AllCaps()});
                        GarriLioHelper.list_Ed2.get(p).setText("Vacant");
                    }
                }
            }
                //----------------------------------------------------------------

                String jsonPlayerArrayList = null;
                // Names are saved in row order. On the next visit, generateEdit turns "VACANT"
                // back into an empty field.
                if (GarriLioHelper.list_Ed2.size() > 0) {
                    for (int t = 0; t < GarriLioHelper.list_Ed2.size(); t++) {
                        Gson gson = new Gson();
                        nameList.add(GarriLioHelper.list_Ed2.get(t).getText().toString());
                        jsonPlayerArrayList = gson.toJson(nameList);
                    }
                    FastSave.getInstance().saveString(GarriLioHelper.PLAYER_NAME_ARRAY,jsonPlayerArrayList);      // Saving Player list , it will be restored if this session is broken by different screen
                }
                // Runs only after the names have been written to FastSave.
                ActivityRPTDisplay.NameFillup();

                v.startAnimation(push_animation);

                ActivityRPTNewPlayerEntry.this.finish();
                Bungee.slideRight(ActivityRPTNewPlayerEntry.this);

            }
        });
    }

    //-------------Generate Dynamic Edit TEXT Control Programmatically----------//
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    void generateEdit(int value) {

        // Restores the names saved by the Next button, one entry per row.
        Gson gson = new Gson();
        String jsonPlayerArrayList = FastSave.getInstance().getString(GarriLioHelper.PLAYER_NAME_ARRAY);
        pNameList = gson.fromJson(jsonPlayerArrayList, String[].class);

        // The helper lists are static and shared, so they are cleared first. Otherwise rows from
        // an earlier visit would also be read and saved.
        resetArray();
        for (int i = 0; i < value; i++)
        {
            edt_player = new EditText(this);
            // Label i gets id i. Name fields get value+i, so with value 7 the labels use ids 0
            // to 6 and the names use 7 to 13.
            edt_player.setId(i);
            edt_player.setInputType(InputType.TYPE_CLASS_TEXT);
            edt_player.setHintTextColor(getResources().getColor(R.color.gray));
            edt_player.setTextColor(getResources().getColor(R.color.black));
            edt_player.setBackgroundTintList(ColorStateList.valueOf((getResources().getColor(R.color.black))));
            edt_player.setText("Player "+(i+1));
            edt_player.setBackgroundColor(Color.TRANSPARENT);
            // The label is for display only and cannot be edited.
            edt_player.setEnabled(false);
            edt_player.setTextColor(getResources().getColor(R.color.colorPrimary));

            GarriLioHelper.list_Ed1.add(edt_player);
            linear_name.addView(edt_player);

            edt_name = new EditText(this);
            edt_name.setId(value+i);
            edt_name.setInputType(InputType.TYPE_CLASS_TEXT);
            edt_name.setText(pNameList[i]);
            // "VACANT" is only the placeholder for an empty seat, so it is shown as a blank field
            // with the "Name" hint.
            if (edt_name.getText().toString().equals("VACANT"))
            {
                edt_name.setText("");
            }
            edt_name.setHint("Name");
            // A name is limited to 3 characters and is upper-cased as it is typed.
            edt_name.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3), new InputFilter.AllCaps()});
            edt_name.setSingleLine();
            edt_name.setMaxLines(1);
            edt_name.setHintTextColor(getResources().getColor(R.color.gray));
            edt_name.setTextColor(getResources().getColor(R.color.black));
            edt_name.setBackgroundTintList(ColorStateList.valueOf((getResources().getColor(R.color.black))));

            GarriLioHelper.list_Ed2.add(edt_name);
            linear_pay.addView(edt_name);
        }
    }
    public void resetArray() {
        GarriLioHelper.list_Ed1.clear();
        GarriLioHelper.list_Ed2.clear();
    }

    //--------------------------------------------------------Facebook Ad Code Start Here-------------------------------------------------------------------------//

    private RelativeLayout fb_ad_layout;
    /**
     * Makes sure mAdView is added to fb_ad_layout only once per LoadAd call.
     */
    private boolean isAdViewAdded = false;
    @Nullable private NativeBannerAd fb_banner_ad_view;
    @Nullable private AdChoicesView mAdChoicesView;
    private LinearLayout mAdView;
    private RelativeLayout mAdChoicesContainer;

    @Override
    protected void onResume() {
        super.onResume();
        // The ad check runs every time the screen comes to the front, not only on first start.
        AdMobConsent();
    }

    /**
     * Ads are hidden when REMOVE_ADS is set or the device is offline. EEA users load ads only
     * after ADS_CONSENT_SET. Until then the consent flow runs.
     */
    private void AdMobConsent() {

        if (!FastSave.getInstance().getBoolean("REMOVE_ADS")) {
            if (GarriLioClass.isOnline(this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER")) {

                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET")) {
                        LoadAd();
                    } else {
                        GarriLioClass.DoConsentProcess(this, ActivityRPTNewPlayerEntry.new_player_entry_activity);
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

        fb_inflater = getLayoutInflater();

        // The native banner ad is assigned to a RelativeLayout in order for it to be rendered.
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

        // The native ad is inflated from a static XML file.
        mAdView = (LinearLayout) fb_inflater.inflate(R.layout.fb_native_banner_ad_unit, fb_ad_layout, false);

        // The choices container holds the AdChoices icon of the NativeBannerAd.
        mAdChoicesContainer = mAdView.findViewById(R.id.ad_choices_container);

        // Create the native banner ad.
        // Set a listener to get notified when the ad has finished loading.
        fb_banner_ad_view = new NativeBannerAd(ActivityRPTNewPlayerEntry.this,GarriLioHelper.fb_native_banner_id);
        fb_banner_ad_view.setAdListener(new NativeAdListener() {

            // When the native ad is loaded, prepare the UI components and bind the NativeBannerAd object to the mAdView.
            @Override
            public void onAdLoaded(Ad ad) {
                // LoadAd replaces fb_banner_ad_view on each call, so callbacks for any earlier ad
                // object are dropped.
                if (fb_banner_ad_view == null || fb_banner_ad_view != ad) {
                    // Ignore an ad that is not the current one.
                    return;
                }
                if (!isAdViewAdded) {
                    isAdViewAdded = true;
                    fb_ad_layout.addView(mAdView);
                }
                // Unregister last ad
                fb_banner_ad_view.unregisterView();
                // The AdChoices icon is created once per LoadAd call and placed first in its
                // container.
                if (mAdChoicesView == null) {
                    mAdChoicesView = new AdChoicesView(ActivityRPTNewPlayerEntry.this,ActivityRPTNewPlayerEntry.this.fb_banner_ad_view, true);
                    mAdChoicesContainer.addView(mAdChoicesView, 0);
                }
                NativeBannerInflateAd(fb_banner_ad_view, mAdView, ActivityRPTNewPlayerEntry.this);
                fb_banner_ad_view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Detect which part of the ad has been clicked
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            switch (v.getId()) {
                                case R.id.native_icon_view:
                                    // Main image has been clicked. Handle it.
                                    Log.d(TAG, "Main image clicked");
                                    break;
                                case R.id.native_ad_call_to_action:
                                    // Call to action button has been clicked. Handle it.
                                    Log.d(TAG, "Call to action button clicked");
                                    break;
                                default:
                                    // Optional: Handle other touches on ad
                                    Log.d(TAG, "Other ad component clicked");
                            }
                        }
                        // Returning false leaves the touch unconsumed, so the ad's own click
                        // handling still runs.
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
            @Override
            public void onMediaDownloaded(Ad ad) { }
            @Override
            public void onError(Ad ad, AdError adError) {
            }
        });
        // Loads the ad with all of its media cached up front.
        fb_banner_ad_view.loadAd(NativeAdBase.MediaCacheFlag.ALL);
    }

    // Binds the ad metadata to the native banner ad views.
    private void NativeBannerInflateAd(NativeBannerAd nativeBannerAd, View adView, Context context) {
        // Create native UI using the ad metadata.

        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE keeps the button's space, so the layout does not shift when there is no call
        // to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        // Only the call-to-action button is registered as clickable. The icon is passed as the
        // ad's icon view.
        nativeBannerAd.registerViewForInteraction(adView, nativeIconView, clickableViews);
    }

    // When leaving this activity.
    @Override
    protected void onDestroy() {
        // Unbinds and releases the ad and drops the references, so nothing stays bound to this
        // activity once it is destroyed.
        if (fb_banner_ad_view != null) {
            fb_banner_ad_view.unregisterView();
            fb_banner_ad_view.destroy();
            fb_banner_ad_view = null;
        }
        if (new_player_entry_activity == this) new_player_entry_activity = null;

        super.onDestroy();
    }

    //     -----------------------Back Key Pressing event-------------------------- //
    @Override
    public void onBackPressed() {
        // The superclass call already closes the screen. BackScreen adds clearing of the shared
        // lists and the slide-right transition.
        super.onBackPressed();
        BackScreen();
    }

    private void BackScreen() {
        // Leaving without Next still clears the shared field lists, so they never hold views from
        // this screen.
        GarriLioHelper.list_Ed1.clear();
        GarriLioHelper.list_Ed2.clear();
        ActivityRPTNewPlayerEntry.this.finish();
        Bungee.slideRight(ActivityRPTNewPlayerEntry.this);
    }
    //----------------------------Back Key Pressing event End----------------------//
}
