package com.raltetor.px.impl.jaxb.spirit1_4;

import com.raltetor.px.impl.xml.access.common.internal.HasCommonAttributes;
import com.raltetor.px.impl.xml.access.common.internal.HasDescription;
import com.raltetor.px.impl.xml.access.common.internal.HasIntegerValue;
import com.raltetor.px.impl.xml.access.common.internal.HasNameGroup;
import com.raltetor.px.impl.xml.access.common.internal.HasOtherAttributes;
import com.raltetor.px.impl.xml.access.common.internal.HasParameters;
import com.raltetor.px.impl.xml.access.common.internal.HasValue;
import com.raltetor.px.impl.xml.access.common.internal.HasVendorExtensions;
import com.raltetor.px.impl.xml.edit.common.internal.CommonAttributesEdit;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.namespace.QName;

/**
 * <p>
 * Java class for fieldType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fieldType", propOrder = { "name", "displayName", "description", "bitOffset", "bitWidth", "access",
		"values", "parameters", "vendorExtensions" })
public class GenSPFieldTypeXmlImpl implements HasDescription, HasNameGroup, HasVendorExtensions, HasParameters {

	// Required by the schema; the adapter collapses runs of whitespace and trims the ends, so a
	// name read from XML as "  a   b " is held as "a b".
	@XmlElement(required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String name;
	protected String displayName;
	protected String description;
	// Required by the schema, but nothing here enforces it when the object is built in Java;
	// marshalling with a null offset or width yields a document the schema rejects.
	@XmlElement(required = true)
	protected BigInteger bitOffset;
	@XmlElement(required = true)
	protected GenSPBitWidthXmlImpl bitWidth;
	protected AccessType access;
	// Element order in the output follows the propOrder list on the class annotation, not the
	// order these fields are declared in.
	protected List<GenSPValuesXmlImpl> values;
	protected GenSPParametersXmlImpl parameters;
	protected GenSPVendorExtensionsXmlImpl vendorExtensions;

	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	@Override
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setName(String value) {
		this.name = value;
	}

	/**
	 * Gets the value of the displayName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	@Override
	public String getDisplayName() {
		return displayName;
	}

	/**
	 * Sets the value of the displayName property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDisplayName(String value) {
		this.displayName = value;
	}

	/**
	 * Gets the value of the description property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	@Override
	public String getDescription() {
		return description;
	}

	/**
	 * Sets the value of the description property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setDescription(String value) {
		this.description = value;
	}

	/**
	 * Gets the value of the bitOffset property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getBitOffset() {
		return bitOffset;
	}

	/**
	 * Sets the value of the bitOffset property.
	 * 
	 * @param value
	 *            allowed object is {@link BigInteger }
	 * 
	 */
	public void setBitOffset(BigInteger value) {
		this.bitOffset = value;
	}

	/**
	 * Gets the value of the bitWidth property.
	 * 
	 * @return possible object is {@link GenSPBitWidthXmlImpl }
	 * 
	 */
	public GenSPBitWidthXmlImpl getBitWidth() {
		return bitWidth;
	}

	/**
	 * Sets the value of the bitWidth property.
	 * 
	 * @param value
	 *            allowed object is {@link GenSPBitWidthXmlImpl }
	 * 
	 */
	public void setBitWidth(GenSPBitWidthXmlImpl value) {
		this.bitWidth = value;
	}

	/**
	 * Gets the value of the access property.
	 * 
	 * @return possible object is {@link AccessType }
	 * 
	 */
	public AccessType getAccess() {
		return access;
	}

	/**
	 * Sets the value of the access property.
	 * 
	 * @param value
	 *            allowed object is {@link AccessType }
	 * 
	 */
	public void setAccess(AccessType value) {
		this.access = value;
	}

	/**
	 * Gets the value of the values property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the values property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getValues().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link GenSPFieldTypeXmlImpl.GenSPValuesXmlImpl }
	 * 
	 * 
	 */
	public List<GenSPValuesXmlImpl> getValues() {
		// The list is created lazily so callers never get null; because XmlAccessType.FIELD binds
		// the field directly, an absent values element leaves the field null until this first
		// call, and an empty list is indistinguishable from no values on the Java side.
		if (values == null) {
			values = new ArrayList<>();
		}
		return this.values;
	}

	/**
	 * Gets the value of the parameters property.
	 * 
	 * @return possible object is {@link GenSPParametersXmlImpl }
	 * 
	 */
	@Override
	public GenSPParametersXmlImpl getParameters() {
		return parameters;
	}

	/**
	 * Sets the value of the parameters property.
	 * 
	 * @param value
	 *            allowed object is {@link GenSPParametersXmlImpl }
	 * 
	 */
	public void setParameters(GenSPParametersXmlImpl value) {
		this.parameters = value;
	}

	/**
	 * Gets the value of the vendorExtensions property.
	 * 
	 * @return possible object is {@link GenSPVendorExtensionsXmlImpl }
	 * 
	 */
	@Override
	public GenSPVendorExtensionsXmlImpl getVendorExtensions() {
		return vendorExtensions;
	}

	/**
	 * Sets the value of the vendorExtensions property.
	 * 
	 * @param value
	 *            allowed object is {@link GenSPVendorExtensionsXmlImpl }
	 * 
	 */
	public void setVendorExtensions(GenSPVendorExtensionsXmlImpl value) {
		this.vendorExtensions = value;
	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "value" })
	public static class GenSPBitWidthXmlImpl
			implements HasOtherAttributes, HasCommonAttributes, CommonAttributesEdit, HasIntegerValue {

		// The element's text content is this integer; all the remaining fields of this class are
		// attributes in the SPIRIT 1.4 namespace.
		@XmlValue
		protected BigInteger value;
		// These attributes are qualified with the SPIRIT 1.4 namespace, so an unqualified
		// attribute of the same local name in the XML is not bound here and lands in
		// otherAttributes instead.
		@XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
		protected String prompt;
		@XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
		protected FormatType format;
		@XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
		protected RangeTypeType rangeType;
		@XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
		protected BigInteger bitStringLength;
		@XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
		@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
		protected String choiceRef;
		@XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
		protected List<String> configGroups;
		@XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
		protected String maximum;
		@XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
		protected String minimum;
		@XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
		protected Float order;
		@XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
		protected String dependency;
		// Marked as the XML ID of this element, so its value must be unique among ID attributes in
		// the same document for references to resolve; the adapter collapses whitespace before the
		// value is stored.
		@XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
		@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
		@XmlID
		protected String id;
		@XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
		protected ResolveType resolve;
		// Collects every attribute on the element that no typed field above claims, so unknown
		// attributes survive a read and write round trip. The map is created eagerly, so
		// getOtherAttributes never returns null.
		@XmlAnyAttribute
		private Map<QName, String> otherAttributes = new HashMap<>();

		/**
		 * Gets the value of the value property.
		 * 
		 * @return possible object is {@link BigInteger }
		 * 
		 */
		@Override
		public BigInteger getValue() {
			return value;
		}

		/**
		 * Sets the value of the value property.
		 * 
		 * @param value
		 *            allowed object is {@link BigInteger }
		 * 
		 */
		public void setValue(BigInteger value) {
			this.value = value;
		}

		/**
		 * Gets the value of the prompt property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		@Override
		public String getPrompt() {
			return prompt;
		}

		/**
		 * Sets the value of the prompt property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		@Override
		public void setPrompt(String value) {
			this.prompt = value;
		}

		/**
		 * Gets the value of the format property.
		 * 
		 * @return possible object is {@link FormatType }
		 * 
		 */
		@Override
		public FormatType getFormat() {
			// A missing format attribute reads as FormatType.LONG, but the field itself stays
			// null, so marshalling writes no format attribute unless a setter stored one. Setting
			// null restores the default on read.
			if (format == null) {
				return FormatType.LONG;
			} else {
				return format;
			}
		}

		/**
		 * Sets the value of the format property.
		 * 
		 * @param value
		 *            allowed object is {@link FormatType }
		 * 
		 */
		@Override
		public void setFormat(FormatType value) {
			this.format = value;
		}

		/**
		 * Gets the value of the rangeType property.
		 * 
		 * @return possible object is {@link RangeTypeType }
		 * 
		 */
		@Override
		public RangeTypeType getRangeType() {
			// A missing rangeType attribute reads as RangeTypeType.FLOAT while the stored field
			// stays null; callers cannot tell an explicit FLOAT from an absent attribute through
			// this getter.
			if (rangeType == null) {
				return RangeTypeType.FLOAT;
			} else {
				return rangeType;
			}
		}

		/**
		 * Sets the value of the rangeType property.
		 * 
		 * @param value
		 *            allowed object is {@link RangeTypeType }
		 * 
		 */
		@Override
		public void setRangeType(RangeTypeType value) {
			this.rangeType = value;
		}

		/**
		 * Gets the value of the bitStringLength property.
		 * 
		 * @return possible object is {@link BigInteger }
		 * 
		 */
		public BigInteger getBitStringLength() {
			return bitStringLength;
		}

		/**
		 * Sets the value of the bitStringLength property.
		 * 
		 * @param value
		 *            allowed object is {@link BigInteger }
		 * 
		 */
		public void setBitStringLength(BigInteger value) {
			this.bitStringLength = value;
		}

		@Override
		public String getChoiceRef() {
			return choiceRef;
		}

		@Override
		public void setChoiceRef(String value) {
			this.choiceRef = value;
		}

		@Override
		public List<String> getConfigGroups() {
			// Lazily created for the same reason as the values list; modifications to the returned
			// list change what is marshalled as the configGroups attribute.
			if (configGroups == null) {
				configGroups = new ArrayList<>();
			}
			return configGroups;
		}

		@Override
		public String getMaximum() {
			return maximum;
		}

		@Override
		public void setMaximum(String value) {
			this.maximum = value;
		}

		@Override
		public String getMinimum() {
			return minimum;
		}

		@Override
		public void setMinimum(String value) {
			this.minimum = value;
		}

		@Override
		public Float getOrder() {
			return order;
		}

		@Override
		public void setOrder(Float value) {
			this.order = value;
		}

		@Override
		public String getDependency() {
			return dependency;
		}

		@Override
		public void setDependency(String value) {
			this.dependency = value;
		}

		@Override
		public String getId() {
			return id;
		}

		@Override
		public void setId(String value) {
			this.id = value;
		}

		@Override
		public ResolveType getResolve() {
			// A missing resolve attribute reads as ResolveType.IMMEDIATE; as with format and
			// rangeType, the default is applied only on read and is never written back to the
			// field.
			if (resolve == null) {
				return ResolveType.IMMEDIATE;
			} else {
				return resolve;
			}
		}

		@Override
		public void setResolve(ResolveType value) {
			this.resolve = value;
		}

		/**
		 * Gets a map that contains attributes that aren't bound to any typed
		 * property on this class.
		 * 
		 * <p>
		 * the map is keyed by the name of the attribute and the value is the
		 * string value of the attribute.
		 * 
		 * the map returned by this method is live, and you can add new
		 * attribute by updating the map directly. Because of this design, there
		 * 's no setter.
		 * 
		 * 
		 * @return always non-null
		 */
		@Override
		public Map<QName, String> getOtherAttributes() {
			return otherAttributes;
		}

	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "value", "name", "description" })
	public static class GenSPValuesXmlImpl implements HasDescription, HasValue {

		// Both value and name are required by the schema, and propOrder fixes the element order as
		// value, name, description; changing field order alone does not change the output order.
		@XmlElement(required = true)
		protected String value;
		@XmlElement(required = true)
		@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
		protected String name;
		protected String description;

		/**
		 * Gets the value of the value property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		@Override
		public String getValue() {
			return value;
		}

		/**
		 * Sets the value of the value property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setValue(String value) {
			this.value = value;
		}

		/**
		 * Gets the value of the name property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getName() {
			return name;
		}

		/**
		 * Sets the value of the name property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setName(String value) {
			this.name = value;
		}

		/**
		 * Gets the value of the description property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		@Override
		public String getDescription() {
			return description;
		}

		/**
		 * Sets the value of the description property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setDescription(String value) {
			this.description = value;
		}

	}

}
