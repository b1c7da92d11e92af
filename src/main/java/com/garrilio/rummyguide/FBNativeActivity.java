/*
 * Full screen that requests one Facebook native ad into an ad unit already placed in the layout,
 * with a close button. Because the unit is added before loading, onAdLoaded only reveals the
 * layout and hands the ad and view to ActivityHome.FBInflateAd. On a load error the screen
 * finishes itself.
 */
package com.garrilio.rummyguide;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

/**
 * Shows one native ad when a guide topic is left. The user closes it; when the ad fails to load,
 * it closes itself, so leaving never hangs on an ad.
 */
public class FBNativeActivity extends AppCompatActivity {

    String TAG = "FBNative:";
    NativeAd nativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fb_native);
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final LinearLayout fb_ad_layout = findViewById(R.id.fb_ad_layout);
        // The parent is given only for layout parameters; the view is attached by hand on the next
        // line.
        final View fb_adView = getLayoutInflater().inflate(R.layout.fb_native_ad_unit, fb_ad_layout, false);
        fb_ad_layout.addView(fb_adView);
        nativeAd = new NativeAd(this, GarriLioHelper.fb_native_id);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "Facebook Native Ad Error!");
                // A failed load returns the user to the previous screen without pressing close,
                // and fb_ad_layout is never made visible.
                finish();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                fb_ad_layout.setVisibility(View.VISIBLE);
                ActivityHome.FBInflateAd(nativeAd, fb_adView, FBNativeActivity.this);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
    }

    @Override
    protected void onDestroy() {
        // Releases the ad on every exit, whether the user closed the screen or an error finished
        // it.
        nativeAd.destroy();
        super.onDestroy();
    }
}
