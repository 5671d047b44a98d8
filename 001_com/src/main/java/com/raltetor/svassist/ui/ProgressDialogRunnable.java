package com.raltetor.svassist.ui;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;

class ProgressDialogRunnable
implements IRunnableWithProgress {
	private final Runnable runnable;
	
	ProgressDialogRunnable(Runnable runnable)
	{
		this.runnable = runnable;
	}
	
	public void run(final IProgressMonitor monitor) {
		boolean verbose = EcBrowserCmd.verbose;

		final boolean[] lock = new boolean[1];
		lock[0] = true;
		// syncExec blocks until MonitoredRunnable has run on the UI thread.
		Display.getDefault().syncExec(new MonitoredRunnable(this, monitor, runnable, lock));

		// Dispatch UI events until the runnable has finished; the lock is
		// checked whenever there are no more events to dispatch
		boolean doThis = !verbose;
		while (true) {
			if (doThis) {
				if (lock[0] == false)
					return;
				doThis = false;
				continue;
			}
			doThis = Display.getDefault().readAndDispatch() == false;
		}
	}
}
