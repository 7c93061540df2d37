/*
 * Relays the interstitial web view's events to its AdListener. Each finished page load installs a
 * fresh close-button click handler, so the close button cancels the request only once content has
 * loaded.
 */
package com.lorlaria.plugin.pb.ad;

class InterstitialLoadingListener implements LoadingListener {
	final InterstitialAd interstitialAd;
	
	InterstitialLoadingListener(InterstitialAd interstitialAd) {
		this.interstitialAd = interstitialAd;
	}
	
	/**
	 * Static accessor used by InterstitialClickListener to reach the ad.
	 */
	static InterstitialAd getInterstitialAd(InterstitialLoadingListener listener) {
		return listener.interstitialAd;
	}

	@Override
	public void onLoadingFinished() {
		interstitialAd.closeButton.setOnClickListener(new InterstitialClickListener(this));
		if (interstitialAd.listener != null) {
			interstitialAd.listener.onLoadingFinish();
		}
	}

	@Override
	public void onClick() {
		if (interstitialAd.listener != null) {
			interstitialAd.listener.onClickAd();
		}
	}
}
