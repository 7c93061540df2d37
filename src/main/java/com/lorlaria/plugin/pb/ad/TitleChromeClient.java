/*
 * Copies each page title the WebView reports into the owning BrowserPage's title view and skips it
 * when that view is null; progress updates are ignored.
 */
package com.lorlaria.plugin.pb.ad;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TitleChromeClient extends WebChromeClient {
    final BrowserPage owner;

    TitleChromeClient(BrowserPage owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (BrowserPage.titleViewOf(owner) != null) {
            BrowserPage.titleViewOf(owner).setText(title);
        }
    }

}
