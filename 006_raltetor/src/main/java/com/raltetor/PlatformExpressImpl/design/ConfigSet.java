/*
 * Records how one editable design object's configuration looked before an edit, so that the edit
 * can be undone and redone. It keeps three kinds of entry: data-node elements keyed by id,
 * configuration values keyed by id, and structured XML contributions keyed by qualified name. The
 * addConfig overloads take a snapshot only the first time a key is seen, so each entry keeps the
 * oldest state. restoreConfig finds the object again through the identifier, writes each snapshot
 * back and keeps the state it replaced, so a second call reverses the first. A set can also be
 * rebuilt from a recorded playback element; that constructor sets the identifier but not the
 * owner.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.PlatformExpress.common.xmldata.XmlQName;
import com.raltetor.PlatformExpress.common.xmldata.support.XmlFactory;
import com.raltetor.PlatformExpress.configurable.PxConfigurable;
import com.raltetor.PlatformExpress.configurable.PxConfigurationElement;
import com.raltetor.PlatformExpress.configurable.PxConfigurationException;
import com.raltetor.PlatformExpress.configurable.PxStructureConfigurable;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpress.xml.PxDataWrapperFactory;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressII.configurable.PxEditConfigurationElement;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;
import com.raltetor.PlatformExpressImpl.xml.PxElementImpl;
import com.raltetor.PlatformExpressImpl.xml.PxModifiedElement;
import com.raltetor.px.internal.common.xmldata.XmlQNameBase;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Manages the set of Configurable settings on a PxEditableObject that have been modified
 * and need to be undone.
 */
class ConfigSet {
    /**
     * Holds one configuration element's id and value; a null value means the element was not
     * configured, and restore turns that into a reset.
     */
    private class ConfigurableElement {
        private String id;
        private String value;

        /**
         * The value is read only when the element is configured, so an unconfigured element leaves
         * value null.
         */
        ConfigurableElement(PxConfigurationElement cfgEle) {
            id = cfgEle.getStaticData().getId();
            if (cfgEle.isConfigured()) {
                value = cfgEle.getValue();
            }
        }

        /**
         * The id attribute is required and its absence is reported as a corrupted playback file;
         * if the value attribute yields null, a later restore resets the element.
         */
        ConfigurableElement(PxElement recorded) throws PxDesignException {
            id = recorded.getAttribute(ATTR_ID);
            if (id == null) {
                throw PxDesignException.newException(ERROR_CONFIG_LIST);
            }
            value = recorded.getAttribute(ATTR_VALUE);
        }

        String getId() {
            return id;
        }

        String getValue() {
            return value;
        }

        void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Holds a snapshot of one structured XML contribution; the structure is null when the object
     * had no persistent data for that name.
     */
    private class ConfigurableStructure {
        private XmlElementNS structure;

        /**
         * Copies the element so later edits to the live structure cannot change the snapshot.
         */
        ConfigurableStructure(XmlElementNS structure) {
            if (structure != null) {
                // to be unmodified, this should be immutable
                this.structure = XmlFactory.newCopyNS(structure);
            }
        }

        XmlElementNS getStructure() {
            return structure;
        }

        /**
         * Stores the element as given; restoreConfig passes an element it has already copied.
         */
        void storeStruct(XmlElementNS copy) {
            structure = copy;
        }
    }

    /**
     * Maps the property IDs associated with a {@link PxEditableDesignObject} to their
     * modified values.
     */
    HashMap<String, PxModifiedElement> configurables;
    /**
     * Keyed by the element's static-data id; stays null until the first value is recorded.
     */
    private Map<String, ConfigurableElement> configElements;
    /** Map from the namespace QName to the corresponding structured content */
    private Map<XmlQName, ConfigurableStructure> configStructures;
    /**
     * Compared with equals in every addConfig overload, so entries are only recorded for this
     * object; close sets it to null.
     */
    PxEditableDesignObject owner;
    /**
     * Lets restoreConfig and getDesignObject find the object again inside a given design.
     */
    PxDesignObjectIdentifier identifier;
    private PxElement recording;
    
