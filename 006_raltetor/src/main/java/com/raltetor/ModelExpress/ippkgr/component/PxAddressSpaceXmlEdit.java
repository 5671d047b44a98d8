package com.raltetor.ModelExpress.ippkgr.component;

import com.raltetor.ModelExpress.ippkgr.common.PxCommonAttributeXmlEdit;
import com.raltetor.ModelExpress.ippkgr.common.PxHasCommonParametersEditXml;

import java.math.BigInteger;

/**
 * An address space contains a collection of address spaces. 
 * Address spaces are defined by the component writer.
 * For each unique address space contained within a component, 
 * there is an address space definition within that component.
 * Bus interfaces that access master address spaces can address 
 * specific slave address spaces through bridges. When an address 
 * space definition has parameters defined within an address space, 
 * then they are inherited through the bridges so they can be defined
 * inside the design in an hierarchical manner.
 */
public interface PxAddressSpaceXmlEdit extends PxHasCommonParametersEditXml
{
	/**
	 * Sets the unique range.
	 * @param range Range.
	 * @param attribute Attributes (can be null).
	 */
	public void setRange(BigInteger range, PxCommonAttributeXmlEdit attribute);
	
	/**
	 * Sets the unique width of the address space.
	 * @param width Width.
	 * @param attribute Attributes (can be null).
	 */
	public void setWidth(BigInteger width, PxCommonAttributeXmlEdit attribute);
	
	/**
	 * @return The range attribute. The method can return null.
	 */
	public PxCommonAttributeXmlEdit getRangeAttribute();
	
	/**
	 * @return The width attribute. The method can return null.
	 */
	public PxCommonAttributeXmlEdit getWidthAttribute();
	
	/**
	 * This optional element indicates the number of bits
	 * in an addressable unit.
	 * @param addressUnitBits Number of bits.
	 */
	public void setAddressUnitBits(BigInteger addressUnitBits);
	
	/**
	 * Removes the optional addressUnit bits.
	 */
	public void removeAddressUnitBits();

}
