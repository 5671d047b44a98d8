package com.raltetor.PlatformExpress.adhoc;

import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxPort;

/**
 * A value assigned to a pin of an AdhocComponent.
 */
public interface AdhocValue
{
    /**
     * Returns the pin that is getting a value assigned.
     * @return the pin
     */
    PxPort getPin();

    /**
     * Returns the port associated with this value.
     * @return the port
     */
    PxPort getPort();

    /**
     * Returns the offset in the pin at which the value starts.
     *
     * @return the offset
     */
    int getOffset();

    /**
     * Returns the number of bits the value will be assigned to.
     *
     * @return the width
     */
    int getWidth();

    /**
     * @return the String that will be assigned
     */
    String getValue();

    /**
     * Removes this value from the container it was set up in; afterwards it no longer appears in
     * getValues.
     */
    void remove() throws PxDesignException;

}
