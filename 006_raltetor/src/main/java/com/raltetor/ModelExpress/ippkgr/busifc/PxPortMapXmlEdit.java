package com.raltetor.ModelExpress.ippkgr.busifc;

import com.raltetor.ModelExpress.ippkgr.common.PxVectorXmlEdit;

import java.math.BigInteger;

/**
 * Port map disc.
 */
public interface PxPortMapXmlEdit
{
	/**
	 * Sets bounds for the logical vector.
	 * @param left Left.
	 * @param right Right.
	 * @return New vector.
	 */
	public PxVectorXmlEdit setLogicalVector(BigInteger left, BigInteger right);
	/**
	 * Sets bounds for the physical vector.
	 * @param left Left.
	 * @param right Right.
	 * @return New vector.
	 */
	public PxVectorXmlEdit setPhysicalVector(BigInteger left, BigInteger right);
	
	/**
	 * @return The logical vector.
	 */
	public PxVectorXmlEdit getLogicalVector();
	/**
	 * @return The physical vector.
	 */
	public PxVectorXmlEdit getPhysicalVector();
	
	/**
	 * Removes the logical vector.
	 */
	public void removeLogicalVector();
	/**
	 * Removes the physical vector.
	 */
	public void removePhysicalVector();
}
