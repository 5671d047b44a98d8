/*
 * Top-level design that is itself a component and is also the configuration editing context for
 * its parts. It adds, removes and replaces component instances by VLNVT, connects bus interfaces,
 * exports interfaces and manages ad hoc connections. It can also write to a target or save.
 * Changes can fail with PxDesignException. Grouped changes go through a PxEditBlock passed to edit
 * or interactiveEdit.
 */
package com.raltetor.PlatformExpress.design;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.configurable.PxConfigEditingContext;
import com.raltetor.PlatformExpress.project.PxDesignDirectory;

import java.util.List;
import java.util.Map;

public interface PxDesign extends PxComponent, PxConfigEditingContext 
{	
	/**
	 * Shortest overload, with no instance name or target. The other overloads let the caller pick
	 * the instance name and the component to add into.
	 */
	PxComponent	addComponent(VLNVT vlnvt) throws PxDesignException;

	/**
	 * Adds a component to this design or a sub-component. 
	 * @param vlnvt - Instance Identifier
	 * @param instanceName - Instance Name
	 * @param targetSubComponent - Target Instance
	 */
	PxComponent	addComponent(VLNVT vlnvt, String instanceName, PxComponent targetSubComponent) throws PxDesignException;

	PxComponent	addComponent(VLNVT vlnvt, PxComponent targetSubComponent) throws PxDesignException;

	void		remove(PxComponent pxComponent) throws PxDesignException;

	/**
	 * Swaps an existing instance for the component named by vlnvt and returns the resulting
	 * instance. The next overload also takes the instance name.
	 */
	PxComponent	replace(PxComponent component, VLNVT vlnvt) throws PxDesignException;

	PxComponent	replace(PxComponent component, VLNVT vlnvt, String instanceName) throws PxDesignException;
    
	PxComponent applyComponentTransforms(PxComponent hcomp) throws PxDesignException;

	void			setConnection(PxBusInterface busInterface1, PxBusInterface busInterface2) throws PxDesignException;

    /**
     * Exports bi under the given name and returns the resulting PxBusInterface, which isExported
     * and removeExportedInterface then work with.
     */
    PxBusInterface  addExportedInterface(PxBusInterface bi, String name)
                                                throws PxDesignException;

	void			removeExportedInterface(PxBusInterface busInterface) throws PxDesignException;

	boolean         isExported(PxBusInterface bi);

	PxAdhocConnection createAdhocConnection(String displayName) throws PxDesignException;

	void			removeAdhocConnection(PxAdhocConnection adhocConn) throws PxDesignException;

    PxDesignSettings getDesignSettings();
    
    /**
     * Starts a transaction
     * @param edit
     * @throws PxDesignException
     */
	void			edit(PxEditBlock edit) throws PxDesignException;
    

	void			write(String target) throws PxDesignException;

    void            save() throws PxDesignException;
    
    /**
     * Pairs with the next method: this one checks a display name, and the next derives a unique
     * one from a proposed name.
     */
    boolean isUniqueDisplayName(String displayName);

    String generateUniqueDispalyName(String proposedName);
    /**
     * Performs an edit that needs interactive user interface 
     * @param edit
     * @throws PxDesignException
     */
	void interactiveEdit(PxEditBlock edit) throws PxDesignException;

    PxDesignDirectory getDesignDirectory();
    
	void setDisplayName(PxComponent comp, String newName) throws PxDesignException;

    void synchronize() throws PxDesignException;

	/**
	 * The map is configuration id to value, the same shape PxComponent.getConfigurations returns.
	 */
	void applyConfigurations(PxComponent component,
			Map<String, String> configIdValMap);

	List<PxAdhocConnection> getAdhocConnections();

	PxAdhocConnection getAdhocConnection(String ownerString);
}
