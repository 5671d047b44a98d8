package com.raltetor.PlatformExpressII.configurable;

import com.raltetor.PlatformExpress.configurable.PxConfigurationElement;

/**
 * An extension of the PxConfigurationElement interface that allows for setting and resetting 
 * the configuration data associated with this object.
 */
public interface PxEditConfigurationElement
    extends PxConfigurationElement
{
    /**
     * Stores the value for this configurable element.
     *
     *  @param value value to store for this element
     *
     *  If the value is set to the default for the configurable element, it will
     *  not be set in the option data.  The data is stored in the per-instance
     *  data.  If the value cannot be stored in the per-instance data, because
     *  the value is derived (containing a $VAR$ or other XPath expression) or
     *  a configurable of the current object resolves to Resolve.DEFAULT,
     *  then the value will be stored in the top-level object data file for
     *  the object.
     */
    public void storeValue(String value);
    
    /**
     * Resets the value of this configurable element back to the value
     * stored in the top-level document data.
     */
    public void resetValue();
    
}
