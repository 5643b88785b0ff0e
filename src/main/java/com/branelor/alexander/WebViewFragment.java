/*
 * Displays one URL in an embedded WebView and keeps followed links inside it. createNewInstance
 * stores the URL in the fragment arguments, initNonUI reads it back, linkUI finds the WebView, and
 * initUI configures the view and loads the URL, so initUI needs both earlier steps to have set
 * their fields. The first load and each followed link go through loadURLInWebView, which hands
 * addresses ending in "pdf" to another app. The lifecycle overrides pause, resume and destroy the
 * WebView together with the fragment.
 */
package com.branelor.alexander;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.branelor.alexander.z_base.BaseFragment;

/**
 * Shows the URL passed to createNewInstance and keeps followed links it can load inside this
 * WebView.
 */
public class WebViewFragment extends BaseFragment {

    private static final String WEB_VIEW_URL = "web_view_url";

    private WebView wv_web_view_fragment;

    private String URL;

    /**
     * Passing the URL through arguments rather than a field lets it survive the system recreating
     * the fragment.
     */
    public static WebViewFragment createNewInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(WEB_VIEW_URL, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.web_view_fragment;
    }

    @Override
    protected void initNonUI() {
        super.initNonUI();
        URL = getArguments().getString(WEB_VIEW_URL);
    }

    @Override
    protected void linkUI() {
        wv_web_view_fragment = views.getWebView(R.id.wv_web_view_fragment);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initUI() {
        // JavaScript and DOM storage let script-driven pages work, wide viewport with overview
        // mode fits the page to the screen width, and built-in zoom lets the user scale it.
        wv_web_view_fragment.getSettings().setAllowFileAccess(true);
        wv_web_view_fragment.getSettings().setAppCacheEnabled(true);
        wv_web_view_fragment.getSettings().setBuiltInZoomControls(true);
        wv_web_view_fragment.getSettings().setDomStorageEnabled(true);
        wv_web_view_fragment.getSettings().setJavaScriptEnabled(true);
        wv_web_view_fragment.getSettings().setLoadWithOverviewMode(true);
        wv_web_view_fragment.getSettings().setUseWideViewPort(true);
        wv_web_view_fragment.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links the WebView can't load, such as mailto: or tel:, are handed to another app.
                // The rest go through loadURLInWebView, so followed links also get the PDF check.
                if (!URLUtil.isValidUrl(url)) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        // No app takes the link, so the page stays as it is.
                    }
                    return true;
                }
                loadURLInWebView(url);
                // Returning true after the manual load stops the WebView from loading the same URL
                // a second time.
                return true;
            }
        });


        loadURLInWebView(URL);
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void setActions() {

    }

    protected void loadURLInWebView(String url) {
        if (url.length() > 3 && url.substring(url.length() - 3).equals("pdf")) {
            // The message fills the page so it is not left blank while the PDF opens elsewhere.
            wv_web_view_fragment.loadData(getString(R.string.download_pdf_info_message), "text/html; charset=utf-8", null);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else {
            wv_web_view_fragment.loadUrl(url);
        }
    }

    // region Fragment Life Cycle

    @Override
    public void onResume() {
        super.onResume();
        wv_web_view_fragment.onResume();
        // resumeTimers and pauseTimers act on every WebView in the process, not just this one.
        wv_web_view_fragment.resumeTimers();
    }

    @Override
    public void onPause() {
        super.onPause();
        wv_web_view_fragment.onPause();
        wv_web_view_fragment.pauseTimers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pausing before destroy stops running scripts and timers; the view must not be used after
        // destroy.
        wv_web_view_fragment.onPause();
        wv_web_view_fragment.pauseTimers();
        wv_web_view_fragment.destroy();
    }

    // endregion

}
