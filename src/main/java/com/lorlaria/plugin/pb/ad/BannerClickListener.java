package com.lorlaria.plugin.pb.ad;

import android.view.View;

class BannerClickListener implements View.OnClickListener {
	final BannerAd2 bannerAd;
	
	BannerClickListener(BannerAd2 bannerAd) {
		this.bannerAd = bannerAd;
	}

	@Override
	public void onClick(View sender) {
		bannerAd.cancelRequest();
	}
}
