/*
 * A TextView with a styled background and the back_menu icon vertically centred at its left edge.
 * A tap that both starts and ends inside the icon's area calls extraClickListener; every other
 * touch goes to TextView. The icon and its hit rectangle are static and built on the first draw of
 * any instance, using that instance's height.
 */
package com.garvitec.ielts.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garnovia.core.util.ImageUtil;
import com.garvitec.ielts.R;
import com.garvitec.ielts.Util;

public class TopicExtraView extends TextView {

    private static Bitmap back_menu;
    /**
     * The rectangle is computed once from the first drawn view's height. Instances of a different
     * height still hit-test against it.
     */
    private static Rect activiteRect;

    private View.OnClickListener extraClickListener;

    private float actionDownX;
    private float actionDownY;

    public TopicExtraView(Context context) {
        super(context);
    }

    public TopicExtraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicExtraView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            actionDownX = event.getX();
            actionDownY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // a click only counts when both press and release hit the back-menu area
            if (activiteRect.contains((int) event.getX(), (int) event.getY())
                    && activiteRect.contains((int) actionDownX, (int) actionDownY)) {
                if (extraClickListener != null) {
                    extraClickListener.onClick(this);
                }
                // The release is consumed even when no listener is set.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (back_menu == null) {
            back_menu = ImageUtil.createBitmap(getContext(), R.drawable.back_menu);
            // With a height of 60 and a 40×40 icon, the rectangle spans x 0–40 and y 10–50.
            activiteRect = new Rect(0, (getHeight() - back_menu.getHeight()) >> 1, back_menu.getWidth(),
                    (getHeight() + back_menu.getHeight()) >> 1);
        }

        // The background goes down before super.onDraw so the text sits on it, and the icon is
        // drawn last, over both.
        Util.drawRectStyle(canvas, 0, 0, getWidth(), getHeight());
        super.onDraw(canvas);

        canvas.drawBitmap(back_menu, 0, (getHeight() - back_menu.getHeight()) >> 1, null);
    }

    public void setExtraClickListener(View.OnClickListener extraClickListener) {
        this.extraClickListener = extraClickListener;
    }
}
