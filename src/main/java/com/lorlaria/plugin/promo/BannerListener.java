/*
 * Banner AdListener that reports to the caller through a reflective callback: a shown banner makes
 * the container visible and passes 0, a failed request passes its error code. Other events are
 * only logged.
 */
package com.lorlaria.plugin.promo;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.lorlaria.plugin.pb.ad.AdListener;

import java.lang.reflect.Method;

class BannerListener implements AdListener {
    private final ViewGroup container;
    private final Object target;
    private final Method callback;

    BannerListener(ViewGroup container, Object target, Method callback) {
        this.container = container;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public void onRequestSuccess() {
        Log.d("myTag", "user myTag reqSuccess");
    }

    @Override
    public void onRequestFailed(int code, String message) {
        Log.d("myTag", "myTag banner reqFailed");
        AdManager.invokeCallback(target, callback, code);
    }

    @Override
    public void onShowSuccess() {
        Log.d("myTag", "myTag banner showSuccess");
        // Visibility changes only on success, so after a failure the container keeps whatever
        // visibility the caller gave it.
        container.setVisibility(View.VISIBLE);
        AdManager.invokeCallback(target, callback, 0);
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
