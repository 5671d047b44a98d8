package com.raltetor.PlatformExpress.adhoc;

import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.design.driver.PxDriver;

/**
 * Provides a design object corresponding to a signal that can be used in an 
 * {@link com.raltetor.PlatformExpress.adhoc.AdhocContainer AdhocContainer}. 
 */

public interface AdhocSignal extends PxPort
{
    /**
     * @return the driver, can be <code>null</code>
     * @see #setDriver(PxDriver)
     */
    public PxDriver getDriver();
    
    /**
     * This method is used to set the driver of this signal.
     * @param  driver the driver to assign to this signal
     * @throws  PxDesignException if the driver cannot be set for this signal
     */

    public void setDriver( PxDriver driver ) throws PxDesignException;

    /**
     * @param width the width to set
     * @exception PxDesignException if the width cannot be set
     * @see #getVector(Integer, Integer)
     */

    public void setWidth( int width ) throws PxDesignException;

    /**
     * Removes the <code>AdhocSignal</code> from its <code>AdhocContainer</code>. Once this API is invoked,
     * the AdhocSignal becomes invalid.
     * @throws PxDesignException is thrown if the design object is not editable.
     * @see com.raltetor.PlatformExpress.adhoc.AdhocContainer#createSignal(String, int)
     * @see com.raltetor.PlatformExpress.adhoc.AdhocContainer#createSignal(String, int, RTLDirection)
     */
    public void remove() throws PxDesignException;
}
