/*
 * Reads and edits the master role of a bus interface: an address space reference and, nested
 * inside it, a base address with its attribute fields. The base address hangs under the reference,
 * so callers must set the reference first. setAddressSpaceRef replaces the whole reference element
 * and with it any base address. getBaseAddressAttribute and setBaseAddress convert between the
 * nested XML element and the common attribute type, turning schema enums into their string values
 * and back.
 */
package com.raltetor.ModelExpressImpl.ippkgr.busifc;

import com.raltetor.ModelExpress.ippkgr.busifc.PxBusInterfaceRoleMasterXmlEdit;
import com.raltetor.ModelExpress.ippkgr.common.PxCommonAttributeXmlEdit;
import com.raltetor.ModelExpressImpl.ippkgr.common.PxCommonAttributeXmlEditImpl;
import com.raltetor.PlatformExpressImpl.designData.JAXBUtilities;
import com.raltetor.px.impl.jaxb.spirit1_4.FormatType;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPBusInterfaceTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.ObjectFactory;
import com.raltetor.px.impl.jaxb.spirit1_4.RangeTypeType;
import com.raltetor.px.impl.jaxb.spirit1_4.ResolveType;

public class PxBusInterfaceRoleMasterXmlEditImpl implements
		PxBusInterfaceRoleMasterXmlEdit {
	/**
	 * One factory, shared by all instances, creates the new XML elements this class attaches.
	 */
	private static final ObjectFactory FACTORY = JAXBUtilities.getFactory();
	private GenSPBusInterfaceTypeXmlImpl.GenSPMasterXmlImpl masterXml;

	public PxBusInterfaceRoleMasterXmlEditImpl(GenSPBusInterfaceTypeXmlImpl.GenSPMasterXmlImpl masterXml) {
		super();
		this.masterXml = masterXml;
	}

	/* (non-Javadoc)
	 * @see com.raltetor.ModelExpress.ippkgr.busifc.PxBusInterfaceRoleMasterXmlEdit#getBaseAddressAttribute()
	 */
	@Override
	public PxCommonAttributeXmlEdit getBaseAddressAttribute() {

		// Both levels are optional. With no address space reference, or a reference without a base
		// address, there is nothing to describe, so null is returned.
		if (masterXml.getAddressSpaceRef() == null) {
			return null;
		}

		if (masterXml.getAddressSpaceRef().getBaseAddress() == null) {
			return null;
		}

		// Builds a fresh attribute object field by field. Only the attributes are set on it, not
		// the base address value itself. To change the stored base address, pass an attribute to
		// setBaseAddress, which builds a new element.
		PxCommonAttributeXmlEdit att = new PxCommonAttributeXmlEditImpl();
		att.setBitStringLength(masterXml.getAddressSpaceRef().getBaseAddress()
				.getBitStringLength());
		att.setChoiceRef(masterXml.getAddressSpaceRef().getBaseAddress()
				.getChoiceRef());
		att.setDependency(masterXml.getAddressSpaceRef().getBaseAddress()
				.getDependency());

		// Enum fields are copied as their schema value only when present, so an absent format,
		// range type or resolve stays unset on the attribute.
		if (masterXml.getAddressSpaceRef().getBaseAddress().getFormat() != null) {
			att.setFormat(masterXml.getAddressSpaceRef().getBaseAddress()
					.getFormat().value());
		}

		att.setId(masterXml.getAddressSpaceRef().getBaseAddress().getId());
		att.setMaximum(masterXml.getAddressSpaceRef().getBaseAddress()
				.getMaximum());
		att.setMinimum(masterXml.getAddressSpaceRef().getBaseAddress()
				.getMinimum());
		att.setOrder(masterXml.getAddressSpaceRef().getBaseAddress().getOrder());
		att.setPrompt(masterXml.getAddressSpaceRef().getBaseAddress()
				.getPrompt());

		if (masterXml.getAddressSpaceRef().getBaseAddress().getRangeType() != null) {
			att.setRangeType(masterXml.getAddressSpaceRef().getBaseAddress()
					.getRangeType().value());
		}
		if (masterXml.getAddressSpaceRef().getBaseAddress().getResolve() != null) {
			att.setResolve(masterXml.getAddressSpaceRef().getBaseAddress()
					.getResolve().value());
		}

		att.setConfigGroups(masterXml.getAddressSpaceRef().getBaseAddress()
				.getConfigGroups());
		att.setOtherAttributes(masterXml.getAddressSpaceRef().getBaseAddress()
				.getOtherAttributes());

		return att;
	}

	/* (non-Javadoc)
	 * @see com.raltetor.ModelExpress.ippkgr.busifc.PxBusInterfaceRoleMasterXmlEdit#removeAddressSpaceRef()
	 */
	@Override
	public void removeAddressSpaceRef() {
		masterXml.setAddressSpaceRef(null);
	}

	/* (non-Javadoc)
	 * @see com.raltetor.ModelExpress.ippkgr.busifc.PxBusInterfaceRoleMasterXmlEdit#removeBaseAddress()
	 */
	@Override
	public void removeBaseAddress() {
		// Needs an existing address space reference, because its getter is dereferenced without a
		// check. The reference itself is kept; only its base address is dropped.
		masterXml.getAddressSpaceRef().setBaseAddress(null);
	}

	/* (non-Javadoc)
	 * @see com.raltetor.ModelExpress.ippkgr.busifc.PxBusInterfaceRoleMasterXmlEdit#setAddressSpaceRef(java.lang.String)
	 */
	@Override
	public void setAddressSpaceRef(String addressSpaceName) {

		// A new reference element is created on every call, replacing any earlier one together
		// with its base address.
		GenSPBusInterfaceTypeXmlImpl.GenSPMasterXmlImpl.GenSPAddressSpaceRefXmlImpl addressSpaceRef = FACTORY
				.createGenSPBusInterfaceTypeXmlImplGenSPMasterXmlImplGenSPAddressSpaceRefXmlImpl();
		addressSpaceRef.setAddressSpaceRef(addressSpaceName);
		masterXml.setAddressSpaceRef(addressSpaceRef);

	}

	/* (non-Javadoc)
	 * @see com.raltetor.ModelExpress.ippkgr.busifc.PxBusInterfaceRoleMasterXmlEdit#setBaseAddress(java.lang.String, com.raltetor.ModelExpress.ippkgr.common.PxCommonAttributeXmlEdit)
	 */
	@Override
	public void setBaseAddress(String baseAddressSt,
			PxCommonAttributeXmlEdit baseAddressAttribute) {

		// Enforces the required order. Without an address space reference there is nowhere to
		// attach the base address, so a message goes to standard output and nothing changes.
		if (masterXml.getAddressSpaceRef() == null) {
			System.out
					.print("You have to set the Address Space Reference first.");
			return;
		}

		// The new element takes the passed string as its value and copies the same fields that
		// getBaseAddressAttribute reads. baseAddressAttribute must therefore not be null.
		GenSPBusInterfaceTypeXmlImpl.GenSPMasterXmlImpl.GenSPAddressSpaceRefXmlImpl.GenSPBaseAddressXmlImpl baseAdress = FACTORY
				.createGenSPBusInterfaceTypeXmlImplGenSPMasterXmlImplGenSPAddressSpaceRefXmlImplGenSPBaseAddressXmlImpl();
		baseAdress.setValue(baseAddressSt);
		baseAdress.setBitStringLength(baseAddressAttribute.getBitStringLength());
		baseAdress.setChoiceRef(baseAddressAttribute.getChoiceRef());
		baseAdress.setDependency(baseAddressAttribute.getDependency());

		// The format, range type and resolve strings are mapped back to schema enums with
		// fromValue only when they are non-null; otherwise the enum stays unset.
		if (baseAddressAttribute.getFormat() != null) {
			baseAdress.setFormat(FormatType.fromValue(baseAddressAttribute
					.getFormat()));
		}

		baseAdress.setId(baseAddressAttribute.getId());
		baseAdress.setMaximum(baseAddressAttribute.getMaximum());
		baseAdress.setMinimum(baseAddressAttribute.getMinimum());
		baseAdress.setOrder(baseAddressAttribute.getOrder());
		baseAdress.setPrompt(baseAddressAttribute.getPrompt());

		if (baseAddressAttribute.getRangeType() != null) {
			baseAdress.setRangeType(RangeTypeType
					.fromValue(baseAddressAttribute.getRangeType()));
		}

		if (baseAddressAttribute.getResolve() != null) {
			baseAdress.setResolve(ResolveType.fromValue(baseAddressAttribute
					.getResolve()));
		}

		// The list and map are cleared and refilled so that the element holds exactly the
		// attribute's config groups and other attributes. A null config group list leaves the list
		// empty, but the other-attributes map must be present for putAll.
		baseAdress.getConfigGroups().clear();

		if (baseAddressAttribute.getConfigGroups() != null)
			for (int i = 0; i < baseAddressAttribute.getConfigGroups().size(); i++) {
				baseAdress.getConfigGroups().add(
						baseAddressAttribute.getConfigGroups().get(i));
			}

		baseAdress.getOtherAttributes().clear();
		baseAdress.getOtherAttributes().putAll(
				baseAddressAttribute.getOtherAttributes());

		// Attaching the element last replaces any earlier base address under the current
		// reference.
		masterXml.getAddressSpaceRef().setBaseAddress(baseAdress);
	}
}
