package com.dalrizo.lani;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Pairs titles and image resources by index; myTitles must be at least as long as mThumbIds.
 */
public class CreationMenuAdapter extends BaseAdapter {

    private Context mContext;
    public Integer[] mThumbIds;
    public String[] myTitles;

    public CreationMenuAdapter(Context c, String[] myText, Integer[] mThumbIds) {
        mContext = c;
        this.mThumbIds = mThumbIds;
        myTitles = myText;
    }

    public int getCount() {
        // The count follows the image array, so a shorter titles array throws
        // ArrayIndexOutOfBoundsException in getView.
        return mThumbIds.length;
    }

    public Object getItem(int position) {
        return mThumbIds[position];
    }

    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell items apart.
        return 0;
    }

    // create a view with a title and an image for each item referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        //creates the view and assigns to each item inside a resource layout. LayoutInflater instantiates a layout XML file into its corresponding View objects
        LayoutInflater layoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = convertView;
        // Recycled views are reused as they are; title and image are reset below on every call, so
        // stale content is overwritten.
        if (convertView == null) {
            // if it's not recycled, create a new one
            //create the layout binder
            view = layoutInflater.inflate(R.layout.creation_single, null);
        }

        //create the item binder
        TextView textView = view
                .findViewById(R.id.creationTitle);
        textView.setText(myTitles[position]);

        //create the image binder
        ImageView imageView = view
                .findViewById(R.id.creationImage);


        imageView.setImageResource(mThumbIds[position]);
        return view;
    }
}
