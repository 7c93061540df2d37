/*
 * Builds a fixed-size banner: a RelativeLayout holding an AdWebView at index 0 and a small close
 * button pinned top-right at index 1, sized from the adSize string and the screen density. load
 * creates a lazily reloading request whose parameters also carry the width and height. The BaseAd
 * hooks then drive the views: onRequestStart shows the container and close button, onResponse
 * loads the bid's markup into the web view, and onRequestEnd empties and drops the container. Each
 * hook also tells the listener, if one is set.
 */
package com.lorlaria.plugin.pb.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import java.util.Map;

public class Banner extends BaseAd{

    /**
     * 浏览器容器
     */
    private RelativeLayout container;

    /**
     * 网页组件
     */
    private AdWebView webView;

    /**
     * 关闭按钮
     */
    private ImageButton closeButton;

    /**
     * Read by onRequestStart each time a request starts; false leaves the close button invisible.
     */
    boolean closeVisible = true;

    int adWidth, adHeight;

    private String adSize;

    public Banner(Activity context, String slotId, String adSize) {
        super(context, slotId);
        IconProvider.init(context.getApplication());
        this.adSize = adSize;
        initViews();
        setListeners();
    }

    private void initViews(){
        // An adSize other than these four leaves both sizes at 0, so the web view is laid out 0 by
        // 0 pixels and the request carries 0 for both.
        if ("320x48".equals(adSize)) {
            adWidth = 320;
            adHeight = 48;
        } else if ("320x50".equals(adSize)) {
            adWidth = 320;
            adHeight = 50;
        } else if ("480x75".equals(adSize)) {
            adWidth = 480;
            adHeight = 75;
        } else if ("640x100".equals(adSize)) {
            adWidth = 640;
            adHeight = 100;
        }

        // Sizes are in dp; e.g. 320x50 at density 2.0 gives 640 by 100 pixels, and the close
        // button below becomes 24 pixels square with 10-pixel margins.
        int adWidthPx = (int)(adWidth * DeviceInfo.getDensity(activity));
        int adHeightPx = (int)(adHeight * DeviceInfo.getDensity(activity));

        container = new RelativeLayout(activity);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        webView = new AdWebView(activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                adWidthPx, adHeightPx);
        webView.setLayoutParams(layoutParams);

        // banner右侧添加广告叉叉
        closeButton = new ImageButton(activity);
        closeButton.setBackgroundDrawable(IconProvider.getAdCloseIcon(activity));
        int closeSize = (int) (12 * DeviceInfo.getDensity(activity));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(closeSize, closeSize);
        // 关闭按钮的边距
        lp.topMargin = (int) (5 * DeviceInfo.getDensity(activity));
        lp.rightMargin = (int) (5 * DeviceInfo.getDensity(activity));
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeButton.setLayoutParams(lp);
        // Hidden until onRequestStart runs, so no close button shows over the ad before a request
        // starts.
        closeButton.setVisibility(View.INVISIBLE);
        closeButton.setOnClickListener(new BannerClickListener(this));

        container.addView(webView, 0);
        container.addView(closeButton, 1);
    }

    private void setListeners(){
        if (webView != null) {
            // 设置WebView的加载状态监听
            webView.setLoadingListener(new BannerLoadingListener(this));
        }
    }

    @Override
    protected Map buildParams() {
        Map map = super.buildParams();
        map.put(RequestParam.adWidth, String.valueOf(adWidth));
        map.put(RequestParam.adHeight, String.valueOf(adHeight));
        return map;
    }

    @Override
    protected void onError(int errorCode, String errorMsg) {
        super.onError(errorCode, errorMsg);
        if (listener != null) {
            listener.onRequestFailed(errorCode, errorMsg);
        }
    }

    @Override
    protected void onResponse(BidResponse bidResponse) {
        super.onResponse(bidResponse);
        AdLogger.debug("tag html:" + bidResponse.getAdMarkup());
        // Null base URL, with the markup passed as data; when the response held no bid, the web
        // view gets empty markup.
        webView.loadDataWithBaseURL(null, bidResponse.getAdMarkup(),
                "text/html; charset=UTF-8", "UTF-8", null);

        if (listener != null) {
            listener.onRequestSuccess();
        }
    }

    @Override
    protected void onRequestStart(){
        // 显示关闭按钮
        if (closeVisible){
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.INVISIBLE);
        }

        if (container != null) {
            container.setVisibility(View.VISIBLE);
        }

        if (listener != null) {
            listener.onShowSuccess();
        }
    }

    @Override
    protected void onRequestEnd(){
        // 释放资源
        if (container != null) {
            container.removeAllViews();
            container.destroyDrawingCache();
            container = null;
        }
    }



    public void load(){
        // lazyReload true: an answer with a non-1000 status schedules another attempt.
        createRequest("https://bdsp.x.jd.com/adx/sdk",buildParams(),true);
    }

    public View getView() {
        return container;
    }
}
