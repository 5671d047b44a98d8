/*
 * Binds the named XML type subspaceRefType as a plain JAXB data holder. It has child elements in
 * the fixed order name, displayName, description, baseAddress, parameters, vendorExtensions, plus
 * a required masterRef attribute in the SPIRIT 1.4 namespace. The accessors only store and return
 * values, with no defaults or lazy creation, so each optional part reads as null when absent.
 */
package com.raltetor.px.impl.jaxb.spirit1_4;

import com.raltetor.px.impl.xml.access.common.internal.HasDescription;
import com.raltetor.px.impl.xml.access.common.internal.HasNameGroup;
import com.raltetor.px.impl.xml.access.common.internal.HasParameters;
import com.raltetor.px.impl.xml.access.common.internal.HasVendorExtensions;
import com.raltetor.px.impl.xml.access.common.internal.IsMemoryBlock;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * A non-empty type name lets other schema types refer to this one, unlike the anonymous types in
 * the neighbouring root-element classes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "subspaceRefType", propOrder = {
	"name",
	"displayName",
	"description",
	"baseAddress",
	"parameters",
	"vendorExtensions"
})
public class GenSPSubspaceRefTypeXmlImpl implements HasDescription, IsMemoryBlock, HasNameGroup, HasVendorExtensions, HasParameters {

	// Required and whitespace-collapsed, so " my  block " is stored as "my block". Without
	// validation a missing name still leaves null.
	@XmlElement(required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String name;
	// displayName and description have no adapter, so their whitespace is kept exactly as read.
	protected String displayName;
	protected String description;
	@XmlElement(required = true)
	protected GenSPBaseAddressXmlImpl baseAddress;
	protected GenSPParametersXmlImpl parameters;
	protected GenSPVendorExtensionsXmlImpl vendorExtensions;
	// The only attribute here. It must be namespace-qualified to bind, and it is collapsed like
	// name. required=true adds no runtime check.
	@XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String masterRef;

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String value) {
		this.displayName = value;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String value) {
		this.description = value;
	}

	public GenSPBaseAddressXmlImpl getBaseAddress() {
		return baseAddress;
	}

	public void setBaseAddress(GenSPBaseAddressXmlImpl value) {
		this.baseAddress = value;
	}

	public GenSPParametersXmlImpl getParameters() {
		return parameters;
	}

	public void setParameters(GenSPParametersXmlImpl value) {
		this.parameters = value;
	}

	public GenSPVendorExtensionsXmlImpl getVendorExtensions() {
		return vendorExtensions;
	}

	public void setVendorExtensions(GenSPVendorExtensionsXmlImpl value) {
		this.vendorExtensions = value;
	}

	public String getMasterRef() {
		return masterRef;
	}

	public void setMasterRef(String value) {
		this.masterRef = value;
	}

}
