package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.design.PxDesignObject;

/**
 *
 * Represents all of the shared characteristics of elements of PX design
 * or component data, for example PxTransformationPolicy and PxClockDriver.
 */
public interface PxDesignObjectII extends PxDesignObject, PxEventManager, Disposable {
	/**
	 * Returns the true if the design object is still valid. Once an object is removed, the
	 * isValid becomes false.
	 */
	public boolean isValid();

	/**
	 * Stores arbitrary data keyed by category and name on the object.
	 */
	public PxUserData setUserData(final String category, final String name, final Object data);

	public PxUserData getUserData(final String category, final String name);

	public boolean isError();

	/**
	 * Returns the {@link EventQueue} specified by <code>id</code>. The <code>id</code> must be one of
	 * {@link PxDesignObject#DOCUMENT_MODIFIED_QUEUE_ID}, {@link PxDesignObject#STRUCTURE_MODIFIED_QUEUE_ID} or
	 * {@link PxDesignObject#TRANSIENT_STATE_CHANGED_QUEUE_ID}
	 */
	public EventQueue getEventQueue(final int id);

    /**
     * Returns the closest enclosing design, which may be this object itself when it is a design.
     */
    public PxCommonDesign getNearestDesign();

}
