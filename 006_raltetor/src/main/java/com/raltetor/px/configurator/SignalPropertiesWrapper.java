package com.raltetor.px.configurator;

import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.design.driver.PxDriver;
import com.raltetor.PlatformExpressImpl.design.PxPhysicalPortII;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.design.GeneratedDriverIfc;
import com.raltetor.px.xml.access.common.PxClockDriverXml;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;
import com.raltetor.px.xml.access.common.PxDefaultValueDriverXml;
import com.raltetor.px.xml.access.common.PxDriverXml;
import com.raltetor.px.xml.access.common.PxSingleShotDriverXml;
import com.raltetor.px.xml.access.component.model.PxWireXml;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * The <code>SignalPropertiesWrapper</code> is a wrapper class created to
 * store the various properties of the signals of a component. There is a panel
 * corresponding to each signal to display those properties. This encapsulates all
 * those signals along with their properties.
 *
 */
class SignalPropertiesWrapper
{
    /** A list of all the ports of the component. */
    private PxPort[] portList;

    /**
     * This Map associates each signal with it's properties to aid in the population
     * of it's corresponding signal panel.
     */
    private Map wrappers;

    /** A list of names of all the signals associated with the component. */
    private String[] signalNames;

    /** The parent component to which all these signals belong. */
    private PxComponent owner;

    /**
     * Constructor for the wrapper class which initializes the signals
     * and their properties.
     * @param owner the owner component of the signals
     */
    SignalPropertiesWrapper(PxComponent owner)
    {
        this.owner = owner;
        Collection ports = this.owner.getPorts();
        // size() is called before the null check below, so a null collection would already fail
        // here; the check only guards toArray.
        portList = new PxPort[ports.size()];

        if (ports != null)
            portList = (PxPort[]) ports.toArray(portList);

        initMap();
    }

    /**
     * This returns an array of all pin names of the component.
     * @return an array of all the pin names
     */
    private String[] getPinNames()
    {
        // Names are taken in port order, so signalNames[i] and portList[i] always refer to the
        // same port.
        String[] names = new String[portList.length];

        for (int i = 0; i < names.length; i++)
            names[i] = portList[i].getName();

        return names;
    }

    /**
     * This method initializes (i.e. puts them up on the wrapper) the signals and their
     * properties.
     */
    private void initMap()
    {
        wrappers = new HashMap();
        signalNames = getPinNames();

        for (int i = 0; i < signalNames.length; i++)
            wrappers.put(signalNames[i], new PinWrapper(portList[i]));
    }

    /**
     * Get the names of all the signals.
     * @return an array of the signal names
     */
    String[] getAllPins()
    {
        return signalNames;
    }

    /**
     * Get the actual <code>PxPort</code> object corresponding to a particular signal
     * stored by the wrapper.
     * @param name the name of the signal we are looking for
     * @return the signal in the wrapper
     */
    private PxPort getPin(String name)
    {
        // A name that is not in the map makes get return null, and the dereference then throws
        // NullPointerException. The same holds for every accessor below.
        return ((PinWrapper) wrappers.get(name)).pin;
    }

    /**
     * Check if this particular signal is exported or not.
     * @param name the name of the signal whose properties are being interrogated
     * @return always <code>false</code>
     */
    boolean isExported(String name)
    {
        return false;
    }

    /**
     * Check if a specified signal has a driver or not. If a signal does has
     * a driver associated to it then here it returns the driver type. Else,
     * it returns a default value of <code>0</code>
     * @param name the name of the signal whose driver value(s) is of interest
     * @return the value of the driver for this particular signal
     */
    int getDriverType(String name)
    {
        return ((PinWrapper) wrappers.get(name)).driverType;
    }

    /**
     * Check if the driver is configurable for a particular signal.
     * @param name the name of the signal whose driver configurability is
     * of interest
     * @return <code>true</code> if it is configurable, <code>false</code> otherwise
     */
    boolean isDriverConfigurable(String name)
    {
        return ((PinWrapper) wrappers.get(name)).driverConfigurable;
    }

    /**
     * Check if a signal has a configurable fixed value or not.
     * @param name the name of the signal whose fixed values need to be looked at
     * @return <code>true</code> if the signal does have a configurable fixed value,
     * <code>false</code> otherwise
     */
    boolean isFixedValueConfigurable(String name)
    {
        return ((PinWrapper) wrappers.get(name)).fixedValueConfigurable;
    }

