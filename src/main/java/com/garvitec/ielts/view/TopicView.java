/*
 * Adds no behaviour to TextView. Its single constructor is the one layout inflation calls, so it
 * comes from XML.
 */
package com.garvitec.ielts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The title bar of a screen.
 */
public class TopicView extends TextView {

    public TopicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
