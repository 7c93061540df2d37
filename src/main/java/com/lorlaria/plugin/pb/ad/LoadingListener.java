/*
 * Events an AdWebView reports: page load finished, and a link tapped.
 */
package com.lorlaria.plugin.pb.ad;

public interface LoadingListener {
    void onLoadingFinished();
    void onClick();
}
