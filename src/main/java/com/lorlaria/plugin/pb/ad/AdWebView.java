/*
 * WebView with JavaScript enabled that installs an AdWebViewClient on itself and keeps the
 * LoadingListener that client notifies. The static getters give the client the listener and the
 * constructor's Context; the listener stays null until setLoadingListener is called, so readers
 * must null-check it.
 */
package com.lorlaria.plugin.pb.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class AdWebView extends WebView {
    private Context context;
    private LoadingListener loadingListener;

    public AdWebView(Context context) {
        this(context, null);
    }

    public AdWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.getSettings().setJavaScriptEnabled(true);
        initClient();
    }
    
    public static LoadingListener getLoadingListener(AdWebView obj) {
    	return obj.loadingListener;
    }

    private void initClient() {
        this.setWebViewClient(new AdWebViewClient(this));
    }
    
    /**
     * Static, so it does not override View.getContext(); it returns the Context given to the
     * constructor.
     */
    public static Context getContext(AdWebView obj) {
    	return obj.context;
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }
}
