package com.draralor.sharecredit;

import com.draralor.fragment.base.BaseFragmentView;

/**
 * ShareCreditDialog specific view to be implemented.
 * This interface implements presenter to view methods specific to ShareCreditDialog only.
 */
public interface ShareCreditView extends BaseFragmentView {

    /**
     * Called after the read request succeeds, closing the dialog.
     */
    void dismissDialog();

}
