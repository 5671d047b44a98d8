package com.raltetor.ModelExpress.ippkgr.busifc;

import com.raltetor.ModelExpress.ippkgr.common.PxCommonAttributeXmlEdit;

/**
 * Special case for master bus interface role.
 */
public interface PxBusInterfaceRoleMasterXmlEdit extends PxBusInterfaceRoleXmlEdit
{
	/**
	 * Sets address space reference.
	 * @param addressSpaceRef Reference.
	 */
	public void setAddressSpaceRef(String addressSpaceRef);
	
	/**
	 * Removes an address space ref.
	 */
	public void removeAddressSpaceRef();
	
	/**
	 * Sets the base address of a master interface. 
	 * @param baseAddress Base address value.
	 * @param attribute Parameter.
	 */
	public void setBaseAddress(String baseAddress, PxCommonAttributeXmlEdit attribute);
	/**
	 * Removes base address attributes.
	 */
	public void removeBaseAddress();
	
	/**
	 * @return can return null.
	 */
	public PxCommonAttributeXmlEdit getBaseAddressAttribute();

}
