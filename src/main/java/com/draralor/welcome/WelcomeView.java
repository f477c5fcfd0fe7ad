package com.draralor.welcome;

import com.draralor.fragment.base.BaseFragmentView;

/**
 * View class for showing welcome dialogFragment
 */
public interface WelcomeView extends BaseFragmentView {
    /**
     * Called only after the get-started choice has been saved.
     */
    void dismiss();
}
