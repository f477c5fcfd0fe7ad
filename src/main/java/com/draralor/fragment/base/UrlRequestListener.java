package com.draralor.fragment.base;

import com.draralor.dialog.ApiHeaders;

import java.util.HashMap;

public interface UrlRequestListener extends ApiHeaders {
    public final class HeaderHelper {
        /**
         * Builds the header map for accessToken and url through ApiHeaders.HeaderBuilder.
         */
        public static HashMap<String, String> buildHeaders(UrlRequestListener model, String accessToken, String url) {
            return ApiHeaders.HeaderBuilder.buildHeaders(model, accessToken, url);
        }
    }
}
