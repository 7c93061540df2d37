/*
 * Interstitial AdListener that passes the error code on failure and 0 on show to a reflective
 * callback.
 */
package com.lorlaria.plugin.promo;

import android.util.Log;

import com.lorlaria.plugin.pb.ad.AdListener;

import java.lang.reflect.Method;

class InterstitialCallback implements AdListener {
    private final Object target;
    private final Method callback;

    InterstitialCallback(Object target, Method callback) {
        this.target = target;
        this.callback = callback;
    }

    @Override
    public void onRequestSuccess() {
        Log.d("myTag", "myTag modal reqSuccess");
    }

    @Override
    public void onRequestFailed(int code, String message) {
        Log.d("myTag", "myTag modal reqFailed");
        AdManager.invokeCallback(target, callback, code);
    }

    @Override
    public void onShowSuccess() {
        Log.d("myTag", "myTag modal showSuccess");
        AdManager.invokeCallback(target, callback, 0);
    }

    @Override
    public void onClickAd() {
        Log.d("myTag", "myTag modal onClickAd");
    }

    @Override
    public void onLoadingFinish() {
        Log.d("myTag", "myTag modal onLoadingFinish");
        // Reads AdManager's static field rather than holding its own ad, so it starts whichever
        // interstitial AdManager holds when the page finishes, which after a newer
        // showInterstitial call is the newer ad.
        AdManager.interstitialAd.onRequestStart();
    }
}
