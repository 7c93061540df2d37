/*
 * Shared base of the ads: it holds one ReloadingAdRequest and the host's AdListener, and
 * subclasses override the empty hooks onError, onResponse, onRequestStart and onRequestEnd.
 * createRequest wires each new request to an AdRequestCallback that holds this ad. sendRequest,
 * destroy and cancelRequest all act on that stored request.
 */
package com.lorlaria.plugin.pb.ad;

import android.app.Activity;

import java.util.Map;
import java.util.UUID;

/**
 * Each instance gets two independent random UUIDs, for requestId and traceId.
 */
public class BaseAd extends BaseRequest {
    protected ReloadingAdRequest request;
    protected AdListener listener;

    public BaseAd(Activity activity, String appId) {
        super(activity, appId);
        this.requestId = UUID.randomUUID().toString();
        this.traceId = UUID.randomUUID().toString();
    }

    /**
     * Must be called before sendRequest or cancelRequest, which use the request it stores.
     */
    protected ReloadingAdRequest createRequest(String url, Map params, boolean lazyReload) {
        this.request = new ReloadingAdRequest(this.activity, url, params, lazyReload);
        this.request.setCallback(new AdRequestCallback(this));
        return this.request;
    }

    protected void onError(int code, String msg) {
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    protected void onResponse(BidResponse response) {
    }

    public void sendRequest() {
        // Cancels the stored request's load in flight, then sends it again.
        this.request.cancelTasks();
        this.request.onInit();
    }

    protected void onRequestStart() {
    }

    protected void onRequestEnd() {
    }

    /**
     * Cancels the stored request's timer and load; like sendRequest, it needs createRequest to
     * have run first.
     */
    public void destroy() {
        this.request.destroy();
    }

    /**
     * Destroys the request and then fires onRequestEnd.
     */
    protected void cancelRequest() {
        this.request.destroy();
        this.onRequestEnd();
    }
}
