/*
 * Design part that connects ports through two lists of references. External ones are added by port
 * name, internal ones by PxPort, each with left and right bounds. It also carries a display name,
 * a description and a tied value, and every change it makes can fail with PxDesignException.
 */
package com.raltetor.PlatformExpress.design;

import java.util.List;

public interface PxAdhocConnection extends PxDesignPart
{
    public String                               getDescription();
    public String                               getDisplayName();
    @Override
    public String                               getName();
    
    /**
     * Left and right are Integer objects, so callers may pass null; the interface does not say
     * what null means.
     */
    void                      addExternalPortReference(String port, Integer left, Integer right) throws PxDesignException;
    void                      removeExternalPortReference(PxExternalPortReference port) throws PxDesignException;
    List<PxExternalPortReference>   getExternalPortReferences();

    void                      addInternalPortReference(PxPort port, Integer left, Integer right) throws PxDesignException;
    void                      removeInternalPortRefefence(PxInternalPortReference port) throws PxDesignException;
    List<PxInternalPortReference>   getInternalPortReferences();

    void                      setDisplayName(String name) throws PxDesignException;
    void                      setDescription(String description) throws PxDesignException;
	void setTiedValue(String value) throws PxDesignException;
	public String getTiedValue();
}
