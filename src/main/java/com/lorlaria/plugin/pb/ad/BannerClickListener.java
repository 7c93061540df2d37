/*
 * Click handler that cancels the banner's pending request whenever its view is clicked.
 */
package com.lorlaria.plugin.pb.ad;

import android.view.View;

class BannerClickListener implements View.OnClickListener {
	final Banner bannerAd;
	
	BannerClickListener(Banner bannerAd) {
		this.bannerAd = bannerAd;
	}

	@Override
	public void onClick(View sender) {
		bannerAd.cancelRequest();
	}
}
