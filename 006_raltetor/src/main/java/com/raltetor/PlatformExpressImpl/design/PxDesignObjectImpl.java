package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.designData.xml.PxDesignObjectXml;
import com.raltetor.PlatformExpressImpl.xml.PxDataNodeImpl;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;
import com.raltetor.px.locator.Locator;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * Base class for design objects. Holds transient and session data and the
 * immediate and deferred design change event queues.
 */
public abstract class PxDesignObjectImpl extends PxUserDataManager implements
		PxDesignObject,
		PxEditableDesignObject,
		PxDesignObjectII,
		PxEventManager
{

    /**
	 * Map of transient data
	 */
	private final Map<String,Object> transientData = new HashMap<String,Object>();

	/**
	 * Map of session data
	 */
	private final Map<String,Object> sessionData = new HashMap<String,Object>();

	/**
	 * immediate event queue
	 */
	private EventQueue immediate = new EventQueue( PxEventManager.IMMEDIATE, this );
	
	/**
	 * deferred event queue
	 */
	private EventQueue deferred = new EventQueue( PxEventManager.DEFERRED, this );

	/**
	 * Returns the generator data node stored in the transient data under the given key.
	 * If no data node is stored there, a new one is created and stored.
	 * @param key the key of the transient object
	 * @return the generator data node
	 */
	@Override
	public PxDataNode getGeneratorData(String key) {
		// A value of another type under this key is logged and then replaced by a fresh data node,
		// so callers always get a PxDataNode.
		Object node = transientData.get(key);
		if (node != null && (! (node instanceof PxDataNode))) {
			PxLog.warn(this,"A previous non data node was stored " +
					"in transient data with key '" + key + "' before calling getGeneratorData");
			node = null;
		}
		// Nodes are created lazily and cached in transient data, so repeated calls with the same
		// key return the same node until the transient data is reset.
		if (node == null) {
			PxElement element = PxDataWrapperFactoryImpl.getInternal().newWrapper(key);
			node = new PxDataNodeImpl((Element) element.getDataNode());
			transientData.put(key,node);
		}
		return (PxDataNode) node;
	}
	
	/**
	 *  Resets transient data related to this object.
	 */
	@Override
	public void resetGeneratorData() {
		// Generator data lives in the transient map, so this clears every transient entry, not
		// only generator data nodes.
		resetTransientData();
	}

	/**
	 * Returns the transient object stored under the given key.
	 * @param key the key of the transient object
	 * @return the transient object
	 */
	@Override
	public Object getTransientData(String key) {
		return transientData.get(key);
	}

	/**
	 * Binds the specified value to the specified key in the transient data.
	 * @param key the key of the object
     * @param value the value of the object
	 */

	@Override
	public void setTransientData(String key, Object value) {
			transientData.put(key, value);
	}

	/**
	 * Returns the session object stored under the given key.
	 * @param key the key of the session data object
	 * @return the session data object
	 */
	@Override
	public Object getSessionData(String key) {
		return sessionData.get(key);
	}

	/**
	 * Binds the specified value to the specified key in the session data.
     * @param key the key of the session data object
     * @param value the value of session data
	 */

	@Override
	public void setSessionData(String key, Object value){
			sessionData.put(key, value);
	}
	
	/**
	 *  Resets transient data related to this object.
	 */
	@Override
	public void resetTransientData() {
		transientData.clear();
	}

    /**
     * Method to get the Xml Object.
     * @return PxDesignObjectXml xml object
     */
    abstract PxDesignObjectXml getXmlObject();

	/**
	 * <p>
	 * Method providing access to an instance of this class's underlying data node, if available.
	 * </p>
	 * <p>
	 * This method will return a <code>null</code> value if a data node for the
	 * implementing object class is not supported.
	 * </p>
	 *
	 * @return An instance of this class's underlying data node if available.
	 */

	@Override
	public PxDataNode getPersistentData() {
        // Objects without an XML backing have no persistent data; the null check keeps the second
        // call from failing.
        if(getXmlObject() == null) return null;
		return getXmlObject().getPersistentData();
	}

	/**
	 * The returned string is the <code>getHierarchicalName()</code> string.
	 * @return String containing the hierarchical name of the design object.
	 */

	@Override
	public String toString() {
		return getHierarchicalName();
	}

	/**
	 * Returns the design the design object is residing in. If the parent of the design object is an instance of the
	 * <code>PxDesign</code> interface, it is returned. Otherwise the owner design of the parent is returned. If there is
	 * no parent <code>null</code> is returned.
	 * This function uses the <code>getParentInstance</code> method.
     *
	 * @return residing design.
	 */

	@Override
	public PxDesign getOwnerDesign() {
		// Walks up the parent chain until a PxDesign is found; an object with no parent has no
		// owner design.
		PxComponent result = getParentInstance();
		if( result == null ) return null;
		if( result instanceof PxDesign ) return (PxDesign) result;
		return result.getOwnerDesign();
	}

	/**
	 * Gets the design that contains this object.
	 * If the parent is an instance of <code>PxCommonDesign</code> it is returned; if it is a hierarchical design
	 * instance, its currently selected instance is returned; otherwise the parent is asked for its nearest design.
	 * This function uses the <code>getParentInstance</code> method.
	 * @return the nearest <code>PxCommonDesign</code>, or <code>null</code> if there is no parent.
	 * @see #getOwnerDesign
	 */
	@Override
	public PxCommonDesign getNearestDesign() {
		PxComponent result = getParentInstance();
		if (result == null) return null;
		if (result instanceof PxCommonDesign) return (PxCommonDesign) result;
		// A design instance is resolved to its currently selected instance rather than climbing
		// further up the hierarchy.
		if (result instanceof PxHierComponentImpl && result.isDesignInstance()) {
			return ((PxHierComponentImpl) result).getCurrentSelectedInstance();
		}
		// Assumes every parent that is not a design also implements PxDesignObjectII; otherwise
		// the cast throws ClassCastException.
		return ((PxDesignObjectII) result).getNearestDesign();
	}

	/**
	 * Is the object only an error object saved instead of the correct one?<br>
	 * <br>
	 * @return <code>true</code>, if it is an error object, else <code>false</code>.
	 */
	@Override
	public boolean isError() {
		return ( this instanceof PxDesignError);
	}

    /**
     * Set all fields in given object to <code>null</code>.
     *
     * @param object object to null fields of
     */
    public static void nullAllFields(Object object) {
    	if (object == null) {
    		return;
    	}
    	// Only fields declared in the runtime class are visited; fields inherited from
    	// superclasses keep their values.
    	Field[] fields = object.getClass().getDeclaredFields();
    	for (Field field : fields) {
    		try {
    			// Setting a primitive or final field fails; those failures are ignored so the
    			// remaining fields are still cleared.
    			field.set(object, null);
    		}
    		catch (IllegalAccessException e){
    			//don't care
    		}
    		catch (IllegalArgumentException e) {
    			//don't care
    		}
    		catch (NullPointerException e) {
    			//don't care
    		}
    	}
    }
    
    @Override
    public void dispose() {
    	// After this call the object's own fields are null, so it must not be used again.
    	nullAllFields(this);
    }
    
    static void disposeDisposableMap(Map map) {
    	if (map == null) {
    		return;
    	}
    	// Each Disposable value is disposed before the map is emptied; non-disposable values are
    	// just dropped.
    	for (Object id : map.keySet()) {
    		Object object = map.get(id);
    		if (object instanceof Disposable) {
    			((Disposable) object).dispose();
    		}
    		object = null;
    	}
    	// Clearing after the loop avoids changing the map while its key set is being iterated.
    	map.clear();
    }

	/**
	 * <p>
	 * This method adds the specified change listener to the specified design change notification queue.
	 * </p>
	 * <p>
	 * Queue <code>0</code> is the immediate queue, queue <code>1</code> the deferred queue. Any other value is ignored.
	 * </p>
	 *
	 * @param decision An integer flag indicating to which queue the specified change listener should be added.
	 * @param listener The specified change listener to be added to the specified queue.
	 */

	@Override
	public void addChangeListener( int decision, PxDesignChangeListener listener ) {
		// An unknown decision yields no queue, so the listener is silently not registered.
		EventQueue queue = getEventQueue( decision );
		if( queue != null ) queue.addListener( listener );
	}

	/**
	 * <p>
	 * This method removes the specified change listener from the specified design changes notification queue.
	 * Any value other than an existing queue is ignored.
	 * </p>
	 * 
	 * @param decision An integer flag indicating from which queue the specified change listener should be removed
	 * @param listener The specified change listener to be removed from the specified queue.
	 */

	@Override
	public void removeChangeListener(int decision, PxDesignChangeListener listener) {
		EventQueue queue = getEventQueue( decision );
		if( queue != null ) queue.removeListener( listener );
	}

	/**
	 * <p>
	 * This method returns the specified event queue.
	 * </p>
	 *
	 * @param decision An integer flag indicating which queue to return.
	 * @return EventQueue The event queue associated with the supplied <code>decision</code>, or <code>null</code> if there is none.
	 */

	@Override
	public EventQueue getEventQueue( int decision ) {
		// The queue numbers match the values the queues were constructed with: 0 immediate, 1
		// deferred.
		switch( decision ) {
			case PxEventManager.IMMEDIATE:
				return immediate;
			case PxEventManager.DEFERRED:
				return deferred;
			default:
				return null;
		}
	}
	
	/**
	 * Returns the project's locator object.
	 *
	 * @return the locator object.
	 */
	public Locator getLocator() {
		// Assumes the project is a PxProjectImpl; another implementation causes a
		// ClassCastException.
		return ((PxProjectImpl) getProject()).getProjectLocator(); 
	} 

}
