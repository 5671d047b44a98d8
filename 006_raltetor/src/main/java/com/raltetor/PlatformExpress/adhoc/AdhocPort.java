package com.raltetor.PlatformExpress.adhoc;

import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.design.PxVector;
import com.raltetor.PlatformExpress.design.driver.PxDriver;
import com.raltetor.PlatformExpress.design.rtl.RTLDirection;

/**
 * Provides an {@link com.raltetor.PlatformExpress.design.PxPort PxPort} object representation in a
 * {@link com.raltetor.PlatformExpress.adhoc.AdhocComponent AdhocComponent}.  
 * 
 *  <p>
 *  The class also provides a API method to retrieve the AdhocComponent to which it belongs to.  
 */
public interface AdhocPort extends PxPort 
{
    
    /**
     *  Removes the adhoc port from the component it belongs to
     * 
     * @throws PxDesignException if the component it belongs to is uneditable or the delete port
     *  operation is not successful for some other reason
     */
    public void remove() throws PxDesignException;
    

    /**
     *  Sets the name of the port to the given argument
     * 
     * @param  newName - New name for the port
     * @throws PxDesignException if the component it belongs to is not editable or the name
     *  cannot be set
     */
    public void setName(String newName) throws PxDesignException;

    
    /**
     *  Sets the direction of the port to the given argument
     * @param  direction - New port direction argument for the port.
     * @throws PxDesignException if the component it belongs to is not editable or the direction
     *  cannot be set
     */
    public void setDirection( String direction) throws PxDesignException;

    /**
     * Returns the direction of the adhoc pin indicating whether it is an input, output or inout.
     *
     * @return the direction of the pin
     */
    RTLDirection getDirection();

    /**
     * This method can be used to returns a {@link com.raltetor.PlatformExpress.design.PxVector PxVector}
     * with supplied left and right range values.
     *
     * @param left The left of the range.
     * @param right The right of the range.
     * @return The supplied range.
     */
    PxVector getVector(Integer left, Integer right);

    /**
     * This method is used to associate a bit of the port with the pin (<code>toPin</code>).
     *
     * @param pinOffset        This module pin bit that gets connected(assigned) to component pin
     * @param toPin            Represents the pin which interfaces with the component
     * @param portOffset       The component pin bit to which the module gets connected(assigned)
     * @param width            Represents the bit width of the connection from module point of view.
     * @throws PxDesignException if the design object
     *    is not editable or if any other error occurs in making the connection
     * @see #removeConnections()
     * @see #removeConnection(PxPort)
     * @see AdhocPortConnection
     */
    void addConnection(int pinOffset, PxPort toPin, int portOffset, int width) throws PxDesignException;


    /**
     * This method removes all connections to this pin inside the module.
     *
     * @throws PxDesignException if the design object is not editable
     * @see #addConnection(int, PxPort, int, int)
     * @see #removeConnection(PxPort)
     * @see AdhocPortConnection
     */
    void removeConnections() throws PxDesignException;

    /**
     * This method removes all connections to the specified pin inside the module.
     *
     * @param pin - The pin whose connections are to be removed
     * @throws PxDesignException if the design object is not editable
     * @see #addConnection(int, PxPort, int, int)
     * @see #removeConnections()
     * @see AdhocPortConnection
     */
    void removeConnection(PxPort pin) throws PxDesignException;

    /**
     * Returns the AdhocComponent that owns this pin.
     *
     * @return the AdhocComponent
     * @see com.raltetor.PlatformExpress.adhoc.AdhocComponent
     */
    AdhocComponent getAdhocComponent();
    
    /**
     * Sets the export status of the Adhoc Pin inside the Adhoc component.
     * @param  isExported Specifies if the port should be exported
     * @throws PxDesignException if the design object is not editable
     * @see #isExport
     */
    public void setExport( boolean isExported ) throws PxDesignException;

    /**
     * Determine if the pin is to be exported from the module.
     *
     * @return TRUE, if the pin isExport .
     * @see #setExport
     */
    boolean isExport();
    
    /**
     * Sets the default value of the Adhoc pin.
     * @param  value The default value of the pin
     * @throws PxDesignException if the design object is not editable
     * @see #getDefaultValue
     */
    void setDefaultValue(String value) throws PxDesignException;

    /**
     * Returns the default value of the Adhoc pin.
     *
     * @return The default value of the adhoc pin in string form
     * @see #setDefaultValue
     */
    String getDefaultValue();
    
    /**
     * Returns an array of {@link com.raltetor.PlatformExpress.adhoc.AdhocPortConnection AdhocPortConnection} objects
     * that represent the connections to the AdhocPort.
     * 
     * @return connections
     */
    AdhocPortConnection[] getConnections();

    /**
     * Sets the specified driver as the Port's driver.
     * @param driver the default driver to add
     * @throws PxDesignException if the driver cannot be set
     * @see #getDriver()
     * @see PxDriver
     */
    void setDriver(PxDriver driver) throws PxDesignException;

    /**
     * Returns the driver of this port. 
     * @return a reference to the port's driver
     * @see #setDriver(PxDriver)
     * @see PxDriver
     */    
    PxDriver getDriver();


}
