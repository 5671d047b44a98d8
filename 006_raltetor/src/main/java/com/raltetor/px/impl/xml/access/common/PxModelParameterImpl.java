package com.raltetor.px.impl.xml.access.common;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPNameValueTypeTypeXmlImpl;
import com.raltetor.px.xml.access.common.PxModelParameter;

/**
 * Implementation of <code>{@link PxModelParameter}</code> for managing 
 * XML data model parameters within the API data model.  
 */
public class PxModelParameterImpl extends PxNameValueXmlImpl implements PxModelParameter {

    /** The data type */
    private String dataType;
    /** Usage type */
    private PxModelParameter.UsageType usageType;

    /**
     * Public constructor
     * 
     * @param xml    XML data
     */
    public PxModelParameterImpl(GenSPNameValueTypeTypeXmlImpl xml) {
        super (xml);
        dataType = xml.getDataType();
        // A null usage type stays null; any other string must exactly match a UsageType constant
        // or valueOf throws.
        usageType = (xml.getUsageType() == null)
                ? null
                : PxModelParameter.UsageType.valueOf( xml.getUsageType());
    }

    /** {@inheritDoc} */
    @Override
    public String getDataType() {
        return dataType;
    }

    /** {@inheritDoc} */
    @Override
    public PxModelParameter.UsageType getUsageType() {
        return usageType;
    }
}
