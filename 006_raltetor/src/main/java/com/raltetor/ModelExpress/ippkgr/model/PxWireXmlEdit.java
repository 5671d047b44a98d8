package com.raltetor.ModelExpress.ippkgr.model;

import com.raltetor.ModelExpress.ippkgr.common.PxVectorXmlEdit;

import java.math.BigInteger;

/**
 * Exposes methods for editing of values of the associated underlying Spirit xml's "Wire" element.
 */
public interface PxWireXmlEdit {

	/**
	 * Sets the direction for this wire.
	 * @param direction
	 */
	public void setDirection(String direction);
	
	/**
	 * Sets the <code>PxVectorXmlEdit</code> for this wire. 
	 * @param left
	 * @param right
	 * @return A <code>PxVectorXmlEdit</code> object representing the modified underlying spirit xml vector element.
	 */
	public PxVectorXmlEdit setVector(BigInteger left, BigInteger right);
	
	/**
	 * Remove the vector underlying element in the spirit.
	 */
	public void removeVector();
	
	/**
	 * Returns the <code>PxVectorXmlEdit</code> object
	 * @return A <code>PxVectorXmlEdit</code> object encapsulating the "vector" element child of the wire.
	 * returns null if the underlying spirit element does not exist.
	 */
	public PxVectorXmlEdit getVector();
}