    /**
     * Local names of the children read by the playback constructor; a config-struct child is
     * recognised but not read back.
     */
    private static final String ELE_CONFIG = "config";
    private static final String ATTR_ID = "id";
    private static final String ELE_CONFIG_VALUE = "config-value";
    private static final String ATTR_VALUE = "value";
    private static final String ELE_CONFIG_STRUCT = "config-struct";

    /**
     * MessageFormat puts the expected element name "designObject" into the message.
     */
    private static final String ERROR_MISSING_ELEMENT = MessageFormat.format("Corrupted design edit playback file.  Configuration edit is missing {0} element.", "designObject");
    private static final String ERROR_UNREC_DESIGN_OBJ = "Corrupted design edit playback file.  Configuration edit can't identify configured object type.";
    private static final String ERROR_CONFIG_LIST = "Corrupted design edit playback file.  Configuration edit cannot read list of configurable items.";

    /**
     * The identifier is taken now, so the object can still be found through it after close drops
     * the owner.
     */
    ConfigSet(PxEditableDesignObject owner) {
        this.owner = owner;
        identifier = owner.getDesignIdentifier();
    }

    /**
     * The first child must describe the design object; each later config child becomes a data-node
     * entry and each config-value child becomes a value entry.
     */
    ConfigSet(PxElement desc) throws PxDesignException {
        PxElement[] children = desc.getChildElements();
        int len = children.length;
        // An empty child list, or a first child with a different name, is treated as a corrupted
        // file.
        if (len < 1 || !"designObject".equals(children[0].getLocalName())) {
            throw PxDesignException.newException(ERROR_MISSING_ELEMENT);
        }
        identifier = PxDesignObjectIdentifierFactory.createIdentifier(children[0]);
        if (identifier == null) {
            throw PxDesignException.newException(ERROR_UNREC_DESIGN_OBJ);
        }

        for (int i = 1; i < len; i++) {
            PxElement child = children[i];
            String name = child.getLocalName();
            if (ELE_CONFIG.equals(name)) {
                // A null result from recreate counts as an unreadable list and aborts the whole
                // read.
                PxModifiedElement modEle = PxModifiedElement.recreate(children[i]);
                if (modEle == null) {
                    throw PxDesignException.newException(ERROR_CONFIG_LIST);
                }
                if (configurables == null) {
                    configurables = new HashMap<String, PxModifiedElement>();
                }
                // If two children have the same id, the later one replaces the earlier.
                configurables.put(modEle.getId(), modEle);

            } else if (ELE_CONFIG_VALUE.equals(name)) {
                ConfigurableElement modEle = new ConfigurableElement(child);
                if (configElements == null) {
                    configElements = new HashMap<String, ConfigurableElement>();
                }
                configElements.put(modEle.getId(), modEle);

            } else if (ELE_CONFIG_STRUCT.equals(name)) {
                // structured configuration entries are not read back
            } // ignore unrecognized elements
        }
    }

    /**
     * Returns false when the owner differs or is not a data node; otherwise returns true and
     * records the element's state only if the id has no entry yet.
     */
    boolean addConfig(PxEditableDesignObject owner, String id) {
        if (!this.owner.equals(owner)) {
            return false;
        }
        if (configurables == null) {
            configurables = new HashMap<String, PxModifiedElement>();
        }
        
        PxModifiedElement mod = configurables.get(id);

        if (mod == null) {
            if (!(owner instanceof PxDataNode)) {
                return false; // TODO: Add support for non data nodes.
            }

            // Wraps the node and resolves the id inside it to reach the element's current modified
            // information.
            PxElement root = PxDataWrapperFactoryImpl.getInternal().newWrapper((PxDataNode)owner);
            PxElementImpl ele = (PxElementImpl)root.resolveId(id);

            // save the current state in the map
            mod = ele.getModifiedInfo();
            // Because later calls find this entry, the map keeps the state from before the first
            // edit of the id.
            configurables.put(id, mod);
        }

        return true;
    }