    /**
     * Get the driver properties for a specified signal.
     * @param name the name of the signal
     * @return the <code>PxDriver</code> properties associated with the signal
     */
    PxDriver getDriverProperty(String name)
    {
        return ((PinWrapper) wrappers.get(name)).driver;
    }

    /**
     * An inner class <code>PinWrapper</code> has all the characteristics of a
     * signal and it stores it in a common place to all other classes of the
     * configurator for ease of use.
     */
    static class PinWrapper
    {
        // Fields: Name, Driver, Driver Type, Driver Configurability, Fixed Value
        // Configurability, Pin itself
        /** The name of the signal */
        private String name;

        /** The <code>PxDriver</code> associated with the signal, if any */
        private PxDriver driver;

        /** The type of the driver */
        private int driverType;

        /** Does the signal have a configurable driver or not */
        private boolean driverConfigurable;

        /** Does the signal have a configurable fixed value */
        private boolean fixedValueConfigurable;

        /** The actual signal object */
        private PxPort pin;

        PinWrapper(PxPort pin)
        {
            this.pin = pin;
            this.name = pin.getName();

            PxDriver d = null;

            // Only ports whose methodology is "rtl" are asked for a driver, and the cast assumes
            // every rtl port is a PxPhysicalPortII. Any other port keeps d null and is treated as
            // having no driver.
            if ("rtl".equals(pin.getMethodology()))
            {
                // only consider rtl drivers
                d = ((PxPhysicalPortII) pin).getDriver();
            }

            this.fixedValueConfigurable = false;

    		// The cast in the third condition is only reached when d is non-null, which means the
    		// port is rtl.
    		if ((d == null) || (pin instanceof GeneratedDriverIfc) ||
    		    (((PxPhysicalPortII) pin).getStaticData() == null))
    		{
    			this.driver = null;
    			this.driverConfigurable = false;
    			// Type 0 stands for no driver, and it is the value getDriverType returns in that
    			// case.
    			this.driverType = 0; // none
    		}
    		else
    		{
    			this.driverType = d.getType();
    			this.driver = d;

    			// determine if the property is configurable
    			PxWireXml wxml = (PxWireXml) pin.getStaticData().getPortStyle();
    			PxDriverXml pxDriverXml = wxml.getDriver();

    			// Only type 3 is cast to PxDefaultValueDriverXml. It is the only type that can set
    			// fixedValueConfigurable, which otherwise stays false from the assignment above.
    			if (driverType == PxDriver.FIXED)
    			{
                    PxDefaultValueDriverXml dxml = (PxDefaultValueDriverXml) pxDriverXml;
    				PxConfigurabilityDescriptor valueXml = dxml.getValue();
    				this.fixedValueConfigurable = isConfigurable(valueXml);
    			}
 
                // The driver is configurable if its type-specific value is configurable: the fixed
                // value for type 3, the clock pulse value for type 1, or the single-shot value for
                // type 2. For any other type the driver is never configurable. Because &&
                // short-circuits, each cast runs only for its matching type.
                this.driverConfigurable =
                    (fixedValueConfigurable) ||
                    ((driverType == PxDriver.CLOCK) &&
                     isConfigurable(((PxClockDriverXml) pxDriverXml).getClockPulseValue())) ||
                    ((driverType == PxDriver.SINGLE_SHOT) &&
                     isConfigurable(((PxSingleShotDriverXml) pxDriverXml).getSingleShotValue()));
            }
        }

        /**
         * Method to determine whether one property is configurable
         * @param xml is the driver XML
         * @return true if configurable
         */
        private static boolean isConfigurable(PxConfigurabilityDescriptor xml)
        {
            // A property counts as configurable only when it has an id that is not blank and its
            // resolve mode is USER.
            return StringUtility.isValidNonWhiteString(xml.getId()) &&
                   PxConfigurabilityDescriptor.Resolve.USER.equals(xml.getResolve());
        }

        /**
         * String to describe this object
         * @return description
         */
        public String toString()
        {
            return "PinWrapper : " + name;
        }
    }
}
