package com.draralor.fragment.base;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;

/**
 * Instance wrapper over HeaderHelper.buildHeaders that passes itself as the header source.
 */
public class UrlFragmentHelper implements UrlRequestListener {
    @Override
    @NotNull
    public HashMap<String, String> buildHeaders(String accessToken, @NotNull String url) {
        return UrlRequestListener.HeaderHelper.buildHeaders(this, accessToken, url);
    }

    public UrlFragmentHelper(@NotNull FragmentInteractor mBaseFragmentInteractor) {

    }
}
