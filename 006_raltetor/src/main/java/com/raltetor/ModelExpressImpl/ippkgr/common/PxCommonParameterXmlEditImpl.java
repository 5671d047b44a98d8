package com.raltetor.ModelExpressImpl.ippkgr.common;

import com.raltetor.ModelExpress.ippkgr.common.PxCommonAttributeXmlEdit;
import com.raltetor.ModelExpress.ippkgr.common.PxCommonParameterXmlEdit;
import com.raltetor.PlatformExpressImpl.designData.JAXBUtilities;
import com.raltetor.px.impl.jaxb.spirit1_4.FormatType;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPNameValuePairTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.ObjectFactory;
import com.raltetor.px.impl.jaxb.spirit1_4.RangeTypeType;
import com.raltetor.px.impl.jaxb.spirit1_4.ResolveType;

import javax.xml.namespace.QName;

/**
 * Implementation of api. Provides methods to modify properties of the Value element, 
 * the value of the parameter and returns the Attribute element, which provides the modification 
 * methods for the attributes
 */
public class PxCommonParameterXmlEditImpl implements PxCommonParameterXmlEdit
{
	/**
	 * The JAXB parameter that every method reads and writes directly.
	 */
	private GenSPNameValuePairTypeXmlImpl parameter;
	private static final ObjectFactory FACTORY = JAXBUtilities.getFactory();

	/**
	 * Constructor
	 * @param parameter:parameter which will be modified
	 */
	public PxCommonParameterXmlEditImpl(GenSPNameValuePairTypeXmlImpl parameter)
	{
		this.parameter = parameter;
	}
	
	/**
	 * Returns an API, which provides methods for modifying the Value element (not the value) of the parameter.
	 *
	 * @return PxCommonAttributeXmlEdit: API for the Value element
	 */
	@Override
	public PxCommonAttributeXmlEdit getValueAttribute()
	{
		// A detached holder, but config groups and other attributes still point at the element's
		// own collections.
		PxCommonAttributeXmlEdit att = new PxCommonAttributeXmlEditImpl();
		
		// Throws NullPointerException when the parameter has no Value element.
		att.setBitStringLength(parameter.getValue().getBitStringLength());
		att.setChoiceRef(parameter.getValue().getChoiceRef());
		att.setDependency(parameter.getValue().getDependency());
		// Enum attributes are carried as strings; a null enum leaves the holder's field null.
		if(parameter.getValue().getFormat() != null)
			att.setFormat(parameter.getValue().getFormat().value());
		att.setId(parameter.getValue().getId());
		att.setMaximum(parameter.getValue().getMaximum());
		att.setMinimum(parameter.getValue().getMinimum());
		att.setOrder(parameter.getValue().getOrder());
		att.setPrompt(parameter.getValue().getPrompt());
		if(parameter.getValue().getRangeType() != null)
			att.setRangeType(parameter.getValue().getRangeType().value());
		if(parameter.getValue().getResolve()!= null)
			att.setResolve(parameter.getValue().getResolve().value());
		// Passes the live JAXB list, so editing the returned holder's groups edits the element.
		att.setConfigGroups(parameter.getValue().getConfigGroups());
		att.setOtherAttributes(parameter.getValue().getOtherAttributes());
		
		return att;
	}
	

	/**
	 * Clears the Value element's attributes by setting all of them to null. This includes the id attribute.
	 */
	@Override
	public void removeValueAttribute()
	{
		// Guard needed because every step below dereferences the Value element.
		if(parameter.getValue() == null)
		{	
			System.out.print("Value is not set");
			return;
		}
	
		parameter.getValue().setBitStringLength(null);
		parameter.getValue().setChoiceRef(null);
		parameter.getValue().setDependency(null);
		parameter.getValue().setFormat(null);
		parameter.getValue().setId(null);
		parameter.getValue().setMaximum(null);
		parameter.getValue().setMinimum(null);
		parameter.getValue().setOrder(null);
		parameter.getValue().setPrompt(null);
		parameter.getValue().setRangeType(null);
		parameter.getValue().setResolve(null);
		// Collections are emptied rather than nulled because the JAXB getters are used directly
		// with no null check.
		parameter.getValue().getConfigGroups().clear();
		parameter.getValue().getOtherAttributes().clear();
	}

	/**
	 * Sets the value element and the attributes for the parameter. Also the otherAttributes map and the config group
	 * will be cleaned first.
	 *
	 * @param value:the value of the new value element
	 * @param valueAttribute:the generic element attributes of the new value element
	 */
	@Override
	public void setValue(String value, PxCommonAttributeXmlEdit valueAttribute)
	{
		// A new Value element is built and swapped in whole, so nothing from the old one survives.
		GenSPNameValuePairTypeXmlImpl.GenSPValueXmlImpl val =FACTORY.createGenSPNameValuePairTypeXmlImplGenSPValueXmlImpl();

		// Throws NullPointerException when valueAttribute is null.
		val.setValue(value);
		val.setBitStringLength(valueAttribute.getBitStringLength());
		val.setChoiceRef(valueAttribute.getChoiceRef());
		val.setDependency(valueAttribute.getDependency());
		// fromValue throws when the string matches no enum constant, and then the parameter keeps
		// its old value.
		if(valueAttribute.getFormat() != null)
			val.setFormat(FormatType.fromValue(valueAttribute.getFormat()));
		val.setId(valueAttribute.getId());
		val.setMaximum(valueAttribute.getMaximum());
		val.setMinimum(valueAttribute.getMinimum());
		val.setOrder(valueAttribute.getOrder());
		val.setPrompt(valueAttribute.getPrompt());
		if(valueAttribute.getRangeType() != null)
			val.setRangeType(RangeTypeType.fromValue(valueAttribute.getRangeType()));
		if(valueAttribute.getResolve()!= null)
			val.setResolve(ResolveType.fromValue(valueAttribute.getResolve()));
		// The list is copied entry by entry so the element never shares the holder's list.
		val.getConfigGroups().clear();
		if(valueAttribute.getConfigGroups() != null)
		{			
			for( int i=0; i< valueAttribute.getConfigGroups().size(); i++)
			{
				val.getConfigGroups().add(valueAttribute.getConfigGroups().get(i));
			}
		}		
		val.getOtherAttributes().clear();
		// Throws when the holder's map is null, which can happen after setOtherAttributes(null).
		val.getOtherAttributes().putAll(valueAttribute.getOtherAttributes());
		
		// Assigned last, so a failure above leaves the parameter unchanged.
		parameter.setValue(val);
	}
	
	/**
	 * Adds an attribute to the otherAttributes field of the Value element by adding this
	 * to a map as one pair element.
	 *
	 * @param ns:namespace of the new attribute
	 * @param name:name of the new attribute
	 * @param value:the value the new attribute contains
	 */
	@Override
	public void addAttribute(String ns, String name, String value)
	{
		QName qn = new QName(ns,name);
		// Throws NullPointerException when no Value element has been set yet.
		parameter.getValue().getOtherAttributes().put(qn,value);
	}
	
	/**
	 * Removes an attribute from the otherAttributes field of the Value element
	 *
	 * @param ns:namespace of attribute to be removed
	 * @param name:name of the attribute to be removed
	 */
	@Override
	public void removeAttribute(String ns, String name)
	{
		QName qn = new QName(ns,name);
		// Removing a name that is absent does nothing.
		parameter.getValue().getOtherAttributes().remove(qn);
	}
}
