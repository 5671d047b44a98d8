/*
 * Builds a read-only power-domain view from one XML element in the IP namespace: the constructor
 * reads everything once and the getters return the stored values. The name comes from an
 * attribute, the scalable child is handed to PxScalableXmlImpl, and switchable is parsed from a
 * child's text. Bus-interface and signal references are gathered from the ref children of their
 * wrapper elements into string arrays.
 */
package com.raltetor.px.impl.xml.access.component;

import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.px.xml.access.component.PxPowerDomainXml;
import com.raltetor.px.xml.access.component.PxScalableXml;

public class PxPowerDomainXmlImpl implements PxPowerDomainXml {
    
    private String   name;
    private Boolean  switchable;
    private String[] busInterfacesRefs;
    private String[] signalsRefs;
    private PxScalableXml scalable;
    
    public PxPowerDomainXmlImpl(XmlElementNS xml) {
        
        name = xml.getAttribute("name", "http://www.raltetor.com/platform_ex/Namespace/IP");
        scalable = new PxScalableXmlImpl(xml.getChildElement("scalable", "http://www.raltetor.com/platform_ex/Namespace/IP"));
        // Boolean.valueOf yields true only for the text "true" in any letter case; any other text,
        // including null, gives false.
        switchable = Boolean.valueOf(xml.getChildElement("switchable", "http://www.raltetor.com/platform_ex/Namespace/IP").getValue());
        
        XmlElementNS temp = xml.getChildElement("busInterfaces", "http://www.raltetor.com/platform_ex/Namespace/IP");
        // A missing busInterfaces wrapper gives an empty array rather than null, so
        // getBusInterfacesRefs never returns null; each entry is the busInterfaceRef attribute of
        // one ref child, kept in document order.
        XmlElementNS[] refs = temp == null ? new XmlElementNS[] {} : temp.getChildElementsNS("busInterfaceRef");
        busInterfacesRefs = new String[refs.length];
        for (int i = 0; i < refs.length; i++) {
            busInterfacesRefs[i] = refs[i].getAttribute("busInterfaceRef", "http://www.raltetor.com/platform_ex/Namespace/IP");
        }
        
        temp = xml.getChildElement("signals", "http://www.raltetor.com/platform_ex/Namespace/IP");
        // Signals follow the same pattern: with no signals wrapper, signalsRefs is a zero-length
        // array.
        refs = temp == null ? new XmlElementNS[] {} : temp.getChildElementsNS("signalRef");
        signalsRefs = new String[refs.length];
        for (int i = 0; i < refs.length; i++) {
            signalsRefs[i] = refs[i].getAttribute("signalRef", "http://www.raltetor.com/platform_ex/Namespace/IP");
        }
        
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Boolean getSwitchable() {
        return switchable;
    }

    @Override
    public String[] getBusInterfacesRefs() {
        return busInterfacesRefs;
    }

    @Override
    public String[] getSignalsRefs() {
        return signalsRefs;
    }

    @Override
    public PxScalableXml getScalable() {
        return scalable;
    } 
}
