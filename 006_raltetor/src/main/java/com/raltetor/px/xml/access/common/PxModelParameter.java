package com.raltetor.px.xml.access.common;

/**
 * Represents an IPXACT model parameter definition in an XML document.
 */
public interface PxModelParameter extends PxNameValueXml {
    
    /**
     * Enum containing the different usage types of the ModelParameter
     */
    public static enum UsageType {nontyped, typed, userdefined}

    /**
     * Returns the model parameter's data type
     * @return the model parameter's data type
     */
    public String getDataType();

    /**
     * Returns the type of usage of this model parameter
     * @return the type of usage of this model parameter
     */
    public UsageType getUsageType();

}
