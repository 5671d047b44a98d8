package com.raltetor.px.xml.access.busdef;

import com.raltetor.px.xml.access.common.PxNameValueXml;
import com.raltetor.px.xml.access.component.filesets.PxFileSetXml;

/**
 * Represents IPXACT bus definition element <i>protocol</i>.
 */
public interface PxProtocolXml {
    /**
     * Enum containing the different protocol types.
     */
    public static enum ProtocolType { wire, cable}

    /**
     * Returns the wire or cable type of this protocol object. 
     * @return the wire or cable type of this protocol object.
     */
    public ProtocolType getType();

    /**
     * Returns this protocol's name.
     * @return this protocol's name
     */
    public String getName();

    /**
     * Returns name/value pairs defined for this protocol.
     * @return name/value pairs defined for this protocol
     */
    public PxNameValueXml[] getParameters();
    
    /**
     * Returns the file set(s) associated with this protocol id objects.
     * @return the file set(s) associated with this protocol id objects
     */
    public PxFileSetXml[] getFileSets();
}
