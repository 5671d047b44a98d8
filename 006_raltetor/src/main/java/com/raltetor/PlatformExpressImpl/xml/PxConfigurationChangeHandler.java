package com.raltetor.PlatformExpressImpl.xml;

/**
 * PxConfigurationChangeHandler is the interface for implementing
 * performance-enhancing listeners. When a group of changes is about to happen
 * or has just completed, users implement a change handler so that they don't
 * need XMLListeners (which are called externally and cause overhead) for known
 * sets of changes.
 * 
 */
public interface PxConfigurationChangeHandler {
    /**
     * PxDataAdaptorImpl invokes this method right before it makes any changes
     * to the design object XML, and the change handler performs whatever
     * actions it needs to perform before these changes. Exceptions may be
     * thrown from this method and will propagate to the caller; this
     * effectively cancels the creation of a new node/property/parameter, etc.
     * Note; the data argument will match the data argument passed in the handler
     * to {@link PxTransactionFactory
     * #createNewHandler(Object, PxConfigurationChangeHandler) }
     * 
     * @throws Throwable
     */
    public void configurationChanging(Object data) throws Throwable;

    /**
     * PxDataAdaptorImpl invokes this method right after it makes any changes
     * to the design object XML, and the change handler performs whatever
     * actions it needs to perform based on these changes. Exceptions may be
     * thrown from this method and will propagate to the caller; this
     * effectively cancels the creation of a new node/property/parameter, etc.
     * This is typically exercised when PxDataAdapter.notifyConfigChange is 
     * called. Note; the data argument will match the data argument passed in 
     * the handler to {@link PxTransactionFactory
     * #createNewHandler(Object, PxConfigurationChangeHandler) }
     *  
     * @throws Throwable
     */
    public void configurationChanged(Object data) throws Throwable;

    /**
     * Called when an error occurs during the changeConfiguration process.
     * Unlike too-soon or too-late exceptions from the first two APIs,
     * the change handler may take any action it needs to reverse changes or
     * note that the notifyConfigurationChanged method before it will
     * not be invoked.  If there were no changes made, this method is harmless
     * to implementors.  This method may be invoked even when
     * PxDataAdaptor.cancelConfigChange is called. Note; the data
     * argument will match the data argument passed in the handler 
     * to {@link PxTransactionFactory
     * #createNewHandler(Object, PxConfigurationChangeHandler) }
     * 
     */
    public void configurationCancelled(Object data);
}
