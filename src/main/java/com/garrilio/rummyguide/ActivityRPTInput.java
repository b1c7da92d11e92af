/*
 * Collects two numbers for a new game, a game point and a no-pack limit, and checks them. It then
 * wipes the previous game's saved state, stores both values through FastSave and GarriLioHelper,
 * opens ActivityRPTPlayerList and closes itself. Each onResume runs AdMobConsent, which either
 * hides the ad area or loads a Facebook native ad into it along with an interstitial. When ads are
 * not removed and an interstitial is loaded, back navigation shows it and the screen closes from
 * its dismiss callback; otherwise BackScreen closes the screen at once. The ad fields are shared
 * between LoadAd, its listeners and onDestroy.
 */
package com.garrilio.rummyguide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

import spencerstudios.com.bungeelib.Bungee;

public class ActivityRPTInput extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds this activity as an Activity for GarriLioClass.DoConsentProcess; set in onCreate
     * before setview runs.
     */
    Activity rpt_input_activity = null;

    FancyButton btn_next;
    EditText et_game_point_value, et_no_pack_point;

    /**
     * Set only after every check in PlayerListScreen passes, and the same number is then saved
     * under NO_PACK_POINT_VALUE.
     */
    int no_pack_value;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rpt_input);
        rpt_input_activity = this;
        // setview must run after setContentView, because it looks up views in that layout.
        setview();
    }

    private void setview() {
        btn_next = findViewById(R.id.btn_next);
        ImageView img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the back icon through onBackPressed, so it gets the same
                // interstitial-or-close handling as the system back key.
                ActivityRPTInput.this.onBackPressed();
            }
        });

        et_game_point_value = findViewById(R.id.et_game_point);
        et_no_pack_point = findViewById(R.id.et_no_pack_point);

        // The activity itself is the listener, and onClick filters by view id.
        btn_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_next){
            PlayerListScreen();
        }
    }

    private void PlayerListScreen(){
        // The checks run in order, and the first one that fails shows its toast and stops. Both
        // empty checks come before any Integer.valueOf, so blank text is never parsed. For
        // example, game point "150" with no-pack "200" stops at the comparison, because 200 > 150.
        if (et_game_point_value.getText().toString().equals("")) {
            GarriLioClass.ShowErrorToast(this, "Please enter game point!");
        }
        else if (et_no_pack_point.getText().toString().equals("")) {
            GarriLioClass.ShowErrorToast(this, "Please enter no of pack limit!");
        }
        else if (Integer.valueOf(et_no_pack_point.getText().toString()) > Integer.valueOf(et_game_point_value.getText().toString())) {
            GarriLioClass.ShowErrorToast(this, "No pack cannot greater than game point!");
        }
        else if(et_no_pack_point.getText().toString().length() < 2){
            // Reached when the no-pack text has one character, such as "5". The length is that of
            // the raw text, so "05" passes.
            GarriLioClass.ShowErrorToast(this, "Three digit required!");
        }
        else if(et_game_point_value.getText().toString().length() < 3){
            // The game point text needs at least three characters. With no-pack "80", a game point
            // of "99" passes the comparison and the no-pack length check but stops here, while
            // "201" goes on to be saved.
            GarriLioClass.ShowErrorToast(this, "Three digit required!");
        }
        else {
            no_pack_value  = Integer.valueOf(et_no_pack_point.getText().toString());

            // resetPreference zeroes NO_PACK_POINT_VALUE, so it must run before the saves below.
            // Called after them, it would wipe out the new no-pack limit.
            resetPreference();

            // The game point is kept both in the static helper field and in FastSave, so it can be
            // read from memory or from storage.
            GarriLioHelper.game_point_value = Integer.valueOf(et_game_point_value.getText().toString());
            FastSave.getInstance().saveInt(GarriLioHelper.TABLE_GAME_POINT, GarriLioHelper.game_point_value);
            FastSave.getInstance().saveInt(GarriLioHelper.NO_PACK_POINT_VALUE, no_pack_value);

            Intent intent = new Intent(this, ActivityRPTPlayerList.class);
            startActivity(intent);
            // finish takes this input screen off the back stack, so going back from the player
            // list does not return here.
            finish();
        }
    }

    /**
     * Clears the round count, player names, round values, stored data, both helper lists and the
     * last game's no-pack refusal, so a new game starts from nothing saved.
     */
    private void resetPreference(){
        //Reset Preferences
        FastSave.getInstance().saveInt(GarriLioHelper.TABLE_ROUND, 0);
        // PlayerListScreen overwrites this with the new limit right after resetPreference returns.
        FastSave.getInstance().saveInt(GarriLioHelper.NO_PACK_POINT_VALUE, 0);
        FastSave.getInstance().saveString(GarriLioHelper.PLAYER_NAME_ARRAY, "");
        FastSave.getInstance().saveString(GarriLioHelper.TABLE_CURRENT_ROUND_VALUE, "");
        FastSave.getInstance().saveString(GarriLioHelper.RPT_ALL_DATA, "");
        // These are static lists in GarriLioHelper, so clearing them here empties them for all
        // code that reads them.
        GarriLioHelper.list_Ed1.clear();
        GarriLioHelper.list_Ed2.clear();
        ActivityRPTDisplay.isStatus = false;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to the screen either reloads the ads or hides the
        // area again.
        AdMobConsent();
    }

    //Facebook Ad Start
    //Need For Facebook Ad
    LinearLayout fb_adView;
    LayoutInflater fb_inflater;
    InterstitialAd fb_interstitialAd;
    RelativeLayout fb_ad_layout;

    /**
     * If REMOVE_ADS is set or there is no connection, fb_ad_layout is hidden. An EEA user without
     * ADS_CONSENT_SET goes to GarriLioClass.DoConsentProcess instead of loading, and every other
     * case calls LoadAd. For example, online with EEA_USER true and ADS_CONSENT_SET false loads
     * nothing here.
     */
    private void AdMobConsent(){
        if(!FastSave.getInstance().getBoolean("REMOVE_ADS")){
            if(GarriLioClass.isOnline(this)){
                if(FastSave.getInstance().getBoolean("EEA_USER")){
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET")){
                        LoadAd();
                    }else {
                        GarriLioClass.DoConsentProcess(this, rpt_input_activity);
                    }
                }else {
                    LoadAd();
                }
            }else{
                fb_ad_layout = findViewById(R.id.fb_ad_layout);
                fb_ad_layout.setVisibility(View.GONE);
            }
        }else{
            fb_ad_layout = findViewById(R.id.fb_ad_layout);
            fb_ad_layout.setVisibility(View.GONE);
        }
    }

    private void LoadAd() {
        fb_ad_layout = findViewById(R.id.fb_ad_layout);
        // The area stays hidden until onAdLoaded confirms the current ad, so a failed request
        // leaves no empty frame on screen.
        fb_ad_layout.setVisibility(View.GONE);
        fb_ad_layout.removeAllViews();
        // The last native ad is released, and the new unit gets its own AdChoices icon.
        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
        }
        adChoicesView = null;

        fb_inflater = getLayoutInflater();
        // The unit is inflated unattached (false) and then added with addView, so the cleared
        // layout holds exactly one unit.
        fb_adView = (LinearLayout) fb_inflater.inflate(R.layout.fb_native_ad_unit, fb_ad_layout, false);
        fb_ad_layout.addView(fb_adView);

        // Create a native ad request with a slot id.
        nativeAd = new NativeAd(this, GarriLioHelper.fb_native_id);
        // The callbacks compare their ad with the nativeAd field, so onMediaDownloaded and
        // onAdLoaded ignore an ad that a later LoadAd has already replaced.
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                if (nativeAd == ad) {
                    Log.e("Home:", "Facebook Native Ad Media Download!");
                }
            }

            @Override
            public void onError(Ad ad, AdError error) {
                // Native ad failed to load
                Log.e("Home:", "Facebook Native Ad Error!");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.e("Home:", "Facebook Native Ad Loaded!");
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                if (fb_adView == null) {
                    return;
                }
                // Shown only for the current ad, which fills the unit below.
                fb_ad_layout.setVisibility(View.VISIBLE);
                // Unregister last ad
                nativeAd.unregisterView();

                // The container is looked up through the activity rather than fb_adView; if it is
                // not found, no AdChoices icon is added.
                adChoicesContainer = findViewById(R.id.ad_choices_container);
                // The AdChoices icon is added once per ad unit; LoadAd resets adChoicesView.
                if (adChoicesView == null && adChoicesContainer != null) {
                    adChoicesView = new AdChoicesView(ActivityRPTInput.this, nativeAd, true);
                    // Add ad choices icon
                    adChoicesContainer.addView(adChoicesView, 0);
                }

                // Inflate Native Ad into Container
                FBInflateAd(nativeAd, fb_adView, ActivityRPTInput.this);

                // Create the click listener
                nativeAd.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        // Only ACTION_DOWN is logged, by the id of the touched view; every other
                        // action falls through to the return.
                        int action = event.getAction();

                        if (action == MotionEvent.ACTION_DOWN) {

                            int actionId = view.getId();

                            if (actionId == R.id.native_ad_call_to_action) {
                                Log.d(TAG, "Call to action button clicked");
                            } else if (actionId == R.id.native_ad_media) {
                                Log.d(TAG, "Main image clicked");
                            } else {
                                Log.d(TAG, "Other ad component clicked");
                            }
                        }

                        // Return false if you want the click event to propogate up the view hierarchy
                        // Return true is you want to consume the event and NOT have it propagate up
                        return false;
                    }
                });
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.e("Home:", "Facebook Native Ad Click!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.e("Home:", "Facebook Native Ad Logging Impression!");
            }
        });

        // Request an ad
        nativeAd.loadAd(com.facebook.ads.NativeAdBase.MediaCacheFlag.NONE);

        //Just CallBack For Interstitial
        fb_interstitialAd = new InterstitialAd(this, GarriLioHelper.fb_interstitial_id);
        // This interstitial is only loaded here; ShowInterstitialAd shows it on back navigation.
        fb_interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e("FB Interstitial:", "Interstitial Display...");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("FB Interstitial:", "Interstitial Dismiss...");
                // When the interstitial was shown, closing the screen waits for this callback, so
                // the user leaves only after dismissing the ad.
                BackScreen();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("FB Interstitial:", "Interstitial Error...");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.e("FB Interstitial:", "Interstitial Loaded...");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.e("FB Interstitial:", "Interstitial Click...");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.e("FB Interstitial:", "Interstitial Logging...");
            }
        });

        // Load the interstitial ad
        fb_interstitialAd.loadAd();

    }

    /**
     * Fills an inflated native ad unit from a loaded NativeAd. It looks up the unit's views by id,
     * sets their texts and visibility, registers the clickable views and tags each component.
     * onAdLoaded calls it with fb_adView.
     */
    public static void FBInflateAd(NativeAd nativeAd, View adView, Context context) {
        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);

        // Each media event is only logged, with the ActivityHome class name as the tag.
        MediaViewListener mediaViewListener = new MediaViewListener() {
            @Override
            public void onVolumeChange(MediaView mediaView, float v) {
                Log.e(ActivityHome.class.toString(), "MediaViewEvent: Volume " + v);
            }

            @Override
            public void onPause(MediaView mediaView) {
                Log.e(ActivityHome.class.toString(), "MediaViewEvent: Paused");
            }

            @Override
            public void onPlay(MediaView mediaView) {
                Log.e(ActivityHome.class.toString(), "MediaViewEvent: Play");
            }

            @Override
            public void onFullscreenBackground(MediaView mediaView) {
                Log.e(ActivityHome.class.toString(), "MediaViewEvent: FullscreenBackground");
            }

            @Override
            public void onFullscreenForeground(MediaView mediaView) {
                Log.e(ActivityHome.class.toString(), "MediaViewEvent: FullscreenForeground");
            }

            @Override
            public void onExitFullscreen(MediaView mediaView) {
                Log.e(ActivityHome.class.toString(), "MediaViewEvent: ExitFullscreen");
            }

            @Override
            public void onEnterFullscreen(MediaView mediaView) {
                Log.e(ActivityHome.class.toString(), "MediaViewEvent: EnterFullscreen");
            }

            @Override
            public void onComplete(MediaView mediaView) {
                Log.e(ActivityHome.class.toString(), "MediaViewEvent: Completed");
            }
        };

        nativeAdMedia.setListener(mediaViewListener);

        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        nativeAdMedia.setVisibility(View.VISIBLE);
        nativeAdSocialContext.setVisibility(View.VISIBLE);
        nativeAdTitle.setVisibility(View.VISIBLE);
        // The body and sponsored label are given text above but stay hidden.
        nativeAdBody.setVisibility(View.GONE);
        sponsoredLabel.setVisibility(View.GONE);

        // Registering a touch listener to record the user's interaction with the ad.
        List<View> clickableViews = new ArrayList<>();
        // Only the icon, media and call-to-action views are registered as clickable; the title,
        // body and social context are not in the list.
        clickableViews.add(nativeAdIcon);
        clickableViews.add(nativeAdMedia);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);

        // Optional: tag views
        NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON);
        NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
        NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
        NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
        NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);
    }

    //Need For Facebook Ad
    NativeAd nativeAd;
    /**
     * Releases the native ad's view registration and both ads before the activity goes. The null
     * checks cover runs where LoadAd never ran, such as with ads removed or offline.
     */
    @Override
    protected void onDestroy() {
        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
        }
        if (fb_interstitialAd != null) fb_interstitialAd.destroy();
        super.onDestroy();
    }

    /**
     * Null means the current ad unit has no AdChoices icon yet. LoadAd resets it, and onAdLoaded
     * fills it in.
     */
    @Nullable private AdChoicesView adChoicesView;
    LinearLayout adChoicesContainer;
    /**
     * Log tag for the native ad's touch logging.
     */
    String TAG = "Home:";
    //Facebook Ad End

    //Facebook Ad Extra Start Here!

    @Override
    public void onBackPressed() {
        //Just Show Interstitial Ad If User Click Back Button From this Activity!
        // With ads removed the screen closes at once. Otherwise closing goes through the
        // interstitial path, which waits until a shown interstitial is closed.
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS")) {
            ShowInterstitialAd();
        }else {
            BackScreen();
        }
    }

    /**
     * Falls back to BackScreen when no interstitial was created, because LoadAd never ran, or when
     * none has loaded yet. Once the ad is shown, its dismiss callback closes the screen.
     */
    private void ShowInterstitialAd(){
        //Show the ad if loaded, otherwise go back
        if (fb_interstitialAd!= null) {
            if (fb_interstitialAd.isAdLoaded()) {
                // Show the ad
                fb_interstitialAd.show();
            }else {
                BackScreen();
            }
        }else {
            BackScreen();
        }
    }

    /**
     * finish runs first, then Bungee.slideRight sets the slide animation for this closing
     * transition.
     */
    public void BackScreen(){
        finish();
        Bungee.slideRight(this);
    }
    //Facebook Ad End
}
