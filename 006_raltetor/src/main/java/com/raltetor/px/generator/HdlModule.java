/*
 * Holds the data of one HDL module instance: names and ids, HDL parameters, port and signal
 * collections, library files, entity name, language and two flags. The constructor stores each
 * argument as given, and the package-private getters return those same references, so arrays and
 * collections stay shared with the caller. HdlLibrary.getDefaultLibraryName reads the libraries,
 * the hierarchical flag and the hierarchical name to choose a module's default library.
 */
package com.raltetor.px.generator;

import com.raltetor.PlatformExpress.design.PxFile;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpressImpl.designData.xml.PxHwParameterXml;

import java.util.Collection;

/**
 * This class represents a HDL module in the HDL Generator framework.
 */
public class HdlModule 
{

    /**
     * Stores every argument unchanged with no null checks, so any getter returns null when the
     * caller passed null.
     */
    public HdlModule(final String                 moduleName,
              final String                 instanceName,
              final String                 instanceId,
              final String                 ownerInstanceId,
              final PxHwParameterXml[]     hdlParameter,
              final Collection<PxPort>               signalDecl,
              final Collection<PxPort>               portMap,
              final PxFile[]               library,
              final String                 entityName,
              final String                 language,
              final boolean                isDecoder,
              final boolean                isHierarchical,
              final String                 hierarchicalName) 
    {
        d_moduleName = moduleName;
        d_instanceName = instanceName;
        d_instanceId = instanceId;
        d_ownerInstanceId = ownerInstanceId;
        d_hdlParameter = hdlParameter;
        d_signalDecl = signalDecl;
        d_portMap = portMap;
        // The array is kept by reference, so later changes the caller makes to its elements show
        // through getLibraries.
        d_libraries = library;
        d_entityName = entityName;
        d_language = language;
        d_isDecoder = isDecoder;
        d_isHierarchical = isHierarchical;
        d_hierName = hierarchicalName;
    }

    String getModuleName()
    {
        return (d_moduleName);
    }
    
    String getInstanceName()
    {
        return (d_instanceName);
    }
    
    String getInstanceId()
    {
        return (d_instanceId);
    }

    String getOwnerInstanceId()
    {
        return (d_ownerInstanceId);
    }

    PxHwParameterXml[] getHdlParameters()
    {
        return (d_hdlParameter);
    }

    Collection<PxPort> getSignalDeclarations()
    {
        return (d_signalDecl);
    }

    Collection<PxPort> getPortMap()
    {
        return (d_portMap);
    }
    
    /**
     * When this is non-empty and the module is not hierarchical, getDefaultLibraryName picks the
     * file flagged as default, or else the last file of the first entry's file set.
     */
    PxFile[] getLibraries()
    {
        return (d_libraries);
    }

    String getEntityName()
    {
        return (d_entityName);
    }

    String getLanguage()
    {
        return (d_language);
    }

    boolean isDecoder()
    {
        return (d_isDecoder);
    }

    /**
     * For a hierarchical module, getDefaultLibraryName ignores the library files and uses the
     * created library keyed by the hierarchical name.
     */
    boolean isHierarchical()
    {
        return (d_isHierarchical);
    }
    
    /**
     * Passed to HdlLibrary.getCreatedLibraryKey, so it must equal the name the added library was
     * created under or the lookup finds nothing.
     */
    String getHierarchicalName()
    {
    	return (d_hierName);
    }
    

    /**
     * None of these fields is final, but no method here reassigns them after the constructor.
     */
    private String               d_moduleName;
    private String               d_instanceName;
    private String               d_instanceId;
    private PxHwParameterXml[]     d_hdlParameter;
    private Collection<PxPort>               d_signalDecl;
    private Collection<PxPort>               d_portMap;
    private PxFile[]             d_libraries;
    private String               d_entityName;
    private String               d_language;
    private boolean              d_isDecoder;
    private boolean              d_isHierarchical; 
    private String               d_hierName;
    private String               d_ownerInstanceId;
}
