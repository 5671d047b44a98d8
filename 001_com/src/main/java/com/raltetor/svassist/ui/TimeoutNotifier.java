/*
 * Runnable that sleeps for the given time and then asks the native utilities to signal a timeout
 * for threadId, but only if the native core is initialized. In interactive mode the signal is sent
 * with syncExec, so run does not return until the UI thread has handled it. Otherwise it is posted
 * with asyncExec.
 */
package com.raltetor.svassist.ui;

import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.core.dll.EcCoreNative;
import com.raltetor.svassist.core.dll.EcUtilsNative;

import org.eclipse.swt.widgets.Display;

/**
 * Waits for the given time and then notifies the native side of a timeout
 * for the given thread.
 */
class TimeoutNotifier implements Runnable {

    TimeoutNotifier(long longWaitTime, boolean interactive, int threadId) {
        this.longWaitTime = longWaitTime;
        this.interactive = interactive;
        this.threadId = threadId;
        
    }

    @Override
    public void run() {
        try {
            // An interrupt is logged and cuts the wait short, but the timeout is still signalled
            // afterwards.
            Thread.sleep(longWaitTime);
        } catch (InterruptedException e) {
            EcLog.exception(e); 
        }

        if (interactive) {
            Display.getDefault().syncExec(new Runnable() {
                
                @Override
                public void run() {
                    if (EcCoreNative.getInstance().isInitialized()) {
                        EcUtilsNative.getInstance().notifyTimeout(threadId);
                    }
                }
            });
            // With the verbose flag set, an interactive run also posts the asynchronous signal, so
            // the timeout is sent twice.
            if (!EcBrowserCmd.verbose) {
                return;
            }
        }
        
        Display.getDefault().asyncExec(new Runnable() {
            
            @Override
            public void run() {

                if (EcCoreNative.getInstance().isInitialized()) {
                    EcUtilsNative.getInstance().notifyTimeout(threadId);
                }
            }
        });

	}
    
    //	Parameters:
	private final long longWaitTime;
	private final boolean interactive;
	private final int threadId;
}
