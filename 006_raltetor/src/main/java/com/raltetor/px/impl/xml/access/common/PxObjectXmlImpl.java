/*
 * Builds the common part of an API object from a JAXB element, whose kind is detected through
 * marker interfaces such as HasNameGroup, HasName, HasParameters and HasVendorExtensions. The
 * constructor first calls the preInitialize hook, then fills the name fields, parameters, vendor
 * extensions and open attributes in that order. Each part missing from the source ends as null, or
 * as an empty array for parameters and attributes. Subclasses such as the generator class add
 * their own fields after this constructor returns. loadParameters is public and static and needs
 * no instance.
 */
package com.raltetor.px.impl.xml.access.common;

import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.PlatformExpress.common.xmldata.support.XmlFactory;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPNameValuePairTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPParametersXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPServiceTypeDefXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPVendorExtensionsXmlImpl;
import com.raltetor.px.impl.xml.access.common.internal.HasDescription;
import com.raltetor.px.impl.xml.access.common.internal.HasName;
import com.raltetor.px.impl.xml.access.common.internal.HasNameGroup;
import com.raltetor.px.impl.xml.access.common.internal.HasOtherAttributes;
import com.raltetor.px.impl.xml.access.common.internal.HasParameters;
import com.raltetor.px.impl.xml.access.common.internal.HasVendorExtensions;
import com.raltetor.px.xml.access.common.PxAttributeXml;
import com.raltetor.px.xml.access.common.PxNameValueXml;
import com.raltetor.px.xml.access.common.PxObjectXml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.w3c.dom.Element;

/**
 * Implementation of <code>{@link PxObjectXml}</code> for managing
 * XML data.
 */
public class PxObjectXmlImpl implements PxObjectXml {
    /** Brief Description of this entry */
    private String description;

    /** The name of this entry */
    private String name;

    /** The display name of this entry */
    private String displayName;

    /** List of parameters on this element */
    private PxNameValueXml [] parameters;

    /** XML data for vendor extensions */
    private XmlElementNS vendorExtensions;

    /** List of attributes on this element */
    private PxAttributeXml [] attributes;

    /** Default list of parameters */
    private static final ArrayList<GenSPNameValuePairTypeXmlImpl> EMPTY_PARAM = new ArrayList <GenSPNameValuePairTypeXmlImpl> (0);

    /**
     * Public constructor
     *
     * @param xml XML
     */
    public PxObjectXmlImpl (Object xml) {
        // preInitialize runs before any field here is set. In a subclass override it also runs
        // before that subclass's own field initializers and constructor body, so it must not rely
        // on them.
        preInitialize();

        // Load up the common object attributes
        if (xml instanceof HasNameGroup) {
            // A name group supplies description, name and display name together, and each value is
            // copied as is, null included.
            this.description = (((HasNameGroup) xml).getDescription() != null)? ((HasNameGroup) xml).getDescription(): null;
            this.name = (((HasNameGroup) xml).getName() != null)? ((HasNameGroup) xml).getName(): null;
            this.displayName = (((HasNameGroup) xml).getDisplayName() != null)? ((HasNameGroup) xml).getDisplayName():null;
        }
        else {
            // Otherwise description and name are read through their separate interfaces when
            // present, and display name has no source, so it is null.
            this.description = ((xml instanceof HasDescription) && (((HasDescription) xml).getDescription()!=null))
                            ? ((HasDescription) xml).getDescription()
                            : null;
            this.name = ((xml instanceof HasName) && (((HasName) xml).getName()!=null))
                            ? ((HasName) xml).getName()
                            : null;
            this.displayName = null;
        }

        // This is always an array, empty when the element carries no parameters.
        this.parameters = loadParameters(xml);

        // Vendor extensions are read only from HasVendorExtensions sources. A missing interface
        // and a missing element both leave the field null.
        if (xml instanceof HasVendorExtensions) {
            GenSPVendorExtensionsXmlImpl  xmlVendorExtensions = ((HasVendorExtensions) xml).getVendorExtensions();
            if (xmlVendorExtensions != null) {
                // Non-Element entries of the any-list are skipped, and the remaining DOM elements
                // are grouped under a spirit:vendorExtensions element in the SPIRIT 1.4 namespace.
                List<Object> list = xmlVendorExtensions.getAny();
                List<Element> cannedResult = new ArrayList<Element>();

                for (int k=0;k<list.size();k++) {
                    if (list.get(k) instanceof Element)
                        cannedResult.add( (Element)list.get(k) );
                }

                this.vendorExtensions = XmlFactory.newDomCollectionNS (cannedResult,
                        "vendorExtensions", "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", "spirit");
            }
            else
                this.vendorExtensions = null;
        }
        else
            this.vendorExtensions = null;

        this.attributes = loadAttributes(xml);
    }

