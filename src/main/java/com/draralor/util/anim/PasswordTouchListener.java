/*
 * Subclasses implement the three-argument onTouch. The two-argument override decides when to call
 * it, using the field's relative end drawable, its padding and its layout direction.
 */
package com.draralor.util.anim;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Touch listener for a password field: a tap released on the field's end drawable (the eye icon)
 * calls onTouch(view, event, drawableWidth), where the screen shows or hides the password.
 * Other touches go on to the field.
 */
public abstract class PasswordTouchListener implements View.OnTouchListener {
    private final EditText editText;

    public PasswordTouchListener(EditText editText) {
        this.editText = editText;
    }

    public abstract void onTouch(View view, MotionEvent event, int drawableWidth);

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Index 2 of the relative drawables is the end one, which sits on the left in
        // right-to-left layouts.
        Drawable end = editText.getCompoundDrawablesRelative()[2];
        if (end == null || event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        int width = end.getBounds().width();
        // In left-to-right layout the touch counts from the icon's edge: with field width 400, end
        // padding 20 and a 48-wide icon, any x of 332 or more hits it.
        boolean onEnd = editText.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
                ? event.getX() <= editText.getPaddingStart() + width
                : event.getX() >= editText.getWidth() - editText.getPaddingEnd() - width;
        if (!onEnd) {
            return false;
        }
        onTouch(view, event, width);
        return true;
    }
}
