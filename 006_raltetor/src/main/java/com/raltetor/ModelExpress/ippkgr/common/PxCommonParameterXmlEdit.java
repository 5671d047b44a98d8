package com.raltetor.ModelExpress.ippkgr.common;

/**
 * Common parameters include a value and attributes that define
 * a runtime constraint on the parameter value.
 */
public interface PxCommonParameterXmlEdit extends PxHasGenericAttributeXmlEdit
{
	/**
	 * The value attribute represents default/constant value and 
	 * should be a legal representation of the range 
	 * (from the expandedSignal element).
	 * @param value Value.
	 * @param attribute Attribute.
	 */
	public void setValue(String value, PxCommonAttributeXmlEdit attribute);
	/**
	 * @return value attribute. Can return null.
	 */
	public PxCommonAttributeXmlEdit getValueAttribute();
	/**
	 * Removes value attribute.
	 */
	public void removeValueAttribute();
}
