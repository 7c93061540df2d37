/*
 * Opens the host browser activity with a URL and a title in its intent, and drives the library's
 * browser page through its toolbar. The test acts as the renderer: it pushes each page into the
 * shadow history and reports it finished, so the back, forward, stop and refresh icons can react.
 */
package com.lorlaria.plugin.pb.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorlaria.plugin.host.HostBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BrowserPageTest {
    private static final String URL = "http://ads.example/landing";
    private static final String NEXT = "http://ads.example/next";

    private static Activity open(String url) {
        // URL_EXTRA carries the page to load and URL_TITLE the first title shown.
        Intent intent = new Intent().putExtra("URL_EXTRA", url).putExtra("URL_TITLE", "Landing");
        return Robolectric.buildActivity(HostBrowserActivity.class, intent).setup().get();
    }

    @Test
    public void pageShowsTheUrlAndItsToolbarDrivesIt() {
        Activity activity = open(URL);
        // The page layout is the content view's first child.
        BrowserLayout layout = (BrowserLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Landing", layout.getTitleView().getText().toString());
        WebView webView = layout.getWebView();
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(URL, shadow.getLastLoadedUrl());
        WebViewClient client = shadow.getWebViewClient();

        // While the page loads the stop icon shows, and stops it without a reload.
        assertEquals(View.VISIBLE, layout.getStopIcon().getVisibility());
        layout.getStopIcon().performClick();
        assertEquals(0, shadow.getReloadInvocations());
        assertEquals(View.INVISIBLE, layout.getStopIcon().getVisibility());

        // The test is the renderer: it commits each page to the history, then reports it finished.
        shadow.pushEntryToHistory(URL);
        client.onPageFinished(webView, URL);
        assertEquals(View.VISIBLE, layout.getRefreshIcon().getVisibility());
        layout.getRefreshIcon().performClick();
        // Refresh reloads where stop does not; the reload count going from 0 to 1 tells the two
        // apart.
        assertEquals(1, shadow.getReloadInvocations());
        assertEquals(View.VISIBLE, layout.getStopIcon().getVisibility());
        shadow.getWebChromeClient().onReceivedTitle(webView, "Page title");
        // A title reported by the page replaces the one from the intent.
        assertEquals("Page title", layout.getTitleView().getText().toString());

        // The client loads a followed link itself, in the same web view.
        client.shouldOverrideUrlLoading(webView, NEXT);
        assertEquals(NEXT, shadow.getLastLoadedUrl());
        shadow.pushEntryToHistory(NEXT);
        client.onPageFinished(webView, NEXT);
        assertEquals(View.VISIBLE, layout.getBackIcon().getVisibility());
        // With a page to go back to, the back icon shows in place of the close icon.
        assertEquals(View.INVISIBLE, layout.getCloseIcon().getVisibility());
        layout.getBackIcon().performClick();
        // Back moves through the shadow history; the test then reports that page finished so the
        // icons update.
        assertEquals(URL, webView.getUrl());
        client.onPageFinished(webView, URL);
        assertEquals(View.VISIBLE, layout.getForwardIcon().getVisibility());
        layout.getForwardIcon().performClick();
        assertEquals(NEXT, webView.getUrl());

        layout.getMoreIcon().performClick();
        // The more icon ends the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyUrlFinishesTheActivity() {
        // An empty URL finishes the activity during setup, before anything loads.
        assertTrue(open("").isFinishing());
    }
}
