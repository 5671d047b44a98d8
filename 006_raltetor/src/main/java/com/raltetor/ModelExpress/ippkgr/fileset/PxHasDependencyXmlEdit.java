package com.raltetor.ModelExpress.ippkgr.fileset;

import java.util.List;

/**
 * Interface exposing methods to edit  the Spirit elements having "dependency" elements as children.
 */
public interface PxHasDependencyXmlEdit{
	
	/**
	 * Adds a "dependency" element value in the underlying Spirit xml
	 */
	public void addDependency(String value);
		
	/**
	 * Remove the "dependency" element with the particular value from the Spirit xml
	 */
	public void removeDependency(String value);
	
	/**
	 * Returns Spirit xml's "dependency" elements as an unmodifiable list
	 */
	public List<String> getDependenciesList();
}
