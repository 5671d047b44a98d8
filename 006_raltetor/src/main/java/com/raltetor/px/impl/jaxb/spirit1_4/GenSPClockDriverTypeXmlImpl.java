package com.raltetor.px.impl.jaxb.spirit1_4;

import com.raltetor.px.impl.xml.access.common.internal.HasCommonAttributes;
import com.raltetor.px.impl.xml.access.common.internal.HasDoubleValue;
import com.raltetor.px.impl.xml.access.common.internal.HasOtherAttributes;
import com.raltetor.px.impl.xml.access.common.internal.HasValue;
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
 * JAXB binding for a clock driver: four required child elements that are written in the order
 * given by propOrder, so reordering that list changes the XML output order. Fields are bound
 * directly (FIELD access), so getters and setters are not consulted during marshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "clockDriverType", propOrder = { "clockPeriod", "clockPulseOffset", "clockPulseValue",
		"clockPulseDuration" })
public class GenSPClockDriverTypeXmlImpl {

	// Marked required in the schema sense only; the setter still accepts null, and a null child is
	// then left out when marshalling.
	@XmlElement(required = true)
	protected GenSPClockPeriodXmlImpl clockPeriod;
	@XmlElement(required = true)
	protected GenSPClockPulseOffsetXmlImpl clockPulseOffset;
	@XmlElement(required = true)
	protected GenSPClockPulseValueXmlImpl clockPulseValue;
	@XmlElement(required = true)
	protected GenSPClockPulseDurationXmlImpl clockPulseDuration;

	// Returns the field as held, which may be null when the element was absent or was never set.
	public GenSPClockPeriodXmlImpl getClockPeriod() {
		return clockPeriod;
	}

	/**
	 * Sets the value of the clockPeriod property.
	 * 
	 * @see GenSPClockPeriodXmlImpl
	 */
	public void setClockPeriod(GenSPClockPeriodXmlImpl value) {
		// Stores the reference as given; later changes to that object show through this driver.
		this.clockPeriod = value;
	}

	public GenSPClockPulseOffsetXmlImpl getClockPulseOffset() {
		return clockPulseOffset;
	}

	/**
	 * Sets the value of the clockPulseOffset property.
	 * 
	 * @see GenSPClockPulseOffsetXmlImpl
	 */
	public void setClockPulseOffset(GenSPClockPulseOffsetXmlImpl value) {
		this.clockPulseOffset = value;
	}

	public GenSPClockPulseValueXmlImpl getClockPulseValue() {
		return clockPulseValue;
	}

	/**
	 * Sets the value of the clockPulseValue property.
	 * 
	 * @see GenSPClockPulseValueXmlImpl
	 */
	public void setClockPulseValue(GenSPClockPulseValueXmlImpl value) {
		this.clockPulseValue = value;
	}

	public GenSPClockPulseDurationXmlImpl getClockPulseDuration() {
		return clockPulseDuration;
	}

	/**
	 * Sets the value of the clockPulseDuration property.
	 * 
	 * @see GenSPClockPulseDurationXmlImpl
	 */
	public void setClockPulseDuration(GenSPClockPulseDurationXmlImpl value) {
		this.clockPulseDuration = value;
	}

