/*
 * Shows a bid-driven HTML ad in a modal dialog sized from one of three fixed formats. The
 * constructor initialises IconProvider, builds the dialog around a WebView and a close button,
 * then attaches a loading listener. load() sends the base parameters plus width and height.
 * onRequestStart shows the dialog and reports onShowSuccess, onResponse renders the bid markup in
 * the WebView, onError forwards failures to the listener, and onRequestEnd cancels the dialog if
 * it is still showing.
 */
package com.lorlaria.plugin.pb.ad;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import java.util.Map;

public class InterstitialAd extends BaseAd {
    /**
     * 对话框容器
     */
    private RelativeLayout container;

    /**
     * 网页组件
     */
    private AdWebView webView;

    /**
     * 关闭按钮
     */
    public ImageButton closeButton;

    /**
     * 对话框
     */
    private Dialog dialog;

    private int adWidth;
    private int adHeight;

    private String adSize;

    /**
     * 广告主调用SDK的使用入口
     *
     */
    public InterstitialAd(Activity context, String slotId, String adSize) {
        super(context, slotId);
        // Runs before initDialog so the provider is initialised before initDialog requests the
        // close icon from it.
        IconProvider.init(context.getApplication());
        this.adSize = adSize;
        // 初始化对话框
        initDialog();
        // Must follow initDialog, because webView is only created there.
        setListeners();
    }

    /**
     * Any adSize other than the three listed leaves adWidth and adHeight at 0, which gives
     * zero-size WebView and dialog content and sends "0" for both in the request.
     */
    private void initDialog(){
        if ("320x480".equals(adSize)) {
            adWidth = 320;
            adHeight = 480;
        } else if ("600x500".equals(adSize)) {
            adWidth = 600;
            adHeight = 500;
        } else if ("640x960".equals(adSize)) {
            adWidth = 640;
            adHeight = 960;
        }

        container = new RelativeLayout(activity);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        webView = new AdWebView(activity);

        // Ad sizes are scaled by screen density: 320x480 at density 2.0 gives a 640x960 pixel
        // WebView, and the int cast drops any fraction.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)(adWidth * DeviceInfo.getDensity(activity)), (int)(adHeight * DeviceInfo.getDensity(activity)));
        webView.setLayoutParams(layoutParams);

        closeButton = new ImageButton(activity);
        // The close button is 20 units square with 8-unit top and right margins; at density 3.0
        // that is 60 px square, 24 px in from the top-right corner.
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams((int)(20 * DeviceInfo.getDensity(activity)), (int)(20 * DeviceInfo.getDensity(activity)));
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.topMargin =(int)(8 * DeviceInfo.getDensity(activity));
        closeParams.rightMargin = (int)(8 * DeviceInfo.getDensity(activity));
        closeButton.setLayoutParams(closeParams);

        closeButton.setBackgroundDrawable(IconProvider.getAdCloseIcon(activity));
        container.addView(webView);
        container.addView(closeButton);

        // Touching outside does not close the dialog and no title bar is shown, so the close
        // button is the visible way out.
        dialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_Light_Dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content area uses the same scaled size as the WebView, so the dialog fits the ad
        // exactly.
        dialog.addContentView(container, new ViewGroup.LayoutParams((int)(adWidth * DeviceInfo.getDensity(activity)), (int)(adHeight * DeviceInfo.getDensity(activity))));
    }

    private void setListeners(){
        if (webView != null) {
            // 设置WebView的加载状态监听
            webView.setLoadingListener(new InterstitialLoadingListener(this));
        }
    }

    @Override
    protected Map buildParams() {
        // Adds to the base parameters: for "600x500", adWidth "600" and adHeight "500".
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
        // The base handling runs first, then the markup is loaded with a null base URL as UTF-8
        // HTML before success is reported.
        super.onResponse(bidResponse);
        // 利用webView加载广告数据
        webView.loadDataWithBaseURL(null, bidResponse.getAdMarkup(),
                "text/html;charset=utf-8", "UTF-8", null);

        if (listener != null) {
            listener.onRequestSuccess();
        }
    }

    @Override
    public void onRequestStart(){
        if (dialog != null) {
            // 显示Dialog
            dialog.show();
            if (listener != null) {
                listener.onShowSuccess();
            }
        }
    }

    @Override
    public void onRequestEnd(){
        // dialog is always set by the constructor, so no null check is needed here.
        if(dialog.isShowing()){
            dialog.cancel();
        }
    }

    public void load(){
        createRequest("https://bdsp.x.jd.com/adx/sdk",buildParams(),true);
    }
}
