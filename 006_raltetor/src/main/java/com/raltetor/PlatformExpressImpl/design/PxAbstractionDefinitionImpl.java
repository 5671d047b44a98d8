/*
 * Builds abstraction definitions and caches them per project. getAbstractionDefinition looks up a
 * static two-level map, first by project and then by id. On a miss it constructs an instance,
 * which loads the XML data and wraps each logical pin in an RTL, TLM or generic port object keyed
 * by pin name. A listener on the project's directories clears the whole cache on any update, so
 * later lookups rebuild from XML. The accessors delegate to the XML data or to the pin map.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.design.PxAbstractionDefinition;
import com.raltetor.PlatformExpress.design.PxBusDefinition;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxLogicalPort;
import com.raltetor.PlatformExpress.project.PxProject;
import com.raltetor.PlatformExpressImpl.designData.xml.PxAbstractionDefinitionXml;
import com.raltetor.PlatformExpressImpl.designData.xml.PxLogicalPinXml;
import com.raltetor.PlatformExpressImpl.designData.xml.rtl.RTLLogicalPortXml;
import com.raltetor.PlatformExpressImpl.designData.xml.tlm.TLMLogicalPortXml;
import com.raltetor.PlatformExpressImpl.project.PxDirectoriesImpl;
import com.raltetor.PlatformExpressImpl.project.PxUpdateListener;
import com.raltetor.PlatformExpressImpl.rtl.RTLLogicalPortImpl;
import com.raltetor.PlatformExpressImpl.tlm.TLMLogicalPortImpl;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class PxAbstractionDefinitionImpl implements PxAbstractionDefinition {

    private PxAbstractionDefinitionXml abstractionDefData;
    /**
     * Keyed by logical port name in XML order; a repeated name overwrites the earlier port object
     * but keeps the first key's position.
     */
    private LinkedHashMap lpinCache;
    
    private PxProject project;
    
    // project -> (abstraction id -> abstraction definition)
    private static HashMap projectAbstractionDefMap;
    
    /**
     * One listener is shared by every project, and an update to any of them empties the cache for
     * all projects.
     */
    private static final PxUpdateListener LISTENER = new PxUpdateListener() {
        public void updated(Object updatedObject) {
            projectAbstractionDefMap.clear();
        }
    };
    
    private PxAbstractionDefinitionImpl(PxProject pxproject, VLNVT ifcType) throws PxDesignException {
        abstractionDefData = PxAbstractionDefinitionXml.getAbtstractionDefinitionXml(pxproject, ifcType);
        project = pxproject;
        lpinCache = new LinkedHashMap();
        
        PxLogicalPinXml[] lpinDatas = abstractionDefData.getLogicalPinsXml();
        // The methodology string picks the wrapper; any value other than "rtl" or "tlm" gets the
        // generic PxLogicalPinImpl. The casts expect the XML object to be the matching subclass.
        for(PxLogicalPinXml lpinData : lpinDatas){
            PxLogicalPort lpin = null;
            if (lpinData.getMethodology().equals("rtl"))
                lpin = new RTLLogicalPortImpl((RTLLogicalPortXml)lpinData, null);
            else if (lpinData.getMethodology().equals("tlm"))
                lpin = new TLMLogicalPortImpl((TLMLogicalPortXml)lpinData, null);
            else
                lpin = new PxLogicalPinImpl(lpinData, null);
            
            lpinCache.put(lpin.getName(), lpin);
        }
    }
    
    public static PxAbstractionDefinition getAbstractionDefinition (PxProject project, VLNVT id) throws PxDesignException {
        // Returning null for a null id lets getExtends return null when the definition extends
        // nothing.
        if (id == null) {
            return null;
        }
        
        if (projectAbstractionDefMap == null) {
            projectAbstractionDefMap = new HashMap();
        }
        HashMap abstractionDefMap = (HashMap)projectAbstractionDefMap.get(project);
        // A project's first lookup, or its first after a clear, registers the listener. Removing
        // it first keeps a single registration on the directories object.
        if (abstractionDefMap == null) {
            abstractionDefMap = new HashMap();
            projectAbstractionDefMap.put(project, abstractionDefMap);
            ((PxDirectoriesImpl)project.getPxDirectories()).removeUpdateListener(LISTENER);
            ((PxDirectoriesImpl)project.getPxDirectories()).addUpdateListener(LISTENER);
        }
        
        PxAbstractionDefinition ret = (PxAbstractionDefinition)abstractionDefMap.get(id);
        if (ret == null) {
            ret = new PxAbstractionDefinitionImpl(project, id);
            // Cached under the identifier read from the XML rather than the id that was requested.
            abstractionDefMap.put(ret.getId(), ret);
        }
        return ret;
    }
    
    public VLNVT getId(){
        return abstractionDefData.getIdentifier();
    }
    
    public VLNVT getBusType() {
        return abstractionDefData.getBusType();
        
    }
    
    public PxAbstractionDefinition getExtends() throws PxDesignException {
        return getAbstractionDefinition(project, abstractionDefData.getExtends());
    }

    public PxBusDefinition getBusDefinition() throws PxDesignException{
        return PxBusDefinitionImpl.getBusDefinition(project, getBusType());
    }
    
    public PxLogicalPort[] getLogicalPorts() {
        // Builds a new array in pin insertion order; it is empty when the definition has no
        // logical pins.
        return (PxLogicalPort[])lpinCache.values().toArray(new PxLogicalPort[lpinCache.values().size()]);
    }
    
    public PxLogicalPort getLogicalPort(String name) {
        return (PxLogicalPort)lpinCache.get(name);
    }

    public boolean isAddressable() {
        return abstractionDefData.isAddressable();
    }
    
    public static PxAbstractionDefinition[] busDefToArray(PxAbstractionDefinition busdef) {
        PxAbstractionDefinition[] busDefArray = new PxAbstractionDefinition[] {busdef};
        // A null definition becomes an empty array; otherwise the array holds just that one
        // element.
        if (busDefArray[0] == null)
            busDefArray = new PxAbstractionDefinition[0];
        return busDefArray;
    }
    
}
