/*
 * Reads a tools XML document and wraps each top-level child element as one tool, with its name,
 * its parameter list, its configuration map and the file builders declared under it. loadTools
 * creates one instance per child element. copy creates another instance over the same DOM element
 * and rebuilds its parameter list, configuration map and builders from that element. Each
 * constructor must assign configMap before calling initFileBuilders, because that method hands
 * configMap to HdlStyleXml and would otherwise pass null.
 */
package com.raltetor.PlatformExpressImpl.tools;

import com.raltetor.PlatformExpress.common.xmldata.support.XmlFactory;
import com.raltetor.PlatformExpress.configurable.PxConfigEditingContext;
import com.raltetor.PlatformExpress.configurable.PxConfigurationElement;
import com.raltetor.PlatformExpress.design.PxFileBuilder;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpress.xml.PxXMLException;
import com.raltetor.PlatformExpressImpl.configurable.ConfigurationMap;
import com.raltetor.PlatformExpressImpl.design.PxComponentII;
import com.raltetor.PlatformExpressImpl.design.PxDesignImpl;
import com.raltetor.PlatformExpressImpl.design.PxDesignObjectIdentifier;
import com.raltetor.PlatformExpressImpl.design.PxEditableDesignObject;
import com.raltetor.PlatformExpressImpl.hdlstyles.HdlStyleXml;
import com.raltetor.PlatformExpressImpl.util.PxParameterListImpl;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;
import com.raltetor.PlatformExpressImpl.xml.PxElementImpl;
import com.raltetor.px.design.ComponentDocument;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class PxToolXml
    implements PxTool, PxEditableDesignObject {
    /**
     * Tool element inside the parsed tools document. A copy holds this same object, so a DOM
     * change made through one instance's parameters is visible to the others.
     */
    private final PxElementImpl root;
    /**
     * Path of the tools file this tool came from; resolvePath uses it together with
     * libraryLocation.
     */
    private final String location;
    private final String libraryLocation;
    private final String toolName;
    private final PxParameterList parameters;
    private final PxFileBuilder[] defaultBuilders;
    private final ConfigurationMap configMap;
    /**
     * Stays null until setEditingContext is called, so getConfigEditor returns null before then.
     */
    private PxConfigEditingContext editingContext;
    /**
     * Created lazily by getDesignIdentifier and then kept.
     */
    private PxDesignObjectIdentifier identifier;

    /**
     * Holds no tool reference. getDesignObject looks up the current tool for the given design at
     * each call, and the cast requires that tool to be a PxToolXml.
     */
    private static class PxToolIdentifier implements PxDesignObjectIdentifier {
        public PxEditableDesignObject getDesignObject(PxDesignImpl design) {
            return (PxToolXml)PxToolsFactory.getCurrentTool(design);
        }

        public String getPresentationName(PxDesignImpl design) {
            return "Tools Setting";
        }

        public int hashCode() {
            return getClass().hashCode();
        }

        /**
         * Equality depends only on the runtime class, and hashCode agrees with it. Any two
         * instances therefore compare equal and hash alike, so they act as a single key.
         */
        public boolean equals(Object obj) {
            if (obj == null)
                return false;
            return getClass().equals(obj.getClass());
        }

    }

    /**
     * Parses the file at location and returns one tool per child element of its root. An
     * IOException or SAXException is rethrown as a PxXMLException whose message names the file.
     */
    public static PxToolXml[] loadTools(String location,
                                        String libraryLocation) throws PxXMLException {
        PxElement toolsDoc;
        try {
            toolsDoc = PxDataWrapperFactoryImpl.getElement(location);
        } catch (IOException e) {
            throw PxXMLException.newException("Error reading tools file '" + location + "' : " + e.getMessage(), e);
        } catch (SAXException e) {
            throw PxXMLException.newException("Error parsing tools file '" + location + "' : " + e.getMessage(), e);
        }
        // Every child element becomes a tool, with no check on its element name. A document with
        // no children yields an empty array.
        PxElement[] toolsElements = toolsDoc.getChildElements();
        PxToolXml[] result = new PxToolXml[toolsElements.length];
        for (int i = 0; i < toolsElements.length; i++) {
            result[i] = new PxToolXml(toolsElements[i], location, libraryLocation);
        }
        return result;
    }

    public static PxToolXml copy(PxToolXml org) {
        return new PxToolXml(org);
    }

    /**
     * Shares root, both paths and the name with org by reference. It builds a fresh parameter
     * list, configuration map and builder array over the same DOM element.
     */
    private PxToolXml(PxToolXml org) {
        this.root = org.root;
        this.location = org.location;
        this.libraryLocation = org.libraryLocation;
        this.toolName = org.toolName;
        parameters = new PxParameterListImpl((Element)root.getDataNode(), this);
        configMap = new ConfigurationMap(
            XmlFactory.newDomReferenceNS((Element)root.getDataNode()), this);
        defaultBuilders = initFileBuilders();
    }

    private PxToolXml(PxElement toolRoot, String location, String libraryLocation) {
        this.root = (PxElementImpl)toolRoot;
        this.location = location;
        this.libraryLocation = libraryLocation;
        // This attribute value drives equals, hashCode, toString and the factory's name lookups.
        this.toolName = toolRoot.getAttribute("ip:name");
        parameters = new PxParameterListImpl((Element)toolRoot.getDataNode(), this);
        configMap = new ConfigurationMap(
            XmlFactory.newDomReferenceNS((Element)root.getDataNode()), this);
        defaultBuilders = initFileBuilders();
    }

    /**
     * Each ip:fileBuilder child element is turned into a builder by HdlStyleXml, which also
     * receives this tool's configuration map.
     */
    private PxFileBuilder[] initFileBuilders() {
        PxElement[] fileBuilderElements = root.getChildElements("ip:fileBuilder");
        return HdlStyleXml.initFileBuilder(fileBuilderElements, configMap);
    }

    public String getName() {
        return toolName;
    }

    public PxFileBuilder[] getDefaultBuilders() {
        return defaultBuilders;
    }

    /**
     * Matching ignores case. For example, with builders of file types "vhdl", "VHDL" and
     * "verilog", a request for "Vhdl" returns the first two in their original order. A request
     * with no match returns an empty array, and a null fileType throws NullPointerException.
     */
    public PxFileBuilder[] getDefaultBuilders(String fileType) {
        ArrayList result = new ArrayList();
        PxFileBuilder[] defaultBuilders = getDefaultBuilders();
        for (int i = 0; i < defaultBuilders.length; i++) {
            PxFileBuilder defaultBuilder = defaultBuilders[i];
            if (fileType.equalsIgnoreCase(defaultBuilder.getFileType())) {
                result.add(defaultBuilder);
            }
        }
        return (PxFileBuilder[])result.toArray(new PxFileBuilder[result.size()]);
    }

    public PxParameterList getParameters() {
        return parameters;
    }

    /**
     * Resolution is delegated to HdlStyleXml, using this tool's file location and library
     * location.
     */
    public String resolvePath(String path) {
        return HdlStyleXml.resolvePath(path, location, libraryLocation);
    }

    public String toString() {
        return toolName;
    }

    /**
     * Two tools are equal when their names match exactly, case included. The factory's lookup by
     * name ignores case, so two tools that differ only in case are unequal here yet collide in
     * findTool.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PxToolXml)) return false;

        final PxToolXml pxToolXml = (PxToolXml)o;

        if (!toolName.equals(pxToolXml.toolName)) return false;

        return true;
    }

    public int hashCode() {
        return toolName.hashCode();
    }

    /**
     *
     * @return  List - List of PxConfigurationElement objects
     * @see PxConfigurationElement
     */
    public List<PxConfigurationElement> getConfigurationElements() {
        return configMap.getConfigurationElements();
    }


    public PxConfigurationElement getConfigurationElement(
        PxConfigurabilityDescriptor desc) {
        return configMap.getConfigurationElement(desc);
    }

    public Map<String, PxConfigurabilityDescriptor> getConfigIDMap(){
        return configMap.getConfigIDMap();
    }

    public PxConfigurationElement getConfigurationElement(
        String id) {
        return configMap.getConfigurationElement(id);
    }

    public PxConfigEditingContext getConfigEditor() {
        return editingContext;
    }

    public void setEditingContext(PxConfigEditingContext editingContext) {
        this.editingContext = editingContext;
    }

    /**
     * A tool has no design, old implementation document or parent component, so this method,
     * getOldImplDoc and getParentImpl all return null.
     */
    public PxDesignImpl getDesignImpl() {
        return null;
    }

    public PxDesignObjectIdentifier getDesignIdentifier() {
        if (identifier == null) {
            identifier = new PxToolIdentifier();
        }
        return identifier;
    }

    public ComponentDocument getOldImplDoc() {
        return null;
    }

    public PxComponentII getParentImpl() {
        return null;
    }
}
