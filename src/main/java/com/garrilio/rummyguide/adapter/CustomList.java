/*
 * Adapts two parallel arrays into list rows, each showing a text from names and an image resource
 * from imageid at the same index. The names array goes to the superclass, so its length sets the
 * row count, and getView fills a freshly inflated list_layout for each position.
 */
package com.garrilio.rummyguide.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrilio.rummyguide.R;

public class CustomList extends ArrayAdapter<String> {

    private String[] names;
    private Integer[] imageid;
    private Activity context;
    /**
     * imageid needs an entry at every index of names, or getView throws when it reads
     * imageid[position].
     */
    public CustomList(Activity context, String[] names, Integer[] imageid){
        super(context, R.layout.list_layout,names);
        this.context=context;
        this.names=names;
        this.imageid=imageid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater=context.getLayoutInflater();
        // A new row is inflated on every call; convertView is never reused.
        View listViewItem=inflater.inflate(R.layout.list_layout,null,true);
        TextView txtName=listViewItem.findViewById(R.id.textViewName);
        ImageView imgitem=listViewItem.findViewById(R.id.imageView);

        txtName.setText(names[position]);
        imgitem.setImageResource(imageid[position]);

        return listViewItem;
    }



}
