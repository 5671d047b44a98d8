/*
 * Reads a scalable flag and its voltage range from one XML element: the flag comes from the
 * element's text, and the bounds come from namespaced attributes.
 */
package com.raltetor.px.impl.xml.access.component;

import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.px.xml.access.component.PxScalableXml;

public class PxScalableXmlImpl implements PxScalableXml {
    
    private Boolean value;
    private Float minVoltage;
    private Float maxVoltage;

    public PxScalableXmlImpl(XmlElementNS xml) {
        value = Boolean.valueOf(xml.getValue());
        // Float.valueOf throws NumberFormatException for non-numeric text such as "1.2V", so a
        // malformed bound makes the constructor fail; "0.9" becomes 0.9f.
        minVoltage = Float.valueOf(xml.getAttribute("minVoltage", "http://www.raltetor.com/platform_ex/Namespace/IP"));
        maxVoltage = Float.valueOf(xml.getAttribute("maxVoltage", "http://www.raltetor.com/platform_ex/Namespace/IP"));
    }
    
    @Override
    public Boolean getValue() {
        return value;
    }

    @Override
    public Float getMinVoltage() {
        return minVoltage;
    }

    @Override
    public Float getMaxVoltage() {
        return maxVoltage;
    }
}
