package com.raltetor.ModelExpress.ippkgr.common;

import java.util.List;

/**
 * Interface for elements with common parameters,
 * such as: PxComponent
 */
public interface PxHasCommonParametersEditXml
{
	/**
	 * Adds new parameter.
	 * @param name Parameter name.
	 * @param value Parameter value (if the parameter is an integer, it must be in decimal format). 
	 * @param attribute The parameter attribute (can be null).
	 * @return New parameter.
	 */
	public PxCommonParameterXmlEdit addParameter(String name, String value, PxCommonAttributeXmlEdit attribute);
	/**
	 * Gets a parameter by name.
	 * @param name Parameter name.
	 * @return the parameter with selected name. Can return null.
	 */
	public PxCommonParameterXmlEdit getParameter(String name);
	/**
	 * @return The parameters list.
	 */
	public List<PxCommonParameterXmlEdit> getParametersList();
	/**
	 * Removes a parameter by name.
	 * @param name Parameter name.
	 */
	public void removeParameter(String name);
}
