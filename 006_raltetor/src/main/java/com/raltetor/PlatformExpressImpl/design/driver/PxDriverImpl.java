/*
 * Base class for the port drivers, holding a name, a type code and the owning design part. A
 * static factory follows a port's static data to its wire-style driver XML and picks the matching
 * subclass, returning null whenever a link is missing. The protected getValue helpers let
 * subclasses resolve configurable descriptors against the owner's component at call time.
 */
package com.raltetor.PlatformExpressImpl.design.driver;

import com.raltetor.PlatformExpress.design.PxDesignPart;
import com.raltetor.PlatformExpress.design.driver.PxDriver;
import com.raltetor.PlatformExpress.design.rtl.RTLPort;
import com.raltetor.PlatformExpressII.configurable.PxConfigUtility;
import com.raltetor.px.xml.access.common.PxClockDriverXml;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;
import com.raltetor.px.xml.access.common.PxDefaultValueDriverXml;
import com.raltetor.px.xml.access.common.PxDoubleConfigurableElement;
import com.raltetor.px.xml.access.common.PxDriverXml;
import com.raltetor.px.xml.access.common.PxSingleShotDriverXml;
import com.raltetor.px.xml.access.component.model.PxPortStyleXml;
import com.raltetor.px.xml.access.component.model.PxPortXml;
import com.raltetor.px.xml.access.component.model.PxWireXml;

public abstract class PxDriverImpl implements PxDriver {

    private final String name;

    private final int type;

    private final PxDesignPart owner;

    /**
     * Returns null at the first missing step: no port, no static data, a port style other than a
     * wire, or no driver. The driver is named after the port's signal name.
     */
    public static PxDriver getDriver(RTLPort port) {
        if (port == null) return null;
        PxPortXml portXml = port.getStaticData();
        if (portXml == null) return null;
        PxPortStyleXml portStyleXml = portXml.getPortStyle();
        if (portStyleXml == null || !(portStyleXml instanceof PxWireXml)) return null;
        PxDriverXml pxDriverXml = ((PxWireXml)portStyleXml).getDriver();
        String name = port.getSignalName();
        return getDriver(pxDriverXml, port, name);
    }

    /**
     * Dispatches on the driver XML subtype. An unrecognised subtype gives null.
     */
    private static PxDriver getDriver(PxDriverXml driverXml, PxDesignPart owner, String name) {
        if (driverXml == null) return null;

        if (driverXml instanceof PxClockDriverXml) {
            return new PxClockDriverImpl((PxClockDriverXml)driverXml, owner, name);
        } else if (driverXml instanceof PxSingleShotDriverXml) {
            return new PxSingleShotDriverImpl((PxSingleShotDriverXml)driverXml, owner, name);
        } else if (driverXml instanceof PxDefaultValueDriverXml) {
            return new PxDefaultValueDriverImpl((PxDefaultValueDriverXml)driverXml, owner, name);
        } else return null;
    }

    protected PxDriverImpl(String name, PxDesignPart owner, int type) {
        this.name = name;
        this.type = type;
        this.owner = owner;
    }

    public String getName() {
        return name;
    }

    @Override
    public int getType() {
        return type;
    }

    public PxDesignPart getOwner() {
        return owner;
    }

    /**
     * Both helpers use getOwner().getComponent(), so they need an owner that has a component, and
     * they re-resolve the value on every call.
     */
    protected String getValue(PxConfigurabilityDescriptor value) {
        return PxConfigUtility.getStringValue(getOwner().getComponent(), value);
    }

    protected Double getValue(PxDoubleConfigurableElement value) {
        return PxConfigUtility.getDoubleValue(getOwner().getComponent(), value);
    }

}
