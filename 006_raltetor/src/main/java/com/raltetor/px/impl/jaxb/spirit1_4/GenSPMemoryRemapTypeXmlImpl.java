/*
 * Binds a memory remap: a name, an optional display name and description, an ordered mix of
 * address blocks, subspace maps and banks, and a required state attribute. It implements the same
 * interfaces as the memory map types, so shared code can handle both alike.
 */
package com.raltetor.px.impl.jaxb.spirit1_4;

import com.raltetor.px.impl.xml.access.common.internal.HasDescription;
import com.raltetor.px.impl.xml.access.common.internal.HasMemoryMap;
import com.raltetor.px.impl.xml.access.common.internal.HasNameGroup;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "memoryRemapType", propOrder = {
    "name",
    "displayName",
    "description",
    "memoryMap"
})
public class GenSPMemoryRemapTypeXmlImpl implements HasDescription,HasNameGroup,HasMemoryMap
{

    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String name;
    protected String displayName;
    protected String description;
    // Lists the same three element kinds as the memory map types in another order. The order of
    // choices in @XmlElements does not constrain document order, so entries keep their input
    // order.
    @XmlElements({
        @XmlElement(name = "addressBlock", type = GenSPAddressBlockTypeXmlImpl.class),
        @XmlElement(name = "subspaceMap", type = GenSPSubspaceRefTypeXmlImpl.class),
        @XmlElement(name = "bank", type = GenSPAddressBankTypeXmlImpl.class)
    })
    protected List<Object> memoryMap;
    // No adapter is applied, so whitespace in this attribute is kept as read, unlike in name.
    @XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", required = true)
    protected String state;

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

    // Created on first call and returned live; callers tell entries apart by their class.
    public List<Object> getMemoryMap() {
        if (memoryMap == null) {
            memoryMap = new ArrayList<Object>();
        }
        return this.memoryMap;
    }

    // Returns null when state was never set or read; unlike the group selector's operator, there
    // is no fallback.
    public String getState() {
        return state;
    }

    public void setState(String value) {
        this.state = value;
    }

}
