/*
 * Builds one read-only type definition from any of three generated elements:
 * GenSPWireTypeDefXmlImpl, GenSPTransTypeDefXmlImpl or GenSPServiceTypeDefXmlImpl. Each
 * constructor copies the type name and its constrained flag, and turns the type-definition list
 * into an array. The other fields depend on the source. Only the wire form fills view-name
 * references. Only the service form reads the implicit flag and loads name-value parameters
 * through PxObjectXmlImpl.loadParameters. The other forms set implicit to false and parameters to
 * an empty array. All state is fixed in the constructor, and the getters hand back the stored
 * values.
 */
package com.raltetor.px.impl.xml.access.component.model;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPServiceTypeDefXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPTransTypeDefXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPWireTypeDefXmlImpl;
import com.raltetor.px.impl.xml.access.common.PxObjectXmlImpl;
import com.raltetor.px.impl.xml.access.common.util.XmlUtils;
import com.raltetor.px.xml.access.common.PxNameValueXml;
import com.raltetor.px.xml.access.component.model.PxTypeDefXml;

import java.util.List;

public class PxTypeDefXmlImpl implements PxTypeDefXml {
    private String          typeName;
    private Boolean         constrained;
    private Boolean         implicit;
    private String[]        typeDefinitions;
    private String[]        viewNameRefs;
    private PxNameValueXml[] parameters;

    public PxTypeDefXmlImpl(GenSPWireTypeDefXmlImpl xml) {
        typeName = xml.getTypeName().getValue();
        constrained = xml.getTypeName().isConstrained();
        // A null type-definition list becomes an empty array, so getTypeDefinitions returns a
        // non-null array for objects built by any of the three constructors.
        List<String> list = xml.getTypeDefinition();
        typeDefinitions = list == null
                ? new String[0]
                : list.toArray(new String[list.size()]);
        // View-name references pass through XmlUtils.getStringList before conversion; this is the
        // only constructor that fills them, and the other two leave the array empty.
        list = XmlUtils.getStringList(xml.getViewNameRef());
        viewNameRefs = list.toArray(new String[list.size()]);
        // The wire form carries no implicit flag or parameters here, so fixed defaults keep both
        // getters non-null.
        implicit = false;
        parameters = new PxNameValueXml[0];
    }
    public PxTypeDefXmlImpl(GenSPTransTypeDefXmlImpl xml) {
        typeName = xml.getTypeName().getValue();
        constrained = xml.getTypeName().isConstrained();
        List<String> list = xml.getTypeDefinition();
        typeDefinitions = list == null
                ? new String[0]
                : list.toArray(new String[list.size()]);
        viewNameRefs = new String[0];
        implicit = false;
        parameters = new PxNameValueXml[0];
    }
    public PxTypeDefXmlImpl(GenSPServiceTypeDefXmlImpl xml) {
        typeName = xml.getTypeName().getValue();
        constrained = xml.getTypeName().isConstrained();
        List<String> list = xml.getTypeDefinition();
        typeDefinitions = list == null
                ? new String[0]
                : list.toArray(new String[list.size()]);
        viewNameRefs = new String[0];
        // Only the service form takes implicit from the type name element, and only it loads
        // parameters from the element.
        implicit = xml.getTypeName().isImplicit();
        parameters = PxObjectXmlImpl.loadParameters(xml);
    }
    @Override
    public String getTypeName() {
        return typeName;
    }

    @Override
    public Boolean isConstrained() {
        return constrained;
    }

    @Override
    public Boolean isImplicit() {
        return implicit;
    }

    @Override
    public String[] getTypeDefinitions() {
        return typeDefinitions;
    }

    @Override
    public String[] getViewNameRefs() {
        return viewNameRefs;
    }
    @Override
    public PxNameValueXml[] getParameters() {
        return parameters;
    }
}
