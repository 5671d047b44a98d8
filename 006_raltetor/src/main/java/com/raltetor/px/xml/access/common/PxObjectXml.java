package com.raltetor.px.xml.access.common;

import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;

/**
 * Represents the base IPXACT interface.  Child objects (factories) to be described with specific objects as appropriate...
 */
public interface PxObjectXml {
    
    /**
     * The namespace URIs are built from this base. NAMESPACE_IP must match the "ip" prefix mapping
     * used by PxSpiritObjectFactory.
     */
    public static final String PX_URI = "http://www.raltetor.com/platform_ex";
    public static final String PX_NAMESPACE_URI = PX_URI + "/Namespace";
    public static final String NAMESPACE_IP = PX_URI + "/Namespace/IP";
    /**
     * Must match the namespace string used for the "spirit" prefix and for the schema location in
     * PxSpiritObjectFactory.
     */
    public static final String NAMESPACE_SPIRIT = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4";

    /**
     * Returns the description of this object.
     * @return description of this object
     */
    public String getDescription();
    /**
     * Returns the name of this object.
     * @return name of this object
     */
    public String getName();
    /**
     * Returns the display name of this object.
     * @return display name of this object
     */
    public String getDisplayName();
    /**
     * Returns the parameters of this object.
     * @return the parameters of this object
     */
    public PxNameValueXml [] getParameters();
    /**
     * Returns the vendor extensions of this object derived from SPIRIT's vendor extension xs:any type.
     * @return the vendor extensions object of this object; <code>null</code> if no vendor extension exists
     */
    public XmlElementNS getVendorExtensions();
    /**
     * Returns an array of attribute objects on this object.
     * @return the array of attribute objects
     */
    public PxAttributeXml[] getAttributes();
}
