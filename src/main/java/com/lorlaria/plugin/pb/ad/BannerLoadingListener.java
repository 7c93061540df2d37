/*
 * Relays page-load and click events from the banner's web view to its AdListener; after a load
 * finishes it calls onRequestStart whether or not a listener is set.
 */
package com.lorlaria.plugin.pb.ad;

class BannerLoadingListener implements LoadingListener {
	final Banner bannerAd;

	BannerLoadingListener(Banner bannerAd) {
		this.bannerAd = bannerAd;
	}

	@Override
	public void onLoadingFinished() {
		if (bannerAd.listener != null) {
			bannerAd.listener.onLoadingFinish();
		}
		bannerAd.onRequestStart();
	}

	@Override
	public void onClick() {
		if (bannerAd.listener != null) {
			bannerAd.listener.onClickAd();
		}
	}
}
