/*
 * Collects the configured settings of an element in two forms: flat value and reference-ID pairs,
 * and rebuilt XML structures. One constructor copies them from spirit-1.4 JAXB
 * configurable-element values and persistent data. Another walks configurableElement XML elements,
 * building a structure for each childElement child through the recursive buildStruct and otherwise
 * a value from the element's referenceId attribute; the PxElement[] constructor converts its input
 * to that form first. Both lists stay null until something is added, and the getters hide this by
 * returning an empty list or a read-only view.
 */
package com.raltetor.PlatformExpressImpl.designData;

import com.raltetor.PlatformExpress.common.xmldata.XmlEditElementNS;
import com.raltetor.PlatformExpress.common.xmldata.XmlElement;
import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.PlatformExpress.common.xmldata.support.XmlFactory;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.impl.jaxb.ip4_0.GenIPPersistentDataXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPConfigurableElementValueXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPConfigurableElementValuesXmlImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Element;

public class ConfigurationData {
    
    /**
     * Immutable pair of a configured value and the ID of the element it sets; only this class can
     * create instances.
     */
    static public class ConfiguredValue {
        private String      value;
        private String      referenceID;
        
        private ConfiguredValue(String value, String referenceID) {
            this.value = value;
            this.referenceID = referenceID;
        }
        
        public String       getValue()          {return value;}
        public String       getReferenceID()    {return referenceID;}
    };

    /**
     * Null until the first value is added; callers read it through getConfiguredValues, which
     * never returns null.
     */
    private List<ConfiguredValue>   configuredValues;
    private List<XmlElementNS>      configuredStructures;
    

    /**
     * The returned view cannot be modified by callers but reflects the backing list.
     */
    public List<ConfiguredValue> getConfiguredValues() { 
        if (configuredValues == null) {
            return Collections.emptyList();
        } else {
            return Collections.unmodifiableList(configuredValues);
        }
    }
    public List<XmlElementNS> getConfiguredStructures() {          
        if (configuredStructures == null) {
            return Collections.emptyList();
        } else {
            return Collections.unmodifiableList(configuredStructures);
        }

    }
    
    public ConfigurationData(GenSPConfigurableElementValuesXmlImpl valueCfg, GenIPPersistentDataXmlImpl structCfg) {

        // An absent or empty value collection leaves configuredValues null rather than empty.
        if (valueCfg != null && !valueCfg.getConfigurableElementValue().isEmpty()) {
            configuredValues = new ArrayList<ConfiguredValue>(valueCfg.getConfigurableElementValue().size());
            for (GenSPConfigurableElementValueXmlImpl cfgEle : valueCfg.getConfigurableElementValue()) {
                configuredValues.add(new ConfiguredValue(cfgEle.getValue(), cfgEle.getReferenceId()));
            }
        }              
        // Only DOM Element entries of the any list become structures; other objects are skipped,
        // so the list can end up empty but non-null.
        if (structCfg != null && !structCfg.getAny().isEmpty()) {
            configuredStructures = new ArrayList<XmlElementNS>(structCfg.getAny().size());
            for (Object obj : structCfg.getAny()) {
                if (obj instanceof org.w3c.dom.Element) {
                    configuredStructures.add(XmlFactory.newDomReferenceNS((org.w3c.dom.Element) obj));
                }
            }
        }
    }
    
    /**
     * Elements not named configurableElement are skipped. An element with childElement children
     * contributes only structures, even if it also carries a referenceId; one with none
     * contributes a value only when referenceId is non-blank. Children and the attribute are
     * looked up in the element's own namespace.
     */
    public ConfigurationData(Collection<XmlElementNS> cfgEleEles) {
        for (XmlElementNS     cfgEle : cfgEleEles) {
            String          ns = cfgEle.getNamespaceURL();
                                    
            if (!"configurableElement".equals(cfgEle.getName())) {continue;}
            // look for any <ip-data:childElement ...> children
            XmlElementNS[] children = cfgEle.getChildElements("childElement", ns);
            for (XmlElementNS child : children) {
                XmlElementNS struct = buildStruct(null, child);
                if (struct != null) {
                    // Sized by the first contributing element's child count; the list grows as
                    // later elements add more.
                    if (configuredStructures == null) {configuredStructures = new ArrayList<XmlElementNS>(children.length);}
                    configuredStructures.add(struct);
                }
            }
            if (children.length == 0) {
                // no children found - build a value from the element itself
                String referenceID = cfgEle.getAttribute("referenceId", ns);
                if (StringUtility.isValidNonWhiteString(referenceID)) {
                    if (configuredValues == null) {
                        // Sized to the input count as an upper bound, since each element adds at
                        // most one value.
                        configuredValues = new ArrayList<ConfiguredValue>(cfgEleEles.size());
                    }
                    configuredValues.add(new ConfiguredValue(cfgEle.getValue(), referenceID));
                }
            }
        }
    }
    
