/*
 * Launches MainActivity under Robolectric with a page address in the intent data and checks its
 * WebView: the first load and settings, which links stay inside the view and which go out to other
 * apps, and pausing with the activity. start runs the activity through resume, webView finds the
 * view by id, and the view's shadow records loads and exposes the installed WebViewClient, through
 * which link handling is called directly. A last check ties the C2D_MESSAGE permission name to the
 * app's package.
 */
package com.branelor.anotherchoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as a launcher would, with a page address as the intent's data.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Loaded at start; later tests compare the last loaded URL with it to show that a link did not
     * replace the page.
     */
    private static final String PAGE = "https://anotherchoice.example/news";

    private static ActivityController<MainActivity> start ( String address ) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // With no address the intent carries no data, the case startWithoutAnAddressShowsNoPage
        // covers.
        if (address != null) {
            intent.setData(Uri.parse(address));
        }
        // setup() takes the activity through create, start and resume, so the page is loaded and
        // the WebView resumed before a test looks.
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private static WebView webView ( MainActivity activity ) {
        // Gives null when the current layout holds no view with this id.
        return activity.findViewById(R.id.wv_web_view_fragment);
    }

    @Test
    public void startShowsThePageWithItsSettings () {
        WebView webView = webView(start(PAGE).get());

        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        WebSettings settings = webView.getSettings();
        // All six settings must be on; the combined assert fails without naming which one is off.
        assertTrue(settings.getAllowFileAccess() && settings.getBuiltInZoomControls()
                && settings.getDomStorageEnabled() && settings.getJavaScriptEnabled()
                && settings.getLoadWithOverviewMode() && settings.getUseWideViewPort());
    }

    @Test
    public void startWithoutAnAddressShowsNoPage () {
        // Without an address there is no WebView in the layout at all, not an empty one.
        assertNull(webView(start(null).get()));
    }

    @Test
    public void followedLinkLoadsInTheSameWebView () {
        WebView webView = webView(start(PAGE).get());
        String link = "https://anotherchoice.example/events";

        // True means the client handled the link itself, and it did so by loading it into this
        // same view.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));
        assertEquals(link, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void mailLinkIsHandedToAnotherApp () {
        MainActivity activity = start(PAGE).get();
        WebView webView = webView(activity);
        String mail = "mailto:office@anotherchoice.example";

        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, mail));

        // The page stays as it was; the mailto address goes out as the data of the next started
        // activity.
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        assertEquals(Uri.parse(mail), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void pdfShowsTheMessageAndIsHandedToAnotherApp () {
        MainActivity activity = start(PAGE).get();
        WebView webView = webView(activity);
        String pdf = "https://anotherchoice.example/menu.pdf";

        // The return value is not checked here, only the effects.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, pdf);

        // The message is shown through loadData, which leaves the last loaded URL at the page, and
        // the PDF address goes out in an ACTION_VIEW intent.
        assertEquals(activity.getString(R.string.download_pdf_info_message), shadowOf(webView).getLastLoadData().data);
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        Intent handedOn = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, handedOn.getAction());
        assertEquals(Uri.parse(pdf), handedOn.getData());
    }

    @Test
    public void webViewIsPausedAndResumedWithTheScreen () {
        ActivityController<MainActivity> controller = start(PAGE);
        WebView webView = webView(controller.get());
        // setup() already resumed the activity, and the WebView with it; nothing has paused it
        // yet.
        assertTrue(shadowOf(webView).wasOnResumeCalled());
        assertFalse(shadowOf(webView).wasOnPauseCalled());

        controller.pause();

        // Pausing the activity pauses the WebView as well.
        assertTrue(shadowOf(webView).wasOnPauseCalled());
    }

    @Test
    public void c2dMessagePermissionIsTheAppsOwn () {
        // Manifest resolves to the class in this package, not android.Manifest; the expected name
        // is built from MainActivity's package so it always follows the app's own package.
        assertEquals(MainActivity.class.getPackage().getName() + ".permission.C2D_MESSAGE",
                Manifest.permission.C2D_MESSAGE);
    }

}
