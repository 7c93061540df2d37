/*
 * Timer task that fires on the timer thread and hands the reload to ReloadRunnable on the owner
 * activity's UI thread, where view work must happen.
 */
package com.lorlaria.plugin.pb.ad;

import java.util.TimerTask;

class ReloadTask extends TimerTask {
	final ReloadingAdRequest owner;
	
	ReloadTask(ReloadingAdRequest owner) {
		this.owner = owner;
	}
	
	static ReloadingAdRequest getOwner(ReloadTask parentTask) {
		return parentTask.owner;
	}
	
	@Override
	public void run() {
        AdLogger.info("JDRecurrentAdTask reload the webview, triggered by timer event");
        owner.activity.runOnUiThread(new ReloadRunnable(this));
    }
}
