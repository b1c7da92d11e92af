/*
 * Builds the home screen: three animated image buttons open the topic list, the point table and
 * the settings screens, and a pulsing button starts a purchase that turns ads off. A persisted
 * REMOVE_ADS flag is shared by all three paths: the daily alarm setup, the ad loading and the
 * purchase callback. When ads are still on, onCreate schedules a 9:00 and an 18:00 daily
 * broadcast. Every onResume reruns the ad decision, which checks the network and stored consent
 * flags and may load a native ad into its container. Pressing back opens a confirmation dialog
 * instead of leaving at once.
 */
package com.garrilio.rummyguide;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.garrilio.rummyguide.firebase.EveningReceiver;
import com.garrilio.rummyguide.firebase.MorningReceiver;
import com.garrilio.rummyguide.inapp.IabHelper;
import com.garrilio.rummyguide.inapp.IabResult;
import com.garrilio.rummyguide.inapp.Purchase;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import spencerstudios.com.bungeelib.Bungee;

public class ActivityHome extends AppCompatActivity {

    /**
     * Holds this activity so it can be passed as a separate argument to the consent process.
     */
    Activity home_activity = null;
    ImageView img_start_coin, img_info, img_point_table, img_ad_free;
    String TAG = "Home:";
    Animation push_animation;
    ///image click
    LinearLayout fb_ad_layout,adChoicesContainer;
    /**
     * Request code passed to launchPurchaseFlow to tag the purchase request this screen starts.
     */
    protected static final int BUY_REQUEST_CODE = 10001;
    /**
     * Created and set up in onCreate before any click can reach InAppProductProcess, which relies
     * on it.
     */
    private IabHelper buyHelper;
    ////Facebook Ads
    @Nullable
    private AdChoicesView adChoicesView;
    /**
     * The current native ad. Each LoadAd call releases and replaces it, and onDestroy releases it;
     * listener callbacks compare against it to spot stale ads.
     */
    NativeAd nativeAd;
    LinearLayout fb_adView;
    LayoutInflater fb_inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        home_activity = this;
        // A single push animation is shared by all four buttons as their click feedback.
        push_animation = AnimationUtils.loadAnimation(ActivityHome.this,R.anim.button_push);
        buyHelper = new IabHelper(ActivityHome.this,"YOUR_BASE64_ENCODED_PUBLIC_KEY");
        // Setup runs asynchronously, and its result is only logged. A purchase tapped before setup
        // finishes goes to a helper that is not ready yet.
        buyHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    Log.e("InApp", "Failed: " + result);
                } else {
                    Log.e("InApp", "In-app set up OK");
                }
            }
        });
        img_start_coin = findViewById(R.id.img_start_coin);
        img_info = findViewById(R.id.img_info);
        img_point_table = findViewById(R.id.img_point_table);
        // Each navigation click plays the push animation, starts the target screen, then applies a
        // slide-left transition. The transition call must come after startActivity so it applies
        // to that switch.
        img_point_table.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(push_animation);
                Intent intent =new Intent(ActivityHome.this,ActivityRPTInput.class);
                startActivity(intent);
                Bungee.slideLeft(ActivityHome.this);
            }
        });
        img_start_coin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(push_animation);
                Intent intent =new Intent(ActivityHome.this,ActivityTopicList.class);
                startActivity(intent);
                Bungee.slideLeft(ActivityHome.this);
            }
        });

        img_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(push_animation);
                Intent intent =new Intent(ActivityHome.this,ActivitySettings.class);
                startActivity(intent);
                Bungee.slideLeft(ActivityHome.this);
            }
        });

        img_ad_free = findViewById(R.id.img_ad_free);
        // Fades between 20% and full opacity over 800 ms, then reverses without end. One visible
        // pulse, dim to bright to dim, therefore takes 1.6 s, after a 50 ms initial delay.
        Animation anim = new AlphaAnimation(0.2f, 1.0f);
        anim.setDuration(800);
        anim.setStartOffset(50);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        img_ad_free.startAnimation(anim);
        img_ad_free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(push_animation);
                InAppProductProcess(GarriLioHelper.remove_ads_sku);
            }
        });

        // Alarms are only scheduled while ads are on. Scheduling again on each creation does not
        // stack alarms, because the same pending intent replaces the earlier alarm.
        if( ! FastSave.getInstance().getBoolean("REMOVE_ADS")) { ////This condition work if ADS NOT Removed
            MorningTask();
            EveningTask();
        } /////End - condition for NON-Removed ADS
    }


    ////Purchase
    private void InAppProductProcess(String product_sku) {

        // The purchase result arrives in this listener. The empty string is the extra payload
        // argument of launchPurchaseFlow.
        buyHelper.launchPurchaseFlow(ActivityHome.this,product_sku,BUY_REQUEST_CODE, new IabHelper.OnIabPurchaseFinishedListener() {
            @Override
            public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                try {
                    // On success the flag is persisted first, so later onResume and onCreate calls
                    // skip ads and alarms even if hiding the views below throws.
                    if (result.isSuccess()) {
                        GarriLioClass.ShowSuccessToast(ActivityHome.this,"Ads removed successfully.");
                        FastSave.getInstance().saveBoolean("REMOVE_ADS",true);
                        fb_ad_layout = findViewById(R.id.fb_ad_layout);
                        fb_ad_layout.setVisibility(View.GONE);
                        img_ad_free.setVisibility(View.GONE);

                    }
                    else if(result.getResponse() == 7) {
                        // Response code 7 is treated the same as a fresh purchase, so a user who
                        // already owns the item also gets ads hidden and the flag saved.
                        GarriLioClass.ShowSuccessToast(ActivityHome.this,"Item already purchased.");
                        FastSave.getInstance().saveBoolean("REMOVE_ADS",true);
                        fb_ad_layout = findViewById(R.id.fb_ad_layout);
                        fb_ad_layout.setVisibility(View.GONE);
                        img_ad_free.setVisibility(View.GONE);

                    }
                }
                catch (Exception e){
                    // Any exception in the handler is printed and swallowed, so a failing view
                    // lookup cannot crash the purchase callback.
                    e.printStackTrace();
                }

            }
        }, "");
    }

    /**
     * Schedules a daily wake-up broadcast to the morning receiver at the next 9:00:00.000 local
     * time.
     */
    public void MorningTask(){
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.MINUTE, 00);
        calendar.set(Calendar.SECOND, 00);
        calendar.set(Calendar.MILLISECOND, 0);
        Calendar currentTime = Calendar.getInstance();
        // If 9:00 today has passed, the first trigger moves to tomorrow. At 10:30, for example,
        // the alarm first fires at 9:00 the next day; at 8:15 it fires at 9:00 today.
        if(currentTime.after(calendar)){
            calendar.add(Calendar.DATE,1);
        }
        Intent notificationIntent = new Intent(this, MorningReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 10000, notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP uses wall-clock time and wakes the device. INTERVAL_DAY repeats the alarm
        // every 24 hours after the first trigger.
        manager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * Same scheme as MorningTask, but the target is 18:00 and the broadcast goes to the evening
     * receiver. At 10:30 the first trigger is 18:00 the same day.
     */
    public void EveningTask(){
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 18);
        calendar.set(Calendar.MINUTE, 00);
        calendar.set(Calendar.SECOND, 00);
        calendar.set(Calendar.MILLISECOND, 0);
        Calendar currentTime = Calendar.getInstance();
        if(currentTime.after(calendar)){
            calendar.add(Calendar.DATE,1);
        }
        Intent notificationIntent = new Intent(this, EveningReceiver.class);
        // Request code 10000 is shared with the morning alarm. The receiver class in the intent
        // keeps the two pending intents, and so the two alarms, separate.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 10000, notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        manager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * Runs on every return to the foreground, so a purchase, a network change or a consent change
     * made elsewhere is reflected each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        img_start_coin = findViewById(R.id.img_start_coin);
        img_info = findViewById(R.id.img_info);
        img_point_table = findViewById(R.id.img_point_table);
        AdMobConsent();
    }



    /////Start = AdMob ADs integration
    /////Start = Consent Condition for AdMob Ads

    private void AdMobConsent(){

        // Decision order: purchased means hide everything. Otherwise offline means hide. Otherwise
        // a user flagged EEA loads the ad only once consent has been stored, and starts the
        // consent process if not. Any other user loads the ad directly.
        if( ! FastSave.getInstance().getBoolean("REMOVE_ADS")) {
            if (GarriLioClass.isOnline(ActivityHome.this)) {      ///Network Condition
                if (FastSave.getInstance().getBoolean("EEA_USER")) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET")) {
                        LoadAd();
                    } else {
                        GarriLioClass.DoConsentProcess(ActivityHome.this, home_activity);
                    }

                } else {
                    LoadAd();
                }

            } else {
                // When offline, the ad container and the remove-ads button are both hidden, since
                // neither an ad nor a purchase flow could run.
                fb_ad_layout = findViewById(R.id.fb_ad_layout);
                fb_ad_layout.setVisibility(View.GONE);
                img_ad_free.setVisibility(View.GONE);
            }
        }
        else{
            fb_ad_layout = findViewById(R.id.fb_ad_layout);
            fb_ad_layout.setVisibility(View.GONE);
            img_ad_free.setVisibility(View.GONE);
        }

    }

    ////Facebook
    private void LoadAd(){
        // The container stays hidden until onAdLoaded shows it, so a failed or slow request never
        // leaves an empty ad area on screen.
        fb_ad_layout = findViewById(R.id.fb_ad_layout);
        fb_ad_layout.setVisibility(View.GONE);
        fb_ad_layout.removeAllViews();
        // The last native ad is released, and the new unit gets its own AdChoices icon.
        if (nativeAd != null) {
            // The previous ad from an earlier resume is unbound from its views and destroyed
            // before a new one is created.
            nativeAd.unregisterView();
            nativeAd.destroy();
        }
        // Cleared so that onAdLoaded adds a fresh AdChoices icon bound to the new ad.
        adChoicesView = null;

        fb_inflater = getLayoutInflater();
        // Inflated with the container as parent for layout parameters but not attached; the
        // explicit addView makes it the container's only child after removeAllViews.
        fb_adView = (LinearLayout)fb_inflater.inflate(R.layout.fb_native_ad_unit, fb_ad_layout, false);
        fb_ad_layout.addView(fb_adView);
        nativeAd = new NativeAd(ActivityHome.this, GarriLioHelper.fb_native_id);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Only the ad currently held in the field is logged; callbacks from a replaced ad
                // are ignored.
                if(nativeAd == ad){
                    Log.e(TAG,"Facebook Native Ad Media Download!");
                }
            }

            @Override
            public void onError(Ad ad, AdError adError)  {
                Log.e(TAG,"Facebook Native Ad Error!");

            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e(TAG,"Facebook Native Ad Loaded!");
                // Ignores a load callback from an ad that has since been replaced or released, so
                // stale data is never bound to the current views.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                if (fb_adView == null) {
                    return;
                }
                // The container is shown only here, after a matching ad has loaded.
                fb_ad_layout.setVisibility(View.VISIBLE);
                // Unregister last ad
                nativeAd.unregisterView();

                // Add the AdOptionsView
                adChoicesContainer = findViewById(R.id.ad_choices_container);
                // The icon is added only once per ad and only if the layout has the container;
                // index 0 puts it first among the container's children.
                if (adChoicesView == null && adChoicesContainer !=null) {
                    adChoicesView = new AdChoicesView(ActivityHome.this, nativeAd, true);
                    adChoicesContainer.addView(adChoicesView, 0);
                }
                // Create native UI using the ad metadata.
                FBInflateAd(nativeAd, fb_adView, ActivityHome.this);
                // Logs which part of the ad was touched, based on the touched view's id.
                nativeAd.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            int id = v.getId();
                            if (id == R.id.native_ad_call_to_action) {
                                Log.d(TAG, "Call to action button clicked");
                            } else if (id == R.id.native_ad_media) {
                                Log.d(TAG, "Main image clicked");
                            } else {
                                Log.d(TAG, "Other ad component clicked");
                            }
                        }
                        // Returning false leaves the touch unconsumed, so the ad library still
                        // handles the click itself.
                        return false;
                    }
                });
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e(TAG,"Facebook Native Ad Click!");

            }


            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e(TAG,"Facebook Native Ad Logging Impression!");

            }
        });

        // Request an ad
        nativeAd.loadAd(NativeAd.MediaCacheFlag.NONE);
    }
    ////Facebook Functions
    public static void FBInflateAd(NativeAd nativeAd, View adView, Context context) {

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        // Static and working only on the passed view, so any inflated ad unit with these ids can
        // be filled. The ad must already be loaded, because its text getters are read below.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView sponsoredLabel =  adView.findViewById(R.id.native_ad_sponsored_label);

        // Set the listener for the ad's MediaView; optional
        nativeAdMedia.setListener(new MediaViewListener() {
            @Override
            public void onVolumeChange(MediaView mediaView, float volume) {
                Log.e(ActivityHome.class.toString(), "MediaViewEvent: Volume " + volume);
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
        });

        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        nativeAdMedia.setVisibility(View.VISIBLE);
        nativeAdSocialContext.setVisibility(View.VISIBLE);
        nativeAdTitle.setVisibility(View.VISIBLE);
        // Body and sponsored label get their text but are then hidden, so only media, social
        // context, title, icon and button show.
        nativeAdBody.setVisibility(View.GONE);
        sponsoredLabel.setVisibility(View.GONE);
        // Clickable areas of the ad
        List<View> clickableViews = new ArrayList<>();
        // Only the icon, media and button respond to taps; title and social context are left out.
        clickableViews.add(nativeAdIcon);
        clickableViews.add(nativeAdMedia);
        clickableViews.add(nativeAdCallToAction);

        // Binds the ad to the whole unit view, with the media and icon views it fills. Must run
        // after the views hold their content, and is undone by unregisterView in LoadAd and
        // onDestroy.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);

        // Optional: tag views
        NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON);
        NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
        NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
        NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
        NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);


    }


    @Override
    protected void onDestroy() {
        // The ad is released before the activity is torn down, so it does not keep references to
        // the destroyed views.
        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
        }
        super.onDestroy();
    }
    /////End = AdMob ADs integration






    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; leaving only happens through the dialog's Exit
        // button.
        ExitDialog();
    }

    ///Dialog
    public void ExitDialog() {
        // A new dialog is built on each back press; the transparent style and missing title let
        // the custom layout draw the whole window.
        final Dialog exit_dialog =new Dialog(ActivityHome.this,R.style.TransparentBackground);
        exit_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exit_dialog.setContentView(R.layout.dialog_exit);

        Button btnYes = exit_dialog.findViewById(R.id.dialog_conform_btn_yes);
        Button btnNo = exit_dialog.findViewById(R.id.dialog_conform_btn_no);
        TextView txtHeader = exit_dialog.findViewById(R.id.dialog_conform_txt_header);
        TextView txtMessage = exit_dialog.findViewById(R.id.dialog_conform_txt_message);
        ///////set font...
        Typeface dialog_font;
        // The font is loaded from assets on every dialog creation and applied to all four text
        // views.
        dialog_font = Typeface.createFromAsset(this.getAssets(), GarriLioHelper.roboto_font_path);
        btnYes.setTypeface(dialog_font);
        btnNo.setTypeface(dialog_font);
        txtHeader.setTypeface(dialog_font);
        txtMessage.setTypeface(dialog_font);

        //////set texts/////////
        txtHeader.setText("Exit");
        txtMessage.setText("Are you sure you want to exit from application?");
        btnYes.setText("Exit");
        btnNo.setText("Cancel");


        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish only schedules the activity's end, so the dismiss right after still runs
                // while the window exists.
                finish();
                exit_dialog.dismiss();
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exit_dialog.dismiss();
            }
        });


        exit_dialog.show();
    }
}
