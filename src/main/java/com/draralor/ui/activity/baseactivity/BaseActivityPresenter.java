/*
 * Ties presenters to ApiHeaders and adds a static helper that forwards header building to
 * ApiHeaders.HeaderBuilder, passing the presenter along.
 */
package com.draralor.ui.activity.baseactivity;

import com.draralor.dialog.ApiHeaders;

import java.util.HashMap;

public interface BaseActivityPresenter extends ApiHeaders {

    final class HeaderHelper {
        public static HashMap<String, String> buildHeaders(BaseActivityPresenter baseActivityPresenter, String accessToken, String url) {
            return ApiHeaders.HeaderBuilder.buildHeaders(baseActivityPresenter, accessToken, url);
        }
    }


}
