package com.draralor.fragment.base;

import com.draralor.dialog.ApiHeaders;

import java.util.HashMap;

public interface UrlRequestListener extends ApiHeaders {
    public final class UrlHelper {
        /**
         * Builds the header map for whichServer and url through ApiHeaders.HeaderBuilder.
         */
        public static HashMap<String, String> parseUrl(UrlRequestListener urlRequestListener, String whichServer, String url) {
            return ApiHeaders.HeaderBuilder.buildHeaders(urlRequestListener, whichServer, url);
        }
    }
}
