/*
 * Shows one web page in a WebView inside a fragment. createNewInstance stores the URL in the
 * arguments, initNonUI reads it back, linkUI finds the view, and initUI configures the view and
 * loads the URL, so initUI needs both of the others to have run. Every page load, the first and
 * each clicked link, goes through loadURLInWebView. The WebView is paused, resumed and destroyed
 * along with the fragment.
 */
package com.branelor.southwestparke;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.branelor.southwestparke.z_base.BaseFragment;

/**
 * WebViewFragment class creates Fragment to display
 * WebView, needs URL required for loading.
 */

public class WebViewFragment extends BaseFragment {

    private final static String WEB_VIEW_URL = "web_view_url";

    private String URL;

    private WebView wv_web_view_fragment;

    public static WebViewFragment createNewInstance(String url) {
        WebViewFragment webViewFragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(WEB_VIEW_URL, url);
        webViewFragment.setArguments(bundle);
        return webViewFragment;
    }

    @Override
    protected void initNonUI() {
        super.initNonUI();

        // Relies on the arguments bundle set by createNewInstance.
        URL = getArguments().getString(WEB_VIEW_URL);
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.web_view_fragment;
    }

    @Override
    protected void linkUI() {
        wv_web_view_fragment = views.getWebView(R.id.wv_web_view_fragment);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initUI() {
        wv_web_view_fragment.getSettings().setAllowFileAccess(true);
        wv_web_view_fragment.getSettings().setAppCacheEnabled(true);
        wv_web_view_fragment.getSettings().setBuiltInZoomControls(true);
        wv_web_view_fragment.getSettings().setDomStorageEnabled(true);
        wv_web_view_fragment.getSettings().setJavaScriptEnabled(true);
        wv_web_view_fragment.getSettings().setLoadWithOverviewMode(true);
        wv_web_view_fragment.getSettings().setUseWideViewPort(true);
        wv_web_view_fragment.setWebViewClient(new WebViewClient() {
            // Returning true stops the WebView from loading the link itself, so valid links go
            // through loadURLInWebView and get its PDF handling.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // links webview can't load (mailto:, tel:, app schemes) go to another app
                if (!URLUtil.isValidUrl(url)) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        // no app takes the link, page stays
                    }
                    return true;
                }
                loadURLInWebView(url);
                return true;
            }
        });

        loadURLInWebView(URL);
    }

    protected void loadURLInWebView(String url) {
        if (!(url.length() > 3 && url.substring(url.length() - 3).equals("pdf"))) {
            wv_web_view_fragment.loadUrl(url);
        } else {
            // The WebView shows a message in place of the document while another app is asked to
            // open it.
            wv_web_view_fragment.loadData(getString(R.string.download_pdf_info_message), "text/html; charset=utf-8", null);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    @Override
    protected void setActions() {

    }

    @Override
    protected void setData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        wv_web_view_fragment.onResume();
        // resumeTimers and pauseTimers act on every WebView in the process, not only this one.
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
        // Paused before destroy, after which the view must not be used.
        wv_web_view_fragment.onPause();
        wv_web_view_fragment.pauseTimers();
        wv_web_view_fragment.destroy();
    }
}