	// Period of the clock: a whitespace-separated list of doubles as element text, plus the shared
	// SPIRIT 1.4 attributes. Unlike the pulse value, the numeric content is a List, so it has no
	// setter.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "value" })
	public static class GenSPClockPeriodXmlImpl
			implements HasOtherAttributes, HasCommonAttributes, CommonAttributesEdit, HasDoubleValue {

		// Bound with XmlValue, so the whole list is written as the element's text content,
		// separated by spaces; an empty list gives empty text.
		@XmlValue
		protected List<Double> value;
		// Left null when the attribute is absent; getUnits supplies the default, so a null field
		// and an explicit NS read the same but marshal differently.
		@XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
		protected DelayValueUnitType units;
		@XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
		protected String prompt;
		@XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
		protected FormatType format;
		@XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
		protected RangeTypeType rangeType;
		@XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
		protected BigInteger bitStringLength;
		// The collapsing adapter trims leading and trailing whitespace and reduces inner runs to
		// one space when unmarshalling.
		@XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
		@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
		protected String choiceRef;
		// A List-typed attribute is written as one space-separated value, so entries must not
		// contain spaces themselves.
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
		// XmlID makes this value the key for ID references in the document; it must be unique
		// across the unmarshalled document, and the adapter collapses its whitespace first.
		@XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
		@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
		@XmlID
		protected String id;
		@XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
		protected ResolveType resolve;
		// Keeps any attribute not mapped above, so unknown attributes survive a read-then-write
		// round trip. This map is never null, and callers edit it in place.
		@XmlAnyAttribute
		private Map<QName, String> otherAttributes = new HashMap<QName, String>();

		/**
		 * Gets the value of the value property.
		 * 
		 * <p>
		 * This accessor method returns a reference to the live list,
		 * not a snapshot. Therefore any modification you make to the
		 * returned list will be present inside the JAXB object.
		 * This is why there is not a <CODE>set</CODE> method for the value property.
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * 
		 * <pre>
		 * getValue().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list {@link Double }
		 * 
		 * 
		 */
		public List<Double> getValue() {
			// Created lazily, so callers never see null; an empty list stays empty in the output
			// rather than being omitted.
			if (value == null) {
				value = new ArrayList<Double>();
			}
			return this.value;
		}

		/**
		 * Gets the value of the units property.
		 * 
		 * @see DelayValueUnitType
		 */
		public DelayValueUnitType getUnits() {
			// A missing units attribute reads as NS; the field itself stays null, so nothing is
			// written back unless it is set explicitly.
			if (units == null) {
				return DelayValueUnitType.NS;
			} else {
				return units;
			}
		}

		/**
		 * Sets the value of the units property.
		 * 
		 * @see DelayValueUnitType
		 */
		public void setUnits(DelayValueUnitType value) {
			// Passing null clears the attribute, and getUnits then reports NS again.
			this.units = value;
		}

		/**
		 * Gets the value of the prompt property.
		 * 
		 * @see String
		 */
		public String getPrompt() {
			return prompt;
		}

		/**
		 * Sets the value of the prompt property.
		 * 
		 * @see String
		 */
		public void setPrompt(String value) {
			this.prompt = value;
		}

		/**
		 * Gets the value of the format property.
		 * 
		 * @see FormatType
		 */
		public FormatType getFormat() {
			// Defaults to FLOAT for this numeric element; the pulse value element defaults to LONG
			// instead.
			if (format == null) {
				return FormatType.FLOAT;
			} else {
				return format;
			}
		}

		/**
		 * Sets the value of the format property.
		 * 
		 * @see FormatType
		 */
		public void setFormat(FormatType value) {
			this.format = value;
		}

		/**
		 * Gets the value of the rangeType property.
		 * 
		 * @see RangeTypeType
		 */
		public RangeTypeType getRangeType() {
			// A missing rangeType reads as FLOAT without changing the stored field.
			if (rangeType == null) {
				return RangeTypeType.FLOAT;
			} else {
				return rangeType;
			}
		}

		/**
		 * Sets the value of the rangeType property.
		 * 
		 * @see RangeTypeType
		 */
		public void setRangeType(RangeTypeType value) {
			this.rangeType = value;
		}

		/**
		 * Gets the value of the bitStringLength property.
		 * 
		 * @see BigInteger
		 */
		public BigInteger getBitStringLength() {
			return bitStringLength;
		}

		/**
		 * Sets the value of the bitStringLength property.
		 * 
		 * @see BigInteger
		 */
		public void setBitStringLength(BigInteger value) {
			this.bitStringLength = value;
		}

		/**
		 * Gets the value of the choiceRef property.
		 * 
		 * @see String
		 */
		public String getChoiceRef() {
			return choiceRef;
		}

		/**
		 * Sets the value of the choiceRef property.
		 * 
		 * @see String
		 */
		public void setChoiceRef(String value) {
			this.choiceRef = value;
		}

		/**
		 * Gets the value of the configGroups property.
		 * 
		 * <p>
		 * This accessor method returns a reference to the live list,
		 * not a snapshot. Therefore any modification you make to the
		 * returned list will be present inside the JAXB object.
		 * This is why there is not a <CODE>set</CODE> method for the configGroups property.
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * 
		 * <pre>
		 * getConfigGroups().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list {@link String }
		 * 
		 * 
		 */
		public List<String> getConfigGroups() {
			// Lazily created, like value, so it is never null to callers.
			if (configGroups == null) {
				configGroups = new ArrayList<String>();
			}
			return this.configGroups;
		}

		/**
		 * Gets the value of the maximum property.
		 * 
		 * @see String
		 */
		public String getMaximum() {
			return maximum;
		}

		/**
		 * Sets the value of the maximum property.
		 * 
		 * @see String
		 */
		public void setMaximum(String value) {
			this.maximum = value;
		}

		/**
		 * Gets the value of the minimum property.
		 * 
		 * @see String
		 */
		public String getMinimum() {
			return minimum;
		}

		/**
		 * Sets the value of the minimum property.
		 * 
		 * @see String
		 */
		public void setMinimum(String value) {
			this.minimum = value;
		}

		/**
		 * Gets the value of the order property.
		 * 
		 * @see Float
		 */
		public Float getOrder() {
			return order;
		}

		/**
		 * Sets the value of the order property.
		 * 
		 * @see Float
		 */
		public void setOrder(Float value) {
			this.order = value;
		}

		/**
		 * Gets the value of the dependency property.
		 * 
		 * @see String
		 */
		public String getDependency() {
			return dependency;
		}

		/**
		 * Sets the value of the dependency property.
		 * 
		 * @see String
		 */
		public void setDependency(String value) {
			this.dependency = value;
		}

		/**
		 * Gets the value of the id property.
		 * 
		 * @see String
		 */
		public String getId() {
			return id;
		}

		/**
		 * Sets the value of the id property.
		 * 
		 * @see String
		 */
		public void setId(String value) {
			this.id = value;
		}

		/**
		 * Gets the value of the resolve property.
		 * 
		 * @see ResolveType
		 */
		public ResolveType getResolve() {
			// A missing resolve attribute reads as IMMEDIATE; the field stays null until it is
			// set.
			if (resolve == null) {
				return ResolveType.IMMEDIATE;
			} else {
				return resolve;
			}
		}

		/**
		 * Sets the value of the resolve property.
		 * 
		 * @see ResolveType
		 */
		public void setResolve(ResolveType value) {
			this.resolve = value;
		}

		// Returns the live map, not a copy.
		public Map<QName, String> getOtherAttributes() {
			return otherAttributes;
		}

	}

