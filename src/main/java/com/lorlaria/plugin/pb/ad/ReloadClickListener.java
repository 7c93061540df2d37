package com.lorlaria.plugin.pb.ad;

import android.view.View;

/**
 * Click handler that reloads the owning BrowserPage's WebView, then refreshes its loading buttons
 * with false.
 */
class ReloadClickListener implements View.OnClickListener {
    final BrowserPage owner;

    ReloadClickListener(BrowserPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        BrowserPage.webViewOf(owner).reload();
        BrowserPage.updateLoadingButtons(owner, false);
    }

}
