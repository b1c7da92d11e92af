package com.garrilio.rummyguide;

import android.app.Application;

import com.appizona.yehiahd.fastsave.FastSave;

/**
 * Started before any screen, service or receiver: sets up FastSave, which all of them read.
 */
public class RummyGuideApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FastSave.init(this);
    }
}
