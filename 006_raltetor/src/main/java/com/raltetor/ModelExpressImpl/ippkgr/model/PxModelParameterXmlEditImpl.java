/*
 * Edits one model-parameter element in place; every setter and remover writes straight to the
 * element given at construction. Value attributes pass between that element's value child and a
 * PxCommonAttributeXmlEdit object. getValueAttribute reads the current child into a new attribute
 * object, and setValue builds a whole new child from a supplied one and swaps it in. Enum-typed
 * fields are stored as enum constants in the element and as their schema strings in the attribute
 * object, converted with value and fromValue. Extra attributes are keyed by namespace plus local
 * name and recorded both locally and on the element.
 */
package com.raltetor.ModelExpressImpl.ippkgr.model;

import com.raltetor.ModelExpress.ippkgr.common.PxCommonAttributeXmlEdit;
import com.raltetor.ModelExpress.ippkgr.model.PxModelParameterXmlEdit;
import com.raltetor.ModelExpressImpl.ippkgr.common.PxCommonAttributeXmlEditImpl;
import com.raltetor.PlatformExpressImpl.designData.JAXBUtilities;
import com.raltetor.px.impl.jaxb.spirit1_4.FormatType;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPNameValuePairTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPNameValueTypeTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.ObjectFactory;
import com.raltetor.px.impl.jaxb.spirit1_4.RangeTypeType;
import com.raltetor.px.impl.jaxb.spirit1_4.ResolveType;

import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

public class PxModelParameterXmlEditImpl implements PxModelParameterXmlEdit{

	/**
	 * One factory shared by all instances, used by setValue to create new value children.
	 */
	private final static ObjectFactory FACTORY = 
			JAXBUtilities.getFactory();
	/**
	 * The element every method edits; it is dereferenced without a null check, so the constructor
	 * must receive a non-null element.
	 */
	private GenSPNameValueTypeTypeXmlImpl parametersXml = null;
	/**
	 * Filled only by addAttribute and removeAttribute, which also apply each change to parametersXml.
	 */
	protected Map<QName, String> otherAttributes = new HashMap<>();
	
