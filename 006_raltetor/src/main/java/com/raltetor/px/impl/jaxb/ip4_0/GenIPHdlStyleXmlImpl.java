package com.raltetor.px.impl.jaxb.ip4_0;

import com.raltetor.px.impl.xml.access.common.internal.HasIdentifier;
import com.raltetor.px.impl.xml.edit.common.internal.IdentifierEdit;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="vendor"&gt;
 *           &lt;simpleType&gt;
 *             &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token"&gt;
 *               &lt;pattern value="[a-zA-Z_0-9]+"/&gt;
 *             &lt;/restriction&gt;
 *           &lt;/simpleType&gt;
 *         &lt;/element&gt;
 *         &lt;element name="library"&gt;
 *           &lt;simpleType&gt;
 *             &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token"&gt;
 *               &lt;pattern value="[a-zA-Z_0-9]+"/&gt;
 *             &lt;/restriction&gt;
 *           &lt;/simpleType&gt;
 *         &lt;/element&gt;
 *         &lt;element name="name"&gt;
 *           &lt;simpleType&gt;
 *             &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token"&gt;
 *               &lt;pattern value="[a-zA-Z_0-9]+"/&gt;
 *             &lt;/restriction&gt;
 *           &lt;/simpleType&gt;
 *         &lt;/element&gt;
 *         &lt;element name="version"&gt;
 *           &lt;simpleType&gt;
 *             &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token"&gt;
 *               &lt;pattern value="\d+(\.\d+)*"/&gt;
 *             &lt;/restriction&gt;
 *           &lt;/simpleType&gt;
 *         &lt;/element&gt;
 *         &lt;element name="envIdentifier" type="{http://www.raltetor.com/platform_ex/Namespace/IP}nameType"/&gt;
 *         &lt;element name="language"&gt;
 *           &lt;simpleType&gt;
 *             &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token"&gt;
 *               &lt;minLength value="1"/&gt;
 *               &lt;pattern value="[a-zA-Z0-9-\(\)\[\]<>\s]+"/&gt;
 *             &lt;/restriction&gt;
 *           &lt;/simpleType&gt;
 *         &lt;/element&gt;
 *         &lt;element name="style"&gt;
 *           &lt;simpleType&gt;
 *             &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token"&gt;
 *               &lt;minLength value="1"/&gt;
 *               &lt;pattern value="[a-zA-Z0-9-\(\)\[\]<>\s]+"/&gt;
 *             &lt;/restriction&gt;
 *           &lt;/simpleType&gt;
 *         &lt;/element&gt;
 *         &lt;element name="generatorGroups" minOccurs="0"&gt;
 *           &lt;complexType&gt;
 *             &lt;complexContent&gt;
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *                 &lt;sequence&gt;
 *                   &lt;element name="generatorGroup" maxOccurs="unbounded"&gt;
 *                     &lt;complexType&gt;
 *                       &lt;complexContent&gt;
 *                         &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *                           &lt;sequence&gt;
 *                             &lt;element name="generators" type="{http://www.raltetor.com/platform_ex/Namespace/IP}generatorsType" minOccurs="0"/&gt;
 *                             &lt;element name="templates" type="{http://www.raltetor.com/platform_ex/Namespace/IP}templatesType" minOccurs="0"/&gt;
 *                           &lt;/sequence&gt;
 *                           &lt;attribute name="name" use="required" type="{http://www.raltetor.com/platform_ex/Namespace/IP}identifier" /&gt;
 *                         &lt;/restriction&gt;
 *                       &lt;/complexContent&gt;
 *                     &lt;/complexType&gt;
 *                   &lt;/element&gt;
 *                 &lt;/sequence&gt;
 *               &lt;/restriction&gt;
 *             &lt;/complexContent&gt;
 *           &lt;/complexType&gt;
 *         &lt;/element&gt;
 *         &lt;element name="additionalBuildCommands" minOccurs="0"&gt;
 *           &lt;complexType&gt;
 *             &lt;complexContent&gt;
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *                 &lt;sequence&gt;
 *                   &lt;element name="buildCommand" type="{http://www.raltetor.com/platform_ex/Namespace/IP}buildCommandType" maxOccurs="unbounded" minOccurs="0"/&gt;
 *                 &lt;/sequence&gt;
 *               &lt;/restriction&gt;
 *             &lt;/complexContent&gt;
 *           &lt;/complexType&gt;
 *         &lt;/element&gt;
 *         &lt;element name="fileBuilders" minOccurs="0"&gt;
 *           &lt;complexType&gt;
 *             &lt;complexContent&gt;
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *                 &lt;sequence&gt;
 *                   &lt;element name="fileBuilder" type="{http://www.raltetor.com/platform_ex/Namespace/IP}fileBuilderType" maxOccurs="unbounded" minOccurs="0"/&gt;
 *                 &lt;/sequence&gt;
 *               &lt;/restriction&gt;
 *             &lt;/complexContent&gt;
 *           &lt;/complexType&gt;
 *         &lt;/element&gt;
 *         &lt;element name="compatibilityChecker" minOccurs="0"&gt;
 *           &lt;complexType&gt;
 *             &lt;complexContent&gt;
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *                 &lt;sequence&gt;
 *                   &lt;element name="class" type="{http://www.w3.org/2001/XMLSchema}Name"/&gt;
 *                   &lt;element name="parameter" type="{http://www.raltetor.com/platform_ex/Namespace/IP}nameValuePairType" maxOccurs="unbounded" minOccurs="0"/&gt;
 *                 &lt;/sequence&gt;
 *               &lt;/restriction&gt;
 *             &lt;/complexContent&gt;
 *           &lt;/complexType&gt;
 *         &lt;/element&gt;
 *         &lt;element name="parameter" type="{http://www.raltetor.com/platform_ex/Namespace/IP}nameValuePairType" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "vendor", "library", "name", "version", "envIdentifier", "language", "style", "generatorGroups",
		"additionalBuildCommands", "fileBuilders", "compatibilityChecker", "parameter" })
