package com.raltetor.PlatformExpress.adhoc;

import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxPort;

/**
 * Represents a connection to an AdhocPort
 *
 */
public interface AdhocPortConnection
{
    /**
     * Returns the internal pin that is connected to the adhoc port
     *
     * @return the pin
     */
    PxPort getPin();

    /**
     * Returns the offset in the adhoc pin where this connection is made
     *
     * @return an integer representing the offset
     */
    int getOffset();

    /**
     *
     * @return an integer representing the width
     */
    int getWidth();

    /**
     *
     * @return an integer representing the portOffset
     */
    int getPortOffset();
    
    /**
     * Removes the adhoc port connection
     *
     * @throws PxDesignException if the design object is not editable
     *
     */
    void remove() throws PxDesignException;
}
