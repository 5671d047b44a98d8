package com.raltetor.ModelExpress.ippkgr.memorymap;

import com.raltetor.ModelExpress.ippkgr.common.PxCommonAttributeXmlEdit;

import java.math.BigInteger;

/**
 * Interface exposing method for editing values of the associated underlying Spirit xml's "addressBlock" element. 
 * These attributes (baseAddress, range, width)are mutually exclusive with "baseAddresses" element group.
 */
public interface PxAddressBlockXmlEdit {

	/**
	 * Sets the register block offset. attribute id: baseAddress
	 * @param value
	 */
	public void setBaseAddress(String value);
	
	/**
	 * sets the range for the register block. attribute id: range
	 * @param value
	 */
	public void setRange(String value);
	
	/**
	 * Sets the width for the register block. attribute id: width
	 * @param value
	 */
	public void setWidth(BigInteger value);
	
	/**
	 * Sets the base address attribute for the register block in the underlying spirit xml.
	 * @param attribute
	 */
	public void setBaseAddressAttribute(PxCommonAttributeXmlEdit attribute);
	
	/**
	 * Sets the range attribute for the register block in the underlying spirit xml.
	 * @param attribute
	 */
	public void setRangeAttribute(PxCommonAttributeXmlEdit attribute);
	
	/**
	 * Sets the width attribute for the register block in the underlying spirit xml.
	 * @param attribute
	 */
	public void setWidthAttribute(PxCommonAttributeXmlEdit attribute);

	/**
	 * Returns the base address attribute for the register block from the underlying spirit xml
	 * @return
	 */
	public PxCommonAttributeXmlEdit getBaseAddressAttribute();
	
	/**
	 * Returns the range attribute for the register block from the underlying spirit xml
	 * @return
	 */
	public PxCommonAttributeXmlEdit getRangeAttribute();
	
	/**
	 * Returns the width attribute for the register block from the underlying spirit xml
	 * @return
	 */
	public PxCommonAttributeXmlEdit getWidthAttribute();
	
	/**
	 * Removes the base address attribute for the register block from the underlying spirit xml
	 */
	public void removeBaseAddressAttribute();
	
	/**
	 * Removes the range attribute for the register block from the underlying spirit xml
	 */
	public void removeRangeAttribute();
	
	/**
	 * Removes the width attribute for the register block from the underlying spirit xml
	 */
	public void removeWidthAttribute();

	/**
	 * Sets the "volatile" flag.
	 * @param isStrict
	 */
	public void setVolatile(Boolean isStrict);

	/**
	 * Removes the "volatile" flag if it is present in the spirit xml
	 */
	public void removeVolatile();

	/**
	 * sets the usage on the address block element.
	 * @param usage
	 */
	public void setUsage(String usage);

	/**
	 * Removes the usage element from the spirit xml.
	 */
	public void removeUsage();
}
