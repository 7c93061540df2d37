/*
 * UI-thread half of a timed reload: cancels and drops the owner's refresh timer, then reruns
 * onInit.
 */
package com.lorlaria.plugin.pb.ad;

class ReloadRunnable implements Runnable {
	final ReloadTask task;
	
	ReloadRunnable(ReloadTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		ReloadTask.getOwner(task).refreshTimer.cancel();
		ReloadTask.getOwner(task).refreshTimer = null;
		ReloadTask.getOwner(task).onInit();
	}
}
