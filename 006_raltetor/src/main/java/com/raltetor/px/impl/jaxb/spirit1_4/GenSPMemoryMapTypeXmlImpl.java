/*
 * Binds a memory map type: a required name, an optional display name and description, an ordered
 * mix of subspace maps, banks and address blocks, and a list of remaps. Elements are written in
 * that order, and both lists are created on first access.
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
@XmlType(name = "memoryMapType", propOrder = {
    "name",
    "displayName",
    "description",
    "memoryMap",
    "memoryRemap"
})
public class GenSPMemoryMapTypeXmlImpl implements HasDescription,HasNameGroup,HasMemoryMap
{

    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String name;
    protected String displayName;
    protected String description;
    // Each entry's class chooses its element name when written, so only subspace-ref, address-bank
    // and address-block instances belong here.
    @XmlElements({
        @XmlElement(name = "subspaceMap", type = GenSPSubspaceRefTypeXmlImpl.class),
        @XmlElement(name = "bank", type = GenSPAddressBankTypeXmlImpl.class),
        @XmlElement(name = "addressBlock", type = GenSPAddressBlockTypeXmlImpl.class)
    })
    protected List<Object> memoryMap;
    // Because of propOrder, remaps follow all memoryMap entries in the output, whatever order the
    // lists were filled in.
    protected List<GenSPMemoryRemapTypeXmlImpl> memoryRemap;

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

    // Returns the live list, so adding to it changes what gets marshalled; an empty list writes no
    // entries.
    public List<Object> getMemoryMap() {
        if (memoryMap == null) {
            memoryMap = new ArrayList<Object>();
        }
        return this.memoryMap;
    }

    // Uses the same lazy creation as getMemoryMap; each remap carries its own state attribute and
    // entries.
    public List<GenSPMemoryRemapTypeXmlImpl> getMemoryRemap() {
        if (memoryRemap == null) {
            memoryRemap = new ArrayList<GenSPMemoryRemapTypeXmlImpl>();
        }
        return this.memoryRemap;
    }

}
