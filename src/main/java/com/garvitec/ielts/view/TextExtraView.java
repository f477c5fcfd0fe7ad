/*
 * Adds no behaviour to TextView. Its only constructor is the XML-inflation one, so it is used from
 * layouts.
 */
package com.garvitec.ielts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text board.
 */
public class TextExtraView extends TextView {

    public TextExtraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
