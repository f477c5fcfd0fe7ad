/*
 * Draws the arrow bitmap at the left edge and the same bitmap turned 180° at the right edge, both
 * vertically centred. A horizontal swipe is consumed and triggers a redraw. setLeftArraw must be
 * called before the first draw.
 */
package com.garvitec.ielts.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garvitec.ielts.ui.NewsDetailLayout;

public class LeftRightChangeView extends View {

    private float actionDownX;
    private float actionDownY;

    private Bitmap leftArraw;

    private NewsDetailLayout newsDetailLayout;

    public LeftRightChangeView(Context context) {
        super(context);
    }

    public LeftRightChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeftRightChangeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int l_x = 0;
        // The shift by 1 halves the spare height, which centres the arrow vertically.
        int l_y = (getHeight() - leftArraw.getHeight()) >> 1;

        int r_x = getWidth() - leftArraw.getWidth();
        Matrix matrix = new Matrix();
        matrix.setTranslate(r_x, l_y);
        // preRotate spins the bitmap about its own centre before the translation, so the flipped
        // arrow fills the same box at r_x.
        matrix.preRotate(180, leftArraw.getWidth() / 2f, leftArraw.getHeight() / 2f);

        canvas.drawBitmap(leftArraw, l_x, l_y, null);
        canvas.drawBitmap(leftArraw, matrix, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            actionDownX = event.getX();
            actionDownY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Only x is compared: any horizontal difference, even 1 px, counts. An equal x falls
            // through to the default handling.
            if (actionDownX < event.getX()) {
                invalidate();
                return true;
            } else if (actionDownX > event.getX()) {
                invalidate();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    public void setLeftArraw(Bitmap leftArraw) {
        this.leftArraw = leftArraw;
    }

    public void setNewsDetailLayout(NewsDetailLayout newsDetailLayout) {
        this.newsDetailLayout = newsDetailLayout;
    }
}
