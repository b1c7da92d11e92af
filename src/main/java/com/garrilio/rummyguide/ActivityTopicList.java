/*
 * Shows the six guide topics as a list with pictures. A tap stores the topic's 1-based number and
 * name in GarriLioHelper's static fields, then opens ActivityDescription with a slide-left
 * transition. The fields must be set before startActivity, because the new screen reads them.
 */
package com.garrilio.rummyguide;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garrilio.rummyguide.adapter.CustomList;

import spencerstudios.com.bungeelib.Bungee;

/**
 * The guide's topics, in the order CustomeDescription numbers them. A tap opens the topic.
 */
public class ActivityTopicList extends AppCompatActivity {

    /**
     * Language of the guide, read by CustomeDescription: 1 English, 0 Hindi.
     */
    public static int lg = 1;

    /**
     * names[position] also becomes the title, so this order decides which topic each row opens and
     * what it is called.
     */
    private String[] names = {"Introduction", "Basic Concept", "How to Play", "Rules and Tips", "How to Win", "Types of Rummy"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_list);
        ListView list_topics = findViewById(R.id.list_topics);
        list_topics.setAdapter(new CustomList(ActivityTopicList.this, names, GarriLioHelper.imageid));
        list_topics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Adapter positions start at 0 and topic numbers at 1, so tapping the fifth row,
                // position 4, stores topic 5.
                GarriLioHelper.position = position + 1;
                GarriLioHelper.title = names[position];
                startActivity(new Intent(ActivityTopicList.this, ActivityDescription.class));
                Bungee.slideLeft(ActivityTopicList.this);
            }
        });
    }
}
