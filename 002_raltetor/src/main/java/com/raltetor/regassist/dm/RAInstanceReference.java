package com.raltetor.regassist.dm;

/**
 * An instance with its physical address in a map.
 */
public interface RAInstanceReference {

	/**
	 * The address is kept as text, like the other offsets of the model.
	 */
	String getPhysicalAddress();

	RAInstance getInstance();
}
