package com.raltetor.PlatformExpress.design;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.configurable.PxConfigurable;

import java.util.Collection;

/**
 * Component view shared by concrete components and abstractors.
 */
public interface PxAbstractComponent extends PxConfigurable 
{
	VLNVT getIdentifier();

	String getDisplayName();

	String getInstanceName();

	/**
	 * Looks up a single port by name; getPorts returns them all.
	 */
	PxPort getPort(String name);

	Collection<PxPort> getPorts();

	PxFileSet getFileSet(String name);

	/**
	 * @return path to component RTL or memory mapping file
	 */
	String getLocation();
	
	
	/*
	 * The currently selected view
	 */
	PxView getCurrentView();

	String getHierarchicalName();

	/**
	 * Resolves a path relative to this component.
	 */
	String locatePath(String relativePath);
	    
}
