/*
 * View contract for logout that adds the dismiss-on-error and navigate-to-login steps.
 */
package com.draralor.mvp.logout;

import com.draralor.fragment.base.BaseFragmentView;

public interface LogoutView extends BaseFragmentView {

    public void dismissOnError();

    public void navigateToLogin();
}
