/*
 * Binds a local memory map: a required name, an optional display name and description, and an
 * ordered mix of subspace maps, banks and address blocks. The mixed list is exposed through
 * HasMemoryMap, and naming through HasNameGroup and HasDescription.
 */
package com.raltetor.px.impl.jaxb.spirit1_4;

import com.raltetor.px.impl.xml.access.common.internal.HasDescription;
import com.raltetor.px.impl.xml.access.common.internal.HasMemoryMap;
import com.raltetor.px.impl.xml.access.common.internal.HasNameGroup;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "localMemoryMapType", propOrder = {
    "name",
    "displayName",
    "description",
    "memoryMap"
})
public class GenSPLocalMemoryMapTypeXmlImpl implements HasDescription,HasNameGroup,HasMemoryMap
{

    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String name;
    protected String displayName;
    protected String description;
    // On unmarshal, the element name picks the Java type; on marshal, the object's class picks the
    // element name. The list therefore should only hold these three types, and it keeps input
    // order.
    @XmlElements({
        @XmlElement(name = "subspaceMap", type = GenSPSubspaceRefTypeXmlImpl.class),
        @XmlElement(name = "bank", type = GenSPAddressBankTypeXmlImpl.class),
        @XmlElement(name = "addressBlock", type = GenSPAddressBlockTypeXmlImpl.class)
    })
    protected List<Object> memoryMap;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String value) {
        this.displayName = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    // Entries are typed Object, so callers check each one's class; for example, a bank element
    // comes back as GenSPAddressBankTypeXmlImpl.
    public List<Object> getMemoryMap() {
        if (memoryMap == null) {
            memoryMap = new ArrayList<Object>();
        }
        return this.memoryMap;
    }

}
