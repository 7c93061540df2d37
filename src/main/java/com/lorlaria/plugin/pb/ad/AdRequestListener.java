/*
 * Callback pair for an ad request: an error code with its message, or the loaded response.
 */
package com.lorlaria.plugin.pb.ad;

public interface AdRequestListener {

    void onError(int errorCode, String errorMsg);

    void onAdLoaded(AdResponse response);
}
