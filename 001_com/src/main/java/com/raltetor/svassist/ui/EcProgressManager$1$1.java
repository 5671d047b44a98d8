package com.raltetor.svassist.ui;

import org.eclipse.core.runtime.IProgressMonitor;

class EcProgressManager$1$1
	implements Runnable {
	final EcProgressManager$1 outer;
	private final IProgressMonitor monitor;
	private final Runnable runnable;
	private final boolean[] lock;
	
	EcProgressManager$1$1(EcProgressManager$1 outer, IProgressMonitor monitor, Runnable runnable,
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
		lock[0] = false;
	}
}