    /**
     * Returns false for another owner; only the first call for an id captures the value, so
     * repeated edits keep the original.
     */
    boolean addConfig(PxConfigurationElement config) {
        if (!this.owner.equals(config.getOwner())) {
            return false;
        }

        String id = config.getStaticData().getId();
        if (configElements == null) {
            configElements = new HashMap<String, ConfigurableElement>();
        }

        ConfigurableElement cfg = configElements.get(id);
        if (cfg == null) {
            cfg = new ConfigurableElement(config);
            configElements.put(id, cfg);
        }

        return true;
    }

    /**
     * Keys the snapshot by a QName built from name and namespace; the first call copies the
     * owner's persistent data, and later calls for the same pair change nothing.
     */
    boolean addConfig(String name, String nsUrl, PxStructureConfigurable owner) {
        if (!this.owner.equals(owner)) {
            return false;
        }

        if (configStructures == null) {
            configStructures = new HashMap<XmlQName, ConfigurableStructure>();
        }

        XmlQName qname = new XmlQNameBase(name, nsUrl, null);
        ConfigurableStructure cfg = configStructures.get(qname);
        if (cfg == null) {
            XmlElementNS structure = owner.getPersistentData(name, nsUrl);
            cfg = new ConfigurableStructure(structure);
            configStructures.put(qname, cfg);
        }

        return true;
    }

    /**
     * Drops the owner reference; restoring still works through the identifier.
     */
    void close() {
        owner = null;
    }

    PxEditableDesignObject getDesignObject(PxDesignImpl design) {
        return identifier.getDesignObject(design);
    }

    PxEditableDesignObject getDesignObject() {
        return owner;
    }

    /**
     * Checks data-node and value entries only; structured entries are not considered.
     */
    boolean hasElement(String id) {
        boolean result = (configurables == null) ? false : configurables.get(id) != null;

        if (result) {
            return true;
        }

        return (configElements == null) ? false : configElements.containsKey(id);
    }

    /**
     * An object can match several of the three types, and each matching branch restores its own
     * kind of entry; if the identifier finds nothing, no branch runs.
     */
    void restoreConfig(PxDesignImpl design) {
        Object obj = identifier.getDesignObject(design);
        if (obj instanceof PxDataNode) {
            restoreConfig((PxDataNode)obj);
        }
        if (obj instanceof PxConfigurable) {
            restoreConfig((PxConfigurable)obj);
        }
        if (obj instanceof PxStructureConfigurable) {
            restoreConfig(design, (PxStructureConfigurable)obj);
        }
    }

    /**
     * For each id that still resolves, the current state is read first, the stored state is
     * written back, and the current state is kept as the new stored value; ids that no longer
     * resolve are left as they are.
     */
    private void restoreConfig(PxDataNode obj) {
        if (configurables == null) {
            return;
        }

        PxDataWrapperFactory factory = PxDataWrapperFactoryImpl.getInternal();
        PxElement root = factory.newWrapper(obj);
        for (Map.Entry<String, PxModifiedElement> entry : configurables.entrySet()) {
            String id = entry.getKey();
            PxElement ele = root.resolveId(id);
            // TODO: Currently this only "un-does" configurable elements that still exist.
            // We need to be able to handle restoring deleted elements.
            if (ele != null) {
                PxModifiedElement before = entry.getValue();
                // This must be read before before.restore runs, or the entry would end up holding
                // the restored state instead of the one it replaced.
                PxModifiedElement after = ((PxElementImpl) ele).getModifiedInfo();

                before.restore(obj);
                // Setting the value through the entry changes the map without breaking the
                // iteration.
                entry.setValue(after);
            }
        }
    }

    
    /**
     * Swaps stored and current values: if the entry holds "4" and the element holds "8", the
     * element becomes "4" and the entry keeps "8", so the next call sets it back to "8".
     */
    private void restoreConfig(PxConfigurable obj) {
        if (configElements == null) {
            return;
        }
        
        for (ConfigurableElement entry : configElements.values()) {
            // lookup the configuration element
            PxConfigurationElement ele = obj.getConfigurationElement(entry.getId());
            
            // check if we've lost it.  It is a bit strange because it may have existed during load but now it doesn't
            // this is a case where we can't do anything about it.
            if (ele instanceof PxEditConfigurationElement) {
                
                // An unconfigured element gives null, so undoing this restore later resets the
                // element.
                String before = (ele.isConfigured() ? ele.getValue() : null);
                
                if (entry.getValue() == null) {
                    ((PxEditConfigurationElement)ele).resetValue();
                } else {
                    ((PxEditConfigurationElement)ele).storeValue(entry.getValue());
                }

                entry.setValue(before);
            }
        }
    }

