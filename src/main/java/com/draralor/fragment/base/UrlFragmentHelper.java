package com.draralor.fragment.base;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;

/**
 * Instance wrapper over UrlHelper.parseUrl that passes itself as the header source.
 */
public class UrlFragmentHelper implements UrlRequestListener {
    @Override
    @NotNull
    public HashMap<String, String> buildHeaders(String whichServer, @NotNull String url) {
        return UrlRequestListener.UrlHelper.parseUrl(this, whichServer, url);
    }

    public UrlFragmentHelper(@NotNull FragmentInteractor mBaseFragmentInteractor) {

    }
}
