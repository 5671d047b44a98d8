package com.raltetor.ModelExpress.ippkgr.model;

import com.raltetor.ModelExpress.ippkgr.common.PxCommonParameterXmlEdit;

/**
 * Adds dataType and usageType editing to a common parameter. usageType edits need an existing
 * underlying model element, or IllegalStateError is thrown. A null or empty usageType removes the
 * attribute rather than setting it.
 */
public interface PxModelParameterXmlEdit extends
		PxCommonParameterXmlEdit {
	/**
	 * @param datatype dataType String value
	 * @throws IllegalArgumentError when an invalid dataType name is passed to this method
	 * <p>
	 *  The datatype does not contain the "[size]" string. If the specified name is <code>null</code>,
	 * or an empty string, the modelParameter is set to the specified value otherwise if an invalid dataType name is
	 * passed, the existing modelParameter will be removed in underlying spirit xml.
	 * </p>
	 */
	void setDataType(String datatype);

	/**
	 * Removes the underlying spirit xml modelparameter element of the component.
	 */
	public void removeDataType();

	
	/**
	 * Sets the "usageType" attribute value on the underlying spirit xml modelParameter element of the component.
	 * @param usageType name
	 * @throws IllegalArgumentError when an invalid usageType name is passed to this method
	 * @throws IllegalStateError if the underlying model element does not exist in the spirit xml
	 * <p>
	 * If the specified name is <code>null</code>, or
	 * an empty string, the existing "usageType" attribute is removed from the component, otherwise
	 * an exception will be thrown if an invalid usageType name is passed.
	 * </p>
	 */
	public void setUsageType(String usageType);
	
	/**
	 *  Removes the "usageType" attribute value on the underlying spirit xml modelParameter element of the component.
	 */
	public void removeUsageType(); 
}
