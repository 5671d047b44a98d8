/*
 * Holds named parameters in insertion order. Each value may be a plain String, a DOM parameter
 * Element, or a PxConfigurabilityDescriptor. When the list is built from a parent element, it
 * stores the parameter elements themselves, and getParameter reads the current DOM value at each
 * call. setParameter writes into those elements, and refresh rebuilds the map from the parent's
 * children.
 */
package com.raltetor.PlatformExpressImpl.util;

import com.raltetor.PlatformExpress.configurable.PxConfigurable;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpress.xml.PxXMLException;
import com.raltetor.PlatformExpressII.configurable.PxConfigUtility;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.XMLDocument;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptorFactory;
import com.raltetor.px.xml.access.common.PxNameValueXml;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Properties;

import org.w3c.dom.Element;


public class PxParameterListImpl
    implements PxParameterList {
    /**
     * A key that is put again keeps its first position in iteration order, because LinkedHashMap
     * does not reorder on reinsertion.
     */
    protected LinkedHashMap map = new LinkedHashMap();
    /**
     * Non-null only for lists built from a DOM element. setParameter and refresh check it to
     * decide whether to work on the DOM.
     */
    private Element parent;
    private PxConfigurable owner;

    public PxParameterListImpl() {

    }


    /**
     * Indexes each "parameter" child element of parent by its name.
     */
    public PxParameterListImpl(Element parent, PxConfigurable owner) {
        this();
        this.parent = parent;
        this.owner = owner;
        addParams(XMLDocument.getChildElements(
                      parent, "parameter"));
    }

    public PxParameterListImpl(Properties properties) {
        this();
        if(properties != null) {
            Iterator iterator = properties.keySet().iterator();
            while(iterator.hasNext()) {
                String name = (String)(iterator.next());
                map.put(name, properties.getProperty(name));
            }
        }
    }
    
    /**
     * Copies the resolved string values of list, so the new list holds only Strings and has
     * neither parent nor owner.
     */
    public PxParameterListImpl(PxParameterList list) {
        this();
        String[] names = list.getParameterNames();
        for (String name:names) {
            map.put(name, list.getParameter(name));
        }
    }


    public PxParameterListImpl(PxNameValueXml[] parameters,
                               PxConfigurable owner) {
        this();
        this.owner= owner;
        for (PxNameValueXml parameter:parameters) {
            map.put(parameter.getName(), parameter.getValue());
        }
    }


    /**
     * A name comes from a "name" child element, or from a "name" attribute when that child is
     * blank. Elements whose name is still blank are skipped. A repeated name keeps the later
     * element.
     */
    private void addParams(Element[] params) {
        for (Element param:params) {
            String name = XMLDocument.getChildValue(param,
                "name");
            if (!StringUtility.isValidNonWhiteString(name)) {
                name = XMLDocument.getAttribute(param, "name");
            }
            if (StringUtility.isValidNonWhiteString(name)) {
                map.put(name, param);
            }
        }
    }


    public void addParameter(String name, String value) {
        map.put(name, value);
    }


    public String getParameter(String name) {
        if (map == null) {
            return null;
        }
        Object result = map.get(name);
        if (result == null) {
            return null;
        }
        // With no owner, an Element resolves to the text of its "value" child, or to its own text
        // when that child is blank.
        if (owner == null) {
            if (result instanceof Element) {
                String value = XMLDocument.getChildValue(
                    (Element)result, "value");
                if (!StringUtility.isValidNonWhiteString(value)) {
                    value = XMLDocument.getValue((Element)result);
                }
                return value;
            }
            if (result instanceof PxConfigurabilityDescriptor) {
                return PxConfigUtility.getStringValue(owner,
                    (PxConfigurabilityDescriptor) result);
            }
        } else {
            // With an owner, an Element is first converted into a configurability descriptor, and
            // the owner then resolves that descriptor to a string.
            if (result instanceof Element) {
                result = PxConfigurabilityDescriptorFactory.newConfigDescriptor((Element)result);
            }
            if (result instanceof PxConfigurabilityDescriptor) {
                return PxConfigUtility.getStringValue(
                    owner, (PxConfigurabilityDescriptor)result);
            }
        }
        // A value reaching this line is expected to be a String; anything else makes the cast
        // throw ClassCastException.
        return (String)result;
    }


    public String[] getParameterNames() {
        if (map == null) {
            return new String[0];
        }
        return (String[])map.keySet().toArray(new String[0]);
    }

    /**
     * Returns only the entries stored as configurability descriptors. Strings and Elements are
     * left out, so a list built purely from the DOM returns an empty list.
     */
    public List<PxConfigurabilityDescriptor> getParameterValues() {
        if (map == null) {
            return new ArrayList<PxConfigurabilityDescriptor>();
        }

        ArrayList<PxConfigurabilityDescriptor> collection =
            new ArrayList<PxConfigurabilityDescriptor>();
        Object[] objects = map.values().toArray();

        for (Object object:objects) {
            if (object instanceof PxConfigurabilityDescriptor) {
                collection.add((PxConfigurabilityDescriptor)object);
            }
        }

        return collection;
    }

    public Object getParameterValue(String name) {
        return map.get(name);
    }


    /**
     * A DOM-backed list writes into the existing element and leaves the map unchanged. Any other
     * list stores the string in the map.
     */
    public void setParameter(String name, String value) throws PxDesignException {
        if (parent != null) {
            setDomParameter(name, value);
        } else {
            map.put(name, value);
        }
    }


    /**
     * The name must already be in the map as an Element; a missing name throws PxDesignException,
     * and any other stored type fails the assertion. The value is written into the "value" child
     * when that child exists, and into the parameter element itself otherwise. An XML error is
     * rethrown with the parameter name in its message.
     */
    private void setDomParameter(String name, String value) throws PxDesignException {
        Object result = map.get(name);
        if (result != null) {
            Assert.pxAssert(result instanceof Element, "Expected Element, got " + result);
            Element child = XMLDocument.getChildElement(
                (Element)result, "value");
            if (child != null) {
                result = child;
            }
            PxElement parameterElement = PxDataWrapperFactoryImpl.getElement(
                (Element)result);
            try {
                parameterElement.setValue(value);
            } catch (PxXMLException e) {
                String msg = "Error setting parameter " + name;
                throw PxDesignException.newException(msg + '\n' + e.getMessage());
            }
        } else {
            throw PxDesignException.newException(
                "Unable to set value for parameter " + name);
        }
    }


    /**
     * Rebuilding from the DOM discards any entries added through addParameter, since only
     * "parameter" child elements are read back. Lists without a parent are left untouched.
     */
    public void refresh() {
        if (parent != null) {
            map.clear();
            addParams(XMLDocument.getChildElements(
                parent, "parameter"));
        }
    }


    public void remove(String name) {
        if (map != null) {
            map.remove(name);
        }
    }
}
