/*
 * Edits one CPU element of a component's JAXB model in place, so every method reads or changes the
 * wrapped cpuXml directly. Address space references are added as new elements made by the shared
 * ObjectFactory, listed by their names and removed by a name compared without case. Parameters go
 * into a parameters container that addParameter creates on first use. The parameter getters build
 * a PxCommonParameterXmlEditImpl around each stored name/value element itself, not around a copy
 * of it.
 */
package com.raltetor.ModelExpressImpl.ippkgr.component;

import com.raltetor.ModelExpress.ippkgr.common.PxCommonAttributeXmlEdit;
import com.raltetor.ModelExpress.ippkgr.common.PxCommonParameterXmlEdit;
import com.raltetor.ModelExpress.ippkgr.component.PxCpuXmlEdit;
import com.raltetor.ModelExpressImpl.ippkgr.common.PxCommonParameterXmlEditImpl;
import com.raltetor.PlatformExpressImpl.designData.JAXBUtilities;
import com.raltetor.px.impl.jaxb.spirit1_4.FormatType;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPAddrSpaceRefTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPComponentTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPNameValuePairTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPParametersXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.ObjectFactory;
import com.raltetor.px.impl.jaxb.spirit1_4.RangeTypeType;
import com.raltetor.px.impl.jaxb.spirit1_4.ResolveType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

public class PxCpuXmlEditImpl implements PxCpuXmlEdit {

	/**
	 * The CPU element that every method edits; only the constructor sets it, and a null here makes
	 * each method fail on its first access.
	 */
	private GenSPComponentTypeXmlImpl.GenSPCpusXmlImpl.GenSPCpuXmlImpl cpuXml;
	/**
	 * Shared factory for new JAXB elements, fetched once from JAXBUtilities for all instances.
	 */
	private final static ObjectFactory FACTORY = JAXBUtilities.getFactory();
	protected Map<QName, String> otherAttributes = new HashMap<QName, String>();

	public PxCpuXmlEditImpl(GenSPComponentTypeXmlImpl.GenSPCpusXmlImpl.GenSPCpuXmlImpl cpuXml) {
		super();
		this.cpuXml = cpuXml;

	}

	@Override
	public void addAddressSpaceRef(String addressSpaceName) {
		GenSPAddrSpaceRefTypeXmlImpl addressSpaceRef = FACTORY
				.createGenSPAddrSpaceRefTypeXmlImpl();
		addressSpaceRef.setAddressSpaceRef(addressSpaceName);
		cpuXml.getAddressSpaceRef().add(addressSpaceRef);

	}

	@Override
	public List<String> getAddressSpaceRefsList() {
		List<String> myList = new ArrayList<String>();
		for (int i = 0; i < cpuXml.getAddressSpaceRef().size(); i++) {
			myList.add(cpuXml.getAddressSpaceRef().get(i).getAddressSpaceRef());

		}
		return myList;
	}

	@Override
	public void removeAddressSpaceRef(String addressSpaceName) {
		// Only the first match ignoring case is removed: refs ["Main", "main"] with "MAIN" drop
		// index 0 and keep "main". With no match a message is printed to standard output, without
		// a line break, and nothing is thrown.
		for (int i = 0; i < cpuXml.getAddressSpaceRef().size(); i++) {
			if (cpuXml.getAddressSpaceRef().get(i).getAddressSpaceRef()
					.equalsIgnoreCase(addressSpaceName)) {
				cpuXml.getAddressSpaceRef().remove(i);
				return;
			}
		}
		System.out.print("Address Space: " + addressSpaceName + " is not found");
	}

