/*
 * Marker contract for the delete-account data source; it adds no methods.
 */
package com.draralor.ui.activity.deleteAccount;

import com.draralor.ui.activity.baseactivity.BaseActivityPresenter;

public interface DeleteAccountDataSource extends BaseActivityPresenter {
}
