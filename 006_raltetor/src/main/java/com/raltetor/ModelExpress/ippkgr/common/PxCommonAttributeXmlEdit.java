package com.raltetor.ModelExpress.ippkgr.common;

import java.math.BigInteger;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

/**
 * This interface defines groups of attributes
 * that are used by multiple values throughout 
 * the SPIRIT specification.
 */
public interface PxCommonAttributeXmlEdit extends PxHasGenericAttributeXmlEdit
{
	/**
	 * @param format format type.
	 */
	public void setFormat(String format);
	

	/**
	 * @param configGroup Adds a group name that affects the object with attributes.
	 */
	public void addConfigGroups(String configGroup);

	/**
	 * Sets a reference to a choice list.
	 * @param choiceRef Choice reference.
	 */
	public void setChoiceRef(String choiceRef);
	
	/**
	 * Defines how the value of a field should be displayed 
	 * in a GUI.
	 * @param choiceStyle Choice style.
	 */
	public void setChoiceStyle(String choiceStyle);
	
	/**
	 * Defines the dependency of this element to the value
	 * of other elements.
	 * @param dependency Dependency.
	 */
	public void setDependency(String dependency);
	/**
	 * Unique ID of element.
	 * @param id Unique ID of element.
	 */
	public void setId(String id);
	/**
	 * Defines the maximum constraint of the parameter value.
	 * Used only for float and int type values.
	 * In hex and binary formats the value is a positive number.
	 * @param maximum Maximum value.
	 */
	public void setMaximum(String maximum);
	/**
	 * Defines the minimum constraint of the parameter value.
	 * Used only for float and int type values.
	 * In hex and binary formats the value is a positive number.
	 * @param minimum Minimum value.
	 */
	public void setMinimum(String minimum);
	/**
	 * An order specification in case configurable elements of the same
	 * type are linked to the same configuration tab.
	 * @param order Order.
	 */
	public void setOrder(Float order);

	/**
	 * Defines the range type of the parameter value.
	 * @param rangeType Range type.
	 */
	public void setRangeType(String rangeType);

	/**
	 * Shows how an element will be resolved when it is merged 
	 * with another element with the same name and type.
	 * @param resolve Resolve type.
	 */
	public void setResolve(String resolve);
	
	/**
	 * The length of value when the format is bitString.
	 * @param bitStringLength Bit string length.
	 */
	public void setBitStringLength(BigInteger bitStringLength);
	
	/**
	 * Tool specific string that appears before the editable field of
	 * an item in a configuration GUI.
	 * @param prompt Prompt string.
	 */
	public void setPrompt(String prompt);
	
	/**
	 * In case there is no 'by name' approach for this class
	 * of attributes to manage them, the XMLElement approach
	 * can be used here.
	 * @param otherAttributes Attributes.
	 */
	public void setOtherAttributes(Map<QName, String> otherAttributes);
	
	/**
	 * @param configGroups Groups that affect the item.
	 */
	public void setConfigGroups(List<String> configGroups);
	
	/**
	 * Gets the format value (by default 'string').
	 * @return The format value as a string.
	 */
	public String getFormat();
	
	/**
	 * Removes a config group name.
	 * @param configGroup ConfigGroup to remove. 
	 */
	public void removeConfigGroups(String configGroup);

	/**
	 * @return The choice reference.
	 */
	public String getChoiceRef();
	
	/**
	 * @return The choice style.
	 */
	public String getChoiceStyle();
	
	/**
	 * @return The dependency.
	 */
	public String getDependency();
	/**
	 * @return The ID.
	 */
	public String getId();
	/**
	 * @return The maximum value.
	 */
	public String getMaximum();
	/**
	 * @return The minimum value.
	 */
	public String getMinimum();
	/**
	 * @return The order value.
	 */
	public Float getOrder();
	/**
	 * @return The range type.
	 */
	public String getRangeType();
	
	/**
	 * @return The resolve option.
	 */
	public String getResolve();
	
	/**
	 * @return The bit string length.
	 */
	public BigInteger getBitStringLength();
	/**
	 * @return The prompt.
	 */
	public String getPrompt();
	/**
	 * @return The 'other' attributes.
	 */
	public Map<QName, String> getOtherAttributes();
	
	/**
	 * @return The config groups.
	 */
	public List<String> getConfigGroups();
}