    /**
     * Called before this object starts initalization
     */
    protected void preInitialize () {
    }

    /**
     * Get all attributes that are stored in the elements open attribute list
     * as a list
     */
    private PxAttributeXml [] loadAttributes (Object xml) {
        // An element without an open attribute map gives an empty array. Each map entry becomes
        // one attribute in the map's key iteration order; for example, {ns}width="8" gives
        // namespace ns, local part width and value 8.
        Map<QName, String> list;
        if (xml instanceof HasOtherAttributes)
            list = ((HasOtherAttributes)xml).getOtherAttributes();
        else
            list = new HashMap<QName, String>(0);

        PxAttributeXml [] attrs= new PxAttributeXml [list.size()];
        int index = 0;
        for (QName qname : list.keySet()) {
            String val = list.get(qname);
            attrs[index] = new PxAttributeXmlImpl (qname.getNamespaceURI(), qname.getLocalPart(), val);
            index++;
        }
        return attrs;
    }

    /**
     * Get all parameters that are stored in the elements
     * open parameter list as a list
     */
    public static PxNameValueXml [] loadParameters (Object xml) {
        // Sources without HasParameters, or with a null parameters element, fall back to the
        // shared empty list, which is only read here.
        GenSPParametersXmlImpl params;
        if (xml instanceof HasParameters)
            params = ((HasParameters)xml).getParameters();
        else
            params = null;

        List<GenSPNameValuePairTypeXmlImpl> list;
        if (params == null)
            list = EMPTY_PARAM;
        else
            list = params.getParameter();

        // A service type definition takes its parameters from its own nested parameters type,
        // which replaces any list found above. This happens only when that nested element is
        // present; otherwise the earlier list is kept.
        if (xml instanceof GenSPServiceTypeDefXmlImpl) { // Service type definitions have their own parameters type
            GenSPServiceTypeDefXmlImpl.GenSPParametersXmlImpl servParam;
            servParam = ((GenSPServiceTypeDefXmlImpl)xml).getParameters();
            if (servParam != null)
                list = servParam.getParameter();
        }

        // One PxNameValueXmlImpl is built per pair, in list order, so three pairs yield an array
        // of length three.
        PxNameValueXml [] attrs= new PxNameValueXml [list.size()];
        for (int i=0;i<attrs.length;i++)
            attrs[i] = new PxNameValueXmlImpl (list.get(i));
        return attrs;
    }

    /** {@inheritDoc} */
    @Override
    public String getDescription () {
        return this.description;
    }

    /** {@inheritDoc} */
    @Override
    public String getName () {
        return this.name;
    }

    /** {@inheritDoc} */
    @Override
    public String getDisplayName() {
        return this.displayName;
    }

    /** {@inheritDoc} */
    @Override
    public PxNameValueXml [] getParameters () {
        return this.parameters;
    }

    /** {@inheritDoc} */
    @Override
    public XmlElementNS getVendorExtensions () {
        return this.vendorExtensions;
    }

    /** {@inheritDoc} */
    @Override
    public PxAttributeXml [] getAttributes () {
        return this.attributes;
    }
}
