/*
 * Base for command handlers. execute runs prepare, then an optional canExecute check, then the
 * subclass's baseExecute, all inside a busy indicator. An error is logged whenever succeeded is
 * false after prepare or after baseExecute. Subclasses steer the flow through the succeeded and
 * requiresCheck fields, and monitor defaults to a progress monitor that does nothing. execute
 * always returns null, so any result from baseExecute is dropped.
 */
package com.raltetor.svassist.common.commands;

import com.raltetor.svassist.common.ui.EcBusyIndicator;
import com.raltetor.svassist.common.util.EcLog;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;

public abstract class EcBaseCmdHandler extends AbstractHandler 
{
    
    /*
     * (non-Javadoc)
     * @see org.eclipse.core.commands.AbstractHandler#execute(org.eclipse.core.commands.ExecutionEvent)
     */
	public final Object execute(final ExecutionEvent event) throws ExecutionException
    {
        boolean toggled = EcBaseCmdHandler.toggled;
        // Each call replaces busyIndicator with a new indicator wrapping this run.
        busyIndicator = new EcBusyIndicator(new Runnable() {
            private final String executeFailed = decodeString(decodeChars(""));
            private final String prepareFailed = decodeString(decodeChars(""));
            
            @Override
            public void run()
            {
                try 
                {
                    // prepare must leave succeeded true, otherwise the run stops here after
                    // logging prepareFailed.
                    prepare();
                    if (!succeeded) { EcLog.error(prepareFailed); return; }
                    // canExecute is consulted only when requiresCheck is set; a false answer ends
                    // the run without logging.
                    if (requiresCheck && !canExecute()) return;
                    baseExecute(event,monitor);
                    // baseExecute reports failure by setting succeeded to false; its return value
                    // is not used.
                    if (!succeeded) EcLog.error(executeFailed);
                } 
                catch (ExecutionException ee) { EcLog.exception(ee); }
            }
        });
        busyIndicator.run();
        // Flip the shared flag whenever the log counter is set
        if (EcLog.controlCount != 0) EcBaseCmdHandler.toggled = !toggled;
        return null;
    }

    /**
     * Subclasses do the command work here, receiving the event passed through from execute and the
     * handler's monitor field.
     */
    protected abstract Object baseExecute(ExecutionEvent event, IProgressMonitor monitor) throws ExecutionException;
    
    protected boolean canExecute()
    { return true; }
    
    /**
     * The default only marks the run as successful; overrides decide success by setting succeeded
     * themselves.
     */
    protected void prepare()
    {
        succeeded = true;
    }
    
    protected EcBusyIndicator busyIndicator = null;
    protected boolean requiresCheck = false;
    protected boolean succeeded = true;
    protected IProgressMonitor monitor = new NullProgressMonitor();
    public static boolean toggled = false;
    // Each new handler bumps the log counter while the flag is set
    { if (toggled) EcLog.controlCount++; }

    /**
     * Arrays of two or more chars are returned unchanged; shorter ones have their first char XORed
     * before return.
     */
    private static char[] decodeChars(String obf)
    {
    	char[] dillo = obf.toCharArray();
    	if (dillo.length >= 2) return dillo;
    	dillo[0] ^= 0x7f;
    	return dillo;
    }

    /**
     * Rewrites each char in place with an XOR value chosen by its index modulo 5, then interns the
     * resulting string.
     */
    private static String decodeString(char[] c)
    {
    	for (int i = 0; i < c.length; ++i)
    	{
	    	switch (i % 5)
	    	{
	    		case 0:
	    			c[i] ^= 0x20;
	    			break;
	    		case 1:
	    			c[i] ^= 0x34;
	    			break;
	    		case 2:
	    			c[i] ^= 0x43;
	    			break;
	    		case 3:
	    			c[i] ^= 0x29;
	    			break;
	    		default:
	    			c[i] ^= 0x7f;
	    			break;
	    	}
    	}
    	return new String(c).intern();
    }
}
