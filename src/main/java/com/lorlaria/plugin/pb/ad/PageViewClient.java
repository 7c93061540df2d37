/*
 * Handles WebView callbacks for the owning BrowserPage: a finished page refreshes its navigation
 * and loading buttons, and each link the page follows goes through BrowserPage.loadUrl.
 */
package com.lorlaria.plugin.pb.ad;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageViewClient extends WebViewClient {
    final BrowserPage owner;

    PageViewClient(BrowserPage owner) {
        this.owner = owner;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // 页面加载完成更新界面
        BrowserPage.updateNavigationButtons(owner);
        BrowserPage.updateLoadingButtons(owner, true);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        BrowserPage.loadUrl(owner, url);
        // Returning true stops the WebView from loading the URL itself, leaving the load to
        // BrowserPage.loadUrl.
        return true;
    }
}
