package com.raltetor.px.api;

import com.raltetor.px.common.AbstractDisplayableException;
import com.raltetor.px.design.PxProperty;

/**
 * Displayable exception raised when configuration settings are invalid.
 */
public class PxConfiguratorException extends AbstractDisplayableException {
    /**
     * Owner and configuratorType are set only by the three-argument constructor and are null
     * otherwise.
     */
    private Object owner;
    private String configuratorType;
    /**
     * The dialog uses this property to highlight the failing field. When it is null there is no
     * highlight and the error box is titled "Error".
     */
    private PxProperty erroredProperty;

    /**
     * Simple empty constructor.
     *
     */
    public PxConfiguratorException() { }

    /**
     * Constructor allowing message to be set.
     *
     * @param e String message
     */
    public PxConfiguratorException(String e) { super(e); }

    /**
     * Constructor allowing message and errored property to be set.
     *
     * @param e String message
     * @param p <code>PxProperty</code> that failed validation, or null
     */
    public PxConfiguratorException(String e, PxProperty p) {
        super(e);
        erroredProperty = p;
    }

    /**
     * Constructor allowing message, owner, and configurator type to be set.
     *
     * @param e String message
     * @param o owner
     * @param c configurator type
     */
    public PxConfiguratorException(String e, Object o, String c) {
        super(e);
        owner = o;
        configuratorType = c;
    }

    /**
     * Gets the owner of this <code>PxConfiguratorException</code>.
     *
     * @return owner
     */
    public Object getOwner() { return owner; }

    /**
     * Gets the configurator type of this <code>PxConfiguratorException</code>.
     *
     * @return configurator type
     */
    public String getConfiguratorType() { return configuratorType; }

    /**
     * Gets the errored <code>PxProperty</code> associated with this
     * <code>PxConfiguratorException</code>.
     *
     * @return <code>PxProperty</code>
     */
    public PxProperty getErroredProperty() { return erroredProperty; }

    /**
     * Gets the title of this <code>Throwable</code>
     *
     * @return the title
     */
    @Override
    public String getTitle() {
        // The same title is used for every message.
        return "Configuration Error";
    }
}
