/*
 * Internal component contract layered on the public PxComponent. It adds lookups of address
 * spaces, pins and subcomponents by name, access to the XML document, properties and configuration
 * map, model and view selection, and raw iterators over interfaces, buses and subcomponents. Code
 * in this package casts a PxComponent to it to reach these services; PxComponentAddressSpaceImpl,
 * for one, takes the document from it and looks up address spaces on the original component.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.adhoc.AdhocContainer;
import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxComponentAddressSpace;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxFile;
import com.raltetor.PlatformExpress.design.PxFileSet;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.design.PxView;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressII.design.PxUndoManagerII;
import com.raltetor.PlatformExpressII.hdlstyles.HdlStyleIdentifier;
import com.raltetor.PlatformExpressImpl.configurable.ConfigurationMap;
import com.raltetor.PlatformExpressImpl.designData.xml.PxComponentXml;
import com.raltetor.PlatformExpressImpl.powerdomain.PxComponentPowerDomain;
import com.raltetor.px.common.XMLDocument;
import com.raltetor.px.common.XPathAccelerator;
import com.raltetor.px.design.Guided;
import com.raltetor.px.design.PropertyStructureException;
import com.raltetor.px.design.PxProperty;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Iterator;

public interface PxComponentII
   extends PxComponent, PxDesignObjectII, Guided
{
   public boolean getIgnoreAddressOffsets();
   public String getLocation();
   
   /**
    * One of two locatePath overloads: this one resolves against a base directory and file set, the
    * other against a component, and both may throw IOException.
    */
   public String locatePath(String baseDir, PxFileSet fileSet)
         throws IOException;  
   
   
   /**
    * Looked up by address space name; PxComponentAddressSpaceImpl treats a null result as no
    * matching space.
    */
   public PxComponentAddressSpace getAddressSpace(String name);
   public XPathAccelerator getXPath();
   public PxPort getPin(String pinName);
   public void initializeConfigurators();
   public VLNVT getComponentIdentifier();
   public void removeComponentReferences();
   
   public void dump(PrintStream stream, int indent);   
   public PxView getCurrentModel();
   public boolean isCurrentModelSet();
   public void setCurrentVerificationEnvironment(String currentVe);
   public PxView[] getCompatibleModels(HdlStyleIdentifier identifier);
   /**
    * Returns the compatible model for the given HDL style.
    */
   public PxView getCompatibleModel(HdlStyleIdentifier identifier);
   PxElement[] getModifiedConfigurableElements();
   public int getType();
   /**
    * PxComponentError implements this as a no-op, so callers cannot rely on it changing any data.
    */
   void updateProperties() throws PropertyStructureException;
   public String getModelName();
   public void setModelName(String modelName);
   public PxElement[] getHdlParameters();
   public PxFile[] getLibraries();
   public String getHdlLanguage() throws PxDesignException;
   public String getLibraryLocation();
   public PxBusInterface[] getBusInterfaces(Boolean bool);
   public String locatePath(String path, PxComponent component) throws IOException;
   public void initialize() throws PropertyStructureException, PxDesignException;
   public long getConfigModCount();
   public String getHashedInstanceName();
   public PxComponentAddressSpace[] getUnconnectedAddressSpaces();
   public PxComponent getSubComponentByDisplayName(String displayName);
   public StringBuffer getHierNameBuffer();
   public PxElement getElement();
   public PxComponent getSubcomponentByOriginalName(String originalName);
   public boolean isHierarchical();
   public boolean isMacroComponent();
   /**
    * May return null: PxComponentError, the placeholder component, does.
    */
   public PxProperty getProperties();
   /**
    * Supplies the XMLDocument that PxComponentAddressSpaceImpl passes to PxProperty when it wraps
    * an address space element.
    */
   public XMLDocument getDocument();
   public void postSubComponentInitialization() throws PxDesignException;
   public PxComponentPowerDomain[] getComponentPDs();
   /**
    * These iterators are raw types, so element types are unchecked and callers must cast each
    * element.
    */
   public Iterator busInterfaceIterator();
   public Iterator nonMirrorIterator();
   public Iterator mirrorIterator();
   public Iterator subcomponentIterator();
   public Iterator subcomponentIterator(PxComponent component);
   public Iterator busIterator();
   public PxElement getPersistentInstanceData();
   public PxUndoManagerII getEditor();
   public PxView getVerificationEnvironment(String name);
   public PxComponentXml getComponentXmlObject();
   public PxRemapState[] getRemapStates();
   public PxRemapState getRemapState(String stateName);
   public AdhocContainer getContainer();
   public PxInterfaceMapII[] getReplacementMap();
   public ConfigurationMap getConfigMap();
   
   /**
    * COMPONENT, PLATFORM_CORE and DESIGN hold the distinct int values 4, 1 and 2.
    */
   int COMPONENT = 4;
   int PLATFORM_CORE = 1;
   int DESIGN = 2;
   String HDL_ARCH_NAME = "platformexpress";
}