	@Override
	public PxCommonParameterXmlEdit addParameter(String name, String value,
			PxCommonAttributeXmlEdit valueAttribute) {

		// The parameters container is created on demand so that a CPU with no parameters can take
		// its first one.
		if (cpuXml.getParameters() == null) {
			GenSPParametersXmlImpl parameters = FACTORY
					.createGenSPParametersXmlImpl();
			cpuXml.setParameters(parameters);
		}
		GenSPNameValuePairTypeXmlImpl.GenSPValueXmlImpl val = FACTORY
				.createGenSPNameValuePairTypeXmlImplGenSPValueXmlImpl();
		val.setValue(value);
		GenSPNameValuePairTypeXmlImpl parameter = FACTORY
				.createGenSPNameValuePairTypeXmlImpl();
		parameter.setName(name);
		// Every attribute is read from valueAttribute, so it must not be null.
		val.setBitStringLength(valueAttribute.getBitStringLength());
		val.setChoiceRef(valueAttribute.getChoiceRef());
		val.setDependency(valueAttribute.getDependency());
		// Format, range type and resolve arrive as strings and are turned into their enum types
		// only when present; otherwise that setter is not called.
		if (valueAttribute.getFormat() != null)
			val.setFormat(FormatType.fromValue(valueAttribute.getFormat()));
		val.setId(valueAttribute.getId());
		val.setMaximum(valueAttribute.getMaximum());
		val.setMinimum(valueAttribute.getMinimum());
		val.setOrder(valueAttribute.getOrder());
		val.setPrompt(valueAttribute.getPrompt());
		if (valueAttribute.getRangeType() != null)
			val.setRangeType((RangeTypeType.fromValue(valueAttribute
					.getRangeType())));
		if (valueAttribute.getResolve() != null)
			val.setResolve(ResolveType.fromValue(valueAttribute.getResolve()));
		// Config groups and other attributes are cleared and then filled from valueAttribute, so
		// the new value holds exactly those entries.
		val.getConfigGroups().clear();
		if (valueAttribute.getConfigGroups() != null)
			for (int i = 0; i < valueAttribute.getConfigGroups().size(); i++) {
				val.getConfigGroups().add(valueAttribute.getConfigGroups().get(i));

			}
		val.getOtherAttributes().clear();
		val.getOtherAttributes().putAll(valueAttribute.getOtherAttributes());

		parameter.setValue(val);
		cpuXml.getParameters().getParameter().add(parameter);
		// The returned wrapper holds the element just appended to the parameter list.
		return new PxCommonParameterXmlEditImpl(parameter);

	}

	@Override
	public PxCommonParameterXmlEdit getParameter(String name) {
		// The nested null checks let a CPU without parameters return null, and the first name
		// matching without regard to case wins.
		if (cpuXml.getParameters() != null)
			if (cpuXml.getParameters().getParameter() != null)
				for (int i = 0; i < cpuXml.getParameters().getParameter().size(); i++) {
					if (cpuXml.getParameters().getParameter().get(i).getName()
							.equalsIgnoreCase(name)) {
						return new PxCommonParameterXmlEditImpl(
								cpuXml.getParameters().getParameter()
										.get(i));
					}
				}
		return null;
	}

	@Override
	public List<PxCommonParameterXmlEdit> getParametersList() {
		List<PxCommonParameterXmlEdit> myList = new ArrayList<PxCommonParameterXmlEdit>();
		// Returns an empty list when the CPU has no parameters container; otherwise there is one
		// wrapper per stored parameter, in list order.
		if (cpuXml.getParameters() != null)
			if (cpuXml.getParameters().getParameter() != null)
				for (int i = 0; i < cpuXml.getParameters().getParameter().size(); i++) {
					myList.add(new PxCommonParameterXmlEditImpl(cpuXml
							.getParameters().getParameter().get(i)));

				}
		return myList;
	}

	@Override
	public void removeParameter(String name) {
		if (cpuXml.getParameters() != null)
			if (cpuXml.getParameters().getParameter() != null)
				for (int i = 0; i < cpuXml.getParameters().getParameter().size(); i++) {
					if (cpuXml.getParameters().getParameter().get(i).getName()
							.equalsIgnoreCase(name)) {
						cpuXml.getParameters().getParameter().remove(i);
						// Stepping back after a removal keeps the next element, which has moved
						// down to this index, from being skipped, so every match goes. For ["a",
						// "A", "b"] and "a", index 0 is removed twice and "b" stays.
						i--;
					}
				}
	}

}