	// Pulse duration: same structure and defaults as the period class, namely a list-of-double
	// content, units defaulting to NS and format to FLOAT.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "value" })
	public static class GenSPClockPulseDurationXmlImpl
			implements HasOtherAttributes, HasCommonAttributes, CommonAttributesEdit, HasDoubleValue {

		@XmlValue
		protected List<Double> value;
		@XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
		protected DelayValueUnitType units;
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
		 * <p>
		 * This accessor method returns a reference to the live list,
		 * not a snapshot. Therefore any modification you make to the
		 * returned list will be present inside the JAXB object.
		 * This is why there is not a <CODE>set</CODE> method for the value property.
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * 
		 * <pre>
		 * getValue().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list {@link Double }
		 * 
		 * 
		 */
		public List<Double> getValue() {
			// Lazily created live list; any edits made through it are marshalled.
			if (value == null) {
				value = new ArrayList<Double>();
			}
			return this.value;
		}

		/**
		 * Gets the value of the units property.
		 * 
		 * @see DelayValueUnitType
		 */
		public DelayValueUnitType getUnits() {
			// Null units reads as NS, matching the period class.
			if (units == null) {
				return DelayValueUnitType.NS;
			} else {
				return units;
			}
		}

		/**
		 * Sets the value of the units property.
		 * 
		 * @see DelayValueUnitType
		 */
		public void setUnits(DelayValueUnitType value) {
			this.units = value;
		}

		/**
		 * Gets the value of the prompt property.
		 * 
		 * @see String
		 */
		public String getPrompt() {
			return prompt;
		}

		/**
		 * Sets the value of the prompt property.
		 * 
		 * @see String
		 */
		public void setPrompt(String value) {
			this.prompt = value;
		}

		/**
		 * Gets the value of the format property.
		 * 
		 * @see FormatType
		 */
		public FormatType getFormat() {
			// Defaults to FLOAT because the content is a list of doubles.
			if (format == null) {
				return FormatType.FLOAT;
			} else {
				return format;
			}
		}

		/**
		 * Sets the value of the format property.
		 * 
		 * @see FormatType
		 */
		public void setFormat(FormatType value) {
			this.format = value;
		}

		/**
		 * Gets the value of the rangeType property.
		 * 
		 * @see RangeTypeType
		 */
		public RangeTypeType getRangeType() {
			if (rangeType == null) {
				return RangeTypeType.FLOAT;
			} else {
				return rangeType;
			}
		}

		/**
		 * Sets the value of the rangeType property.
		 * 
		 * @see RangeTypeType
		 */
		public void setRangeType(RangeTypeType value) {
			this.rangeType = value;
		}

		/**
		 * Gets the value of the bitStringLength property.
		 * 
		 * @see BigInteger
		 */
		public BigInteger getBitStringLength() {
			return bitStringLength;
		}

		/**
		 * Sets the value of the bitStringLength property.
		 * 
		 * @see BigInteger
		 */
		public void setBitStringLength(BigInteger value) {
			this.bitStringLength = value;
		}

		/**
		 * Gets the value of the choiceRef property.
		 * 
		 * @see String
		 */
		public String getChoiceRef() {
			return choiceRef;
		}

		/**
		 * Sets the value of the choiceRef property.
		 * 
		 * @see String
		 */
		public void setChoiceRef(String value) {
			this.choiceRef = value;
		}

		/**
		 * Gets the value of the configGroups property.
		 * 
		 * <p>
		 * This accessor method returns a reference to the live list,
		 * not a snapshot. Therefore any modification you make to the
		 * returned list will be present inside the JAXB object.
		 * This is why there is not a <CODE>set</CODE> method for the configGroups property.
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * 
		 * <pre>
		 * getConfigGroups().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list {@link String }
		 * 
		 * 
		 */
		public List<String> getConfigGroups() {
			if (configGroups == null) {
				configGroups = new ArrayList<String>();
			}
			return this.configGroups;
		}

		/**
		 * Gets the value of the maximum property.
		 * 
		 * @see String
		 */
		public String getMaximum() {
			return maximum;
		}

		/**
		 * Sets the value of the maximum property.
		 * 
		 * @see String
		 */
		public void setMaximum(String value) {
			this.maximum = value;
		}

		/**
		 * Gets the value of the minimum property.
		 * 
		 * @see String
		 */
		public String getMinimum() {
			return minimum;
		}

		/**
		 * Sets the value of the minimum property.
		 * 
		 * @see String
		 */
		public void setMinimum(String value) {
			this.minimum = value;
		}

		/**
		 * Gets the value of the order property.
		 * 
		 * @see Float
		 */
		public Float getOrder() {
			return order;
		}

		/**
		 * Sets the value of the order property.
		 * 
		 * @see Float
		 */
		public void setOrder(Float value) {
			this.order = value;
		}

		/**
		 * Gets the value of the dependency property.
		 * 
		 * @see String
		 */
		public String getDependency() {
			return dependency;
		}

		/**
		 * Sets the value of the dependency property.
		 * 
		 * @see String
		 */
		public void setDependency(String value) {
			this.dependency = value;
		}

		/**
		 * Gets the value of the id property.
		 * 
		 * @see String
		 */
		public String getId() {
			return id;
		}

		/**
		 * Sets the value of the id property.
		 * 
		 * @see String
		 */
		public void setId(String value) {
			this.id = value;
		}

		/**
		 * Gets the value of the resolve property.
		 * 
		 * @see ResolveType
		 */
		public ResolveType getResolve() {
			// Defaults to IMMEDIATE when the attribute is absent.
			if (resolve == null) {
				return ResolveType.IMMEDIATE;
			} else {
				return resolve;
			}
		}

		/**
		 * Sets the value of the resolve property.
		 * 
		 * @see ResolveType
		 */
		public void setResolve(ResolveType value) {
			this.resolve = value;
		}

		public Map<QName, String> getOtherAttributes() {
			return otherAttributes;
		}

	}

