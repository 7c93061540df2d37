package com.lorlaria.plugin.pb.ad;

import android.text.TextUtils;

class AdRequestCallback implements AdListener2 {
    final AdRequest2 listener;

    AdRequestCallback(AdRequest2 listener) {
        this.listener = listener;
    }

    @Override
    public void onError(int code, String message) {
        listener.onError(code, message);
    }

    @Override
    public void onAdLoaded(AdResponse response) {
        AdLogger.debug("myTag JDAdView onRequestSuccess");
        BidResponse bidResponse = new BidResponse(response);
        if (!TextUtils.isEmpty(bidResponse.getAdMarkup())) {
            listener.onResponse(bidResponse);
        } else {
            listener.onError(3001, "the data error");
        }
    }
}
