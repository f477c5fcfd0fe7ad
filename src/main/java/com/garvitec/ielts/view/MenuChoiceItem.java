/*
 * Holds a drawing position and a pair of bitmaps, and draws one of three variants there:
 * bitmap[0], bitmap[1], or a translucent copy of bitmap[0].
 */
package com.garvitec.ielts.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.garnovia.core.util.ImageUtil;

public class MenuChoiceItem {

    private int x;
    private int y;

    private Bitmap[] bitmap;
    private Bitmap alphaBitmap;

    public void setLocation(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void setBitmap(Bitmap[] bitmap) {
        this.bitmap = bitmap;
        // setBitmap must come before any draw. drawBig needs at least two entries. The alpha copy
        // is rebuilt on each call.
        alphaBitmap = ImageUtil.createAlphaBitmap(bitmap[0], 48);
    }

    public void drawAphla(Canvas canvas) {
        canvas.drawBitmap(alphaBitmap, x, y, null);
    }

    public void drawSmall(Canvas canvas) {
        canvas.drawBitmap(bitmap[0], x, y, null);
    }

    public void drawBig(Canvas canvas) {
        canvas.drawBitmap(bitmap[1], x, y, null);
    }
}
