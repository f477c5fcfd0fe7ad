/*
 * A TextView that holds three identifying values, programId, index and juniorIndex, which its
 * owner sets and reads back. It also paints an optional icon at the left, centred vertically.
 * setIcon builds and scales the bitmap once, and onDraw only paints the stored result after the
 * text.
 */
package com.garvitec.ielts.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garnovia.core.util.ImageUtil;
import com.garvitec.ielts.Util;

/**
 * A practice list label: the program or unit id, its indexes, and an icon drawn in the left
 * padding.
 */
public class ListLabelView extends TextView {

    private long programId;
    private int index;
    private int juniorIndex;
    private Bitmap icon;

    public ListLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgramId(long programId) {
        this.programId = programId;
    }

    public long getProgramId() {
        return programId;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setJuniorIndex(int juniorIndex) {
        this.juniorIndex = juniorIndex;
    }

    public int getJuniorIndex() {
        return juniorIndex;
    }

    /**
     * name is a drawable's name; an unknown name leaves the label without an icon.
     */
    public void setIcon(String name) {
        Bitmap bitmap = ImageUtil.createBitmap(getContext(), name);
        // The scaled bitmap is kept so that onDraw does no scaling. setIcon does not invalidate
        // the view, so a new icon shows on the next redraw.
        icon = bitmap == null ? null : ImageUtil.scaleBitmap(bitmap, Util.PRACTICE_ICON_WIDTH, Util.PRACTICE_ICON_HEIGHT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text is drawn first and the icon over it, so the view's left padding has to keep the
        // text clear of the icon.
        super.onDraw(canvas);
        if (icon != null) {
            // The top is (height − icon height) >> 1: a 100-px row with a 40-px icon puts the top
            // at 30. In a row shorter than the icon the top is negative, so the icon is clipped
            // evenly top and bottom.
            canvas.drawBitmap(icon, Util.PRACTICE_LIST_PADDING, (getHeight() - icon.getHeight()) >> 1, null);
        }
    }
}
