/*
 * Click handler that moves the owning BrowserPage's WebView back one history entry, then refreshes
 * its loading buttons with false.
 */
package com.lorlaria.plugin.pb.ad;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final BrowserPage owner;

    BackClickListener(BrowserPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

        BrowserPage.webViewOf(owner).goBack();
        BrowserPage.updateLoadingButtons(owner, false);
    }

}
