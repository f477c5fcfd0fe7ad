/*
 * Shows a web page, whose address comes from the "url" intent extra, in a WebView with JavaScript
 * and pinch zoom turned on. Back presses from the system button or the back image step back
 * through the page history first. The screen closes only when the WebView has no earlier page.
 * Views are looked up through a lazily built cache.
 */
package com.draralor.ui.activity.webView;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.draralor.IdResources;
import com.garvitec.ielts.R;

import java.util.HashMap;

public final class WebViewActivity extends AppCompatActivity {

    /**
     * Maps view ids to views already found; it stays null until findCachedViewById first runs.
     */
    private HashMap<Integer, View> viewCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        setupWebView();
    }

    @Override
    public void onBackPressed() {
        // Going back in the page history takes priority, and the activity finishes as usual only
        // when there is no earlier page.
        if (((WebView) findCachedViewById(IdResources.webview)).canGoBack()) {
            ((WebView) findCachedViewById(IdResources.webview)).goBack();
        } else {
            super.onBackPressed();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        WebView webview = findViewById(R.id.webview);
        // A layout without the webview id fails here, before any settings are applied.
        if (webview == null) {
            throw new NullPointerException();
        }
        WebSettings settings = webview.getSettings();
        webview.setWebChromeClient(new WebChromeClient());
        if (settings != null) {
            // LOAD_NO_CACHE fetches every page from the network instead of the HTTP cache;
            // built-in zoom works by pinch while the on-screen zoom buttons stay hidden.
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            settings.setJavaScriptEnabled(true);
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);
        }
        // The address is taken only from the launching intent.
        webview.loadUrl(getIntent().getStringExtra("url"));
        ((AppCompatImageView) findCachedViewById(IdResources.ivBack)).setOnClickListener(view -> onBackPressed());
    }

    // Looks up a view once and keeps it for later calls.
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        // A miss is looked up in the layout and stored. A stored null also reads as a miss, so an
        // id the layout lacks is looked up again on every call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
