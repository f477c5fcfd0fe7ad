/*
 * A TextView that toggles a checked flag and shows the state by text colour: red when checked,
 * black when not.
 */
package com.garvitec.ielts.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

public class MultipleItemView extends TextView {

    private boolean isChecked = false;

    public MultipleItemView(Context context) {
        super(context);
    }

    public MultipleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultipleItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The view starts unchecked, so the first call turns the text red. Until then the colour is
     * whatever the layout set.
     */
    public void changeChecked() {
        isChecked = !isChecked;
        if(isChecked) {
            setTextColor(Color.RED);
        } else {
            setTextColor(Color.BLACK);
        }
    }
    
    public boolean getIsChecked() {
        return isChecked;
    }
}
