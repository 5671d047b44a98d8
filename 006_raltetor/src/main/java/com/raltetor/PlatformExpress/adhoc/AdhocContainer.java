package com.raltetor.PlatformExpress.adhoc;

import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.design.rtl.RTLDirection;

/**
 * This is container for a set of components and associated values and signals.
 */
public interface AdhocContainer
{

    /**
     * This method returns the {@link com.raltetor.PlatformExpress.adhoc.AdhocComponent AdhocComponent}s
     * previously created using the
     * {@link AdhocContainer#createComponent(String,String)} method.
     *
     * @return the components
     */
    public AdhocComponent[] getComponents();
    
    /**
     * This method provides a way to create  a new {@link com.raltetor.PlatformExpress.adhoc.AdhocComponent AdhocComponent}.
     * The name as well as the logical library name need to be specified. The logical library name of
     * a component is the name of the library in which the component is contained.
     *
     * @param libraryName logical library name
     * @param cellName component name
     * @return the AdhocComponent created
     * @throws PxDesignException if the instance creation fails for some reason.
     * @see com.raltetor.PlatformExpress.adhoc.AdhocComponent
     * @see #getComponents()
     */
    public AdhocComponent createComponent(String libraryName, String cellName) throws PxDesignException;

    /**
     * Sets up the value of a pin. The desired value and the offset within the pin where this value will be used can be specified.
     *
     * @param port the pin of AdhocComponent to which to has the new value to be set up
     * @param offset to which the new value will be applied in the pin
     * @param width the width (number of bits) in the port
     * @param value the associated value with this port
     * @return AdhocValue
     * @throws PxDesignException if there is an error
     * @see #createComponent(String, String)
     */
    public AdhocValue setupValue(PxPort port, int offset, int width, String value) throws PxDesignException;

    /**
     * This method provides a way to create  a new {@link com.raltetor.PlatformExpress.adhoc.AdhocSignal AdhocSignal}.
     * The name and width of the signal need to be specified.
     * @param  name signal name
     * @param  width width of signal
     * @see #createSignal(String, int, RTLDirection)
     * @throws PxDesignException if the signal creation fails
     */
    public AdhocSignal createSignal(String name, int width) throws PxDesignException;

    /**
     * This method provides a way to create  a new {@link com.raltetor.PlatformExpress.adhoc.AdhocSignal AdhocSignal}.
     * The name, width and direction of the signal need to be specified.
     * @param  name signal name
     * @param  width width of signal
     * @param  direction the direction of signal
     * @see #createSignal(String, int)
     * @throws PxDesignException if the signal creation fails
     */
    public AdhocSignal createSignal(String name, int width, RTLDirection direction) throws PxDesignException;

    /**
     * This method returns the  previously created {@link com.raltetor.PlatformExpress.adhoc.AdhocValue AdhocValue}s
     * using the  {@link #setupValue(PxPort, int, int, String) setupValue} method.
     *
     * @return array of AdhocValues
     * @see com.raltetor.PlatformExpress.adhoc.AdhocContainer#setupValue(PxPort, int, int, String)
     */
    public AdhocValue[] getValues();

    /**
     * This method returns the  previously created {@link com.raltetor.PlatformExpress.adhoc.AdhocSignal AdhocSignal}s.
     *
     * @return array of AdhocSignals
     * @see com.raltetor.PlatformExpress.adhoc.AdhocContainer#createSignal(String, int)
     * @see com.raltetor.PlatformExpress.adhoc.AdhocContainer#createSignal(String, int, RTLDirection)
     */
    public AdhocSignal[] getSignals();
}
