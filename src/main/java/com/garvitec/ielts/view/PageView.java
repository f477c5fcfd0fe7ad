/*
 * Paints a white page with the page_foot bitmap in the bottom-right corner. The bitmap is loaded
 * once into static fields and shared by every instance, and the static getters expose its size.
 * The one-argument constructor skips initBitmap, so it relies on another instance having loaded
 * the bitmap already.
 */
package com.garvitec.ielts.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import com.garnovia.core.util.ImageUtil;
import com.garvitec.ielts.R;

public class PageView extends View {

    /**
     * Static fields are shared by all instances. They are loaded from the context of the first
     * view that calls initBitmap.
     */
    private static Bitmap pageBitmap;
    private static int bitmapWidth;
    private static int bitmapHeight;

    public PageView(Context context) {
        super(context);
    }

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBitmap();
    }

    public PageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initBitmap();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);

        // fill everything except the page-foot corner, then draw the page-foot bitmap there
        canvas.clipRect(0, 0, getWidth(), getHeight());
        // DIFFERENCE cuts the corner out of the clip, so the white fill leaves the area under the
        // bitmap unpainted and its transparent parts show what lies behind.
        canvas.clipRect(getWidth() - bitmapWidth, getHeight() - bitmapHeight, getWidth(), getHeight(),
                Region.Op.DIFFERENCE);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);

        // REPLACE resets the clip to the whole view so the bitmap itself can be drawn into the
        // cut-out corner.
        canvas.clipRect(0, 0, getWidth(), getHeight(), Region.Op.REPLACE);
        canvas.drawBitmap(pageBitmap, getWidth() - bitmapWidth, getHeight() - bitmapHeight, null);

    }

    public static int getBitmapWidth() {
        return bitmapWidth;
    }

    public static int getBitmapHeight() {
        return bitmapHeight;
    }

    private void initBitmap() {
        if (pageBitmap == null) {
            pageBitmap = ImageUtil.createBitmap(getContext(), R.drawable.page_foot);
            bitmapWidth = pageBitmap.getWidth();
            bitmapHeight = pageBitmap.getHeight();
        }
    }
}
