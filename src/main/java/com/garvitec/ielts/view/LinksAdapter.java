/*
 * Adapter rows are built and recycled by ArrayAdapter, then each row's icon is set by list
 * position. The row layout's root must be a LinearLayout whose first child is an ImageView.
 */
package com.garvitec.ielts.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garvitec.ielts.R;

import java.util.List;

public class LinksAdapter<T> extends ArrayAdapter<T> {

    /**
     * Icons are matched by position. A list with more than four items would index past this array.
     */
    private final int[] ICON_RES_ID = { R.drawable.ielts_link, R.drawable.facebook_link, R.drawable.twitter_link,
            R.drawable.rss_link };

    public LinksAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }

    public LinksAdapter(Context context, int resource, int textViewResourceId) {
        super(context, resource, textViewResourceId);
    }

    public LinksAdapter(Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
    }

    public LinksAdapter(Context context, int resource, int textViewResourceId, List objects) {
        super(context, resource, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast and getChildAt(0) rely on the row resource passed to the constructor having
        // that structure.
        LinearLayout linkLayout = (LinearLayout) super.getView(position, convertView, parent);
        ImageView imageView = (ImageView) linkLayout.getChildAt(0);
        imageView.setImageResource(ICON_RES_ID[position]);
        return linkLayout;
    }

}
