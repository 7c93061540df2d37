/*
 * Close-button handler that reaches the interstitial through its loading listener and cancels that
 * interstitial's request.
 */
package com.lorlaria.plugin.pb.ad;

import android.view.View;

class InterstitialClickListener implements View.OnClickListener {
	final InterstitialLoadingListener listener;
	
	InterstitialClickListener(InterstitialLoadingListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onClick(View sender) {
		InterstitialLoadingListener.getInterstitialAd(listener).cancelRequest();
	}
}
