/*
 * Binds a root interconnection element: a required name, an optional display name and description,
 * and the list of active interfaces it joins. Name and description are reachable through
 * HasNameGroup and HasDescription, so shared code can read them without knowing this class.
 */
package com.raltetor.px.impl.jaxb.spirit1_4;

import com.raltetor.px.impl.xml.access.common.internal.HasDescription;
import com.raltetor.px.impl.xml.access.common.internal.HasNameGroup;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "name",
    "displayName",
    "description",
    "activeInterface"
})
@XmlRootElement(name = "interconnection")
public class GenSPInterconnectionXmlImpl implements HasDescription,HasNameGroup
{

    // CollapsedStringAdapter trims the name and collapses internal whitespace runs on unmarshal,
    // so "  bus   a " reads as "bus a".
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String name;
    protected String displayName;
    protected String description;
    // Each entry names a bus and a component. The field stays null until getActiveInterface is
    // first called.
    @XmlElement(required = true)
    protected List<GenSPInterfaceXmlImpl> activeInterface;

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

    // Creates the list lazily so callers never see null. There is no setter, so entries are
    // changed through the returned list.
    public List<GenSPInterfaceXmlImpl> getActiveInterface() {
        if (activeInterface == null) {
            activeInterface = new ArrayList<GenSPInterfaceXmlImpl>();
        }
        return this.activeInterface;
    }

}
