/*
 * Represents a physical RTL port whose vector, width, bounds, direction and synthesis constraints
 * come from a wire-style XML record, read lazily and cached in fields. Both XML constructors hand
 * the component or abstractor to the base class, take the wire style from the port XML, and then
 * create the port's default driver. The default-value getter and setter act only when that driver
 * is a PxDefaultValueDriverImpl. The static inverse helper maps a port's direction to the opposite
 * one.
 */
package com.raltetor.PlatformExpressImpl.rtl;

import com.raltetor.PlatformExpress.design.PxAbstractor;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxVector;
import com.raltetor.PlatformExpress.design.driver.PxDriver;
import com.raltetor.PlatformExpress.design.rtl.RTLDirection;
import com.raltetor.PlatformExpress.design.rtl.RTLPort;
import com.raltetor.PlatformExpressImpl.design.PxAbstractPort;
import com.raltetor.PlatformExpressImpl.design.PxComponentII;
import com.raltetor.PlatformExpressImpl.design.PxPhysicalPortII;
import com.raltetor.PlatformExpressImpl.design.PxVectorImpl;
import com.raltetor.PlatformExpressImpl.design.driver.PxDefaultValueDriverImpl;
import com.raltetor.PlatformExpressImpl.design.driver.PxDriverImpl;
import com.raltetor.px.common.Assert;
import com.raltetor.px.xml.access.component.common.PxVectorXml;
import com.raltetor.px.xml.access.component.model.PxPortXml;
import com.raltetor.px.xml.access.component.model.PxWireXml;
import com.raltetor.px.xml.access.component.synth.PxSynthesisSignalConstraint;

/**
 *
 * Description: A class to represent an RTLPort.
 *
 */
public class
 RTLPortImpl extends PxAbstractPort
 implements RTLPort, PxPhysicalPortII
{

    private Object configuration;
    private PxSynthesisSignalConstraint[] signalConstraints = null;
    protected              PxVector        vector;
    private         RTLDirection    direction = null;
    private PxWireXml xml;
    private int offset = 0;
    private PxDriver driver;
    

    /**
     * Leaves XML and driver null, so a subclass using this must supply vector and direction
     * itself, because the XML-reading getters would dereference the null XML.
     */
    public RTLPortImpl() { xml = null; driver = null; }

    public RTLPortImpl(PxComponent pxComponent,
                              PxPortXml    portStaticXml )
    {
        super(pxComponent, portStaticXml);
        // Only wire-style ports are supported: the port style must be a PxWireXml or the cast
        // throws. With null XML, getVector and getDirection throw on first use.
        xml     = (portStaticXml == null ? null : (PxWireXml) portStaticXml.getPortStyle());
        commonInit();
    }
    public RTLPortImpl(PxAbstractor              abstractor,
                              PxPortXml              portStaticXml )
    {
        super(abstractor, portStaticXml);
        xml     = (portStaticXml == null ? null : (PxWireXml) portStaticXml.getPortStyle());
        commonInit();
    }
    
    private void commonInit()
    {
        // create a default driver.
        driver = PxDriverImpl.getDriver(this);
    }

    public PxVector getVector()
    {
        // The vector is cached only once it is non-null; when the XML has no vector this returns
        // null and reads the XML again on every call.
        if (null == vector) {
            PxVectorXml vectorXml = xml.getVector();
            if (vectorXml != null)
            {
                vector = new PxVectorImpl(getOwner(), vectorXml);
            }
        }
        return vector;
    }
    
    public int getWidth()
    {
    	// Example: bounds 7 and 0 give |7-0|+1 = 8, and bounds 0 and 7 also give 8, so either bit
    	// order works; no vector gives 0.
    	int width = 0;
        if (null != getVector()) 
		    width = Math.abs(getVector().getLeftBound() - getVector().getRightBound()) + 1;
		return width;
    }

    public int getLeftBound()
    {
        if (null != getVector())
            return getVector().getLeftBound();
        // Without a vector the bound is 0, yet getWidth then reports 0, not the 1 that bounds 0
        // and 0 would give.
        return 0;
    }

    public int getRightBound()
    {
        if (null != getVector())
            return getVector().getRightBound();
        return 0;
    }
    
    public void setOffset(int offset) 
    {
        this.offset = offset;
    }
    
    /** Offsets are reported as 0 when the owner ignores address offsets. */
    public int getOffset()  { return ((PxComponentII) getOwner()).getIgnoreAddressOffsets() ? 0 : offset; }
    
    public RTLDirection getDirection()
    {
        // As with the vector, the direction is cached only when non-null; a missing XML direction
        // gives null and is read again on each call.
        if (null == direction) {
            RTLDirection value = null;
            PxWireXml.Direction dir = xml.getDirection();
            if (dir != null)
                value = RTLDirection.getValue(dir.toString());
            direction = value;
        }
        return direction;
    }
    
    public PxSynthesisSignalConstraint[] getSynthesisSignalConstraints()
    {
        if(signalConstraints == null)
            signalConstraints = (xml == null) ? new PxSynthesisSignalConstraint[0] : xml.getConstraints();
        return signalConstraints;
    }
    
    public void setDefaultValue(String value) throws PxDesignException
    {
    	// A value is set only on a default-value driver; for any other driver, or none, the call
    	// does nothing.
    	if(getDriver() != null && getDriver() instanceof PxDefaultValueDriverImpl)
    		((PxDefaultValueDriverImpl)getDriver()).setValue(value);
    	else
    		return;
    }
    
	public boolean isAllLogicalDirectionsAllowed() {
		return xml != null && xml.isAllLogicalDirectionsAllowed();
	}
    
    public String getDefaultValue()
    {
    	if(getDriver() != null && getDriver() instanceof PxDefaultValueDriverImpl)
    		return ((PxDefaultValueDriverImpl)getDriver()).getDefaultValue();
    	// Returned when there is no default-value driver, which callers cannot tell apart from an
    	// empty default.
    	return "";
    }
    
    public static RTLDirection getInverseDirection(RTLPort pin) {

        RTLDirection direction = pin.getDirection();

        // IN and OUT swap and INOUT maps to itself; any other value, null included, fails the
        // assertion and yields null if the assertion returns.
        if (RTLDirection.IN.equals(direction)) {
            return RTLDirection.OUT;

        } else if (RTLDirection.OUT.equals(direction)) {
            return RTLDirection.IN;

        } else if (RTLDirection.INOUT.equals(direction)) {
            return RTLDirection.INOUT;

        } else {
        	Assert.pxAssert(
                false, 
                "Invalid direction ("+direction+") for physical pin \""+pin.getSignalName()+"\".");

            return null;
        }
    }

    public Object getConfiguration()  
    {
        return configuration;
    }

    public PxDriver getDriver()
    {
        return driver;
    }
    public String toString()
    {
    	return getId();
    }

    public boolean isGeneratedDriver()
    {
    	return false;
    }
    public boolean isBitSelect()
    {
    	return false;
    }    
}
