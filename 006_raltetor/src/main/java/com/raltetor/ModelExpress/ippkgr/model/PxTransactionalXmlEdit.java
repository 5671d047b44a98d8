package com.raltetor.ModelExpress.ippkgr.model;

/**
 * 
 * Interface exposing methods for the editing of values of the associated underlying Spirit xml's "Transactional" element  
 *
 */
public interface PxTransactionalXmlEdit {
		
	/**
	 * Set's the serviceInitiative attribute of the "Transactional" element. 
	 * If this attribute is not set the default value is "master".
	 * @param serviceInitiative
	 */
	public void  setServiceInitiative(String serviceInitiative);
}
