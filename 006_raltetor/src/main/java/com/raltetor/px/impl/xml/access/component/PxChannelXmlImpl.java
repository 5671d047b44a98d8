/*
 * Snapshot of one JAXB channel element. The constructor copies name, display name and description
 * and unwraps the bus interface references into a string array. After construction the getters
 * only return the stored fields.
 */
package com.raltetor.px.impl.xml.access.component;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPChannelsXmlImpl;
import com.raltetor.px.impl.xml.access.common.util.XmlUtils;
import com.raltetor.px.xml.access.component.PxChannelXml;

public class PxChannelXmlImpl implements PxChannelXml {
    private String name;

    private String displayName;

    private String description;

    private String[] busInterfaces;

    public PxChannelXmlImpl(GenSPChannelsXmlImpl.GenSPChannelXmlImpl xml) {
        this.name = xml.getName();
        this.displayName = xml.getDisplayName();
        this.description = xml.getDescription();
        // A null reference list becomes an empty array, so getBusInterfaceRefs never returns null.
        this.busInterfaces = (xml.getBusInterfaceRef() == null) ? new String[0] : XmlUtils.getStringsFromJAXB(xml.getBusInterfaceRef());
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDescription() {
        return description;
    }

    public String[] getBusInterfaceRefs() {
        return busInterfaces;
    }

}
