/*
 * Receives an ad's request result, display, click and page-load completion events.
 */
package com.lorlaria.plugin.pb.ad;

public interface AdListener {
    void onRequestSuccess();

    void onRequestFailed(int errorCode, String errorMessage);

    void onShowSuccess();

    void onClickAd();

    void onLoadingFinish();

}
