/*
 * Lets the user switch the guide's language by writing the choice into the static
 * ActivityTopicList.lg, which topic descriptions read when they are built.
 */
package com.garrilio.rummyguide;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioGroup;

/**
 * Chooses the guide's language: English or Hindi.
 */
public class ActivitySettings extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        RadioGroup radio_language = findViewById(R.id.radio_language);
        // Any lg other than 0 starts with English checked, so the default of 1 opens on English.
        radio_language.check(ActivityTopicList.lg == 0 ? R.id.radio_hindi : R.id.radio_english);
        radio_language.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                ActivityTopicList.lg = checkedId == R.id.radio_hindi ? 0 : 1;
            }
        });
    }
}
