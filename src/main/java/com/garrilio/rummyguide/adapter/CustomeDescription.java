/*
 * Supplies a whole help-topic page as a list row, choosing one of twelve layouts from two static
 * values set outside this adapter. ActivityTopicList.lg selects the layout set (1 for the plain
 * layouts, 0 for those ending in hindi) and GarriLioHelper.position selects the topic from 1 to 6,
 * so the same page is inflated for every row.
 */
package com.garrilio.rummyguide.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.garrilio.rummyguide.ActivityTopicList;
import com.garrilio.rummyguide.GarriLioHelper;
import com.garrilio.rummyguide.R;

/**
 * The row layout depends only on the static ActivityTopicList.lg and GarriLioHelper.position;
 * getView does not read position or names.
 */
public class CustomeDescription extends ArrayAdapter<String> {

    private String[] names;
    private String[] desc;
    private Activity context;

    /**
     * names is handed to the superclass, so its length decides how many rows, each a copy of the
     * same page, the list asks for.
     */
    public CustomeDescription(Activity context, String[] names, String[] desc){
        super(context, R.layout.descriptiondialog,names);
        this.context=context;
        this.names=names;
        this.desc=desc;

    }

    /**
     * Kept across calls: when lg is neither 0 nor 1, or position is outside 1 to 6, getView
     * returns the view inflated on the previous call, or null if none was inflated yet.
     */
    View listViewItem;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater=context.getLayoutInflater();
        if(ActivityTopicList.lg==1){
            if(GarriLioHelper.position==1){
               listViewItem=inflater.inflate(R.layout.descriptiondialog,null,true);
            }
            // A new if starts here, so position 1 is settled by the check above and skips this
            // whole chain.
            if(GarriLioHelper.position==2){

               listViewItem=inflater.inflate(R.layout.basicconcept,null,true);
            }
            else if(GarriLioHelper.position==3){
              listViewItem=inflater.inflate(R.layout.how_to_play,null,true);
            }
            else if(GarriLioHelper.position==4){
              listViewItem=inflater.inflate(R.layout.rule_tips,null,true);
            }else if(GarriLioHelper.position==5){
              listViewItem=inflater.inflate(R.layout.how_to_win,null,true);
            }
            else if(GarriLioHelper.position==6){
             listViewItem=inflater.inflate(R.layout.type_of_rummy,null,true);
            }

        }
        else if(ActivityTopicList.lg==0){
            if(GarriLioHelper.position==1){
                listViewItem=inflater.inflate(R.layout.descriptiondialoghindi,null,true);
            }
            if(GarriLioHelper.position==2){
                listViewItem=inflater.inflate(R.layout.basicconcepthindi,null,true);
            }
            else if(GarriLioHelper.position==3){
                listViewItem=inflater.inflate(R.layout.how_to_playhindi,null,true);
            }
            else if(GarriLioHelper.position==4){
                listViewItem=inflater.inflate(R.layout.rule_tipshindi,null,true);
            }else if(GarriLioHelper.position==5){
                listViewItem=inflater.inflate(R.layout.how_to_winhindi,null,true);
            }
            else if(GarriLioHelper.position==6){
                listViewItem=inflater.inflate(R.layout.type_of_rummyhindi,null,true);
            }
        }


        return listViewItem;
    }

}
