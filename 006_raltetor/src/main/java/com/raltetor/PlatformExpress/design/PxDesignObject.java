/*
 * Common view of a design object: where it sits in the hierarchy (parent instance, owner and root
 * design, project, names) and its data stores. Generator data is kept per generator name,
 * transient and session data map string keys to any Object, and persistent data is a data node.
 * Only the generator and transient stores have reset methods.
 */
package com.raltetor.PlatformExpress.design;

import com.raltetor.PlatformExpress.project.PxProject;
import com.raltetor.PlatformExpress.xml.PxDataNode;

public interface PxDesignObject
{
    PxComponent   getParentInstance();
    
    PxDesign      getRootDesign();
    
    PxDesign      getOwnerDesign();
    
    PxProject     getProject();
    
    String        getDisplayName();
    
    String        getHierarchicalName();
    
    PxDataNode    getGeneratorData(String generatorName);
    
    void          resetGeneratorData();
    
    Object        getTransientData(String key);
    
    void          setTransientData(String key, Object data);

    Object        getSessionData(String key);
    
    void          setSessionData(String key, Object data);
    

    void          resetTransientData();
    
    PxDataNode    getPersistentData();

	/**
	 * @return the instance name of this object
	 */
	String getInstanceName();

}
