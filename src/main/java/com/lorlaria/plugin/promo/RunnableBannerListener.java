/*
 * Floating-banner AdListener that runs the caller's Runnable once the banner is shown; failures,
 * clicks and load completion are only logged, so the caller hears nothing on failure.
 */
package com.lorlaria.plugin.promo;

import android.util.Log;

import com.lorlaria.plugin.pb.ad.AdListener;

class RunnableBannerListener implements AdListener {
    private final Runnable callback;

    RunnableBannerListener(Runnable callback) {
        this.callback = callback;
    }

    @Override
    public void onRequestSuccess() {
        Log.d("myTag", "user myTag reqSuccess");
    }

    @Override
    public void onRequestFailed(int code, String message) {
        Log.d("myTag", "myTag banner reqFailed");
    }

    @Override
    public void onShowSuccess() {
        Log.d("myTag", "myTag banner showSuccess");
        // The Runnable may be null, as when the floating banner is requested without a callback.
        if (callback != null) {
            callback.run();
        }
    }

    @Override
    public void onClickAd() {
        Log.d("myTag", "myTag banner onClickAd");
    }

    @Override
    public void onLoadingFinish() {
        Log.d("myTag", "myTag banner onLoadingFinish");
    }
}
