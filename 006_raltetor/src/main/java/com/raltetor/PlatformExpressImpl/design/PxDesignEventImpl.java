/*
 * Holds one design change. Every constructor chains into the five-argument form, and the two name
 * sets can be widened later through the package-private add methods. The getters never return null
 * for the sets; they return an empty immutable set instead.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.common.xmldata.XmlQName;
import com.raltetor.PlatformExpress.design.PxDesignObject;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Represents a change to a design object.
 */
public class PxDesignEventImpl implements PxDesignEvent {
    
    private int changeType;
    
    private PxDesignObject changedObject;
    
    private PxDesignObject addedChild;
    
    private Set<XmlQName> configuredStructures;
    
    private Set<String> configuredValues;
    
    public PxDesignEventImpl(int changeType, PxDesignObject changedObject) {
        this(changeType, changedObject, null, null, null);
    }
    
    public PxDesignEventImpl(
            int changeType, PxDesignObject changedObject, 
            PxDesignObject addedChild) {
        this(changeType, changedObject, addedChild, null, null);        
    }
    
    public PxDesignEventImpl(int changeType, PxDesignObject changedObject,
            ConfigSet configSet) { 
        // Splits the ConfigSet into value and structure configs through ConfigSet's static helpers
        // and records no added child.
        this(changeType, changedObject,  null, 
                ConfigSet.getValueConfigs(configSet), 
                ConfigSet.getStructConfigs(configSet));
    }

    public PxDesignEventImpl(
            int changeType, PxDesignObject changedObject, 
            PxDesignObject addedChild, Set<String> valueConfigs,
            Set<XmlQName> structConfigs) {
        this.changeType = changeType;
        this.changedObject = changedObject;
        this.addedChild = addedChild;
        this.configuredValues = valueConfigs;
        this.configuredStructures = structConfigs;
    }
    
    @Override
    public int getChangeType() {
        return changeType;
    }
    
    @Override
    public PxDesignObject getChangedObject() {
        return changedObject;
    }
    
    /** The added child or null if not appropriate.  */
    @Override
    public PxDesignObject getAddedChild() {
        return addedChild;
    }
    

    @Override
    public Set<String> getChangedElements() {
        if (configuredValues == null) {
            // Collections.emptySet() is immutable, so callers must not add to the result when no
            // values were recorded.
            return Collections.emptySet();
        }
        return configuredValues;
    }

    @Override
    public Set<XmlQName> getChangedStructureNames() {
        if (configuredStructures == null) {
            return Collections.emptySet();
        }
        return configuredStructures;
    }
    
    
    /**
     * When no set is held yet, the incoming one is kept by reference; otherwise both are merged
     * into a fresh HashSet, so sets handed in earlier stay unchanged. For example, adding {a} and
     * then {b} leaves the caller's {a} alone and holds a new {a, b}. A null argument is ignored.
     */
    void addChangedElements(Set<String> elements) {
        if (elements == null) {
            return;
        }
        if (configuredValues == null) {
            configuredValues = elements;
        } else {
            configuredValues = new HashSet(configuredValues);
            configuredValues.addAll(elements);
        }
    }


    /**
     * Same merge rule as addChangedElements, applied to structure names.
     */
    void addChangedStructureNames(Set<XmlQName> names) {
        if (names == null) {
            return;
        }

        if (configuredStructures == null) {
            configuredStructures = names;
        } else {
            configuredStructures = new HashSet(configuredStructures);
            configuredStructures.addAll(names);
        }
    }



}
