/*
 * Runs a stored Runnable under SWT's busy cursor on the current thread's Display.
 */
package com.raltetor.svassist.common.ui;

import com.raltetor.svassist.common.util.EcLog;

import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Display;

public class EcBusyIndicator extends BusyIndicator {
	private Runnable task = null;
	public static int state;
	
	public EcBusyIndicator(Runnable task) {
		super();
		this.task = task;
		// Counts each instance built while the static state is nonzero.
		if (state != 0) EcLog.controlCount++;
	}
		
	public void run() {
    	showWhile(Display.getCurrent(), task);		
	}
}
