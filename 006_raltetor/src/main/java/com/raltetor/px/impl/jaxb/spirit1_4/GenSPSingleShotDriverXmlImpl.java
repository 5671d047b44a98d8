/*
 * Maps a singleShotDriver XML element to Java objects through JAXB. The element has three required
 * child elements, always written in the order offset, value, duration. Each child is one of the
 * nested static classes, and each holds its element text, the same set of SPIRIT 1.4 namespaced
 * attributes, and a map that keeps any attributes no field matches. Offset and duration parse
 * their text as a list of doubles, while value keeps its text as a single string. Getters for
 * optional enum attributes give a default when the attribute is absent, but they never write that
 * default into the field.
 */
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
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.namespace.QName;

/**
 * FIELD access makes JAXB read and write the protected fields directly and bypass the accessors.
 * Defaults supplied by the nested getters therefore never reach marshalled output. propOrder fixes
 * the output order of the children as offset, value, duration.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	"singleShotOffset",
	"singleShotValue",
	"singleShotDuration"
})
@XmlRootElement(name = "singleShotDriver")
public class GenSPSingleShotDriverXmlImpl {

	// required=true is schema metadata only. Unless the unmarshaller validates against a schema,
	// an input without this element just leaves the field null, so callers of the getters must
	// handle null.
	@XmlElement(required = true)
	protected GenSPSingleShotOffsetXmlImpl singleShotOffset;
	@XmlElement(required = true)
	protected GenSPSingleShotValueXmlImpl singleShotValue;
	@XmlElement(required = true)
	protected GenSPSingleShotDurationXmlImpl singleShotDuration;

	public GenSPSingleShotOffsetXmlImpl getSingleShotOffset() {
		return singleShotOffset;
	}

	// A null argument clears the child element, and JAXB then omits it when writing, although the
	// schema calls for it.
	public void setSingleShotOffset(GenSPSingleShotOffsetXmlImpl value) {
		this.singleShotOffset = value;
	}

	public GenSPSingleShotValueXmlImpl getSingleShotValue() {
		return singleShotValue;
	}

	public void setSingleShotValue(GenSPSingleShotValueXmlImpl value) {
		this.singleShotValue = value;
	}

	public GenSPSingleShotDurationXmlImpl getSingleShotDuration() {
		return singleShotDuration;
	}

	public void setSingleShotDuration(GenSPSingleShotDurationXmlImpl value) {
		this.singleShotDuration = value;
	}

	// Its text content is a whitespace-separated list of doubles, and it has no base class in
	// common with the other two nested classes. A change to attribute handling therefore has to be
	// repeated by hand in all three.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {
		"value"
	})
	public static class GenSPSingleShotDurationXmlImpl implements HasOtherAttributes, HasCommonAttributes, CommonAttributesEdit, HasDoubleValue {

		// @XmlValue on a List makes the element text an xs:list, so text "1.5 20" unmarshals to
		// [1.5, 20.0] and is written back space-separated.
		@XmlValue
		protected List<Double> value;
		// Every attribute is bound in the SPIRIT 1.4 namespace, so it matches only when
		// namespace-qualified in the XML. An unqualified attribute of the same local name falls
		// through to otherAttributes instead.
		@XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
		protected String prompt;
		@XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
		protected FormatType format;
		@XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
		protected RangeTypeType rangeType;
		@XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
		protected BigInteger bitStringLength;
		// CollapsedStringAdapter trims the value and reduces internal whitespace runs to one
		// space, so "  a   b " is stored as "a b".
		@XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
		@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
		protected String choiceRef;
		// A List-typed attribute is a whitespace-separated token list, so configGroups="g1 g2"
		// becomes ["g1", "g2"].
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
		// @XmlID registers this collapsed value as the object's document-wide identifier, which
		// lets IDREF-bound fields elsewhere resolve to this object during unmarshalling.
		@XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
		@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
		@XmlID
		protected String id;
		@XmlAttribute(namespace = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4")
		protected ResolveType resolve;
		// Collects every attribute not bound to a field, keyed by qualified name, so unknown
		// attributes survive a read-then-write round trip. It is created eagerly and never
		// replaced.
		@XmlAnyAttribute
		private Map<QName, String> otherAttributes = new HashMap<QName, String>();

		// The list is created on first access and returned live, with no setter. Callers add to or
		// clear this list to change the element text.
		public List<Double> getValue() {
			if (value == null) {
				value = new ArrayList<Double>();
			}
			return this.value;
		}

		@Override
		public String getPrompt() {
			return prompt;
		}

		@Override
		public void setPrompt(String value) {
			this.prompt = value;
		}

		// When the attribute is absent this returns FLOAT, while the field stays null, so the
		// attribute is still omitted on output. A getter cannot tell an absent attribute from an
		// explicit FLOAT.
		@Override
		public FormatType getFormat() {
			if (format == null) {
				return FormatType.FLOAT;
			}
			return format;
		}

		@Override
		public void setFormat(FormatType value) {
			this.format = value;
		}

		// The same absent-means-default rule as format applies, with FLOAT as the default. Setting
		// null restores the default on read.
		@Override
		public RangeTypeType getRangeType() {
			if (rangeType == null) {
				return RangeTypeType.FLOAT;
			}
			return rangeType;
		}

		@Override
		public void setRangeType(RangeTypeType value) {
			this.rangeType = value;
		}

		// Has no default, so it returns null when the attribute was absent.
		public BigInteger getBitStringLength() {
			return bitStringLength;
		}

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

		// Created lazily and returned live like the value list. Edits go straight into the
		// marshalled attribute.
		@Override
		public List<String> getConfigGroups() {
			if (configGroups == null) {
				configGroups = new ArrayList<String>();
			}
			return this.configGroups;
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

		// The boxed Float keeps an absent attribute (null) distinct from an explicit 0.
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

		// When the attribute is absent this reports IMMEDIATE, without storing it in the field.
		@Override
		public ResolveType getResolve() {
			if (resolve == null) {
				return ResolveType.IMMEDIATE;
			}
			return resolve;
		}

		@Override
		public void setResolve(ResolveType value) {
			this.resolve = value;
		}

		// Returns the live map, so entries put here are written as extra attributes on output.
		public Map<QName, String> getOtherAttributes() {
			return otherAttributes;
		}

	}

	// Has the same shape and defaults as the duration class: a double-list text, format defaulting
	// to FLOAT, and resolve defaulting to IMMEDIATE.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {
		"value"
	})
	public static class GenSPSingleShotOffsetXmlImpl implements HasOtherAttributes, HasCommonAttributes, CommonAttributesEdit, HasDoubleValue {

		@XmlValue
		protected List<Double> value;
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

		// Lazily creates the list and returns it live. For example, after getValue().add(3.0) the
		// element text becomes "3".
		public List<Double> getValue() {
			if (value == null) {
				value = new ArrayList<Double>();
			}
			return this.value;
		}

		@Override
		public String getPrompt() {
			return prompt;
		}

		@Override
		public void setPrompt(String value) {
			this.prompt = value;
		}

		// Returns FLOAT when the attribute is absent, leaving the field null.
		@Override
		public FormatType getFormat() {
			if (format == null) {
				return FormatType.FLOAT;
			}
			return format;
		}

		@Override
		public void setFormat(FormatType value) {
			this.format = value;
		}

		@Override
		public RangeTypeType getRangeType() {
			if (rangeType == null) {
				return RangeTypeType.FLOAT;
			}
			return rangeType;
		}

		@Override
		public void setRangeType(RangeTypeType value) {
			this.rangeType = value;
		}

		public BigInteger getBitStringLength() {
			return bitStringLength;
		}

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
			if (configGroups == null) {
				configGroups = new ArrayList<String>();
			}
			return this.configGroups;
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
			if (resolve == null) {
				return ResolveType.IMMEDIATE;
			}
			return resolve;
		}

		@Override
		public void setResolve(ResolveType value) {
			this.resolve = value;
		}

		// Returns the live unknown-attribute map, so additions here appear on output.
		public Map<QName, String> getOtherAttributes() {
			return otherAttributes;
		}

	}

	// Differs from its siblings in two ways: its text is kept as one unparsed String, and format
	// defaults to LONG rather than FLOAT, although rangeType still defaults to FLOAT.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {
		"value"
	})
	public static class GenSPSingleShotValueXmlImpl implements HasOtherAttributes, HasCommonAttributes, CommonAttributesEdit, HasValue {

		// Because it is a String rather than a numeric list, the text is stored exactly as read,
		// with no number conversion and no failure on non-numeric content.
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

		// Returns null when the element has no text content, because there is no lazy creation
		// here.
		@Override
		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		@Override
		public String getPrompt() {
			return prompt;
		}

		@Override
		public void setPrompt(String value) {
			this.prompt = value;
		}

		// Returns LONG when the attribute is absent. This default is the one that differs from the
		// offset and duration classes.
		@Override
		public FormatType getFormat() {
			if (format == null) {
				return FormatType.LONG;
			}
			return format;
		}

		@Override
		public void setFormat(FormatType value) {
			this.format = value;
		}

		@Override
		public RangeTypeType getRangeType() {
			if (rangeType == null) {
				return RangeTypeType.FLOAT;
			}
			return rangeType;
		}

		@Override
		public void setRangeType(RangeTypeType value) {
			this.rangeType = value;
		}

		public BigInteger getBitStringLength() {
			return bitStringLength;
		}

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
			if (configGroups == null) {
				configGroups = new ArrayList<String>();
			}
			return this.configGroups;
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
			if (resolve == null) {
				return ResolveType.IMMEDIATE;
			}
			return resolve;
		}

		@Override
		public void setResolve(ResolveType value) {
			this.resolve = value;
		}

		// Returns the live map of unmatched attributes.
		public Map<QName, String> getOtherAttributes() {
			return otherAttributes;
		}

	}

}
