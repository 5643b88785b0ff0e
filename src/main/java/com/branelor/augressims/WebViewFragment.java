package com.branelor.augressims;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.branelor.augressims.z_base.BaseFragment;

/**
 * Shows one URL passed in through the arguments, and keeps followed links it can load inside the
 * same WebView.
 */
public class WebViewFragment extends BaseFragment {

    private static final String WEB_VIEW_URL = "web_view_url";

    private String URL;

    private WebView wv_web_view_fragment;

    /**
     * The URL goes in the arguments bundle so it survives the fragment being recreated.
     */
    public static WebViewFragment createNewInstance(String URL) {
        WebViewFragment mWebViewFragment = new WebViewFragment();

        Bundle mBundle = new Bundle();
        mBundle.putString(WEB_VIEW_URL, URL);
        mWebViewFragment.setArguments(mBundle);

        return mWebViewFragment;

    }

    @Override
    protected void initNonUI() {
        super.initNonUI();
        // The arguments are set only by createNewInstance, so the fragment must be built through
        // it.
        URL = getArguments().getString(WEB_VIEW_URL);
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
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links the WebView can't load (mailto:, tel:, app schemes) are handed to another
                // app. The rest go through loadURLInWebView so PDF links get the same handoff.
                // Returning true stops the WebView loading the URL itself.
                if (!URLUtil.isValidUrl(url)) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        // No app takes the link, so the page stays.
                    }
                    return true;
                }
                loadURLInWebView(url);
                return true;
            }

        });
        loadURLInWebView(URL);
    }

    protected void loadURLInWebView(String URL) {
        // PDFs can't be shown in the WebView, so hand them to an external viewer
        if (URL.length()>3 && URL.substring(URL.length() - 3).equals("pdf")) {
            // The match is case-sensitive on the last three characters: "a.pdf" matches, while
            // "a.PDF" or "a.pdf?x=1" do not. A notice replaces the page while another app opens
            // the link.
            wv_web_view_fragment.loadData(getString(R.string.download_pdf_info_message), "text/html; charset=utf-8", null);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URL)));
        } else {
            wv_web_view_fragment.loadUrl(URL);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        wv_web_view_fragment.onResume();
        // resumeTimers and pauseTimers act on all WebViews in the process, so each resume is
        // paired with the pause in onPause.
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
        wv_web_view_fragment.onPause();
        wv_web_view_fragment.pauseTimers();
        wv_web_view_fragment.destroy();
    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.web_view_fragment;
    }

    @Override
    protected void setData() {

    }

    @Override
    protected void setActions() {

    }
}
