package com.draralor.ui.activity.credits;

import com.draralor.ui.activity.baseactivity.BaseActivityView;

public interface CreditsView extends BaseActivityView {

    /**
     * Dismisses the dialog currently shown by this view.
     */
    void hideDialog();

}
