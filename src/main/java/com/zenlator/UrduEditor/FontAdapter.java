/*
 * Builds list rows for font entries. An entry starting with "/" is a file path: it shows only the
 * text after the last slash (for example /fonts/Nastaliq.ttf shows Nastaliq.ttf) and keeps the
 * full path as a tag under R.string.custom_font. Other entries show as given.
 */
package com.zenlator.UrduEditor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

public class FontAdapter extends ArrayAdapter<String> {
    ArrayList<String> FontList=new ArrayList<String>();
    File path;
    public FontAdapter(Context context, int resource, ArrayList<String> objects) {
        super(context, resource, objects);
        // The same list passed to the superclass, so getCount and getView index the same entries.
        FontList=objects;
    }
    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call, and the passed convertView is replaced.
        convertView = inflater.inflate(R.layout.list_view_items, null);

        TextView tv = convertView.findViewById(R.id.textViewd);
        if (FontList.get(position).startsWith("/")){
            tv.setText(FontList.get(position).substring(FontList.get(position).lastIndexOf("/") + 1));
            tv.setTag(R.string.custom_font,(FontList.get(position)));
        }
        else
        {
            tv.setText(FontList.get(position));

        }

        return convertView;

    }

}
