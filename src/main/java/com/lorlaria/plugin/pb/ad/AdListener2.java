package com.lorlaria.plugin.pb.ad;

public interface AdListener2 {

    void onError(int errorCode, String errorMsg);

    void onAdLoaded(AdResponse response);
}