	// Pulse offset: the same shape as duration and period, with double-list content and an NS
	// units default.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "value" })
	public static class GenSPClockPulseOffsetXmlImpl
			implements HasOtherAttributes, HasCommonAttributes, CommonAttributesEdit, HasDoubleValue {

		@XmlValue
		protected List<Double> value;
		@XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
		protected DelayValueUnitType units;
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
		 * <p>
		 * This accessor method returns a reference to the live list,
		 * not a snapshot. Therefore any modification you make to the
		 * returned list will be present inside the JAXB object.
		 * This is why there is not a <CODE>set</CODE> method for the value property.
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * 
		 * <pre>
		 * getValue().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list {@link Double }
		 * 
		 * 
		 */
		public List<Double> getValue() {
			// Lazily created live list, never null to callers.
			if (value == null) {
				value = new ArrayList<Double>();
			}
			return this.value;
		}

		/**
		 * Gets the value of the units property.
		 * 
		 * @see DelayValueUnitType
		 */
		public DelayValueUnitType getUnits() {
			// Missing units reads as NS.
			if (units == null) {
				return DelayValueUnitType.NS;
			} else {
				return units;
			}
		}

		/**
		 * Sets the value of the units property.
		 * 
		 * @see DelayValueUnitType
		 */
		public void setUnits(DelayValueUnitType value) {
			this.units = value;
		}

		/**
		 * Gets the value of the prompt property.
		 * 
		 * @see String
		 */
		public String getPrompt() {
			return prompt;
		}

		/**
		 * Sets the value of the prompt property.
		 * 
		 * @see String
		 */
		public void setPrompt(String value) {
			this.prompt = value;
		}

		/**
		 * Gets the value of the format property.
		 * 
		 * @see FormatType
		 */
		public FormatType getFormat() {
			// Defaults to FLOAT for the double content.
			if (format == null) {
				return FormatType.FLOAT;
			} else {
				return format;
			}
		}

		/**
		 * Sets the value of the format property.
		 * 
		 * @see FormatType
		 */
		public void setFormat(FormatType value) {
			this.format = value;
		}

		/**
		 * Gets the value of the rangeType property.
		 * 
		 * @see RangeTypeType
		 */
		public RangeTypeType getRangeType() {
			if (rangeType == null) {
				return RangeTypeType.FLOAT;
			} else {
				return rangeType;
			}
		}

		/**
		 * Sets the value of the rangeType property.
		 * 
		 * @see RangeTypeType
		 */
		public void setRangeType(RangeTypeType value) {
			this.rangeType = value;
		}

		/**
		 * Gets the value of the bitStringLength property.
		 * 
		 * @see BigInteger
		 */
		public BigInteger getBitStringLength() {
			return bitStringLength;
		}

		/**
		 * Sets the value of the bitStringLength property.
		 * 
		 * @see BigInteger
		 */
		public void setBitStringLength(BigInteger value) {
			this.bitStringLength = value;
		}

		/**
		 * Gets the value of the choiceRef property.
		 * 
		 * @see String
		 */
		public String getChoiceRef() {
			return choiceRef;
		}

		/**
		 * Sets the value of the choiceRef property.
		 * 
		 * @see String
		 */
		public void setChoiceRef(String value) {
			this.choiceRef = value;
		}

		/**
		 * Gets the value of the configGroups property.
		 * 
		 * <p>
		 * This accessor method returns a reference to the live list,
		 * not a snapshot. Therefore any modification you make to the
		 * returned list will be present inside the JAXB object.
		 * This is why there is not a <CODE>set</CODE> method for the configGroups property.
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * 
		 * <pre>
		 * getConfigGroups().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list {@link String }
		 * 
		 * 
		 */
		public List<String> getConfigGroups() {
			if (configGroups == null) {
				configGroups = new ArrayList<String>();
			}
			return this.configGroups;
		}

		/**
		 * Gets the value of the maximum property.
		 * 
		 * @see String
		 */
		public String getMaximum() {
			return maximum;
		}

		/**
		 * Sets the value of the maximum property.
		 * 
		 * @see String
		 */
		public void setMaximum(String value) {
			this.maximum = value;
		}

		/**
		 * Gets the value of the minimum property.
		 * 
		 * @see String
		 */
		public String getMinimum() {
			return minimum;
		}

		/**
		 * Sets the value of the minimum property.
		 * 
		 * @see String
		 */
		public void setMinimum(String value) {
			this.minimum = value;
		}

		/**
		 * Gets the value of the order property.
		 * 
		 * @see Float
		 */
		public Float getOrder() {
			return order;
		}

		/**
		 * Sets the value of the order property.
		 * 
		 * @see Float
		 */
		public void setOrder(Float value) {
			this.order = value;
		}

		/**
		 * Gets the value of the dependency property.
		 * 
		 * @see String
		 */
		public String getDependency() {
			return dependency;
		}

		/**
		 * Sets the value of the dependency property.
		 * 
		 * @see String
		 */
		public void setDependency(String value) {
			this.dependency = value;
		}

		/**
		 * Gets the value of the id property.
		 * 
		 * @see String
		 */
		public String getId() {
			return id;
		}

		/**
		 * Sets the value of the id property.
		 * 
		 * @see String
		 */
		public void setId(String value) {
			this.id = value;
		}

		/**
		 * Gets the value of the resolve property.
		 * 
		 * @see ResolveType
		 */
		public ResolveType getResolve() {
			// Defaults to IMMEDIATE when absent.
			if (resolve == null) {
				return ResolveType.IMMEDIATE;
			} else {
				return resolve;
			}
		}

		/**
		 * Sets the value of the resolve property.
		 * 
		 * @see ResolveType
		 */
		public void setResolve(ResolveType value) {
			this.resolve = value;
		}

		public Map<QName, String> getOtherAttributes() {
			return otherAttributes;
		}

	}

