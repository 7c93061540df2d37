/*
 * Forwards page-finished events to the view's LoadingListener and sends every link navigation out
 * of the WebView to BrowserPage.
 */
package com.lorlaria.plugin.pb.ad;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AdWebViewClient extends WebViewClient {
	final AdWebView webView;
	
	public AdWebViewClient(AdWebView webView) {
		this.webView = webView;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// The listener is re-read and null-checked on each event because it may be set after the
		// view is built.
		if (AdWebView.getLoadingListener(webView) != null) {
			AdWebView.getLoadingListener(webView).onLoadingFinished();
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (AdWebView.getLoadingListener(webView) != null) {
			AdWebView.getLoadingListener(webView).onClick();
		}

		BrowserPage.launch(AdWebView.getContext(webView), url);

		// Returning true stops the WebView from loading the URL itself, so the ad page stays in
		// place.
		return true;
	}
}
