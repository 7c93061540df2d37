/*
 * Ad request that loads through an HttpPostTask and retries through a daemon timer. onInit starts
 * a load while fewer than two attempts have been made on this instance; with no network it reports
 * 3000 and schedules a reload instead. onResponse treats status 1000 as loaded and any other
 * status as an error, which schedules a reload when lazyReload is set. cancelTasks, which destroy
 * also calls, stops both the timer and the task.
 */
package com.lorlaria.plugin.pb.ad;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class ReloadingAdRequest extends AdRequest {
    private int loadAttempts;
    protected int reloadDelay;
    protected Timer refreshTimer;
    HttpPostTask loadTask;

    public ReloadingAdRequest(Activity activity, String url, Map params, boolean lazyReload) {
        super(activity, url, params, lazyReload, "banner");
    }

    @Override
    protected void onInit() {
        // Attempts count over the instance's whole life: e.g. a first load fails (0 to 1), its
        // reload fails (1 to 2), and the next reload finds 2 and does nothing.
        if (loadAttempts <= 1) {
            ++loadAttempts;
            if (DeviceInfo.isNetworkAvailable(activity)) {
                loadTask = new HttpPostTask(this);
                loadTask.execute(new Void[0]);
            } else {
                if (callback != null) {
                    callback.onError(3000, "no network");
                }
                // Scheduled whatever lazyReload says.
                scheduleReload();
            }
        }

    }

    @Override
    public void onResponse(AdResponse response) {
        super.onResponse(response);
        if (response.getStatusCode() == 1000) {
            if (callback != null) {
                callback.onAdLoaded(response);
            }
            markLoaded();
        } else {
            if (callback != null) {
                callback.onError(response.getStatusCode(), "params error");
            }
            markFailed();
            if (lazyReload) {
                AdLogger.debug("lazyReload: reconnecting server to fetch html...");
                scheduleReload();
            }
        }
    }


    @Override
    protected void scheduleReload() {
        // Daemon, so a pending reload does not keep the process alive; the delay is in
        // milliseconds.
        refreshTimer = new Timer(true);
        refreshTimer.schedule(new ReloadTask(this), reloadDelay);
    }

    @Override
    protected void markFailed() {
        state = AdsMode.ADS_DEFAULT;
    }

    @Override
    protected void markLoaded() {
        state = AdsMode.ADS_ADS;
    }


    @Override
    public void destroy() {
        cancelTasks();
    }

    @Override
    public void cancelTasks() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (loadTask != null) {
            // false lets a load that is already running finish instead of interrupting its thread.
            loadTask.cancel(false);
            loadTask = null;
        }
    }

    @Override
    protected void initHeaders() {
        headers = new HashMap();
        headers.put("Content-Type", "application/json");
        headers.put("Accept", "application/json");
        headers.put("x-openrtb-version", "2.0");
    }
}
