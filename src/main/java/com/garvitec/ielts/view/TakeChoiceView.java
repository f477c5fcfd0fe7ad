/*
 * A TextView built only from code through its single Context constructor. It holds a long code for
 * its owner to read back and paints an optional icon scaled once to the take-list size. onDraw
 * draws the icon after the text at x = TAKE_LIST_TEXT_MARGIN_X.
 */
package com.garvitec.ielts.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.TextView;

import com.garnovia.core.util.ImageUtil;
import com.garvitec.ielts.Util;

/**
 * A row of the take-IELTS lists: the server's code, and an icon drawn in the left padding.
 */
public class TakeChoiceView extends TextView {

    private long code;
    private Bitmap icon;

    public TakeChoiceView(Context context) {
        super(context);
    }

    public void setCode(long code) {
        this.code = code;
    }

    public long getCode() {
        return code;
    }

    /**
     * name is a drawable's name; an unknown name leaves the row without an icon.
     */
    public void setIcon(String name) {
        Bitmap bitmap = ImageUtil.createBitmap(getContext(), name);
        // A null bitmap leaves icon null, and onDraw then skips drawing. The view is not
        // invalidated here.
        icon = bitmap == null ? null : ImageUtil.scaleBitmap(bitmap, Util.TAKE_ICON_WIDTH, Util.TAKE_ICON_HEIGHT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (icon != null) {
            // Centred vertically: an 80-px row with a 48-px icon puts the icon's top at 16.
            canvas.drawBitmap(icon, Util.TAKE_LIST_TEXT_MARGIN_X, (getHeight() - icon.getHeight()) >> 1, null);
        }
    }
}
