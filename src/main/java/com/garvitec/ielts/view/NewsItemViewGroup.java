/*
 * A LinearLayout row that carries a news id and an index, so a tapped row can be mapped back to
 * its item. Both values stay 0 until set.
 */
package com.garvitec.ielts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class NewsItemViewGroup extends LinearLayout {

    private int newsId;

    private int newsIndex;

    public NewsItemViewGroup(Context context) {
        super(context);
    }

    public NewsItemViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getNewsId() {
        return newsId;
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public int getNewsIndex() {
        return newsIndex;
    }

    public void setNewsIndex(int newsIndex) {
        this.newsIndex = newsIndex;
    }
}