	public PxModelParameterXmlEditImpl (
			GenSPNameValueTypeTypeXmlImpl parametersXml){
		this.parametersXml = parametersXml;
	}
	@Override
	public void removeDataType() {
		parametersXml.setDataType(null);
		
	}
	@Override
	public void removeUsageType() {
		parametersXml.setUsageType(null);
		
	}
	@Override
	public void setDataType(String type) {
		parametersXml.setDataType(type);
		
	}
	@Override
	public void setUsageType(String type) {
		parametersXml.setUsageType(type);
		
	}
	@Override
	public PxCommonAttributeXmlEdit getValueAttribute() {
		// With no value child, the result is null rather than an empty attribute object, so
		// callers must check before use.
		if (parametersXml.getValue() == null) {
			return null;
		}
		// A new attribute object is filled on each call; setValue is the only path here that
		// writes attribute fields back to the element.
		PxCommonAttributeXmlEdit att = new PxCommonAttributeXmlEditImpl ();
		
		att.setBitStringLength(parametersXml.getValue().getBitStringLength());
		att.setChoiceRef(parametersXml.getValue().getChoiceRef());
		att.setDependency(parametersXml.getValue().getDependency());
		// Enum-typed fields are turned into their schema value and skipped when absent, so the
		// snapshot leaves them unset instead of calling value on null.
		if (parametersXml.getValue().getFormat() != null) {
			att.setFormat(parametersXml.getValue().getFormat().value());
		}
		att.setId(parametersXml.getValue().getId());
		att.setMaximum(parametersXml.getValue().getMaximum());
		att.setMinimum(parametersXml.getValue().getMinimum());
		att.setOrder(parametersXml.getValue().getOrder());
		att.setPrompt(parametersXml.getValue().getPrompt());
		if (parametersXml.getValue().getRangeType() != null) {
			att.setRangeType(parametersXml.getValue().getRangeType().value());
		}
		if (parametersXml.getValue().getResolve() != null) {
			att.setResolve(parametersXml.getValue().getResolve().value());
		}
		// Config groups are passed on only when the value child has a list.
		if (parametersXml.getValue().getConfigGroups() != null) {
			att.setConfigGroups(parametersXml.getValue().getConfigGroups());
		}
		att.setOtherAttributes(parametersXml.getValue().getOtherAttributes());
		return att;
		
	}
	@Override
	public void removeValueAttribute() {
		// With no value child, this prints a message and returns without creating one.
		if (parametersXml.getValue()  == null) {
			System.out.print("Model parameters value is not set");
			return;
		}
		// Only the attribute fields are cleared; the value child itself and its text stay
		// attached.
		parametersXml.getValue().setBitStringLength(null);
		parametersXml.getValue().setChoiceRef(null);
		parametersXml.getValue().setDependency(null);
		parametersXml.getValue().setFormat(null);
		parametersXml.getValue().setId(null);
		parametersXml.getValue().setMaximum(null);
		parametersXml.getValue().setMinimum(null);
		parametersXml.getValue().setOrder(null);
		parametersXml.getValue().setPrompt(null);
		parametersXml.getValue().setRangeType(null);
		parametersXml.getValue().setResolve(null);
		parametersXml.getValue().getConfigGroups().clear();
		parametersXml.getValue().getOtherAttributes().clear();
		
	}
	@Override
	public void setValue(String value,
			PxCommonAttributeXmlEdit valueAttribute) {
		// A brand-new value child replaces the old one, so a field that valueAttribute leaves
		// unset ends up unset rather than keeping its previous value; valueAttribute must be
		// non-null.
		GenSPNameValuePairTypeXmlImpl.GenSPValueXmlImpl val = FACTORY.createGenSPNameValuePairTypeXmlImplGenSPValueXmlImpl();
		val.setValue(value);
		val.setBitStringLength(valueAttribute.getBitStringLength());
		val.setChoiceRef(valueAttribute.getChoiceRef());
		val.setDependency(valueAttribute.getDependency());
		if (valueAttribute.getFormat() != null) {
			// fromValue on a JAXB-generated enum throws IllegalArgumentException for a string that
			// names no constant, and because that happens before the swap below, the old value
			// child stays in place.
			val.setFormat(FormatType.fromValue(valueAttribute.getFormat ()));
		}
		val.setId(valueAttribute.getId());
		val.setMaximum(valueAttribute.getMaximum());
		val.setMinimum(valueAttribute.getMinimum());
		val.setOrder(valueAttribute.getOrder());
		val.setPrompt(valueAttribute.getPrompt());
		if (valueAttribute.getRangeType() != null) {
			val.setRangeType(RangeTypeType.fromValue(valueAttribute.getRangeType ()));
		}
		if (valueAttribute.getResolve() != null) {
			val.setResolve(ResolveType.fromValue(valueAttribute.getResolve ()));
		}
		val.getConfigGroups().clear();
		if (valueAttribute.getConfigGroups() != null) {
			// Config groups are copied one by one into the new child's own list.
			for(int i = 0; i < valueAttribute.getConfigGroups().size(); ++i){
				val.getConfigGroups().add(valueAttribute.getConfigGroups().get(i));
			}
		}		
		val.getOtherAttributes().clear();
		// valueAttribute must return a non-null map here, since putAll of null throws.
		val.getOtherAttributes().putAll(valueAttribute.getOtherAttributes());
		// The swap comes last, so a failed conversion above leaves the element unchanged.
		parametersXml.setValue(val);
		
	}
	@Override
	public void addAttribute(String ns, String name, String value) {
		// The same namespace and name pair gives an equal QName, so a repeat call overwrites the
		// earlier value in both maps.
		QName qn = new QName(ns, name);
		this.otherAttributes.put(qn, value);
		parametersXml.getOtherAttributes().put(qn, value);
		
	}
	@Override
	public void removeAttribute(String ns, String name) {
		QName qn = new QName(ns, name);
		// Removing a name that was never added changes neither map.
		this.otherAttributes.remove(qn);
		parametersXml.getOtherAttributes().remove(qn);
		
	}

}
