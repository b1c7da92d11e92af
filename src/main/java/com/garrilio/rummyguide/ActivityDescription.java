package com.garrilio.rummyguide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.garrilio.rummyguide.adapter.CustomeDescription;
import com.garrilio.rummyguide.views.ParallaxScollListView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;

import spencerstudios.com.bungeelib.Bungee;

public class ActivityDescription extends AppCompatActivity {

    private ParallaxScollListView mListView1;
    private ImageView mImageView;
    Activity activity_desc = null;
    String TAG = "ActivityDesc:";

    private String[] names = {"Introduction of Chess"};
    private String[] desc = {"Chess Guide"};
    Bitmap image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_description);
        activity_desc = this;
        setTitle(GarriLioHelper.title);
        mListView1 = findViewById(R.id.layout_listviewone);
        View header = LayoutInflater.from(this).inflate(R.layout.listview_header, null);
        mImageView = header.findViewById(R.id.layout_header_image);

        // position is one-based: a position of 1 reads imageid[0]. It must lie between 1 and
        // imageid.length, or this throws ArrayIndexOutOfBoundsException.
        image = BitmapFactory.decodeResource(getResources(), GarriLioHelper.imageid[GarriLioHelper.position - 1]);
        mImageView.setImageBitmap(image);
        mListView1.setZoomRatio(2.0);
        mListView1.setParallaxImageView(mImageView);
        // Older ListView versions only accept a header added before setAdapter, so this call must
        // stay ahead of the adapter.
        mListView1.addHeaderView(header);
        CustomeDescription customeDescription = new CustomeDescription(ActivityDescription.this, names, desc);
        mListView1.setAdapter(customeDescription);
    }

    // Facebook ads code
    LayoutInflater fb_inflater;
    private LinearLayout mAdView;
    private RelativeLayout fb_ad_layout;
    @Nullable
    private NativeBannerAd fb_banner_ad_view;
    @Nullable
    private AdChoicesView mAdChoicesView;
    private RelativeLayout mAdChoicesContainer;
    private boolean isAdViewAdded;

    @Override
    protected void onResume() {
        super.onResume();
        AdMobConsent();
    }

    /**
     * Hides the ad area when ads are removed or the device is offline. EEA users without stored
     * consent get the consent flow instead of a load. Because this runs from onResume, the check
     * repeats after returning from that flow.
     */
    private void AdMobConsent() {
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS")) {
            if (GarriLioClass.isOnline(this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER")) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET")) {
                        LoadAd();
                    } else {
                        GarriLioClass.DoConsentProcess(this, activity_desc);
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
        // Facebook native banner ad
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
        // attachToRoot is false so the unit takes fb_ad_layout's layout params but only enters the
        // hierarchy once an ad has loaded.
        mAdView = (LinearLayout) fb_inflater.inflate(R.layout.fb_native_banner_ad_unit, fb_ad_layout, false);
        mAdChoicesContainer = mAdView.findViewById(R.id.ad_choices_container);
        fb_banner_ad_view = new NativeBannerAd(this, GarriLioHelper.fb_native_banner_id);
        fb_banner_ad_view.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                if (fb_banner_ad_view == null || fb_banner_ad_view != ad) {
                    // Ignore ads other than the current one
                    return;
                }
                // Add native ad to the native ad view.
                if (!isAdViewAdded) {
                    // The flag keeps mAdView from being added to fb_ad_layout more than once per
                    // LoadAd call.
                    isAdViewAdded = true;
                    fb_ad_layout.addView(mAdView);
                }

                // Unregister last ad
                fb_banner_ad_view.unregisterView();

                // Add the AdChoices icon
                if (mAdChoicesView == null) {
                    mAdChoicesView = new AdChoicesView(ActivityDescription.this, fb_banner_ad_view, true);
                    // Index 0 puts the AdChoices icon first in its container. It is created once
                    // per LoadAd call.
                    mAdChoicesContainer.addView(mAdChoicesView, 0);
                }

                // Create native UI using the ad metadata.
                NativeBannerInflateAd(fb_banner_ad_view, mAdView, ActivityDescription.this);

                // Registering a touch listener to check for which component in the ad is clicked
                fb_banner_ad_view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            switch (view.getId()) {
                                case R.id.native_ad_call_to_action:
                                    // Add code to handle clicks on the CTA button here
                                    Log.d(TAG, "Call to action button clicked");
                                    break;
                                case R.id.native_icon_view:
                                    // Add code to handle clicks on the main image here
                                    Log.d(TAG, "Main image clicked");
                                    break;
                                default:
                                    // Add code to handle clicks on native banner ad here
                                    Log.d(TAG, "Other ad component clicked");
                                    break;
                            }
                        }
                        // Returning false leaves the touch unconsumed, so the ad SDK's own click
                        // handling still receives it.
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
        fb_banner_ad_view.loadAd(NativeAdBase.MediaCacheFlag.ALL);
    }

    //using this method to attach view to it's object
    private void NativeBannerInflateAd(NativeBannerAd banner_ad_view, View adView, Context context) {
        // Create native UI using the ad metadata.
        TextView adTitle;
        TextView adSocialContext;
        TextView sponsoredLabel;
        Button mAdCallToActionButton;
        AdIconView mIconView;

        adTitle = adView.findViewById(R.id.native_ad_title);
        adSocialContext = adView.findViewById(R.id.native_ad_social_context);
        sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        mIconView = adView.findViewById(R.id.native_icon_view);
        mAdCallToActionButton = adView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text.
        mAdCallToActionButton.setText(banner_ad_view.getAdCallToAction());
        // Show the button if has call to action
        mAdCallToActionButton.setVisibility(banner_ad_view.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        adTitle.setText(banner_ad_view.getAdvertiserName());
        adSocialContext.setText(banner_ad_view.getAdSocialContext());
        sponsoredLabel.setText(banner_ad_view.getSponsoredTranslation());

        // Register the CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(mAdCallToActionButton);
        // Only the call-to-action button is passed as clickable; the icon view is given as the ad
        // icon.
        banner_ad_view.registerViewForInteraction(adView, mIconView, clickableViews);
    }

    @Override
    protected void onDestroy() {
        // Unregister before dropping the reference so the ad releases the registered views.
        if (fb_banner_ad_view != null) {
            fb_banner_ad_view.unregisterView();
            fb_banner_ad_view.destroy();
        }
        fb_banner_ad_view = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this activity, so the next screen starts from a
        // finishing activity.
        super.onBackPressed();
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS")) {
            if (GarriLioClass.isOnline(ActivityDescription.this))
                FBNativeScreen();
            else
                BackScreen();
        } else {
            BackScreen();
        }
    }

    public void FBNativeScreen() {
        startActivity(new Intent(this, FBNativeActivity.class));
        finish();
        // Runs after startActivity and finish so the slide animation applies to this transition.
        Bungee.slideRight(this);
    }

    public void BackScreen() {
        finish();
        Bungee.slideRight(this);
    }

}
