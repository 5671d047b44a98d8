package com.raltetor.ModelExpress.ippkgr.model;

import java.math.BigInteger;

/**
 * Exposes methods for editing of values of the associated underlying Spirit xml's "wire" elements.
 */
public interface PxPortXmlEdit {

	/**
	 * Sets the wire element of the port
	 * @param name Name of the wire
	 * @param left left vector of the wire
	 * @param right right vector of the wire
	 * @return An <code>PxWireXmlEdit</code> object representing the modified underlying Spirit xml wire element. 
	 * @throws IllegalArgumentError 
	 * @throws IllegalArgumentException if  name is an empty string
	 * <P>
	 * On successful return, this port holds a wire item in 
	 * the underlying spirit xml port member with the input name
	 * </P>
	 */
	public PxWireXmlEdit setWire(
			String name,
			BigInteger left,
			BigInteger right
			);
	
	/**
	 * Returns a pointer to the transactional element with the specified name  object from the HDL Component.
	 * @param name transactional name
	 * @throws IllegalArgumentError if name is <code>null</code>
	 * @throws IllegalArgumentException if name is an empty string
	 * <p>
	 * Gets the specified named transactional object element. If the name is a valid transactional name then the function returns the 
	 * found match along with the creation of the transaction element if not already present. Otherwise, function will raise the IllegalArgumentError exception. 
	 * 
	 * If the transactional name is <code>null</code> or an
	 * empty string, an IllegalArgumentException is thrown.
	 * </p>
	 */
	public PxTransactionalXmlEdit setTransactional(String name);
}
