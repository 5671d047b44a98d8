package com.raltetor.PlatformExpressImpl.runtime;

abstract public class PxGraphics {
    abstract public String[] getSupportedGraphicsSystems();

    abstract public String getPreferredGraphicsSystem();

    /**
     * Returns true if given graphics System is supported.
     * @param graphSys a string designating the graphics system
     *
     */
    public boolean isSupported(String graphSys) {
	// Comparison is exact and case-sensitive; a null list from the subclass throws a
	// NullPointerException.
	String[] systems = getSupportedGraphicsSystems();

	for (String system : systems) {
	    if (system.equals(graphSys)) {
		return true;
	    }
	}

	return false;
    }

    /**
     * Runs the task for the named graphics system and returns its result; exceptions from the task
     * propagate.
     */
    abstract
    public Object doInteractiveTask(PxInteractiveTask task, Object arg, String graphSys)
        throws InterruptedException, Exception ;

    abstract
    public void queueInteractiveTask(Runnable task, String graphSys) ;

    abstract public boolean isInteractiveThread(String graphSys) ;
}
