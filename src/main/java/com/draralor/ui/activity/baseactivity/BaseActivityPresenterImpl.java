/*
 * Builds request headers from an access token and URL by handing itself to the shared
 * HeaderHelper, which forwards to ApiHeaders.HeaderBuilder.
 */
package com.draralor.ui.activity.baseactivity;

import java.util.HashMap;

public class BaseActivityPresenterImpl implements BaseActivityPresenter {

    public BaseActivityPresenterImpl(BaseActivityInteractor mBaseActivityInteractor) {
    }

    @Override
    public HashMap<String, String> buildHeaders(String accessToken, String url) {
        return BaseActivityPresenter.HeaderHelper.buildHeaders(this, accessToken, url);
    }

}