    /**
     * Returns the namespace Qualified-Names (QNames) for the structured data that was
     * edited on this design object.  The structured data is identified by the combination
     * of local name and namespace.
     *
     * @return the editable structure or <code>null</code> for empty.
     */
    Set<XmlQName> getStructureConfigSet() {
        // Returns the live key set; getStructConfigs wraps it in a read-only view.
        return (configStructures == null ? null : configStructures.keySet());
    }

    Set<String> getValueConfigSet() {
        return (configElements == null ? null : configElements.keySet());
    }
    
    /**
     * Same swap for structured data: the current contribution is copied, the stored structure is
     * written into the design, and the copy becomes the new stored structure.
     */
    private void restoreConfig(PxDesignImpl design, PxStructureConfigurable obj) {
        if (configStructures == null) {
            return;
        }

        for (Map.Entry<XmlQName, ConfigurableStructure> entry : configStructures.entrySet()) {
            ConfigurableStructure configStruct = entry.getValue();
            XmlElementNS storedValue = configStruct.getStructure();
            XmlQName qname = entry.getKey();
            
            // get the value currently in the design
            XmlElementNS toSave =
                    design.getDataContribution(obj, qname.getLocalName(), qname.getNamespaceURL());
            if (toSave != null) {
                // The copy keeps the saved state apart from the design's live data, which the next
                // step overwrites.
                toSave = XmlFactory.newCopyNS(toSave);
            }

            try {
                // copy the early state to the dataBlock.
                design.internalCopyStructuredElements(obj, qname.getLocalName(), qname.getNamespaceURL(), storedValue);
            }
            catch (PxConfigurationException e) {
                // A failed copy is only logged; the loop goes on and the entry is still replaced
                // with the saved current state.
                PxLog.error(this, e.getMessage());
            }

            // store what was there as the new restoral value.
            configStruct.storeStruct(toSave);
        }
    }
    
    /**
     * Gives "Configuration" when the identifier has no presentation name, otherwise the name
     * followed by a space, for example "Bus1 Configuration".
     */
    String getPresentationName(PxDesignImpl design) {
        String presentation = identifier.getPresentationName(design);
        return (presentation == null ? BASE_PRESENTATION : presentation + ' ' + BASE_PRESENTATION);
    }


    final String BASE_PRESENTATION = "Configuration";
    
    /**
     * Returns null for a null set or one with no value entries; otherwise a read-only view that
     * still reflects later changes to the set.
     */
    public static Set<String> getValueConfigs(ConfigSet configSet) {
        if (configSet == null) {
            return null;
        }
        Set<String> result = configSet.getValueConfigSet();
        if (result != null) {
            // we don't want external clients altering it.
            result = Collections.unmodifiableSet(result);
        }
        return result;
    }
    
    public static Set<XmlQName> getStructConfigs(ConfigSet configSet) {
        if (configSet == null) {
            return null;
        }
        Set<XmlQName> result = configSet.getStructureConfigSet();
        if (result != null) {
            // we don't want external clients altering it.
            result = Collections.unmodifiableSet(result);
        }
        return result;
    }

    /**
     * Counts only data-node entries, not value or structured entries.
     */
    boolean hasPxElements() {
        return (configurables != null && !configurables.isEmpty());
    }    
    
}
