package com.raltetor.ModelExpress.ippkgr.component;

import com.raltetor.ModelExpress.ippkgr.memorymap.PxAddressBlockXmlEdit;

import java.math.BigInteger;
import java.util.List;

/**
 * Defines the memory map for a bus interface element. 
 * Each memory map can have one or more address blocks.
 */
public interface PxMemoryMapXmlEdit
{
	/**
	 * This optional element indicates the number of bits
	 * in an addressable unit.
	 * If absent, the address unit size defaults to the addressable unit size
	 * of the referencing bus interface.
	 * @param addressUnitBits Address unit bits.
	 */
	public void setAddressUnitBits(BigInteger addressUnitBits);
	
	/**
	 * Removes the optional address unit bits, which indicates the number of bits
	 * in an addressable unit. If absent, the address unit size defaults to the
	 * addressable unit size of the referencing bus interface.
	 */
	public void removeAddressUnitBits();
	
	/**
	 * Adds a new block in memory map. Range can be bigger than size of memory block.
	 * @param name Address block name.
	 * @param baseAddress Base address.
	 * @param range Range.
	 * @param width Width.
	 * @return New block.
	 */
	public PxAddressBlockXmlEdit addAddressBlock(String name, String baseAddress, String range, BigInteger width);
	
	/**
	 * @param name Address block name.
	 * @return Gets an address block by name (can be null).
	 */
	public PxAddressBlockXmlEdit getAddressBlock(String name);
	
	/**
	 * @return The address blocks list.
	 */
	public List<PxAddressBlockXmlEdit> getAddressBlocksList();
	
	/**
	 * Removes an address block by name.
	 * @param name Address block name.
	 */
	public void removeMemoryMapBlock(String name);
}
