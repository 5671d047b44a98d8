/*
 * Runs on the UI thread for ProgressDialogRunnable: registers the dialog's monitor, runs the task,
 * then clears lock[0] so the waiting loop stops.
 */
package com.raltetor.svassist.ui;

import org.eclipse.core.runtime.IProgressMonitor;

class MonitoredRunnable
	implements Runnable {
	final ProgressDialogRunnable outer;
	private final IProgressMonitor monitor;
	private final Runnable runnable;
	private final boolean[] lock;
	
	MonitoredRunnable(ProgressDialogRunnable outer, IProgressMonitor monitor, Runnable runnable,
    		boolean[] lock)
    {
    	this.outer = outer;
    	this.monitor = monitor;
    	this.runnable = runnable;
    	this.lock = lock;
    }

	public void run() {
		EcProgressManager.registerMonitor(monitor);
		runnable.run();
		// Reached only if the task returns normally; an exception leaves lock[0] true.
		lock[0] = false;
	}
}