@XmlRootElement(name = "hdlStyle")
public class GenIPHdlStyleXmlImpl implements IdentifierEdit, HasIdentifier
{

	// Each of these four strings has its whitespace collapsed on read, so " my  lib " is held as
	// "my lib".
	@XmlElement(required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String vendor;
	@XmlElement(required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String library;
	@XmlElement(required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String name;
	@XmlElement(required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	protected String version;
	// No adapter here, so surrounding whitespace is kept as read, unlike vendor, library, name and
	// version.
	@XmlElement(required = true)
	protected String envIdentifier;
	@XmlElement(required = true)
	protected String language;
	@XmlElement(required = true)
	protected String style;
	// The optional wrapper elements are null when absent; a wrapper that is present but empty is a
	// different state on marshal.
	protected com.raltetor.px.impl.jaxb.ip4_0.GenIPHdlStyleXmlImpl.GenIPGeneratorGroupsXmlImpl generatorGroups;
	protected com.raltetor.px.impl.jaxb.ip4_0.GenIPHdlStyleXmlImpl.GenIPAdditionalBuildCommandsXmlImpl additionalBuildCommands;
	protected com.raltetor.px.impl.jaxb.ip4_0.GenIPHdlStyleXmlImpl.GenIPFileBuildersXmlImpl fileBuilders;
	protected com.raltetor.px.impl.jaxb.ip4_0.GenIPHdlStyleXmlImpl.GenIPCompatibilityCheckerXmlImpl compatibilityChecker;
	protected List<GenIPNameValuePairTypeXmlImpl> parameter;

	/**
	 * Gets the value of the vendor property.
	 * 
	 * @return
	 *         possible object is {@link String }
	 * 
	 */
	@Override
	public String getVendor()
	{
		// Overrides an identifier accessor, so vendor, library, name and version together form
		// this style's identifier for those interfaces.
		return vendor;
	}

	/**
	 * Sets the value of the vendor property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	@Override
	public void setVendor(String value)
	{
		// No check against the schema pattern is made; a value with spaces or dots is stored as
		// given.
		this.vendor = value;
	}

	/**
	 * Gets the value of the library property.
	 * 
	 * @return
	 *         possible object is {@link String }
	 * 
	 */
	@Override
	public String getLibrary()
	{
		return library;
	}

	/**
	 * Sets the value of the library property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	@Override
	public void setLibrary(String value)
	{
		this.library = value;
	}

	/**
	 * Gets the value of the name property.
	 * 
	 * @return
	 *         possible object is {@link String }
	 * 
	 */
	@Override
	public String getName()
	{
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	@Override
	public void setName(String value)
	{
		this.name = value;
	}

	/**
	 * Gets the value of the version property.
	 * 
	 * @return
	 *         possible object is {@link String }
	 * 
	 */
	@Override
	public String getVersion()
	{
		// The schema expects dotted digits such as "4.0", but the string is held as text and never
		// parsed.
		return version;
	}

	/**
	 * Sets the value of the version property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	@Override
	public void setVersion(String value)
	{
		this.version = value;
	}

	/**
	 * Gets the value of the envIdentifier property.
	 * 
	 * @return
	 *         possible object is {@link String }
	 * 
	 */
	public String getEnvIdentifier()
	{
		return envIdentifier;
	}

	/**
	 * Sets the value of the envIdentifier property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setEnvIdentifier(String value)
	{
		this.envIdentifier = value;
	}

	/**
	 * Gets the value of the language property.
	 * 
	 * @return
	 *         possible object is {@link String }
	 * 
	 */
	public String getLanguage()
	{
		return language;
	}

	/**
	 * Sets the value of the language property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setLanguage(String value)
	{
		this.language = value;
	}

	/**
	 * Gets the value of the style property.
	 * 
	 * @return
	 *         possible object is {@link String }
	 * 
	 */
	public String getStyle()
	{
		return style;
	}

	/**
	 * Sets the value of the style property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setStyle(String value)
	{
		this.style = value;
	}

	/**
	 * Gets the value of the generatorGroups property.
	 * 
	 * @return
	 *         possible object is
	 *         {@link com.raltetor.px.impl.jaxb.ip4_0.GenIPHdlStyleXmlImpl.GenIPGeneratorGroupsXmlImpl }
	 * 
	 */
	public com.raltetor.px.impl.jaxb.ip4_0.GenIPHdlStyleXmlImpl.GenIPGeneratorGroupsXmlImpl getGeneratorGroups()
	{
		return generatorGroups;
	}

	/**
	 * Sets the value of the generatorGroups property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link com.raltetor.px.impl.jaxb.ip4_0.GenIPHdlStyleXmlImpl.GenIPGeneratorGroupsXmlImpl }
	 * 
	 */
	public void setGeneratorGroups(com.raltetor.px.impl.jaxb.ip4_0.GenIPHdlStyleXmlImpl.GenIPGeneratorGroupsXmlImpl value)
	{
		this.generatorGroups = value;
	}

	/**
	 * Gets the value of the additionalBuildCommands property.
	 * 
	 * @return
	 *         possible object is
	 *         {@link com.raltetor.px.impl.jaxb.ip4_0.GenIPHdlStyleXmlImpl.GenIPAdditionalBuildCommandsXmlImpl }
	 * 
	 */
	public com.raltetor.px.impl.jaxb.ip4_0.GenIPHdlStyleXmlImpl.GenIPAdditionalBuildCommandsXmlImpl getAdditionalBuildCommands()
	{
		return additionalBuildCommands;
	}

	/**
	 * Sets the value of the additionalBuildCommands property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link com.raltetor.px.impl.jaxb.ip4_0.GenIPHdlStyleXmlImpl.GenIPAdditionalBuildCommandsXmlImpl }
	 * 
	 */
	public void setAdditionalBuildCommands(com.raltetor.px.impl.jaxb.ip4_0.GenIPHdlStyleXmlImpl.GenIPAdditionalBuildCommandsXmlImpl value)
	{
		this.additionalBuildCommands = value;
	}

	/**
	 * Gets the value of the fileBuilders property.
	 * 
	 * @return
	 *         possible object is
	 *         {@link com.raltetor.px.impl.jaxb.ip4_0.GenIPHdlStyleXmlImpl.GenIPFileBuildersXmlImpl }
	 * 
	 */
	public com.raltetor.px.impl.jaxb.ip4_0.GenIPHdlStyleXmlImpl.GenIPFileBuildersXmlImpl getFileBuilders()
	{
		return fileBuilders;
	}

	/**
	 * Sets the value of the fileBuilders property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link com.raltetor.px.impl.jaxb.ip4_0.GenIPHdlStyleXmlImpl.GenIPFileBuildersXmlImpl }
	 * 
	 */
	public void setFileBuilders(com.raltetor.px.impl.jaxb.ip4_0.GenIPHdlStyleXmlImpl.GenIPFileBuildersXmlImpl value)
	{
		this.fileBuilders = value;
	}

	/**
	 * Gets the value of the compatibilityChecker property.
	 * 
	 * @return
	 *         possible object is
	 *         {@link com.raltetor.px.impl.jaxb.ip4_0.GenIPHdlStyleXmlImpl.GenIPCompatibilityCheckerXmlImpl }
	 * 
	 */
	public com.raltetor.px.impl.jaxb.ip4_0.GenIPHdlStyleXmlImpl.GenIPCompatibilityCheckerXmlImpl getCompatibilityChecker()
	{
		return compatibilityChecker;
	}

	/**
	 * Sets the value of the compatibilityChecker property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link com.raltetor.px.impl.jaxb.ip4_0.GenIPHdlStyleXmlImpl.GenIPCompatibilityCheckerXmlImpl }
	 * 
	 */
	public void setCompatibilityChecker(com.raltetor.px.impl.jaxb.ip4_0.GenIPHdlStyleXmlImpl.GenIPCompatibilityCheckerXmlImpl value)
	{
		this.compatibilityChecker = value;
	}

	/**
	 * Gets the value of the parameter property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list,
	 * not a snapshot. Therefore any modification you make to the
	 * returned list will be present inside the JAXB object.
	 * This is why there is not a <CODE>set</CODE> method for the parameter property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getParameter().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link GenIPNameValuePairTypeXmlImpl }
	 * 
	 * 
	 */
	public List<GenIPNameValuePairTypeXmlImpl> getParameter()
	{
		// A null field means no top-level parameter elements; the getter then returns a fresh
		// empty list.
		if (parameter == null)
		{
			parameter = new ArrayList<GenIPNameValuePairTypeXmlImpl>();
		}
		return this.parameter;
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
	 *   &lt;complexContent&gt;
	 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
	 *       &lt;sequence&gt;
	 *         &lt;element name="buildCommand" type="{http://www.raltetor.com/platform_ex/Namespace/IP}buildCommandType" maxOccurs="unbounded" minOccurs="0"/&gt;
	 *       &lt;/sequence&gt;
	 *     &lt;/restriction&gt;
	 *   &lt;/complexContent&gt;
	 * &lt;/complexType&gt;
	 * </pre>
	 * 
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "buildCommand" })
	public static class GenIPAdditionalBuildCommandsXmlImpl
	{

		// Zero or more build commands; a null field and an empty list both marshal to no child
		// elements.
		protected List<GenIPBuildCommandXmlImpl> buildCommand;

		/**
		 * Gets the value of the buildCommand property.
		 * 
		 * <p>
		 * This accessor method returns a reference to the live list,
		 * not a snapshot. Therefore any modification you make to the
		 * returned list will be present inside the JAXB object.
		 * This is why there is not a <CODE>set</CODE> method for the buildCommand property.
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * 
		 * <pre>
		 * getBuildCommand().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list {@link GenIPBuildCommandXmlImpl }
		 * 
		 * 
		 */
		public List<GenIPBuildCommandXmlImpl> getBuildCommand()
		{
			if (buildCommand == null)
			{
				buildCommand = new ArrayList<GenIPBuildCommandXmlImpl>();
			}
			return this.buildCommand;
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
	 *   &lt;complexContent&gt;
	 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
	 *       &lt;sequence&gt;
	 *         &lt;element name="class" type="{http://www.w3.org/2001/XMLSchema}Name"/&gt;
	 *         &lt;element name="parameter" type="{http://www.raltetor.com/platform_ex/Namespace/IP}nameValuePairType" maxOccurs="unbounded" minOccurs="0"/&gt;
	 *       &lt;/sequence&gt;
	 *     &lt;/restriction&gt;
	 *   &lt;/complexContent&gt;
	 * &lt;/complexType&gt;
	 * </pre>
	 * 
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "javaClass", "parameter" })
	public static class GenIPCompatibilityCheckerXmlImpl
	{

		// Typed as Object, so callers must check the runtime type before casting.
		@XmlElement(name = "class", required = true)
		protected Object javaClass;
		protected List<GenIPNameValuePairTypeXmlImpl> parameter;

		/**
		 * Gets the value of the javaClass property.
		 * 
		 * @return
		 *         possible object is {@link Object }
		 * 
		 */
		public Object getJavaClass()
		{
			return javaClass;
		}

		/**
		 * Sets the value of the javaClass property.
		 * 
		 * @param value
		 *            allowed object is {@link Object }
		 * 
		 */
		public void setJavaClass(Object value)
		{
			this.javaClass = value;
		}

		/**
		 * Gets the value of the parameter property.
		 * 
		 * <p>
		 * This accessor method returns a reference to the live list,
		 * not a snapshot. Therefore any modification you make to the
		 * returned list will be present inside the JAXB object.
		 * This is why there is not a <CODE>set</CODE> method for the parameter property.
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * 
		 * <pre>
		 * getParameter().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list {@link GenIPNameValuePairTypeXmlImpl }
		 * 
		 * 
		 */
		public List<GenIPNameValuePairTypeXmlImpl> getParameter()
		{
			// Lazily created and live, like the other parameter lists.
			if (parameter == null)
			{
				parameter = new ArrayList<GenIPNameValuePairTypeXmlImpl>();
			}
			return this.parameter;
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
	 *   &lt;complexContent&gt;
	 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
	 *       &lt;sequence&gt;
	 *         &lt;element name="fileBuilder" type="{http://www.raltetor.com/platform_ex/Namespace/IP}fileBuilderType" maxOccurs="unbounded" minOccurs="0"/&gt;
	 *       &lt;/sequence&gt;
	 *     &lt;/restriction&gt;
	 *   &lt;/complexContent&gt;
	 * &lt;/complexType&gt;
	 * </pre>
	 * 
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "fileBuilder" })
	public static class GenIPFileBuildersXmlImpl
	{

		protected List<GenIPFileBuilderTypeXmlImpl> fileBuilder;

		/**
		 * Gets the value of the fileBuilder property.
		 * 
		 * <p>
		 * This accessor method returns a reference to the live list,
		 * not a snapshot. Therefore any modification you make to the
		 * returned list will be present inside the JAXB object.
		 * This is why there is not a <CODE>set</CODE> method for the fileBuilder property.
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * 
		 * <pre>
		 * getFileBuilder().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list {@link GenIPFileBuilderTypeXmlImpl }
		 * 
		 * 
		 */
		public List<GenIPFileBuilderTypeXmlImpl> getFileBuilder()
		{
			// A null field means no fileBuilder elements were read.
			if (fileBuilder == null)
			{
				fileBuilder = new ArrayList<GenIPFileBuilderTypeXmlImpl>();
			}
			return this.fileBuilder;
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
	 *   &lt;complexContent&gt;
	 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
	 *       &lt;sequence&gt;
	 *         &lt;element name="generatorGroup" maxOccurs="unbounded"&gt;
	 *           &lt;complexType&gt;
	 *             &lt;complexContent&gt;
	 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
	 *                 &lt;sequence&gt;
	 *                   &lt;element name="generators" type="{http://www.raltetor.com/platform_ex/Namespace/IP}generatorsType" minOccurs="0"/&gt;
	 *                   &lt;element name="templates" type="{http://www.raltetor.com/platform_ex/Namespace/IP}templatesType" minOccurs="0"/&gt;
	 *                 &lt;/sequence&gt;
	 *                 &lt;attribute name="name" use="required" type="{http://www.raltetor.com/platform_ex/Namespace/IP}identifier" /&gt;
	 *               &lt;/restriction&gt;
	 *             &lt;/complexContent&gt;
	 *           &lt;/complexType&gt;
	 *         &lt;/element&gt;
	 *       &lt;/sequence&gt;
	 *     &lt;/restriction&gt;
	 *   &lt;/complexContent&gt;
	 * &lt;/complexType&gt;
	 * </pre>
	 * 
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "generatorGroup" })
	public static class GenIPGeneratorGroupsXmlImpl
	{

		// The schema needs at least one group, but JAXB does not enforce that on unmarshal, so the
		// list may be empty.
		@XmlElement(required = true)
		protected List<com.raltetor.px.impl.jaxb.ip4_0.GenIPHdlStyleXmlImpl.GenIPGeneratorGroupsXmlImpl.GenIPGeneratorGroupXmlImpl> generatorGroup;

		/**
		 * Gets the value of the generatorGroup property.
		 * 
		 * <p>
		 * This accessor method returns a reference to the live list,
		 * not a snapshot. Therefore any modification you make to the
		 * returned list will be present inside the JAXB object.
		 * This is why there is not a <CODE>set</CODE> method for the generatorGroup property.
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * 
		 * <pre>
		 * getGeneratorGroup().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link com.raltetor.px.impl.jaxb.ip4_0.GenIPHdlStyleXmlImpl.GenIPGeneratorGroupsXmlImpl.GenIPGeneratorGroupXmlImpl }
		 * 
		 * 
		 */
		public List<com.raltetor.px.impl.jaxb.ip4_0.GenIPHdlStyleXmlImpl.GenIPGeneratorGroupsXmlImpl.GenIPGeneratorGroupXmlImpl> getGeneratorGroup()
		{
			// An empty list is returned in place of null, so callers cannot tell an absent list
			// from an empty one through this getter.
			if (generatorGroup == null)
			{
				generatorGroup = new ArrayList<com.raltetor.px.impl.jaxb.ip4_0.GenIPHdlStyleXmlImpl.GenIPGeneratorGroupsXmlImpl.GenIPGeneratorGroupXmlImpl>();
			}
			return this.generatorGroup;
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
		 *   &lt;complexContent&gt;
		 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
		 *       &lt;sequence&gt;
		 *         &lt;element name="generators" type="{http://www.raltetor.com/platform_ex/Namespace/IP}generatorsType" minOccurs="0"/&gt;
		 *         &lt;element name="templates" type="{http://www.raltetor.com/platform_ex/Namespace/IP}templatesType" minOccurs="0"/&gt;
		 *       &lt;/sequence&gt;
		 *       &lt;attribute name="name" use="required" type="{http://www.raltetor.com/platform_ex/Namespace/IP}identifier" /&gt;
		 *     &lt;/restriction&gt;
		 *   &lt;/complexContent&gt;
		 * &lt;/complexType&gt;
		 * </pre>
		 * 
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "generators", "templates" })
		public static class GenIPGeneratorGroupXmlImpl
		{

			protected com.raltetor.px.impl.jaxb.ip4_0.GenIPHdlStyleXmlImpl.GenIPGeneratorGroupsXmlImpl.GenIPGeneratorGroupXmlImpl.GenIPGeneratorsXmlImpl generators;
			protected com.raltetor.px.impl.jaxb.ip4_0.GenIPHdlStyleXmlImpl.GenIPGeneratorGroupsXmlImpl.GenIPGeneratorGroupXmlImpl.GenIPTemplatesXmlImpl templates;
			// Required and namespace-qualified; the adapter collapses whitespace, so group names
			// that differ only in spacing become equal after reading.
			@XmlAttribute(namespace = "http://www.raltetor.com/platform_ex/Namespace/IP", required = true)
			@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
			protected String name;

			/**
			 * Gets the value of the generators property.
			 * 
			 * @return
			 *         possible object is
			 *         {@link com.raltetor.px.impl.jaxb.ip4_0.GenIPHdlStyleXmlImpl.GenIPGeneratorGroupsXmlImpl.GenIPGeneratorGroupXmlImpl.GenIPGeneratorsXmlImpl }
			 * 
			 */
			public com.raltetor.px.impl.jaxb.ip4_0.GenIPHdlStyleXmlImpl.GenIPGeneratorGroupsXmlImpl.GenIPGeneratorGroupXmlImpl.GenIPGeneratorsXmlImpl getGenerators()
			{
				return generators;
			}

			/**
			 * Sets the value of the generators property.
			 * 
			 * @param value
			 *            allowed object is
			 *            {@link com.raltetor.px.impl.jaxb.ip4_0.GenIPHdlStyleXmlImpl.GenIPGeneratorGroupsXmlImpl.GenIPGeneratorGroupXmlImpl.GenIPGeneratorsXmlImpl }
			 * 
			 */
			public void setGenerators(com.raltetor.px.impl.jaxb.ip4_0.GenIPHdlStyleXmlImpl.GenIPGeneratorGroupsXmlImpl.GenIPGeneratorGroupXmlImpl.GenIPGeneratorsXmlImpl value)
			{
				this.generators = value;
			}

			/**
			 * Gets the value of the templates property.
			 * 
			 * @return
			 *         possible object is
			 *         {@link com.raltetor.px.impl.jaxb.ip4_0.GenIPHdlStyleXmlImpl.GenIPGeneratorGroupsXmlImpl.GenIPGeneratorGroupXmlImpl.GenIPTemplatesXmlImpl }
			 * 
			 */
			public com.raltetor.px.impl.jaxb.ip4_0.GenIPHdlStyleXmlImpl.GenIPGeneratorGroupsXmlImpl.GenIPGeneratorGroupXmlImpl.GenIPTemplatesXmlImpl getTemplates()
			{
				return templates;
			}

			/**
			 * Sets the value of the templates property.
			 * 
			 * @param value
			 *            allowed object is
			 *            {@link com.raltetor.px.impl.jaxb.ip4_0.GenIPHdlStyleXmlImpl.GenIPGeneratorGroupsXmlImpl.GenIPGeneratorGroupXmlImpl.GenIPTemplatesXmlImpl }
			 * 
			 */
			public void setTemplates(com.raltetor.px.impl.jaxb.ip4_0.GenIPHdlStyleXmlImpl.GenIPGeneratorGroupsXmlImpl.GenIPGeneratorGroupXmlImpl.GenIPTemplatesXmlImpl value)
			{
				this.templates = value;
			}

			/**
			 * Gets the value of the name property.
			 * 
			 * @return
			 *         possible object is {@link String }
			 * 
			 */
			public String getName()
			{
				// May be null when the input left out the attribute, because required is not
				// enforced on read.
				return name;
			}

			/**
			 * Sets the value of the name property.
			 * 
			 * @param value
			 *            allowed object is {@link String }
			 * 
			 */
			public void setName(String value)
			{
				this.name = value;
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
			 *   &lt;complexContent&gt;
			 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
			 *       &lt;sequence&gt;
			 *         &lt;element name="generator" type="{http://www.raltetor.com/platform_ex/Namespace/IP}generatorType" maxOccurs="unbounded"/&gt;
			 *       &lt;/sequence&gt;
			 *     &lt;/restriction&gt;
			 *   &lt;/complexContent&gt;
			 * &lt;/complexType&gt;
			 * </pre>
			 * 
			 * 
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "generator" })
			public static class GenIPGeneratorsXmlImpl
			{

				// At least one generator is expected by the schema, but an empty wrapper still
				// unmarshals into an empty list.
				@XmlElement(required = true)
				protected List<GenIPGeneratorXmlImpl> generator;

				/**
				 * Gets the value of the generator property.
				 * 
				 * <p>
				 * This accessor method returns a reference to the live list,
				 * not a snapshot. Therefore any modification you make to the
				 * returned list will be present inside the JAXB object.
				 * This is why there is not a <CODE>set</CODE> method for the generator property.
				 * 
				 * <p>
				 * For example, to add a new item, do as follows:
				 * 
				 * <pre>
				 * getGenerator().add(newItem);
				 * </pre>
				 * 
				 * 
				 * <p>
				 * Objects of the following type(s) are allowed in the list {@link GenIPGeneratorXmlImpl }
				 * 
				 * 
				 */
				public List<GenIPGeneratorXmlImpl> getGenerator()
				{
					// Lazily created and live; generators are written in list order.
					if (generator == null)
					{
						generator = new ArrayList<GenIPGeneratorXmlImpl>();
					}
					return this.generator;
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
			 *   &lt;complexContent&gt;
			 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
			 *       &lt;sequence&gt;
			 *         &lt;element name="template" type="{http://www.raltetor.com/platform_ex/Namespace/IP}templateType" maxOccurs="unbounded"/&gt;
			 *       &lt;/sequence&gt;
			 *     &lt;/restriction&gt;
			 *   &lt;/complexContent&gt;
			 * &lt;/complexType&gt;
			 * </pre>
			 * 
			 * 
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "template" })
			public static class GenIPTemplatesXmlImpl
			{

				// As with generators, the one-or-more rule is not enforced on read.
				@XmlElement(required = true)
				protected List<GenIPTemplateXmlImpl> template;

				/**
				 * Gets the value of the template property.
				 * 
				 * <p>
				 * This accessor method returns a reference to the live list,
				 * not a snapshot. Therefore any modification you make to the
				 * returned list will be present inside the JAXB object.
				 * This is why there is not a <CODE>set</CODE> method for the template property.
				 * 
				 * <p>
				 * For example, to add a new item, do as follows:
				 * 
				 * <pre>
				 * getTemplate().add(newItem);
				 * </pre>
				 * 
				 * 
				 * <p>
				 * Objects of the following type(s) are allowed in the list {@link GenIPTemplateXmlImpl }
				 * 
				 * 
				 */
				public List<GenIPTemplateXmlImpl> getTemplate()
				{
					// Lazily created and live; templates are written in list order.
					if (template == null)
					{
						template = new ArrayList<GenIPTemplateXmlImpl>();
					}
					return this.template;
				}

			}

		}

	}

}
