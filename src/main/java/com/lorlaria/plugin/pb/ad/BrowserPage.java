/*
 * Drives an in-app browser screen for a host activity. launch starts that activity with a URL
 * extra, and setupContent builds a BrowserLayout, attaches listeners and loads the URL.
 * Package-level static accessors let the listener and web-client classes read the title view and
 * web view and trigger loads and button updates. Two toggles keep the paired toolbar icons
 * consistent: updateNavigationButtons picks back or close and forward or reload from the web view
 * history, and updateLoadingButtons picks stop or refresh from the load state. Every view field
 * stays null until setupContent passes its URL check, so these helpers must not run before that.
 */
package com.lorlaria.plugin.pb.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlaria.plugin.promo.AdManager;

public class BrowserPage {
    /**
     * Package-visible so that CloseClickListener can finish the activity.
     */
    Activity activity;
    private WebView webView;
    private BrowserLayout browserLayout;
    private ImageView backButton;
    private ImageView forwardButton;
    private ImageView reloadButton;
    private ImageView stopButton;
    private ImageView refreshButton;
    private ImageView closeButton;
    private TextView titleView;
    private String targetUrl;
    private String title;

    public BrowserPage(Activity activity) {
        this.activity = activity;
    }

    // Static accessors used by the page's listeners and web clients.
    static TextView titleViewOf(BrowserPage page) {
        return page.titleView;
    }

    static void loadUrl(BrowserPage page, String url) {
        page.loadUrl(url);
    }

    static void updateLoadingButtons(BrowserPage page, boolean isLoaded) {
        page.updateLoadingButtons(isLoaded);
    }

    static void updateNavigationButtons(BrowserPage page) {
        page.updateNavigationButtons();
    }

    static WebView webViewOf(BrowserPage page) {
        return page.webView;
    }

    private void updateNavigationButtons() {
        // Forward and reload share a slot. Forward shows only when there is forward history;
        // otherwise reload takes its place.
        this.forwardButton.setVisibility(this.webView.canGoForward()?View.VISIBLE:View.INVISIBLE);
        this.forwardButton.setEnabled(this.webView.canGoForward());
        this.reloadButton.setVisibility(this.webView.canGoForward()?View.INVISIBLE:View.VISIBLE);
        // Back and close share a slot in the same way, driven by back history, so close shows on
        // the first page.
        this.backButton.setVisibility(this.webView.canGoBack()?View.VISIBLE:View.INVISIBLE);
        this.backButton.setEnabled(this.webView.canGoBack());
        this.closeButton.setVisibility(this.webView.canGoBack()?View.INVISIBLE:View.VISIBLE);
    }

    public static void launch(Context context, String url) {
        // With a null context, launch does nothing.
        if(context != null) {
            Intent intent = new Intent();
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an activity.
            if(!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            intent.putExtra("URL_EXTRA", url);

            // The target class is looked up by the name in AdManager.activityName. If it cannot be
            // loaded, launch returns without starting anything.
            try {
                Class<?> activityClass = Class.forName(AdManager.activityName);
                intent.setClass(context, activityClass);
            } catch (Exception e) {
                return;
            }

            context.startActivity(intent);
        }
    }

    private void loadUrl(String url) {
        // Marks the page as loading right away, so stop shows before the web client reports
        // progress.
        this.webView.loadUrl(url);
        this.updateLoadingButtons(false);
    }

    // Callers pass false when a load starts and true once it has finished or stopped.
    private void updateLoadingButtons(boolean isLoaded) {
        this.stopButton.setVisibility(isLoaded?View.INVISIBLE:View.VISIBLE);
        this.stopButton.setEnabled(!isLoaded);
        this.refreshButton.setVisibility(isLoaded?View.VISIBLE:View.INVISIBLE);
    }

    public void onCreateWindow(Bundle savedInstanceState) {
        // Must run before setupContent, because Android rejects window features requested after
        // setContentView.
        this.activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setupContent(Bundle savedInstanceState) {
        Intent intent = this.activity.getIntent();
        this.targetUrl = intent.getStringExtra("URL_EXTRA");
        // The title extra is optional. When it is empty, the title view is left unset here.
        this.title = intent.getStringExtra("URL_TITLE");
        // Without a URL the activity finishes and nothing below runs, so the view and button
        // fields stay null.
        if(TextUtils.isEmpty(this.targetUrl)) {
            this.activity.finish();
        } else {
            this.browserLayout = new BrowserLayout(this.activity);
            this.activity.setContentView(this.browserLayout);
            this.titleView = this.browserLayout.getTitleView();
            if(!TextUtils.isEmpty(this.title)) {
                this.titleView.setText(this.title);
            }

            this.webView = this.browserLayout.getWebView();
            this.webView.getSettings().setJavaScriptEnabled(true);
            this.webView.setWebChromeClient(new TitleChromeClient(this));
            this.webView.setWebViewClient(new PageViewClient(this));
            this.backButton = this.browserLayout.getBackIcon();
            this.closeButton = this.browserLayout.getCloseIcon();
            this.backButton.setOnClickListener(new BackClickListener(this));
            this.forwardButton = this.browserLayout.getForwardIcon();
            this.reloadButton = this.browserLayout.getReloadIcon();
            this.forwardButton.setOnClickListener(new ForwardClickListener(this));
            this.stopButton = this.browserLayout.getStopIcon();
            this.refreshButton = this.browserLayout.getRefreshIcon();
            // The stop icon gets StopClickListener, the refresh icon ReloadClickListener, and the
            // right-edge more icon CloseClickListener.
            this.stopButton.setOnClickListener(new StopClickListener(this));
            this.refreshButton.setOnClickListener(new ReloadClickListener(this));
            this.browserLayout.getMoreIcon().setOnClickListener(new CloseClickListener(this));
            // Turns on cookie acceptance for the shared CookieManager before the first load.
            CookieManager.getInstance().setAcceptCookie(true);
            // The load comes before updateNavigationButtons. With no history yet, that call shows
            // close and reload.
            this.loadUrl(this.targetUrl);
            this.updateNavigationButtons();
        }
    }


}
