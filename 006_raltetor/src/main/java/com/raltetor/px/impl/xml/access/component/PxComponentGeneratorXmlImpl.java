/*
 * Adapts either a component generator or an instance generator JAXB element to
 * PxComponentGeneratorXml. The superclass constructor takes the shared generator data first. Each
 * constructor then adds the scope, converted from its string form, and the group names.
 */
package com.raltetor.px.impl.xml.access.component;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPComponentGeneratorXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPInstanceGeneratorTypeXmlImpl;
import com.raltetor.px.impl.xml.access.common.PxGeneratorXmlImpl;
import com.raltetor.px.impl.xml.access.common.util.XmlUtils;
import com.raltetor.px.xml.access.component.PxComponentGeneratorXml;

import java.util.List;

/**
 * Implementation of {@link PxComponentGeneratorXml}
 */
public class PxComponentGeneratorXmlImpl extends PxGeneratorXmlImpl implements
        PxComponentGeneratorXml {
    private Scope scope;

    /**
     * Group names in the order of the element's group entries.
     */
    private String[] groups;

    public PxComponentGeneratorXmlImpl(GenSPComponentGeneratorXmlImpl xml) {
        super(xml);
        this.scope = Scope.valueOf(xml.getScope());
        List<String> groupList = XmlUtils.getStringList(xml.getGroup());
        // Group names are unwrapped from their JAXB elements and copied into an array sized to the
        // list, so two groups give a two-entry array.
        this.groups = (groupList == null) ? new String[0] : groupList.toArray(new String[groupList.size()]);
    }

    public PxComponentGeneratorXmlImpl(GenSPInstanceGeneratorTypeXmlImpl xml) {
        super(xml);
        this.scope = Scope.valueOf(xml.getScope());
        List<String> groupList = XmlUtils.getStringList(xml.getGroup());
        this.groups = (groupList == null) ? new String[0] : groupList.toArray(new String[groupList.size()]);
    }

    public Scope getScope() {
        return scope;
    }

    public String[] getGroups() {
        return groups;
    }
}
