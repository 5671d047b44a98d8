/*
 * Runs an adhoc edit as a design edit block. edit first checks the container with canEdit, then
 * wraps the arguments in an inner block and hands it to the owner component's edit. It returns
 * whatever result the block stored. The block's own edit calls the container's init, the
 * subclass's performEdit and the container's fireChanges, in that order, and keeps performEdit's
 * return value for edit to pass back.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.adhoc.AdhocContainer;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxEditBlock;

/**
 * Base class for all adhoc edits
 */
public abstract class AdhocEdit {
    private AdhocContainerImpl container;
    
    /**
     * Constructor
     * @param container a container
     */
    public AdhocEdit(AdhocContainer container) {
        this.container = (AdhocContainerImpl) container;
    }
    
    Object edit(Object... args) throws PxDesignException
    {
        container.canEdit();
        MyPxEditBlock myEdits = new MyPxEditBlock(args);
        ((PxDesign) container.getOwnerComponent()).edit(myEdits);
        return myEdits.getResult();
    }
    
    /**
     * @return AdhocContainerImpl
     */
    public AdhocContainerImpl getContainer() {
        return container;
    }
    
    abstract Object performEdit(Object... args) throws PxDesignException;
    
    private class MyPxEditBlock implements PxEditBlock {
        private Object result;
    	private final Object[] args;
    	
    	public MyPxEditBlock(Object... args ) {
    		this.args = args;
        	this.result = null;
        }
        @Override
        public void edit() throws PxDesignException {
        	container.init();
        	// If performEdit throws, fireChanges is skipped and result stays null.
        	result = performEdit(args);
        	container.fireChanges();
        }
        public Object getResult() {
        	return result;
        }
    }
    
    /**
     * Cast helpers for performEdit arguments: a wrongly typed argument throws ClassCastException,
     * and a null one throws NullPointerException.
     */
    protected static boolean bool(Object obj) {
    	return ((Boolean)obj).booleanValue();
    }
    protected static int integer(Object obj) {
    	return ((Integer)obj).intValue();
    }
}
