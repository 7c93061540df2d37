/*
 * Bridges request results to a BaseAd: errors pass straight through, while a loaded response is
 * wrapped in a BidResponse and delivered only if it carries ad markup.
 */
package com.lorlaria.plugin.pb.ad;

import android.text.TextUtils;

class AdRequestCallback implements AdRequestListener {
    final BaseAd ad;

    AdRequestCallback(BaseAd ad) {
        this.ad = ad;
    }

    @Override
    public void onError(int code, String message) {
        ad.onError(code, message);
    }

    @Override
    public void onAdLoaded(AdResponse response) {
        AdLogger.debug("myTag JDAdView onRequestSuccess");
        BidResponse bidResponse = new BidResponse(response);
        // Null or empty markup counts as failure and is reported with code 3001.
        if (!TextUtils.isEmpty(bidResponse.getAdMarkup())) {
            ad.onResponse(bidResponse);
        } else {
            ad.onError(3001, "the data error");
        }
    }
}
