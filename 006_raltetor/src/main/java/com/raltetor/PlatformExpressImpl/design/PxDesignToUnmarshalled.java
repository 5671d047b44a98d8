/*
 * Builds a JAXB object tree for saving a design, copying the in-memory PxDesignImpl into the
 * spirit1_4 design types, with extra data placed as ip4_0 objects inside the design's vendor
 * extensions. createUnmarshalled is the only entry point for a whole design; it calls one helper
 * per section in a fixed order, and each helper attaches its section to the shared result only
 * when it has something to write. The vendor-extension container is created by whichever helper
 * first needs it, so its entries appear in call order: mirror indices from the interconnections,
 * then unique component ids, then design settings. All objects come from the two static factories.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.PlatformExpress.common.xmldata.XmlQName;
import com.raltetor.PlatformExpress.common.xmldata.support.XmlFactory;
import com.raltetor.PlatformExpress.configurable.PxConfigurable;
import com.raltetor.PlatformExpress.configurable.PxConfigurationElement;
import com.raltetor.PlatformExpress.design.PxAdhocConnection;
import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxBusInterfaceTemplate;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxDesignSettings;
import com.raltetor.PlatformExpress.design.PxExternalPortReference;
import com.raltetor.PlatformExpress.design.PxInternalPortReference;
import com.raltetor.px.impl.jaxb.ip4_0.GenIPMirrorIndicesXmlImpl;
import com.raltetor.px.impl.jaxb.ip4_0.GenIPPersistentDataXmlImpl;
import com.raltetor.px.impl.jaxb.ip4_0.GenIPSettingsXmlImpl;
import com.raltetor.px.impl.jaxb.ip4_0.GenIPUniqueComponentIdsXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPAdHocConnectionXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPAdHocConnectionsXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPComponentInstanceXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPComponentInstancesXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPConfigurableElementValueXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPConfigurableElementValuesXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPDesignXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPInterconnectionXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPInterconnectionsXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPInterfaceXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPLibraryRefTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPMonitorInterconnectionXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPVendorExtensionsXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.ObjectFactory;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;

public class PxDesignToUnmarshalled {
    /**
     * Shared factory for every spirit1_4 element built here; it is static and final, so all
     * conversions use the same instance.
     */
    final static ObjectFactory spirit = new ObjectFactory();
    /**
     * Factory for the ip4_0 types, which are only ever stored inside a vendor-extensions list
     * rather than as direct design fields.
     */
    final static com.raltetor.px.impl.jaxb.ip4_0.ObjectFactory ip = new com.raltetor.px.impl.jaxb.ip4_0.ObjectFactory();

    public static GenSPDesignXmlImpl createUnmarshalled(PxDesignImpl design) {
        // The empty design is filled in place by each helper below; each helper skips its section
        // when there is no data, so the result holds only non-empty sections.
        GenSPDesignXmlImpl result = spirit.createGenSPDesignXmlImpl();
        addVLNVT(result, design.getIdentifier());
        addSubcomponents(result, design.getSubcomponents(), design);
        // Interconnections must be written before unique ids and settings, because they may create
        // the mirror-indices vendor extension that should come first in the extensions list.
        addInterconnections(result, design.getInterconnections());
        addUniqueComponentIds(result, design.readIdValueMap());
        addDesignSettings(result, design.getDesignSettings());
        addHierConnections(result, design.getHierConnections());
        addAdhocConnections(result, design.getAdhocConnections());
        
        return result;
    }

    private static void addAdhocConnections(GenSPDesignXmlImpl result,
                                            Collection<PxAdhocConnection> adhocConnections) {
        // An empty collection adds no ad hoc connections section at all.
        if (adhocConnections.isEmpty()) {
            return;
        }

        GenSPAdHocConnectionsXmlImpl jaxb_conns = spirit.createGenSPAdHocConnectionsXmlImpl();
        List<GenSPAdHocConnectionXmlImpl> jaxb_connArr = jaxb_conns.getAdHocConnection();
        
        GenSPAdHocConnectionXmlImpl jaxb_conn = null;   
        GenSPAdHocConnectionXmlImpl.GenSPExternalPortReferenceXmlImpl jaxb_ext = null;
        GenSPAdHocConnectionXmlImpl.GenSPInternalPortReferenceXmlImpl jaxb_int = null;
        
        for (PxAdhocConnection adhcC : adhocConnections) {
            // A connection with external ports but no internal port references is also dropped,
            // because only the internal list is tested here.
            if (adhcC.getInternalPortReferences().isEmpty()) {
                PxLog.error(null, 
                            "The adhoc connection [" + adhcC.getName() + 
                            "] will not be saved to the design file as it doesn't contain any ports.");
                continue; // Skip this connection.
            }
            
            jaxb_conn = spirit.createGenSPAdHocConnectionXmlImpl();
            List<GenSPAdHocConnectionXmlImpl.GenSPInternalPortReferenceXmlImpl> jaxb_intArr =
                new ArrayList<GenSPAdHocConnectionXmlImpl.GenSPInternalPortReferenceXmlImpl>();
            jaxb_conn.setDescription(adhcC.getDescription());
            jaxb_conn.setDisplayName(adhcC.getDisplayName());
            jaxb_conn.setName(adhcC.getName());
            jaxb_conn.setTiedValue(adhcC.getTiedValue());
            
            List<GenSPAdHocConnectionXmlImpl.GenSPExternalPortReferenceXmlImpl> jaxb_extArr = jaxb_conn.getExternalPortReference();
            for (PxExternalPortReference extPrtRf : adhcC.getExternalPortReferences()) {
                jaxb_ext = spirit.createGenSPAdHocConnectionXmlImplGenSPExternalPortReferenceXmlImpl();
                // Bounds are nullable Integer values; null stays null so the attribute is left
                // unset, otherwise the int is widened to BigInteger, e.g. left 7 becomes
                // BigInteger 7.
                Integer left = extPrtRf.getLeft();
                if (left == null) {
                    jaxb_ext.setLeft(null);
                } else {
                    jaxb_ext.setLeft(BigInteger.valueOf(extPrtRf.getLeft().intValue()));
                }
                Integer right = extPrtRf.getRight();
                if (right == null) {
                    jaxb_ext.setRight(null);
                } else {
                    jaxb_ext.setRight(BigInteger.valueOf(extPrtRf.getRight().intValue()));
                }
                jaxb_ext.setPortRef(extPrtRf.getName());
                jaxb_extArr.add(jaxb_ext);
            }
            // The live list owned by jaxb_conn replaces the local ArrayList, so entries added
            // below become part of the connection.
            jaxb_intArr = jaxb_conn.getInternalPortReference();
            for (PxInternalPortReference intPrtRf : adhcC.getInternalPortReferences()) {
                jaxb_int = spirit.createGenSPAdHocConnectionXmlImplGenSPInternalPortReferenceXmlImpl();
                Integer left = intPrtRf.getLeft();
                if (left == null) {
                    jaxb_int.setLeft(null);
                } else {
                    jaxb_int.setLeft(BigInteger.valueOf(intPrtRf.getLeft().intValue()));
                }
                Integer right = intPrtRf.getRight();
                if (right == null) {
                    jaxb_int.setRight(null);
                } else {
                    jaxb_int.setRight(BigInteger.valueOf(intPrtRf.getRight().intValue()));
                }
                jaxb_int.setComponentRef(intPrtRf.getComponentReference());
                jaxb_int.setPortRef(intPrtRf.getName());
                
                jaxb_intArr.add(jaxb_int);
            }
            jaxb_connArr.add(jaxb_conn);
        }
        // When every connection was skipped for having no internal ports, the section stays unset
        // rather than being written empty.
        if (!jaxb_conns.getAdHocConnection().isEmpty()) {
            result.setAdHocConnections(jaxb_conns);
        }
    }

    private static void addHierConnections(GenSPDesignXmlImpl result,
                                           Map<String, PxBusInterface> busInterfaces) {
        // A null or empty map writes no hierConnections element.
        if (busInterfaces == null || busInterfaces.size() <= 0) {
            return;
        }
        GenSPDesignXmlImpl.GenSPHierConnectionsXmlImpl hierConnections = spirit.createGenSPDesignXmlImplGenSPHierConnectionsXmlImpl();
        Iterator iterator = busInterfaces.keySet().iterator();
        // Entries are written in the map's key iteration order; each key becomes the interfaceRef,
        // and the mapped bus interface becomes the active interface through makeIfc.
        while (iterator.hasNext()) {
            String name = (String) iterator.next();
            PxBusInterface ifc = busInterfaces.get(name);
            GenSPDesignXmlImpl.GenSPHierConnectionsXmlImpl.GenSPHierConnectionXmlImpl hierConnection = 
                    spirit.createGenSPDesignXmlImplGenSPHierConnectionsXmlImplGenSPHierConnectionXmlImpl();
            hierConnection.setInterfaceRef(name);
            GenSPInterfaceXmlImpl interfaceRef = makeIfc(ifc);
            hierConnection.setActiveInterface(interfaceRef);
            hierConnections.getHierConnection().add(hierConnection);

        }
        result.setHierConnections(hierConnections);
    }

    private static void addDesignSettings(GenSPDesignXmlImpl design,
                                          PxDesignSettings designSettings) {
        // The settings object is always built but only attached when at least one configured value
        // exists, so unused settings leave no vendor extension behind.
        GenIPSettingsXmlImpl settings = ip.createGenIPSettingsXmlImpl();
        GenSPConfigurableElementValuesXmlImpl configElemList = 
            createConfigurableElementValues(designSettings);
        if (needsSave(configElemList)) {
            settings.setConfigurableElementValues(configElemList);
            addVendorExtensions(design, settings);            
        }

    }

    /**
     * Returns true only for a non-null list with at least one entry.
     */
    private static boolean needsSave(GenSPConfigurableElementValuesXmlImpl configElemList) {
        List<GenSPConfigurableElementValueXmlImpl> configs = 
            configElemList.getConfigurableElementValue();
        boolean ok = configs != null && configs.size() > 0;
        return ok;
    }

    private static GenSPConfigurableElementValuesXmlImpl createConfigurableElementValues(PxConfigurable configurable) {
        List<PxConfigurationElement> list = configurable.getConfigurationElements();
        GenSPConfigurableElementValuesXmlImpl configElemList = 
            spirit.createGenSPConfigurableElementValuesXmlImpl();
        for (PxConfigurationElement pxConfigElem : list) {
            // Elements that are not configured are omitted, so only explicitly set values are
            // saved, each keyed by the reference id from its static data.
            if (pxConfigElem.isConfigured()) {
                GenSPConfigurableElementValueXmlImpl elementValue = 
                    spirit.createGenSPConfigurableElementValueXmlImpl();
                String id = pxConfigElem.getStaticData().getId();
                elementValue.setReferenceId(id);
                elementValue.setValue(pxConfigElem.getValue());
                configElemList.getConfigurableElementValue().add(elementValue);
            }
        }
        return configElemList;
    }

    /**
     * Creates the design's vendor-extensions container on first use and appends to it afterwards,
     * so repeated calls add entries in call order rather than replacing earlier ones.
     */
    private static void addVendorExtensions(GenSPDesignXmlImpl design, Object obj) {
        GenSPVendorExtensionsXmlImpl ext = design.getVendorExtensions();
        if (ext == null) {
            ext = spirit.createGenSPVendorExtensionsXmlImpl();
            design.setVendorExtensions(ext);
        }
        ext.getAny().add(obj);
    }

    private static void addVLNVT(GenSPDesignXmlImpl design, VLNVT vlnvt) {
        // A null identifier leaves vendor, library, name and version unset on the design.
        if (vlnvt == null) {
            return;
        }
        design.setVendor(vlnvt.getVendor());
        design.setLibrary(vlnvt.getLibrary());
        design.setName(vlnvt.getName());
        design.setVersion(vlnvt.getVersion());
    }

    private static void addSubcomponents(GenSPDesignXmlImpl design,
                                         PxComponent[] subcomponents, PxComponent parent) {
        // With no subcomponents the componentInstances element is left unset; every entry is cast
        // to PxComponentImpl, so other PxComponent implementations cause a ClassCastException
        // here.
        if (subcomponents.length == 0) {
            return;
        }
        GenSPComponentInstancesXmlImpl result = 
            spirit.createGenSPComponentInstancesXmlImpl();
        List<GenSPComponentInstanceXmlImpl> list = result.getComponentInstance();
        for (PxComponent comp : subcomponents) {
            list.add(createSubcomponent((PxComponentImpl) comp, parent));
        }
        design.setComponentInstances(result);
    }        

    /**
     * The parent is passed on so the instance's persistent data can be looked up from the design
     * that contains it.
     */
    private static GenSPComponentInstanceXmlImpl createSubcomponent(PxComponentImpl comp, PxComponent parent) {
        GenSPComponentInstanceXmlImpl result = spirit.createGenSPComponentInstanceXmlImpl();
        String instID = comp.getInstanceName();
        // The instance name falls back to the display name, and the display name is written only
        // when it differs. For example, instance name null and display name "cpu0" give
        // instanceName "cpu0" and no displayName; "u1" and "CPU" write both.
        if (instID == null) {
            instID = comp.getDisplayName();
        }
        String instName = comp.getDisplayName();
        if (instID.equals(instName)) {
            instName = null;
        }
        result.setInstanceName(instID);
        if (instName != null) {
            result.setDisplayName(instName);            
        }
        String description = comp.getDescription();
        if (description != null) {
            result.setDescription(description);
        }

        // The component reference copies all four identifier parts from the component's VLNVT,
        // which must be non-null here.
        VLNVT vlnvt = comp.getIdentifier();
        GenSPLibraryRefTypeXmlImpl ref = spirit.createGenSPLibraryRefTypeXmlImpl();
        ref.setVendor(vlnvt.getVendor());
        ref.setLibrary(vlnvt.getLibrary());
        ref.setName(vlnvt.getName());
        ref.setVersion(vlnvt.getVersion());
        
        result.setComponentRef(ref);
        
        setConfiguration(result, comp);
        setPersistentDataConfig(result, comp, parent);

        return result;
    }

    /**
     * Unlike addDesignSettings, the value list is created lazily on the first configured element,
     * so an instance with nothing configured gets no configurableElementValues at all.
     */
    private static void setConfiguration(GenSPComponentInstanceXmlImpl inst, PxComponent comp) {
        GenSPConfigurableElementValuesXmlImpl configuration = null;
        for (PxConfigurationElement config : comp.getConfigurationElements()) {
            if (!config.isConfigured()) {
                continue;
            }
            PxConfigurabilityDescriptor staticData = config.getStaticData();
            GenSPConfigurableElementValueXmlImpl ele = spirit.createGenSPConfigurableElementValueXmlImpl();
            ele.setReferenceId(staticData.getId());
            ele.setValue(config.getValue());
            if (configuration == null) {
                configuration = spirit.createGenSPConfigurableElementValuesXmlImpl();
                inst.setConfigurableElementValues(configuration);
            }
            configuration.getConfigurableElementValue().add(ele);
        }
    }

    private static void setPersistentDataConfig(GenSPComponentInstanceXmlImpl inst, PxComponent comp, PxComponent design) {
        GenIPPersistentDataXmlImpl pd = null;
        // The parent design supplies this component's data contributions by qualified name; each
        // is fetched by local name and namespace and stored under one shared persistent-data
        // wrapper.
        for (XmlQName name : design.getDataContributions(comp)) {
            XmlElementNS root = design.getDataContribution(comp, name.getLocalName(), name.getNamespaceURL());
            if (pd == null) {
                pd = ip.createGenIPPersistentDataXmlImpl();
            }
            //JAXB uses DOM.  Our XmlElement is not a DOM elm :-(
            //thus we have to do some copying.
            Document domCopy = XmlFactory.newDomDocument(root);
            pd.getAny().add(domCopy.getDocumentElement());
        }
        // The wrapper is attached to the instance's vendor extensions only when at least one
        // contribution exists, and the container is created only if the instance has none yet.
        if (pd != null) {
            GenSPVendorExtensionsXmlImpl ext = inst.getVendorExtensions();
            if (ext == null) {
                ext = spirit.createGenSPVendorExtensionsXmlImpl();
                inst.setVendorExtensions(ext);
            }
            ext.getAny().add(pd);
        }
    }

    private static void addInterconnections(GenSPDesignXmlImpl design,
                                            PxInterconnectionsImpl interConns) {
        // A null container, or one with neither plain nor monitor connections, writes no
        // interconnections element.
        if (interConns == null) 
            return;
        
        List<PxInterconnectionImpl> inters = interConns.getConnections();
        List<PxMonitorConnectionImpl> monitors = interConns.getMonitorConnections();
        
        if (inters.isEmpty() && monitors.isEmpty()) {
            return; //no interconnections, there for no section.
        }
        GenSPInterconnectionsXmlImpl conns = spirit.createGenSPInterconnectionsXmlImpl();
        // The element is attached to the design before it is filled; the helpers below add into
        // this same object.
        design.setInterconnections(conns);
        addInterconnections(design, conns, inters);
        addMonitors(conns, monitors);
    }

        
    /**
     * Describes a bus interface by its owning component's instance name and its own name;
     * hierarchical, plain and monitor connections all share this format.
     */
    public static GenSPInterfaceXmlImpl makeIfc(PxBusInterface ifc) {
        GenSPInterfaceXmlImpl result = spirit.createGenSPInterfaceXmlImpl();
        result.setComponentRef(ifc.getComponent().getInstanceName());
        result.setBusRef(ifc.getName());
        return result;
    }

    private static GenIPMirrorIndicesXmlImpl createMirrorIndices(GenSPDesignXmlImpl design) {
        // The indices object is registered in the vendor extensions at creation while still empty;
        // addIndex later fills it through the same reference.
        GenIPMirrorIndicesXmlImpl result = ip.createGenIPMirrorIndicesXmlImpl();
        addVendorExtensions(design, result);
        return result;
    }
    
    /**
     * The index entry is built and added to the indices list, so it is written.
     */
    private static void addIndex(GenIPMirrorIndicesXmlImpl indices, String connectRef, int index) {
        GenIPMirrorIndicesXmlImpl.GenIPMirrorIndexXmlImpl mi =
            ip.createGenIPMirrorIndicesXmlImplGenIPMirrorIndexXmlImpl();
        mi.setConnectionRef(connectRef);
        // The int index is widened to BigInteger for the generated type, e.g. 3 becomes BigInteger
        // 3.
        mi.setIndex(BigInteger.valueOf(index));
        indices.getMirrorIndex().add(mi);
    }

    private static void addInterconnections(GenSPDesignXmlImpl design,
                                            GenSPInterconnectionsXmlImpl conns,
                                            List<PxInterconnectionImpl> list) {
        // The mirror-indices object is created only when the first non-negative index is found, so
        // designs without indexed interfaces get no such extension.
        GenIPMirrorIndicesXmlImpl mi = null;

        for (PxInterconnectionImpl interconn : list) {
            PxBusInterface [] busIfcs = interconn.getConnections();
            // Connections without exactly two bus interfaces are not written at all, and the
            // mirror-index lookup for them is skipped too.
            if (busIfcs.length != 2) {
                continue; //only save good ones.
            }
            GenSPInterconnectionXmlImpl conn = spirit.createGenSPInterconnectionXmlImpl();

            PxNameGroupImpl nameGroup = interconn.getNameGroupImpl();
            conn.setName(nameGroup.getName());
            conn.setDisplayName(nameGroup.getDisplayName());
            conn.setDescription(nameGroup.getDescription());
            
            for (PxBusInterface busIfc : busIfcs) {
                PxBusInterfaceTemplate templ = busIfc.getTemplate();

                conn.getActiveInterface().add(makeIfc(busIfc));
                
                // An index of -1 means "none": it stays so when there is no template or when the
                // template throws PxDesignException, and nothing is recorded then.
                int index = -1;
                if (templ != null) {
                    try {
                        index = templ.getIndex(busIfc);
                    } catch (PxDesignException e) {
                        // no index for this interface
                    }
                }
                if (index >=  0) {
                    if (mi == null) {
                        mi = createMirrorIndices(design);
                    }
                    // Entries are keyed by the connection's name, so if both interfaces have an
                    // index, two entries with the same connectionRef are written, e.g. indices 0
                    // and 2 for one connection give (name, 0) and (name, 2).
                    addIndex(mi, nameGroup.getName(), index);
                }
            }
            conns.getInterconnection().add(conn);
        }
    }

    private static void addMonitors(GenSPInterconnectionsXmlImpl conns, List<PxMonitorConnectionImpl> list) {
        for (PxMonitorConnectionImpl monitor : list) {
            GenSPMonitorInterconnectionXmlImpl conn = spirit.createGenSPMonitorInterconnectionXmlImpl();

            PxNameGroupImpl nameGroup = monitor.getNameGroupImpl();
            conn.setName(nameGroup.getName());
            conn.setDisplayName(nameGroup.getDisplayName());
            conn.setDescription(nameGroup.getDescription());

            // The name fields are set before this check, but a connection with no active interface
            // is discarded without being added.
            PxBusInterface active = monitor.getActiveInterface();
            if (active == null) {
                continue; //only do good ones
            }
            
            conn.setActiveInterface(makeIfc(active));
            
            List<PxBusInterface>monitored = monitor.getMonitors();
            // A monitor connection is written only when it has an active interface and at least
            // one monitored interface, which are added in list order.
            if (monitored.isEmpty()) {
                continue; // no point to not monitoring something.
            }
            for (PxBusInterface mifc : monitored) {
                conn.getMonitorInterface().add(makeIfc(mifc));
            }
            conns.getMonitorInterconnection().add(conn);
        }
    }

    private static void addUniqueComponentIds(GenSPDesignXmlImpl design, 
                                              Map<String, String> map) {
        // An empty map adds nothing; a non-empty map always adds the wrapper, even if every value
        // fails to parse.
        if (map.isEmpty()) {
            return;
        }
        GenIPUniqueComponentIdsXmlImpl uci = ip.createGenIPUniqueComponentIdsXmlImpl();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            BigInteger val = null;
            try {
                // Each value must be a decimal integer string: "12" becomes 12, while a value such
                // as "abc" throws NumberFormatException and that entry is left out.
                val = new BigInteger(entry.getValue());
            } catch (NumberFormatException e) {
                continue; // skip invalids. 
            }
            GenIPUniqueComponentIdsXmlImpl.GenIPHighestIdXmlImpl high = 
                ip.createGenIPUniqueComponentIdsXmlImplGenIPHighestIdXmlImpl();
            high.setName(entry.getKey());
            high.setValue(val);
            uci.getHighestId().add(high);
        }
        addVendorExtensions(design, uci);
    }

}
