/*
 * Finishes the browser page's host activity when the view this listener is attached to is clicked.
 */
package com.lorlaria.plugin.pb.ad;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final BrowserPage page;

    CloseClickListener(BrowserPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        this.page.activity.finish();
    }
}