	// Pulse value differs from the other three children: its content is a single String, not a
	// list of doubles, it has no units attribute, and it implements HasValue instead of
	// HasDoubleValue.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "value" })
	public static class GenSPClockPulseValueXmlImpl
			implements HasOtherAttributes, HasCommonAttributes, CommonAttributesEdit, HasValue {

		// Raw text content, not parsed here; null means the element is written with no text.
		@XmlValue
		protected String value;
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
		 * @see String
		 */
		public String getValue() {
			// May be null; no default is applied, unlike format or resolve.
			return value;
		}

		/**
		 * Sets the value of the value property.
		 * 
		 * @see String
		 */
		public void setValue(String value) {
			this.value = value;
		}

		/**
		 * Gets the value of the prompt property.
		 * 
		 * @see String
		 */
		public String getPrompt() {
			return prompt;
		}

		/**
		 * Sets the value of the prompt property.
		 * 
		 * @see String
		 */
		public void setPrompt(String value) {
			this.prompt = value;
		}

		/**
		 * Gets the value of the format property.
		 * 
		 * @see FormatType
		 */
		public FormatType getFormat() {
			// Defaults to LONG, not FLOAT, since the pulse value is held as text rather than as
			// doubles.
			if (format == null) {
				return FormatType.LONG;
			} else {
				return format;
			}
		}

		/**
		 * Sets the value of the format property.
		 * 
		 * @see FormatType
		 */
		public void setFormat(FormatType value) {
			this.format = value;
		}

		/**
		 * Gets the value of the rangeType property.
		 * 
		 * @see RangeTypeType
		 */
		public RangeTypeType getRangeType() {
			// rangeType still defaults to FLOAT here, even though format defaults to LONG.
			if (rangeType == null) {
				return RangeTypeType.FLOAT;
			} else {
				return rangeType;
			}
		}

		/**
		 * Sets the value of the rangeType property.
		 * 
		 * @see RangeTypeType
		 */
		public void setRangeType(RangeTypeType value) {
			this.rangeType = value;
		}

		/**
		 * Gets the value of the bitStringLength property.
		 * 
		 * @see BigInteger
		 */
		public BigInteger getBitStringLength() {
			return bitStringLength;
		}

		/**
		 * Sets the value of the bitStringLength property.
		 * 
		 * @see BigInteger
		 */
		public void setBitStringLength(BigInteger value) {
			this.bitStringLength = value;
		}

		/**
		 * Gets the value of the choiceRef property.
		 * 
		 * @see String
		 */
		public String getChoiceRef() {
			return choiceRef;
		}

		/**
		 * Sets the value of the choiceRef property.
		 * 
		 * @see String
		 */
		public void setChoiceRef(String value) {
			this.choiceRef = value;
		}

		/**
		 * Gets the value of the configGroups property.
		 * 
		 * <p>
		 * This accessor method returns a reference to the live list,
		 * not a snapshot. Therefore any modification you make to the
		 * returned list will be present inside the JAXB object.
		 * This is why there is not a <CODE>set</CODE> method for the configGroups property.
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * 
		 * <pre>
		 * getConfigGroups().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list {@link String }
		 * 
		 * 
		 */
		public List<String> getConfigGroups() {
			// Lazily created, so it is never null to callers.
			if (configGroups == null) {
				configGroups = new ArrayList<String>();
			}
			return this.configGroups;
		}

		/**
		 * Gets the value of the maximum property.
		 * 
		 * @see String
		 */
		public String getMaximum() {
			return maximum;
		}

		/**
		 * Sets the value of the maximum property.
		 * 
		 * @see String
		 */
		public void setMaximum(String value) {
			this.maximum = value;
		}

		/**
		 * Gets the value of the minimum property.
		 * 
		 * @see String
		 */
		public String getMinimum() {
			return minimum;
		}

		/**
		 * Sets the value of the minimum property.
		 * 
		 * @see String
		 */
		public void setMinimum(String value) {
			this.minimum = value;
		}

		/**
		 * Gets the value of the order property.
		 * 
		 * @see Float
		 */
		public Float getOrder() {
			return order;
		}

		/**
		 * Sets the value of the order property.
		 * 
		 * @see Float
		 */
		public void setOrder(Float value) {
			this.order = value;
		}

		/**
		 * Gets the value of the dependency property.
		 * 
		 * @see String
		 */
		public String getDependency() {
			return dependency;
		}

		/**
		 * Sets the value of the dependency property.
		 * 
		 * @see String
		 */
		public void setDependency(String value) {
			this.dependency = value;
		}

		/**
		 * Gets the value of the id property.
		 * 
		 * @see String
		 */
		public String getId() {
			return id;
		}

		/**
		 * Sets the value of the id property.
		 * 
		 * @see String
		 */
		public void setId(String value) {
			this.id = value;
		}

		/**
		 * Gets the value of the resolve property.
		 * 
		 * @see ResolveType
		 */
		public ResolveType getResolve() {
			// Missing resolve reads as IMMEDIATE.
			if (resolve == null) {
				return ResolveType.IMMEDIATE;
			} else {
				return resolve;
			}
		}

		/**
		 * Sets the value of the resolve property.
		 * 
		 * @see ResolveType
		 */
		public void setResolve(ResolveType value) {
			this.resolve = value;
		}

		// Live map of unmapped attributes, kept for round trips.
		public Map<QName, String> getOtherAttributes() {
			return otherAttributes;
		}

	}

}
