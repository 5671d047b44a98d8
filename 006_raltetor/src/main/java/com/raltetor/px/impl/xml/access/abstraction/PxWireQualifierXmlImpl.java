package com.raltetor.px.impl.xml.access.abstraction;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPAbstractionDefinitionXmlImpl;
import com.raltetor.px.xml.access.abstraction.PxWireQualifierXml;

/**
 * This class provides XML access for SPIRIT 1.4
 */
public class PxWireQualifierXmlImpl implements PxWireQualifierXml {

    private Boolean address;
    private Boolean data;
    private Boolean clock;
    private Boolean reset;

    /**
     * Reads the wire qualifier, which adds clock and reset flags to the address and data flags of
     * the transactional qualifier.
     */
    public PxWireQualifierXmlImpl(GenSPAbstractionDefinitionXmlImpl.GenSPPortsXmlImpl.GenSPPortXmlImpl.GenSPWireXmlImpl.GenSPQualifierXmlImpl xml) {
        // Each of the four flags defaults to false when its attribute is absent, so no getter
        // returns null.
        address = xml.isIsAddress();
        if (address == null)
            address = false;
        data = xml.isIsData();
        if (data == null)
            data = false;
        clock = xml.isIsClock();
        if (clock == null)
            clock = false;
        reset = xml.isIsReset();
        if (reset == null)
            reset = false;
    }

    /**
     * Returns a value indicating if the wire is an address wire
     * 
     * @return true if it is an address wire
     */
    @Override
    public Boolean isAddress() {
        return address;
    }

    /**
     * Returns a value indicating if the wire is a data wire
     * 
     * @return true if it is a data wire
     */
    @Override
    public Boolean isData() {
        return data;
    }

    /**
     * Returns a value indicating if the wire is a clock wire
     * 
     * @return true if it is a clock wire
     */
    @Override
    public Boolean isClock() {
        return clock;
    }

    /**
     * Returns a value indicating if the wire is a reset wire
     * 
     * @return true if it is a reset wire
     */
    @Override
    public Boolean isReset() {
        return reset;
    }
}
