/*
 * Stops the owner page's web view, then calls updateLoadingButtons with true; BrowserPageTest
 * shows this hides the stop icon without reloading.
 */
package com.lorlaria.plugin.pb.ad;

import android.view.View;

class StopClickListener implements View.OnClickListener {
    final BrowserPage owner;

    StopClickListener(BrowserPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        BrowserPage.webViewOf(owner).stopLoading();
        BrowserPage.updateLoadingButtons(owner, true);
    }

}
