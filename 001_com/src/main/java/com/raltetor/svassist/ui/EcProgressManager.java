package com.raltetor.svassist.ui;

import com.raltetor.svassist.common.util.EcLog;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.swt.widgets.Shell;

public class EcProgressManager {

	private static IProgressMonitor monitor;

	/**
	 * Saves the progress monitor object, unless one is already saved
	 * 
	 * 
	 * @param monitor
	 *           (should not be null!)
	 * @return true if the monitor was saved
	 */
	static boolean registerMonitor(IProgressMonitor monitor) {
		if ((EcProgressManager.monitor == null) && (monitor != null)) {
			EcProgressManager.monitor = monitor;
			return true;
		}
		return false;
	}

	private static boolean clearMonitor() {
		if (monitor == null)
			return false;
		monitor.done();
		monitor = null;
		return true;
	}
	
	public static IProgressMonitor getMonitor(){
		return monitor;
	}

	/**
	 * Runs a long process, providing it with an ProgressMonitor object
	 * 
	 * Pre-requisite: The code to be run should contain queries to a ProgressMonitor at proper locations (usually at
	 * strategic stages of job)!
	 * 
	 * 
	 * 
	 * @param codeToRun
	 *           the code to run
	 * @param monitor
	 *           the monitor made available through getMonitor()
	 * 
	 */
	public static void runWithProgress(Runnable codeToRun, IProgressMonitor monitor) {
		boolean registered = registerMonitor(monitor);
		try {
			codeToRun.run();
		} finally {
			if (registered)
				clearMonitor();
		}
	}

	/** 
	 * Runs a long process, providing it with a progress monitor directed to a dialog object
	 * */
	public static void runInProgressDialog(final Runnable runnable) {
		ProgressMonitorDialog dialog = new ProgressMonitorDialog(new Shell());
		try {
			dialog.run(false, false, new ProgressDialogRunnable(runnable));
		} catch (InvocationTargetException e) {
			EcLog.exception(e);
		} catch (InterruptedException e) {
			EcLog.exception(e);
		} finally {
			clearMonitor();
		}
	}
	
}
