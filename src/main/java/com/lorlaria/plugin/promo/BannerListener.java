package com.lorlaria.plugin.promo;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.lorlaria.plugin.pb.ad.AdListener;

class BannerListener implements AdListener {
    private final ViewGroup container;

    BannerListener(ViewGroup container) {
        this.container = container;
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
        container.setVisibility(View.VISIBLE);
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
