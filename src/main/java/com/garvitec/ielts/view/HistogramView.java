/*
 * Draws a bar chart of values on a 0–100 axis, with a three-row legend under the axis. setData
 * must run before the first layout, because onLayout reads data.length to size the bars. onLayout
 * fixes the origin, the bar width and the pixels per unit. onDraw then draws the axis, the bars
 * and the legend in that order, all from those fields. Bar and legend colours both come from
 * Util.HISTOGRAM_COLOR at the same index.
 */
package com.garvitec.ielts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.garvitec.ielts.Util;

public class HistogramView extends View {

    /**
     * The legend always draws all three labels, whatever the number of bars.
     */
    private final String[] HISTOGRAM_TITLES = { "Top score among all users", "Average score among all users",
            "Your score for this session" };

    /**
     * The origin sits 20 px from the left and 60 px above the bottom, which leaves room for the
     * legend rows below the axis.
     */
    private int coordinationPoint_x;
    private int coordinationPoint_y;

    private int histogramWidth;

    private String title;

    private final int BASE_HEIGHT = 100;
    /**
     * Whole pixels per value unit. With a height of 400, the origin y is 340 and (340-10)/100
     * gives 3, so the 100 mark is at y 40.
     */
    private int perHeight;

    private float[] data;
    private String[] info;

    public HistogramView(Context context) {
        super(context);
    }

    public HistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HistogramView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        coordinationPoint_x = 20;
        coordinationPoint_y = getHeight() - 60;

        // The width is split into data.length+2 slots. A width of 320 with 3 bars gives (320-20)/5
        // = 60 px per bar.
        histogramWidth = (getWidth() - coordinationPoint_x) / (data.length + 2);

        // Integer division: any height under 170 gives 0, and every bar and tick then collapses
        // onto the axis.
        perHeight = (coordinationPoint_y - 10) / BASE_HEIGHT;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCoordination(canvas);
        drawHistogram(canvas);
        drawLegend(canvas);
    }

    /**
     * The arrays are stored before the length check, so a mismatch throws after they have already
     * replaced the previous data.
     */
    public void setData(float[] data, String[] info) {
        this.data = data;
        this.info = info;
        if (data.length != info.length) {
            throw new IllegalArgumentException("Histogram length is not matched.");
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private void drawBackground(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    /**
     * draw the coordination include point, lines
     * 
     * NOTE: set the precision to 20
     */
    private void drawCoordination(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);

        // draw the horizontal line
        canvas.drawLine(coordinationPoint_x, coordinationPoint_y, getWidth(), coordinationPoint_y, paint);

        // draw the vertical line
        canvas.drawLine(coordinationPoint_x, 0, coordinationPoint_x, coordinationPoint_y, paint);

        paint.setTextAlign(Paint.Align.RIGHT);
        int point_num = 5;
        // Labels run 0, 20, … 100, one every 20 units. The 0 label gets no tick because it sits on
        // the horizontal axis.
        for (int i = 0; i <= point_num; i++) {
            int y = coordinationPoint_y - i * 20 * perHeight;
            if (i != 0) {
                canvas.drawLine(coordinationPoint_x, y, coordinationPoint_x + 5, y, paint);
            }
            paint.setTextSize(10);
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            canvas.drawText(i * 20 + "", coordinationPoint_x - 2, y + 3, paint);
        }
    }

    private void drawHistogram(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < data.length; i++) {
            // Bars start half a width in and step 1.5 widths apart. With a width of 60 they start
            // at x 50, 140 and 230, leaving 30 px gaps.
            float x = coordinationPoint_x + histogramWidth / 2 + histogramWidth * 3 / 2 * i;
            // A value of 50 with perHeight 3 rises 150 px above the axis.
            float y = coordinationPoint_y - data[i] * perHeight;
            paint.setColor(Util.HISTOGRAM_COLOR[i]);
            canvas.drawRect(x, y, x + histogramWidth, coordinationPoint_y, paint);
        }
    }

    private void drawLegend(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);

        float x = coordinationPoint_x;
        for (int i = 0; i < HISTOGRAM_TITLES.length; i++) {
            // Each 20×10 swatch starts 10 px below the axis, one row every 20 px. The text
            // baseline at (i+1)*20 lines up with the swatch's bottom edge.
            float y = coordinationPoint_y + 10 + i * 20;
            paint.setColor(Util.HISTOGRAM_COLOR[i]);
            canvas.drawRect(x, y, x + 20, y + 10, paint);
        }

        paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTextSize(10);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);

        x += 30;
        paint.setTextAlign(Paint.Align.LEFT);

        for (int i = 0; i < HISTOGRAM_TITLES.length; i++) {
            float y = coordinationPoint_y + (i + 1) * 20;
            canvas.drawText(HISTOGRAM_TITLES[i], x, y, paint);
        }

    }
}