    public ConfigurationData(PxElement[] cfgEleEles) {
        this(cvtOldXMLArrayToNewXMLList(cfgEleEles));
    }
    
    /**
     * Wraps each PxElement's data node as a namespace-aware DOM reference; each data node must be
     * a DOM Element or the cast throws.
     */
    public static List<XmlElementNS> cvtOldXMLArrayToNewXMLList(PxElement[] cfgEleEles) {
        List<XmlElementNS> result = new ArrayList<XmlElementNS>(cfgEleEles.length);
        for (PxElement ele : cfgEleEles) {
            XmlElementNS member = XmlFactory.newDomReferenceNS((Element) ele.getDataNode());
            result.add(member);
        }
        return result;
    } 
    
    /**
     * Helper function for building structures from the configurableElement descendants.
     * 
     * @param  parent    either the parent structure to build on (for enclosed structures) or null (for top-level structures)
     * @param  childDesc XmlElement describing a childElement (including the recursive definition of sub-children)
     * @return           the newly created element for the child structure, or null if the child has no name
     */
    private static XmlElementNS buildStruct(XmlEditElementNS parent, XmlElement childDesc) {
        XmlEditElementNS        result = null;    
        
        
        // A name such as "p:reg" splits into prefix "p" and local name "reg"; a name with no
        // colon, or with two or more, keeps the whole string as the local name and no prefix.
        String childName = childDesc.getAttribute("name");
        String[] parts = childName != null ? childName.split(":") : new String[0];
        String  childPrefix = null;
        String  childNS = null;
        if (parts.length == 2) {childPrefix = parts[0]; childName = parts[1];}
                
        // A prefix without a namespace attribute is dropped, so the element is created
        // unqualified.
        if (childPrefix != null) {
            childNS = childDesc.getAttribute("namespace");
            if (childNS == null) {
                childPrefix = null;
            }
        }
        if (childName == null) { return null;} // we can't create a structure with no name
                
        // A top-level child starts a new root element, while a nested one is appended to its
        // parent; the recursive caller ignores the returned value because the child is already
        // attached.
        if (parent == null) {
            
            result = XmlFactory.newRootElementNS(childName, childNS, childPrefix);

            
        } else {
            result = parent.addChild(childName, childNS, childPrefix);
            
        }        
        // now add the attributes
        XmlElement[] attrDescs = childDesc.getChildElements("childAttribute");
        for (XmlElement attrDesc : attrDescs) {
            String attrName = attrDesc.getAttribute("name");
            if (attrName != null) {
                // Attribute names follow the same prefix and namespace rule as element names;
                // attribute descriptions without a name are skipped.
                parts = attrName.split(":");
                String attrNS = null;
                String attrPfx = null;
                if (parts.length == 2) {attrPfx = parts[0]; attrName = parts[1];}                
                        
                if (attrPfx != null) {
                    attrNS = attrDesc.getAttribute("namespace");
                    if (attrNS == null) {
                        attrPfx = null;
                    }
                }
                result.setAttribute(attrName, attrNS, attrPfx, attrDesc.getValue());
            }
        }
        
        // now add all children
        XmlElement[] children = childDesc.getChildElements("childElement");
        // A nested child with no name returns null before anything is added, so it and its whole
        // subtree are left out.
        for (XmlElement child : children) {
            // add the child including the children of this child
            buildStruct(result, child);
        }

        // The text value is set only after all attributes and children have been added.
        result.setValue(childDesc.getValue());
        
        
        return result;
    }

}
