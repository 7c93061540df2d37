/*
 * Click handler that moves the owning BrowserPage's WebView forward one history entry, then
 * refreshes its loading buttons with false.
 */
package com.lorlaria.plugin.pb.ad;

import android.view.View;

class ForwardClickListener implements View.OnClickListener {
    final BrowserPage owner;

    ForwardClickListener(BrowserPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        BrowserPage.webViewOf(owner).goForward();
        BrowserPage.updateLoadingButtons(owner, false);
    }

}
