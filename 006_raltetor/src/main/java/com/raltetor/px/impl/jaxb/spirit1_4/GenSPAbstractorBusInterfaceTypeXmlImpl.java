package com.raltetor.px.impl.jaxb.spirit1_4;

import com.raltetor.px.impl.xml.access.common.internal.HasCommonAttributes;
import com.raltetor.px.impl.xml.access.common.internal.HasDescription;
import com.raltetor.px.impl.xml.access.common.internal.HasIntegerValue;
import com.raltetor.px.impl.xml.access.common.internal.HasNameGroup;
import com.raltetor.px.impl.xml.access.common.internal.HasOtherAttributes;
import com.raltetor.px.impl.xml.access.common.internal.HasParameters;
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
 * JAXB binding for the abstractorBusInterfaceType schema type; field access is used, so JAXB reads
 * and writes the fields directly and the accessors are never called during marshalling. Element
 * order on output follows propOrder, so reordering that list changes the XML produced and must
 * stay in line with the schema sequence.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "abstractorBusInterfaceType", propOrder = { "name",
		"displayName", "description", "abstractionType", "portMaps",
		"parameters", "vendorExtensions" })
public class GenSPAbstractorBusInterfaceTypeXmlImpl implements HasOtherAttributes,
		HasDescription, HasNameGroup, HasVendorExtensions, HasParameters {

	// Required element; the collapsed-string adapter trims leading and trailing whitespace and
	// folds inner runs to one space on unmarshal, so the stored name may differ from the raw text
	// in the document.
	@XmlElement(required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String name;
	// Optional element with no adapter, so surrounding whitespace is kept as written.
	protected String displayName;
	protected String description;
	// Required element, but nothing here enforces it: the field stays null until set or read from
	// a document that has it.
	@XmlElement(required = true)
	protected GenSPLibraryRefTypeXmlImpl abstractionType;
	// Optional wrapper; when null no portMaps element is written at all, which differs from a
	// wrapper holding an empty list.
	protected GenSPPortMapsXmlImpl portMaps;
	protected GenSPParametersXmlImpl parameters;
	protected GenSPVendorExtensionsXmlImpl vendorExtensions;
	// Catches every attribute not bound to a field so it survives a read and write round trip;
	// initialised eagerly so the getter never returns null.
	@XmlAnyAttribute
	private Map<QName, String> otherAttributes = new HashMap<QName, String>();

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
	 * Gets the value of the displayName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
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
	 * Gets the value of the abstractionType property.
	 * 
	 * @return possible object is {@link GenSPLibraryRefTypeXmlImpl }
	 * 
	 */
	public GenSPLibraryRefTypeXmlImpl getAbstractionType() {
		return abstractionType;
	}

	/**
	 * Sets the value of the abstractionType property.
	 * 
	 * @param value
	 *            allowed object is {@link GenSPLibraryRefTypeXmlImpl }
	 * 
	 */
	public void setAbstractionType(GenSPLibraryRefTypeXmlImpl value) {
		this.abstractionType = value;
	}

	/**
	 * Gets the value of the portMaps property.
	 * 
	 * @return possible object is {@link GenSPPortMapsXmlImpl }
	 * 
	 */
	public GenSPPortMapsXmlImpl getPortMaps() {
		return portMaps;
	}

	/**
	 * Sets the value of the portMaps property.
	 * 
	 * @param value
	 *            allowed object is {@link GenSPPortMapsXmlImpl }
	 * 
	 */
	public void setPortMaps(GenSPPortMapsXmlImpl value) {
		this.portMaps = value;
	}

	/**
	 * Gets the value of the parameters property.
	 * 
	 * @return possible object is {@link GenSPParametersXmlImpl }
	 * 
	 */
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
	 * Gets a map that contains attributes that aren't bound to any typed
	 * property on this class.
	 * 
	 * <p>
	 * the map is keyed by the name of the attribute and the value is the string
	 * value of the attribute.
	 * 
	 * the map returned by this method is live, and you can add new attribute by
	 * updating the map directly. Because of this design, there's no setter.
	 * 
	 * 
	 * @return always non-null
	 */
	public Map<QName, String> getOtherAttributes() {
		// Returns the live map itself, so callers can add or remove attributes and the next
		// marshal reflects the change.
		return otherAttributes;
	}

	// Anonymous wrapper type for the portMaps element, holding one or more portMap entries in
	// document order.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "portMap" })
	public static class GenSPPortMapsXmlImpl {

		// Marked required, yet the list starts null and is created only on first access.
		@XmlElement(required = true)
		protected List<GenSPPortMapXmlImpl> portMap;

		/**
		 * Gets the value of the portMap property.
		 * 
		 * <p>
		 * This accessor method returns a reference to the live list, not a
		 * snapshot. Therefore any modification you make to the returned list
		 * will be present inside the JAXB object. This is why there is not a
		 * <CODE>set</CODE> method for the portMap property.
		 * 
		 * <p>
		 * 
		 * For example, to add a new item, do as follows:
		 * 
		 * <pre>
		 * getPortMap().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link GenSPPortMapXmlImpl }
		 * 
		 * 
		 */
		public List<GenSPPortMapXmlImpl> getPortMap() {
			// Lazy creation means an object read from a document without portMap entries, or
			// freshly built, gets an empty list here rather than null; the same list is then
			// returned on every later call.
			if (portMap == null) {
				portMap = new ArrayList<GenSPPortMapXmlImpl>();
			}
			return this.portMap;
		}

		// One mapping between a logical port and a physical port, written in that order.
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "logicalPort", "physicalPort" })
		public static class GenSPPortMapXmlImpl {

			@XmlElement(required = true)
			protected GenSPLogicalPortXmlImpl logicalPort;
			@XmlElement(required = true)
			protected GenSPPhysicalPortXmlImpl physicalPort;

			/**
			 * Gets the value of the logicalPort property.
			 * 
			 * @return possible object is {@link GenSPLogicalPortXmlImpl }
			 * 
			 */
			public GenSPLogicalPortXmlImpl getLogicalPort() {
				return logicalPort;
			}

			/**
			 * Sets the value of the logicalPort property.
			 * 
			 * @param value
			 *            allowed object is {@link GenSPLogicalPortXmlImpl }
			 * 
			 */
			public void setLogicalPort(GenSPLogicalPortXmlImpl value) {
				this.logicalPort = value;
			}

			/**
			 * Gets the value of the physicalPort property.
			 * 
			 * @return possible object is {@link GenSPPhysicalPortXmlImpl }
			 * 
			 */
			public GenSPPhysicalPortXmlImpl getPhysicalPort() {
				return physicalPort;
			}

			/**
			 * Sets the value of the physicalPort property.
			 * 
			 * @param value
			 *            allowed object is {@link GenSPPhysicalPortXmlImpl }
			 * 
			 */
			public void setPhysicalPort(GenSPPhysicalPortXmlImpl value) {
				this.physicalPort = value;
			}

			// Logical side of a port map; its vector uses the nested GenSPVectorXmlImpl below, not
			// the top-level class of the same simple name that the physical side uses.
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "name", "vector" })
			public static class GenSPLogicalPortXmlImpl {

				// Whitespace in the port name is collapsed on unmarshal, as for the interface
				// name.
				@XmlElement(required = true)
				@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
				protected String name;
				// Optional; null means no vector element is written.
				protected GenSPVectorXmlImpl vector;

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
				 * Gets the value of the vector property.
				 * 
				 * @return possible object is {@link GenSPVectorXmlImpl }
				 * 
				 */
				public GenSPVectorXmlImpl getVector() {
					return vector;
				}

				/**
				 * Sets the value of the vector property.
				 * 
				 * @param value
				 *            allowed object is {@link GenSPVectorXmlImpl }
				 * 
				 */
				public void setVector(GenSPVectorXmlImpl value) {
					this.vector = value;
				}

				// Bounds pair for the logical port, left written before right.
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "", propOrder = { "left", "right" })
				public static class GenSPVectorXmlImpl {

					@XmlElement(required = true)
					protected GenSPLeftXmlImpl left;
					@XmlElement(required = true)
					protected GenSPRightXmlImpl right;

					/**
					 * Gets the value of the left property.
					 * 
					 * @return possible object is {@link GenSPLeftXmlImpl }
					 * 
					 */
					public GenSPLeftXmlImpl getLeft() {
						return left;
					}

					/**
					 * Sets the value of the left property.
					 * 
					 * @param value
					 *            allowed object is {@link GenSPLeftXmlImpl }
					 * 
					 */
					public void setLeft(GenSPLeftXmlImpl value) {
						this.left = value;
					}

					/**
					 * Gets the value of the right property.
					 * 
					 * @return possible object is {@link GenSPRightXmlImpl }
					 * 
					 */
					public GenSPRightXmlImpl getRight() {
						return right;
					}

					/**
					 * Sets the value of the right property.
					 * 
					 * @param value
					 *            allowed object is {@link GenSPRightXmlImpl }
					 * 
					 */
					public void setRight(GenSPRightXmlImpl value) {
						this.right = value;
					}

					// Left bound of the vector: an integer element value with the common attribute
					// set. Mirrors GenSPRightXmlImpl field for field, so a change here usually
					// needs the same change there.
					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = { "value" })
					public static class GenSPLeftXmlImpl implements
							HasOtherAttributes, HasCommonAttributes,
							CommonAttributesEdit, HasIntegerValue {

						// Element text content; a non-integer text cannot bind to BigInteger.
						@XmlValue
						protected BigInteger value;
						@XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
						protected String prompt;
						@XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
						protected FormatType format;
						// Stored null when absent; the getter supplies the default instead of the
						// field, so an unset value is not written back out.
						@XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
						protected RangeTypeType rangeType;
						@XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
						protected BigInteger bitStringLength;
						@XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
						@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
						protected String choiceRef;
						// Attribute holding a list, written as whitespace-separated tokens.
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
						// Registered as an XML ID, so it must be unique across the whole
						// unmarshalled document; whitespace is collapsed first.
						@XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
						@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
						@XmlID
						protected String id;
						@XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
						protected ResolveType resolve;
						@XmlAnyAttribute
						private Map<QName, String> otherAttributes = new HashMap<QName, String>();

						/**
						 * Gets the value of the value property.
						 * 
						 * @return possible object is {@link BigInteger }
						 * 
						 */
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
						public void setPrompt(String value) {
							this.prompt = value;
						}

						/**
						 * Gets the value of the format property.
						 * 
						 * @return possible object is {@link FormatType }
						 * 
						 */
						public FormatType getFormat() {
							// An absent format attribute reads as LONG, while the field stays null
							// so marshalling still omits it.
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
						public void setFormat(FormatType value) {
							this.format = value;
						}

						/**
						 * Gets the value of the rangeType property.
						 * 
						 * @return possible object is {@link RangeTypeType }
						 * 
						 */
						public RangeTypeType getRangeType() {
							// An absent rangeType reads as FLOAT without storing it.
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

						/**
						 * Gets the value of the choiceRef property.
						 * 
						 * @return possible object is {@link String }
						 * 
						 */
						public String getChoiceRef() {
							return choiceRef;
						}

						/**
						 * Sets the value of the choiceRef property.
						 * 
						 * @param value
						 *            allowed object is {@link String }
						 * 
						 */
						public void setChoiceRef(String value) {
							this.choiceRef = value;
						}

						/**
						 * Gets the value of the configGroups property.
						 * 
						 * <p>
						 * This accessor method returns a reference to the live
						 * list, not a snapshot. Therefore any modification you
						 * make to the returned list will be present inside the
						 * JAXB object. This is why there is not a <CODE>set</CODE>
						 * method for the configGroups property.
						 * 
						 * <p>
						 * 
						 * For example, to add a new item, do as follows:
						 * 
						 * <pre>
						 * getConfigGroups().add(newItem);
						 * </pre>
						 * 
						 * 
						 * <p>
						 * Objects of the following type(s) are allowed in the
						 * list {@link String }
						 * 
						 * 
						 */
						public List<String> getConfigGroups() {
							// Lazy creation so callers can add groups directly; an empty list
							// written back produces no values.
							if (configGroups == null) {
								configGroups = new ArrayList<String>();
							}
							return this.configGroups;
						}

						/**
						 * Gets the value of the maximum property.
						 * 
						 * @return possible object is {@link String }
						 * 
						 */
						public String getMaximum() {
							return maximum;
						}

						/**
						 * Sets the value of the maximum property.
						 * 
						 * @param value
						 *            allowed object is {@link String }
						 * 
						 */
						public void setMaximum(String value) {
							this.maximum = value;
						}

						/**
						 * Gets the value of the minimum property.
						 * 
						 * @return possible object is {@link String }
						 * 
						 */
						public String getMinimum() {
							return minimum;
						}

						/**
						 * Sets the value of the minimum property.
						 * 
						 * @param value
						 *            allowed object is {@link String }
						 * 
						 */
						public void setMinimum(String value) {
							this.minimum = value;
						}

						/**
						 * Gets the value of the order property.
						 * 
						 * @return possible object is {@link Float }
						 * 
						 */
						public Float getOrder() {
							return order;
						}

						/**
						 * Sets the value of the order property.
						 * 
						 * @param value
						 *            allowed object is {@link Float }
						 * 
						 */
						public void setOrder(Float value) {
							this.order = value;
						}

						/**
						 * Gets the value of the dependency property.
						 * 
						 * @return possible object is {@link String }
						 * 
						 */
						public String getDependency() {
							return dependency;
						}

						/**
						 * Sets the value of the dependency property.
						 * 
						 * @param value
						 *            allowed object is {@link String }
						 * 
						 */
						public void setDependency(String value) {
							this.dependency = value;
						}

						/**
						 * Gets the value of the id property.
						 * 
						 * @return possible object is {@link String }
						 * 
						 */
						public String getId() {
							return id;
						}

						/**
						 * Sets the value of the id property.
						 * 
						 * @param value
						 *            allowed object is {@link String }
						 * 
						 */
						public void setId(String value) {
							this.id = value;
						}

						/**
						 * Gets the value of the resolve property.
						 * 
						 * @return possible object is {@link ResolveType }
						 * 
						 */
						public ResolveType getResolve() {
							// An absent resolve attribute reads as IMMEDIATE; setting null
							// restores this default.
							if (resolve == null) {
								return ResolveType.IMMEDIATE;
							} else {
								return resolve;
							}
						}

						/**
						 * Sets the value of the resolve property.
						 * 
						 * @param value
						 *            allowed object is {@link ResolveType }
						 * 
						 */
						public void setResolve(ResolveType value) {
							this.resolve = value;
						}

						/**
						 * Gets a map that contains attributes that aren't
						 * bound to any typed property on this class.
						 * 
						 * <p>
						 * the map is keyed by the name of the attribute and
						 * the value is the string value of the attribute.
						 * 
						 * the map returned by this method is live, and you can
						 * add new attribute by updating the map directly.
						 * Because of this design, there's no setter.
						 * 
						 * 
						 * @return always non-null
						 */
						public Map<QName, String> getOtherAttributes() {
							return otherAttributes;
						}

					}

					// Right bound of the vector; same layout and defaults as the left bound.
					@XmlAccessorType(XmlAccessType.FIELD)
					@XmlType(name = "", propOrder = { "value" })
					public static class GenSPRightXmlImpl implements
							HasOtherAttributes, HasCommonAttributes,
							CommonAttributesEdit, HasIntegerValue {

						@XmlValue
						protected BigInteger value;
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
						@XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
						@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
						@XmlID
						protected String id;
						@XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
						protected ResolveType resolve;
						@XmlAnyAttribute
						private Map<QName, String> otherAttributes = new HashMap<QName, String>();

						/**
						 * Gets the value of the value property.
						 * 
						 * @return possible object is {@link BigInteger }
						 * 
						 */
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
						public void setPrompt(String value) {
							this.prompt = value;
						}

						/**
						 * Gets the value of the format property.
						 * 
						 * @return possible object is {@link FormatType }
						 * 
						 */
						public FormatType getFormat() {
							// Absent format reads as LONG, as on the left bound.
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
						public void setFormat(FormatType value) {
							this.format = value;
						}

						/**
						 * Gets the value of the rangeType property.
						 * 
						 * @return possible object is {@link RangeTypeType }
						 * 
						 */
						public RangeTypeType getRangeType() {
							// Absent rangeType reads as FLOAT.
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

						/**
						 * Gets the value of the choiceRef property.
						 * 
						 * @return possible object is {@link String }
						 * 
						 */
						public String getChoiceRef() {
							return choiceRef;
						}

						/**
						 * Sets the value of the choiceRef property.
						 * 
						 * @param value
						 *            allowed object is {@link String }
						 * 
						 */
						public void setChoiceRef(String value) {
							this.choiceRef = value;
						}

						/**
						 * Gets the value of the configGroups property.
						 * 
						 * <p>
						 * This accessor method returns a reference to the live
						 * list, not a snapshot. Therefore any modification you
						 * make to the returned list will be present inside the
						 * JAXB object. This is why there is not a <CODE>set</CODE>
						 * method for the configGroups property.
						 * 
						 * <p>
						 * 
						 * For example, to add a new item, do as follows:
						 * 
						 * <pre>
						 * getConfigGroups().add(newItem);
						 * </pre>
						 * 
						 * 
						 * <p>
						 * Objects of the following type(s) are allowed in the
						 * list {@link String }
						 * 
						 * 
						 */
						public List<String> getConfigGroups() {
							// Lazily created live list, as on the left bound.
							if (configGroups == null) {
								configGroups = new ArrayList<String>();
							}
							return this.configGroups;
						}

						/**
						 * Gets the value of the maximum property.
						 * 
						 * @return possible object is {@link String }
						 * 
						 */
						public String getMaximum() {
							return maximum;
						}

						/**
						 * Sets the value of the maximum property.
						 * 
						 * @param value
						 *            allowed object is {@link String }
						 * 
						 */
						public void setMaximum(String value) {
							this.maximum = value;
						}

						/**
						 * Gets the value of the minimum property.
						 * 
						 * @return possible object is {@link String }
						 * 
						 */
						public String getMinimum() {
							return minimum;
						}

						/**
						 * Sets the value of the minimum property.
						 * 
						 * @param value
						 *            allowed object is {@link String }
						 * 
						 */
						public void setMinimum(String value) {
							this.minimum = value;
						}

						/**
						 * Gets the value of the order property.
						 * 
						 * @return possible object is {@link Float }
						 * 
						 */
						public Float getOrder() {
							return order;
						}

						/**
						 * Sets the value of the order property.
						 * 
						 * @param value
						 *            allowed object is {@link Float }
						 * 
						 */
						public void setOrder(Float value) {
							this.order = value;
						}

						/**
						 * Gets the value of the dependency property.
						 * 
						 * @return possible object is {@link String }
						 * 
						 */
						public String getDependency() {
							return dependency;
						}

						/**
						 * Sets the value of the dependency property.
						 * 
						 * @param value
						 *            allowed object is {@link String }
						 * 
						 */
						public void setDependency(String value) {
							this.dependency = value;
						}

						/**
						 * Gets the value of the id property.
						 * 
						 * @return possible object is {@link String }
						 * 
						 */
						public String getId() {
							return id;
						}

						/**
						 * Sets the value of the id property.
						 * 
						 * @param value
						 *            allowed object is {@link String }
						 * 
						 */
						public void setId(String value) {
							this.id = value;
						}

						/**
						 * Gets the value of the resolve property.
						 * 
						 * @return possible object is {@link ResolveType }
						 * 
						 */
						public ResolveType getResolve() {
							// Absent resolve reads as IMMEDIATE.
							if (resolve == null) {
								return ResolveType.IMMEDIATE;
							} else {
								return resolve;
							}
						}

						/**
						 * Sets the value of the resolve property.
						 * 
						 * @param value
						 *            allowed object is {@link ResolveType }
						 * 
						 */
						public void setResolve(ResolveType value) {
							this.resolve = value;
						}

						/**
						 * Gets a map that contains attributes that aren't
						 * bound to any typed property on this class.
						 * 
						 * <p>
						 * the map is keyed by the name of the attribute and
						 * the value is the string value of the attribute.
						 * 
						 * the map returned by this method is live, and you can
						 * add new attribute by updating the map directly.
						 * Because of this design, there's no setter.
						 * 
						 * 
						 * @return always non-null
						 */
						public Map<QName, String> getOtherAttributes() {
							return otherAttributes;
						}

					}

				}

			}

			// Physical side of a port map; the name is required and the vector is optional.
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "name", "vector" })
			public static class GenSPPhysicalPortXmlImpl {

				@XmlElement(required = true)
				@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
				protected String name;
				// Fully qualified to pick the top-level vector class, because the simple name
				// GenSPVectorXmlImpl resolves to the nested logical-port type inside this file.
				protected com.raltetor.px.impl.jaxb.spirit1_4.GenSPVectorXmlImpl vector;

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
				 * Gets the value of the vector property.
				 * 
				 * @return possible object is {@link com.raltetor.px.impl.jaxb.spirit1_4.GenSPVectorXmlImpl }
				 * 
				 */
				public com.raltetor.px.impl.jaxb.spirit1_4.GenSPVectorXmlImpl getVector() {
					return vector;
				}

				/**
				 * Sets the value of the vector property.
				 * 
				 * @param value
				 *            allowed object is {@link com.raltetor.px.impl.jaxb.spirit1_4.GenSPVectorXmlImpl }
				 * 
				 */
				public void setVector(com.raltetor.px.impl.jaxb.spirit1_4.GenSPVectorXmlImpl value) {
					this.vector = value;
				}

			}

		}

	}

}
