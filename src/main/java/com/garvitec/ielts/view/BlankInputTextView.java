/*
 * Adds no behaviour to TextView. Its only constructor is the one that layout inflation calls, so
 * it can be placed in XML but not built from code with just a Context.
 */
package com.garvitec.ielts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One blank of a fill-blank question; a tap opens the word dialog.
 */
public class BlankInputTextView extends TextView {

    public BlankInputTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
