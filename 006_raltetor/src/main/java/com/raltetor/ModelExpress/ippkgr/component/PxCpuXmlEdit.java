package com.raltetor.ModelExpress.ippkgr.component;

import com.raltetor.ModelExpress.ippkgr.common.PxHasCommonParametersEditXml;

import java.util.List;

/**
 * A named CPU object that is associated with a component
 * addressing space.
 */
public interface PxCpuXmlEdit extends PxHasCommonParametersEditXml
{
	/**
	 * Adds an address space reference (set of address spaces
	 * associated with a CPU).
	 * @param addressSpaceRef Address space reference.
	 */
	public void addAddressSpaceRef(String addressSpaceRef);
	
	/**
	 * @return The address spaces list.
	 */
	public List<String> getAddressSpaceRefsList();
	/**
	 * Remove an address space reference.
	 * @param addressSpaceRef Address space reference.
	 */
	public void removeAddressSpaceRef(String addressSpaceRef);
}
