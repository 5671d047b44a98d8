package com.raltetor.px.impl.jaxb.ip4_0;

import com.raltetor.px.impl.xml.access.common.internal.HasBoolValue;
import com.raltetor.px.impl.xml.access.common.internal.HasOtherAttributes;
import com.raltetor.px.impl.xml.access.common.internal.HasValue;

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
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.namespace.QName;

/**
 * <p>
 * Java class for fileBuilderType complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="fileBuilderType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="fileType"&gt;
 *           &lt;simpleType&gt;
 *             &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token"&gt;
 *               &lt;pattern value="[a-zA-Z][\-a-zA-Z0-9_]*"/&gt;
 *             &lt;/restriction&gt;
 *           &lt;/simpleType&gt;
 *         &lt;/element&gt;
 *         &lt;element name="command" type="{http://www.raltetor.com/platform_ex/Namespace/IP}nameValuePairType"/&gt;
 *         &lt;element name="flags" type="{http://www.raltetor.com/platform_ex/Namespace/IP}nameValuePairType"/&gt;
 *         &lt;element name="replaceDefaultFlags" type="{http://www.raltetor.com/platform_ex/Namespace/IP}nonEmptyBooleanType"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fileBuilderType", propOrder = { "fileType", "command", "flags", "replaceDefaultFlags" })
public class GenIPFileBuilderTypeXmlImpl
{

	// Element order on output follows the propOrder list on the class, not the order of these
	// fields, so a new field must also be added to propOrder or JAXB rejects the class when
	// building its context.
	@XmlElement(required = true)
	protected String fileType;
	// Null when the element is absent; the nested types carry the text value plus the shared
	// editor attributes.
	protected com.raltetor.px.impl.jaxb.ip4_0.GenIPFileBuilderTypeXmlImpl.GenIPCommandXmlImpl command;
	protected com.raltetor.px.impl.jaxb.ip4_0.GenIPFileBuilderTypeXmlImpl.GenIPFlagsXmlImpl flags;
	protected com.raltetor.px.impl.jaxb.ip4_0.GenIPFileBuilderTypeXmlImpl.GenIPReplaceDefaultFlagsXmlImpl replaceDefaultFlags;

	/**
	 * Gets the value of the fileType property.
	 * 
	 * @return
	 *         possible object is {@link String }
	 * 
	 */
	public String getFileType()
	{
		// Returns the text as read, since no whitespace adapter is applied to this field; a null
		// means the element was missing, because JAXB does not enforce required on unmarshal.
		return fileType;
	}

	/**
	 * Sets the value of the fileType property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setFileType(String value)
	{
		// No check against the schema pattern happens here; any string, including null, is stored
		// and written out as given.
		this.fileType = value;
	}

	/**
	 * Gets the value of the command property.
	 * 
	 * @return
	 *         possible object is
	 *         {@link com.raltetor.px.impl.jaxb.ip4_0.GenIPFileBuilderTypeXmlImpl.GenIPCommandXmlImpl }
	 * 
	 */
	public com.raltetor.px.impl.jaxb.ip4_0.GenIPFileBuilderTypeXmlImpl.GenIPCommandXmlImpl getCommand()
	{
		return command;
	}

	/**
	 * Sets the value of the command property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link com.raltetor.px.impl.jaxb.ip4_0.GenIPFileBuilderTypeXmlImpl.GenIPCommandXmlImpl }
	 * 
	 */
	public void setCommand(com.raltetor.px.impl.jaxb.ip4_0.GenIPFileBuilderTypeXmlImpl.GenIPCommandXmlImpl value)
	{
		this.command = value;
	}

	/**
	 * Gets the value of the flags property.
	 * 
	 * @return
	 *         possible object is
	 *         {@link com.raltetor.px.impl.jaxb.ip4_0.GenIPFileBuilderTypeXmlImpl.GenIPFlagsXmlImpl }
	 * 
	 */
	public com.raltetor.px.impl.jaxb.ip4_0.GenIPFileBuilderTypeXmlImpl.GenIPFlagsXmlImpl getFlags()
	{
		return flags;
	}

	/**
	 * Sets the value of the flags property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link com.raltetor.px.impl.jaxb.ip4_0.GenIPFileBuilderTypeXmlImpl.GenIPFlagsXmlImpl }
	 * 
	 */
	public void setFlags(com.raltetor.px.impl.jaxb.ip4_0.GenIPFileBuilderTypeXmlImpl.GenIPFlagsXmlImpl value)
	{
		this.flags = value;
	}

	/**
	 * Gets the value of the replaceDefaultFlags property.
	 * 
	 * @return
	 *         possible object is
	 *         {@link com.raltetor.px.impl.jaxb.ip4_0.GenIPFileBuilderTypeXmlImpl.GenIPReplaceDefaultFlagsXmlImpl }
	 * 
	 */
	public com.raltetor.px.impl.jaxb.ip4_0.GenIPFileBuilderTypeXmlImpl.GenIPReplaceDefaultFlagsXmlImpl getReplaceDefaultFlags()
	{
		return replaceDefaultFlags;
	}

	/**
	 * Sets the value of the replaceDefaultFlags property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link com.raltetor.px.impl.jaxb.ip4_0.GenIPFileBuilderTypeXmlImpl.GenIPReplaceDefaultFlagsXmlImpl }
	 * 
	 */
	public void setReplaceDefaultFlags(com.raltetor.px.impl.jaxb.ip4_0.GenIPFileBuilderTypeXmlImpl.GenIPReplaceDefaultFlagsXmlImpl value)
	{
		// A null here drops the element on marshal, which differs from a present element holding
		// false.
		this.replaceDefaultFlags = value;
	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 * 
	 * <p>
	 * The following schema fragment specifies the expected content contained within this class.
	 * 
	 * <pre>
	 * &lt;complexType&gt;
	 *   &lt;simpleContent&gt;
	 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema&gt;token"&gt;
	 *       &lt;attGroup ref="{http://www.raltetor.com/platform_ex/Namespace/IP}confEditorAtts"/&gt;
	 *     &lt;/extension&gt;
	 *   &lt;/simpleContent&gt;
	 * &lt;/complexType&gt;
	 * </pre>
	 * 
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "value" })
	public static class GenIPCommandXmlImpl implements HasOtherAttributes, HasValue
	{

		// As the simple content of the element, this may be the only element-valued property;
		// every other field must be an attribute, or JAXB rejects the class.
		@XmlValue
		protected String value;
		@XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
		protected FormatType format;
		@XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
		protected String prompt;
		// Resolved on unmarshal to whichever object in the same document has an @XmlID equal to
		// the attribute text, so the referenced object has to live inside the unmarshalled tree.
		@XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
		@XmlIDREF
		protected Object choiceRef;
		// The adapter trims and collapses inner whitespace on read, so "  a   b " becomes "a b".
		@XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
		@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
		protected String choiceStyle;
		// A list-typed attribute is written as one whitespace-separated value, so entries that
		// contain spaces cannot survive a round trip.
		@XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
		protected List<String> configGroups;
		@XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
		@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
		protected String direction;
		// Boxed so that an absent attribute reads as null rather than 0.
		@XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
		protected Float maximum;
		@XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
		protected Float minimum;
		@XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
		protected Float order;
		@XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
		protected String dependency;
		// Must be unique in the document, since IDREF attributes such as choiceRef resolve against
		// it; the adapter collapses whitespace before the value is registered.
		@XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
		@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
		@XmlID
		protected String id;
		@XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
		protected ResolveType resolve;
		// Collects attributes with no typed field, so unknown attributes survive a read and write
		// cycle; it is created eagerly and never null.
		@XmlAnyAttribute
		private Map<QName, String> otherAttributes = new HashMap<QName, String>();

		/**
		 * Gets the value of the value property.
		 * 
		 * @return
		 *         possible object is {@link String }
		 * 
		 */
		@Override
		public String getValue()
		{
			// The field is part of HasValue, so callers can read the text without knowing which
			// nested type they hold.
			return value;
		}

		/**
		 * Sets the value of the value property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setValue(String value)
		{
			this.value = value;
		}

		/**
		 * Gets the value of the format property.
		 * 
		 * @return
		 *         possible object is {@link FormatType }
		 * 
		 */
		public FormatType getFormat()
		{
			return format;
		}

		/**
		 * Sets the value of the format property.
		 * 
		 * @param value
		 *            allowed object is {@link FormatType }
		 * 
		 */
		public void setFormat(FormatType value)
		{
			this.format = value;
		}

		/**
		 * Gets the value of the prompt property.
		 * 
		 * @return
		 *         possible object is {@link String }
		 * 
		 */
		public String getPrompt()
		{
			return prompt;
		}

		/**
		 * Sets the value of the prompt property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setPrompt(String value)
		{
			this.prompt = value;
		}

		/**
		 * Gets the value of the choiceRef property.
		 * 
		 * @return
		 *         possible object is {@link Object }
		 * 
		 */
		public Object getChoiceRef()
		{
			// A null is returned either when the attribute is absent or when its reference did not
			// resolve to any ID.
			return choiceRef;
		}

		/**
		 * Sets the value of the choiceRef property.
		 * 
		 * @param value
		 *            allowed object is {@link Object }
		 * 
		 */
		public void setChoiceRef(Object value)
		{
			this.choiceRef = value;
		}

		/**
		 * Gets the value of the choiceStyle property.
		 * 
		 * @return
		 *         possible object is {@link String }
		 * 
		 */
		public String getChoiceStyle()
		{
			return choiceStyle;
		}

		/**
		 * Sets the value of the choiceStyle property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setChoiceStyle(String value)
		{
			this.choiceStyle = value;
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
		public List<String> getConfigGroups()
		{
			// Created lazily, so a field that is still null means no attribute was read or added;
			// calling this getter alone turns it into an empty list.
			if (configGroups == null)
			{
				configGroups = new ArrayList<String>();
			}
			// Returns the live list; changes show in the next marshal.
			return this.configGroups;
		}

		/**
		 * Gets the value of the direction property.
		 * 
		 * @return
		 *         possible object is {@link String }
		 * 
		 */
		public String getDirection()
		{
			return direction;
		}

		/**
		 * Sets the value of the direction property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setDirection(String value)
		{
			this.direction = value;
		}

		/**
		 * Gets the value of the maximum property.
		 * 
		 * @return
		 *         possible object is {@link Float }
		 * 
		 */
		public Float getMaximum()
		{
			return maximum;
		}

		/**
		 * Sets the value of the maximum property.
		 * 
		 * @param value
		 *            allowed object is {@link Float }
		 * 
		 */
		public void setMaximum(Float value)
		{
			this.maximum = value;
		}

		/**
		 * Gets the value of the minimum property.
		 * 
		 * @return
		 *         possible object is {@link Float }
		 * 
		 */
		public Float getMinimum()
		{
			return minimum;
		}

		/**
		 * Sets the value of the minimum property.
		 * 
		 * @param value
		 *            allowed object is {@link Float }
		 * 
		 */
		public void setMinimum(Float value)
		{
			this.minimum = value;
		}

		/**
		 * Gets the value of the order property.
		 * 
		 * @return
		 *         possible object is {@link Float }
		 * 
		 */
		public Float getOrder()
		{
			return order;
		}

		/**
		 * Sets the value of the order property.
		 * 
		 * @param value
		 *            allowed object is {@link Float }
		 * 
		 */
		public void setOrder(Float value)
		{
			this.order = value;
		}

		/**
		 * Gets the value of the dependency property.
		 * 
		 * @return
		 *         possible object is {@link String }
		 * 
		 */
		public String getDependency()
		{
			return dependency;
		}

		/**
		 * Sets the value of the dependency property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setDependency(String value)
		{
			this.dependency = value;
		}

		/**
		 * Gets the value of the id property.
		 * 
		 * @return
		 *         possible object is {@link String }
		 * 
		 */
		public String getId()
		{
			return id;
		}

		/**
		 * Sets the value of the id property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setId(String value)
		{
			this.id = value;
		}

		/**
		 * Gets the value of the resolve property.
		 * 
		 * @return
		 *         possible object is {@link ResolveType }
		 * 
		 */
		public ResolveType getResolve()
		{
			return resolve;
		}

		/**
		 * Sets the value of the resolve property.
		 * 
		 * @param value
		 *            allowed object is {@link ResolveType }
		 * 
		 */
		public void setResolve(ResolveType value)
		{
			this.resolve = value;
		}

		/**
		 * Gets a map that contains attributes that aren't bound to any typed property on this class.
		 * 
		 * <p>
		 * the map is keyed by the name of the attribute and the value is the string value of the attribute.
		 * 
		 * the map returned by this method is live, and you can add new attribute by updating the map directly. Because of this design, there's no setter.
		 * 
		 * 
		 * @return
		 *         always non-null
		 */
		@Override
		public Map<QName, String> getOtherAttributes()
		{
			// Returns the live map, so entries put here are written as attributes on marshal.
			return otherAttributes;
		}
	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 * 
	 * <p>
	 * The following schema fragment specifies the expected content contained within this class.
	 * 
	 * <pre>
	 * &lt;complexType&gt;
	 *   &lt;simpleContent&gt;
	 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema&gt;token"&gt;
	 *       &lt;attribute name="append" type="{http://www.raltetor.com/platform_ex/Namespace/IP}nonEmptyBooleanTypeType" /&gt;
	 *       &lt;attGroup ref="{http://www.raltetor.com/platform_ex/Namespace/IP}confEditorAtts"/&gt;
	 *     &lt;/extension&gt;
	 *   &lt;/simpleContent&gt;
	 * &lt;/complexType&gt;
	 * </pre>
	 * 
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "value" })
	public static class GenIPFlagsXmlImpl implements HasOtherAttributes, HasValue
	{

		// This type matches the command type except for the extra append attribute.
		@XmlValue
		protected String value;
		// Boxed, so an absent attribute stays null and callers must decide its default.
		@XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
		protected Boolean append;
		@XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
		protected FormatType format;
		@XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
		protected String prompt;
		@XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
		@XmlIDREF
		protected Object choiceRef;
		@XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
		@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
		protected String choiceStyle;
		@XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
		protected List<String> configGroups;
		@XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
		@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
		protected String direction;
		@XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
		protected Float maximum;
		@XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
		protected Float minimum;
		@XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
		protected Float order;
		@XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
		protected String dependency;
		@XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
		@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
		@XmlID
		protected String id;
		@XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
		protected ResolveType resolve;
		@XmlAnyAttribute
		private Map<QName, String> otherAttributes = new HashMap<QName, String>();

		/**
		 * Gets the value of the value property.
		 * 
		 * @return
		 *         possible object is {@link String }
		 * 
		 */
		@Override
		public String getValue()
		{
			return value;
		}

		/**
		 * Sets the value of the value property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setValue(String value)
		{
			this.value = value;
		}

		/**
		 * Gets the value of the append property.
		 * 
		 * @return
		 *         possible object is {@link Boolean }
		 * 
		 */
		public Boolean isAppend()
		{
			// May return null, so unboxing it into a boolean without a check throws.
			return append;
		}

		/**
		 * Sets the value of the append property.
		 * 
		 * @param value
		 *            allowed object is {@link Boolean }
		 * 
		 */
		public void setAppend(Boolean value)
		{
			this.append = value;
		}

		/**
		 * Gets the value of the format property.
		 * 
		 * @return
		 *         possible object is {@link FormatType }
		 * 
		 */
		public FormatType getFormat()
		{
			return format;
		}

		/**
		 * Sets the value of the format property.
		 * 
		 * @param value
		 *            allowed object is {@link FormatType }
		 * 
		 */
		public void setFormat(FormatType value)
		{
			this.format = value;
		}

		/**
		 * Gets the value of the prompt property.
		 * 
		 * @return
		 *         possible object is {@link String }
		 * 
		 */
		public String getPrompt()
		{
			return prompt;
		}

		/**
		 * Sets the value of the prompt property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setPrompt(String value)
		{
			this.prompt = value;
		}

		/**
		 * Gets the value of the choiceRef property.
		 * 
		 * @return
		 *         possible object is {@link Object }
		 * 
		 */
		public Object getChoiceRef()
		{
			return choiceRef;
		}

		/**
		 * Sets the value of the choiceRef property.
		 * 
		 * @param value
		 *            allowed object is {@link Object }
		 * 
		 */
		public void setChoiceRef(Object value)
		{
			this.choiceRef = value;
		}

		/**
		 * Gets the value of the choiceStyle property.
		 * 
		 * @return
		 *         possible object is {@link String }
		 * 
		 */
		public String getChoiceStyle()
		{
			return choiceStyle;
		}

		/**
		 * Sets the value of the choiceStyle property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setChoiceStyle(String value)
		{
			this.choiceStyle = value;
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
		public List<String> getConfigGroups()
		{
			// Same lazy creation as in the command type; a null field and an empty list mean the
			// same to callers of this getter.
			if (configGroups == null)
			{
				configGroups = new ArrayList<String>();
			}
			return this.configGroups;
		}

		/**
		 * Gets the value of the direction property.
		 * 
		 * @return
		 *         possible object is {@link String }
		 * 
		 */
		public String getDirection()
		{
			return direction;
		}

		/**
		 * Sets the value of the direction property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setDirection(String value)
		{
			this.direction = value;
		}

		/**
		 * Gets the value of the maximum property.
		 * 
		 * @return
		 *         possible object is {@link Float }
		 * 
		 */
		public Float getMaximum()
		{
			return maximum;
		}

		/**
		 * Sets the value of the maximum property.
		 * 
		 * @param value
		 *            allowed object is {@link Float }
		 * 
		 */
		public void setMaximum(Float value)
		{
			this.maximum = value;
		}

		/**
		 * Gets the value of the minimum property.
		 * 
		 * @return
		 *         possible object is {@link Float }
		 * 
		 */
		public Float getMinimum()
		{
			return minimum;
		}

		/**
		 * Sets the value of the minimum property.
		 * 
		 * @param value
		 *            allowed object is {@link Float }
		 * 
		 */
		public void setMinimum(Float value)
		{
			this.minimum = value;
		}

		/**
		 * Gets the value of the order property.
		 * 
		 * @return
		 *         possible object is {@link Float }
		 * 
		 */
		public Float getOrder()
		{
			return order;
		}

		/**
		 * Sets the value of the order property.
		 * 
		 * @param value
		 *            allowed object is {@link Float }
		 * 
		 */
		public void setOrder(Float value)
		{
			this.order = value;
		}

		/**
		 * Gets the value of the dependency property.
		 * 
		 * @return
		 *         possible object is {@link String }
		 * 
		 */
		public String getDependency()
		{
			return dependency;
		}

		/**
		 * Sets the value of the dependency property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setDependency(String value)
		{
			this.dependency = value;
		}

		/**
		 * Gets the value of the id property.
		 * 
		 * @return
		 *         possible object is {@link String }
		 * 
		 */
		public String getId()
		{
			return id;
		}

		/**
		 * Sets the value of the id property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setId(String value)
		{
			this.id = value;
		}

		/**
		 * Gets the value of the resolve property.
		 * 
		 * @return
		 *         possible object is {@link ResolveType }
		 * 
		 */
		public ResolveType getResolve()
		{
			return resolve;
		}

		/**
		 * Sets the value of the resolve property.
		 * 
		 * @param value
		 *            allowed object is {@link ResolveType }
		 * 
		 */
		public void setResolve(ResolveType value)
		{
			this.resolve = value;
		}

		/**
		 * Gets a map that contains attributes that aren't bound to any typed property on this class.
		 * 
		 * <p>
		 * the map is keyed by the name of the attribute and the value is the string value of the attribute.
		 * 
		 * the map returned by this method is live, and you can add new attribute by updating the map directly. Because of this design, there's no setter.
		 * 
		 * 
		 * @return
		 *         always non-null
		 */
		@Override
		public Map<QName, String> getOtherAttributes()
		{
			// Returns the live map, never null.
			return otherAttributes;
		}
	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 * 
	 * <p>
	 * The following schema fragment specifies the expected content contained within this class.
	 * 
	 * <pre>
	 * &lt;complexType&gt;
	 *   &lt;simpleContent&gt;
	 *     &lt;extension base="&lt;http://www.raltetor.com/platform_ex/Namespace/IP&gt;nonEmptyBooleanTypeType"&gt;
	 *       &lt;attGroup ref="{http://www.raltetor.com/platform_ex/Namespace/IP}confEditorAtts"/&gt;
	 *     &lt;/extension&gt;
	 *   &lt;/simpleContent&gt;
	 * &lt;/complexType&gt;
	 * </pre>
	 * 
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "value" })
	public static class GenIPReplaceDefaultFlagsXmlImpl implements HasOtherAttributes, HasBoolValue
	{

		// Primitive, so an element whose text was missing or empty reads as false and cannot be
		// told apart from an explicit false.
		@XmlValue
		protected boolean value;
		@XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
		protected FormatType format;
		@XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
		protected String prompt;
		@XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
		@XmlIDREF
		protected Object choiceRef;
		@XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
		@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
		protected String choiceStyle;
		@XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
		protected List<String> configGroups;
		@XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
		@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
		protected String direction;
		@XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
		protected Float maximum;
		@XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
		protected Float minimum;
		@XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
		protected Float order;
		@XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
		protected String dependency;
		@XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
		@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
		@XmlID
		protected String id;
		@XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP")
		protected ResolveType resolve;
		@XmlAnyAttribute
		private Map<QName, String> otherAttributes = new HashMap<QName, String>();

		/**
		 * Gets the value of the value property.
		 * 
		 */
		@Override
		public boolean isValue()
		{
			// Satisfies HasBoolValue instead of HasValue, because the content is a boolean rather
			// than text.
			return value;
		}

		/**
		 * Sets the value of the value property.
		 * 
		 */
		public void setValue(boolean value)
		{
			this.value = value;
		}

		/**
		 * Gets the value of the format property.
		 * 
		 * @return
		 *         possible object is {@link FormatType }
		 * 
		 */
		public FormatType getFormat()
		{
			return format;
		}

		/**
		 * Sets the value of the format property.
		 * 
		 * @param value
		 *            allowed object is {@link FormatType }
		 * 
		 */
		public void setFormat(FormatType value)
		{
			this.format = value;
		}

		/**
		 * Gets the value of the prompt property.
		 * 
		 * @return
		 *         possible object is {@link String }
		 * 
		 */
		public String getPrompt()
		{
			return prompt;
		}

		/**
		 * Sets the value of the prompt property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setPrompt(String value)
		{
			this.prompt = value;
		}

		/**
		 * Gets the value of the choiceRef property.
		 * 
		 * @return
		 *         possible object is {@link Object }
		 * 
		 */
		public Object getChoiceRef()
		{
			return choiceRef;
		}

		/**
		 * Sets the value of the choiceRef property.
		 * 
		 * @param value
		 *            allowed object is {@link Object }
		 * 
		 */
		public void setChoiceRef(Object value)
		{
			this.choiceRef = value;
		}

		/**
		 * Gets the value of the choiceStyle property.
		 * 
		 * @return
		 *         possible object is {@link String }
		 * 
		 */
		public String getChoiceStyle()
		{
			return choiceStyle;
		}

		/**
		 * Sets the value of the choiceStyle property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setChoiceStyle(String value)
		{
			this.choiceStyle = value;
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
		public List<String> getConfigGroups()
		{
			// Lazily created, like the matching lists in the other nested types.
			if (configGroups == null)
			{
				configGroups = new ArrayList<String>();
			}
			return this.configGroups;
		}

		/**
		 * Gets the value of the direction property.
		 * 
		 * @return
		 *         possible object is {@link String }
		 * 
		 */
		public String getDirection()
		{
			return direction;
		}

		/**
		 * Sets the value of the direction property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setDirection(String value)
		{
			this.direction = value;
		}

		/**
		 * Gets the value of the maximum property.
		 * 
		 * @return
		 *         possible object is {@link Float }
		 * 
		 */
		public Float getMaximum()
		{
			return maximum;
		}

		/**
		 * Sets the value of the maximum property.
		 * 
		 * @param value
		 *            allowed object is {@link Float }
		 * 
		 */
		public void setMaximum(Float value)
		{
			this.maximum = value;
		}

		/**
		 * Gets the value of the minimum property.
		 * 
		 * @return
		 *         possible object is {@link Float }
		 * 
		 */
		public Float getMinimum()
		{
			return minimum;
		}

		/**
		 * Sets the value of the minimum property.
		 * 
		 * @param value
		 *            allowed object is {@link Float }
		 * 
		 */
		public void setMinimum(Float value)
		{
			this.minimum = value;
		}

		/**
		 * Gets the value of the order property.
		 * 
		 * @return
		 *         possible object is {@link Float }
		 * 
		 */
		public Float getOrder()
		{
			return order;
		}

		/**
		 * Sets the value of the order property.
		 * 
		 * @param value
		 *            allowed object is {@link Float }
		 * 
		 */
		public void setOrder(Float value)
		{
			this.order = value;
		}

		/**
		 * Gets the value of the dependency property.
		 * 
		 * @return
		 *         possible object is {@link String }
		 * 
		 */
		public String getDependency()
		{
			return dependency;
		}

		/**
		 * Sets the value of the dependency property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setDependency(String value)
		{
			this.dependency = value;
		}

		/**
		 * Gets the value of the id property.
		 * 
		 * @return
		 *         possible object is {@link String }
		 * 
		 */
		public String getId()
		{
			return id;
		}

		/**
		 * Sets the value of the id property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setId(String value)
		{
			this.id = value;
		}

		/**
		 * Gets the value of the resolve property.
		 * 
		 * @return
		 *         possible object is {@link ResolveType }
		 * 
		 */
		public ResolveType getResolve()
		{
			return resolve;
		}

		/**
		 * Sets the value of the resolve property.
		 * 
		 * @param value
		 *            allowed object is {@link ResolveType }
		 * 
		 */
		public void setResolve(ResolveType value)
		{
			this.resolve = value;
		}

		/**
		 * Gets a map that contains attributes that aren't bound to any typed property on this class.
		 * 
		 * <p>
		 * the map is keyed by the name of the attribute and the value is the string value of the attribute.
		 * 
		 * the map returned by this method is live, and you can add new attribute by updating the map directly. Because of this design, there's no setter.
		 * 
		 * 
		 * @return
		 *         always non-null
		 */
		@Override
		public Map<QName, String> getOtherAttributes()
		{
			// Returns the live map of unmapped attributes.
			return otherAttributes;
		}
	}

}
