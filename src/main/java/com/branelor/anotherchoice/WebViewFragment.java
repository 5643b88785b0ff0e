/*
 * Shows one web address inside a WebView and hands links the WebView cannot handle to other apps.
 * createNewInstance stores the address in the arguments bundle, and initNonUI reads it back.
 * initUI configures the view bound by linkUI, installs a client that routes every link click
 * through loadURLInWebView, and loads the address. PDF links are sent to an external viewer, and
 * the lifecycle overrides pause, resume and destroy the WebView along with the fragment.
 */
package com.branelor.anotherchoice;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.branelor.anotherchoice.z_base.BaseFragment;

public class WebViewFragment extends BaseFragment {

    private static final String WEB_VIEW_URL = "web_view_url";

    private WebView wv_web_view_fragment;

    /** URL of web page to load */
    private String URL;

    /**
     * The address travels in the arguments bundle, which the framework restores when it recreates
     * the fragment, so creating this fragment any other way leaves getArguments null.
     */
    public static WebViewFragment createNewInstance(String URL ) {

        WebViewFragment webViewFragment = new WebViewFragment();

        Bundle bundle = new Bundle();
        bundle.putString(WEB_VIEW_URL, URL);

        webViewFragment.setArguments(bundle);

        return webViewFragment;
    }

    @Override
    protected void initNonUI() {
        super.initNonUI();
        URL = getArguments().getString(WEB_VIEW_URL);

    }

    @Override
    protected void setData() {
        //unused in this fragment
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
        // initUI dereferences the view, so linkUI must have bound it first.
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

                // links the WebView can't load (mailto:, tel:, app schemes) go to another app
                if (!URLUtil.isValidUrl(url)) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        // no app takes the link, the page stays
                    }
                    // Returning true in both branches stops the WebView from navigating by itself;
                    // every page it loads passes through loadURLInWebView.
                    return true;
                }
                loadURLInWebView(url);
                return true;
            }
        });

        loadURLInWebView(URL);
    }

    protected void loadURLInWebView(String urlString) {

        boolean shouldLoadInWebView = true;

        // The test is a case-sensitive match on the last three characters, so "a/report.pdf" goes
        // outside, "a/report.PDF" loads here, and "pdf" alone, at three characters, also loads
        // here.
        if (urlString.length() > 3) {
            if (urlString.substring(urlString.length() - 3).equals("pdf")) {

                // PDFs are handed to an external viewer; show an info message meanwhile
                wv_web_view_fragment.loadData(getString(R.string.download_pdf_info_message), "text/html; charset=utf-8", null);

                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlString)));
                // A PDF handed off is not loaded, so the info message stays in the WebView.
                shouldLoadInWebView = false;
            }
        }

        if (shouldLoadInWebView) {
            wv_web_view_fragment.loadUrl(urlString);
        }
    }

    @Override
    protected void setActions() {
        //unused in this fragment
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumeTimers and pauseTimers act on all WebViews in the process, not just this one.
        wv_web_view_fragment.onResume();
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
        // The view is paused and its timers stopped before destroy releases it.
        wv_web_view_fragment.onPause();
        wv_web_view_fragment.pauseTimers();
        wv_web_view_fragment.destroy();
    }
}
