package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.adhoc.AdhocValue;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.util.PxIllegalArgumentsException;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.px.common.utility.StringUtility;

// A single ad hoc value driven onto a range of bits of a port, saved to and
// restored from an XML element.
//
class
AdhocValueImpl
implements 
	   AdhocValue
{
    // The pin that this value is attached to.
    //
    private PxPort				pin;

    private int 				offset;

    private int 				width;

    // The adHoc connection container.
    //
    private AdhocContainerImpl 		design;

    // The parameters for the value.
    //
    private String 			value;

    // The element where this thing is saved.
    //
    private PxElement			pxe;
    private static final String		valueComp = "ip:component";
    private static final String		valueSig = "ip:signal";
    private static final String		valueOffset = "ip:offset";
    private static final String		valueWidth = "ip:width";
    private static final String		valueValue = "ip:value";
    private static final String		prefix = "ip:";

    // The conventional C'tor.
    AdhocValueImpl(AdhocContainerImpl pxd, PxPort pin, int offset, int width, String value)
    {
    	checkArguments(pxd, pin, value, width, offset);
    	design = pxd;
    	this.pin = pin;
    	this.offset = offset;
    	this.width = width;
    	this.value = value;
    }
    
    private static void checkArguments (AdhocContainerImpl pxd, PxPort pin, String value, int width, int offset) {
    	// The cast runs before the null checks, so a pin that is not a PxPhysicalPortII fails here
    	// with a ClassCastException rather than the argument error.
    	PxPhysicalPortII rtlPort = (PxPhysicalPortII)pin;
    	
    	if (pxd == null) {
    		throw PxIllegalArgumentsException.newException("Null container for Adhoc Value.");
    	}
    	
    	if (pin == null ) {
    		throw PxIllegalArgumentsException.newException("Pin is null for Adhoc Value.");
    	}
    	
    	if (!StringUtility.isValidNonWhiteString(value)) {
    		throw PxIllegalArgumentsException.newException("Empty value for Adhoc value.");
    	}
    	
    	// Width may be zero and may equal the full pin width; a port of width 8 accepts widths 0
    	// to 8.
    	if (width < 0 || width > rtlPort.getWidth()) {
    		throw PxIllegalArgumentsException.newException("Incorrect width \"" + width + "\" for Adhoc value.");
    	}

    	// Offset may equal the pin width, but only with width 0, since the sum check below rejects
    	// anything else.
    	if (offset < 0 || offset > rtlPort.getWidth()) {
    		throw PxIllegalArgumentsException.newException("Incorrect offset \"" + offset + "\" for Adhoc value.");
    	}

    	// The bit range must end inside the pin: offset 6 with width 3 on an 8-bit pin gives 9 and
    	// is rejected.
    	if ((offset + width) > rtlPort.getWidth()) {
    		throw PxIllegalArgumentsException.newException("Incorrect values of offset \"" + offset + 
    														"\" and width \"" + width + "\", " +
													 		" Their sum is larger than the pin's " +
													 		"width \"" + rtlPort.getWidth() +
													 		"\"for Adhoc value.");
    	}
    }

    // The retrieve C'tor.  Assume element has been validated externally.
    //
    AdhocValueImpl(AdhocContainerImpl pxd, PxElement pe)
    {
        // No argument check runs on this path, so a missing pin or value from the element is kept
        // as it is.
        design = pxd;

        // Set the current values.
        //
        offset = Integer.parseInt(pe.getAttribute(valueOffset));
        // A missing or non-numeric attribute makes parseInt throw a NumberFormatException, which
        // aborts the restore.
        width = Integer.parseInt(pe.getAttribute(valueWidth));
        
        String comp = pe.getAttribute(valueComp); 
        String sig = pe.getAttribute(valueSig); 
        // The pin is looked up by instance name and signal name, the same pair that save writes
        // out.
        pin = pxd.getPin(comp, sig);
 
    	value = pe.getAttribute(valueValue);
    	
        // Remember this for later save.
        //
        pxe = pe;
    }

    public PxPort getPin() {
        return getPort();
    }
    
    public PxPort getPort() {
    	return pin;
    }

    public int getOffset() {
        return offset;
    }

    public String getValue() {
        return value;
    }
    
    public int getWidth() {
    	return width;
    }

    // Save the content to something.
    //
    void save(PxElement pe) {
        // Push new values?
        //
        if (!isValid()) {
            // An invalid value deletes its element instead of writing it, so a pin or component
            // that has gone disappears from the saved data.
            pe.remove();
            return;
        }

        // The element is kept so that removeElement later deletes the one last written.
        pxe = pe;

        // Push the updates in.
        //
        PxComponent pxc = pin.getOwner(); 
        pe.setAttribute(valueComp, pxc.getInstanceName());
        pe.setAttribute(valueSig, pin.getName());
        pe.setAttribute(valueOffset, String.valueOf(offset));
        pe.setAttribute(valueWidth, String.valueOf(width));
        
        pe.setAttribute(valueValue, value);
    }

    // Check to see of the value is valid still.  This can go false when the
    // pin is gone or its owning component is no longer valid.
    //
    boolean isValid() {
        if (pin == null) return false;

        PxComponent pxc = pin.getOwner();
        // The owner is cast to PxDesignObjectII, so every owner must implement it.
        if (pxc == null || !((PxDesignObjectII)pxc).isValid()) return false;

        return true;
    }

    // Remove the value from the system.
    //
    public void remove() throws PxDesignException{
    	this.design.remove(this);
    }

    public void removeElement() {
        // Throws if the value was never restored or saved, and also on a second call, since pxe is
        // cleared here.
        pxe.remove();
        pxe = null;
    }
}
