/*
 * Holds a file builder's file type, build command and flags, taken either from child elements of
 * an XML parent or from values fixed at construction. With a parent, the getters read the child
 * elements named with the parent's recognized prefix. Elements carrying both resolve and id
 * attributes are looked up by id in the owner's configuration map. Without a parent, values come
 * from the constructors, which resolve descriptors once through the owner, or from the setters.
 * setCommand and setFlags drop the element link, so later reads return the stored value.
 * appendFlags picks between appending and replacing default flags, using either the XML markup or
 * the build command's append setting.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.configurable.PxConfigurable;
import com.raltetor.PlatformExpress.design.PxFileBuilder;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressII.configurable.PxConfigUtility;
import com.raltetor.PlatformExpressImpl.configurable.ConfigurationMap;
import com.raltetor.PlatformExpressImpl.designData.xml.spirit.PxSpiritUtils;
import com.raltetor.PlatformExpressImpl.xml.XMLUtil;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;
import com.raltetor.px.xml.access.component.common.PxFileBuilderXml;
import com.raltetor.px.xml.access.component.filesets.PxBuildCommand;

public class PxFileBuilderImpl implements PxFileBuilder
{
	/**
	 * When non-null, the getters and appendFlags read from this element's children; the non-XML
	 * constructors leave it null.
	 */
	private PxElement parent;

	protected PxConfigurabilityDescriptor d_command;

	protected PxConfigurabilityDescriptor d_flags;

	protected PxElement d_fileTypeElem;
	protected PxElement d_commandElem;
	protected PxElement d_flagsElem;

	protected String d_fileTypeValue;
	protected String d_commandValue;
	protected String d_flagsValue;
	/**
	 * Set only by the build-command constructor; appendFlags treats null as replace.
	 */
	protected Boolean isAppend;

	// namespace prefix used for element and attribute lookups
	private String ns = "ip:";
	/**
	 * Used by getValue to resolve configurable elements by id; when null, the element's own text
	 * is used.
	 */
	private ConfigurationMap ownerConfigMap;


	/**
	 * Holds plain values only; there is no parent, descriptor or config map.
	 */
	PxFileBuilderImpl(String fileType, String command, String flags)
	{
		d_fileTypeValue = fileType;
		d_commandValue = command;
		d_flagsValue = flags;
		this.parent = null;
		this.d_command = null;
		this.d_flags = null;
		this.d_commandElem = null;
		this.d_flagsElem = null;
		this.d_fileTypeElem = null;
	}

	public PxFileBuilderImpl( PxElement parent)
	{
		this.parent = parent;
		// The prefix must be set before the child lookups below, because each lookup name is built
		// from it.
		this.ns = PxSpiritUtils.getRecognizedPrefix(parent);
		this.d_fileTypeElem= getElement(ns + "fileType");
		this.d_commandElem = getElement(ns + "command");
		this.d_flagsElem = getElement(ns + "flags");
		this.d_command = null;
		this.d_flags = null;
	}
	
	public PxFileBuilderImpl( PxElement fileBuilderElement, ConfigurationMap ownerCnfigMap)	
	{
		this(fileBuilderElement);
		this.ownerConfigMap = ownerCnfigMap;
	}

	/**
	 * Command and flags are resolved once here against the owner's config map, and getBuildCommand
	 * and getBuildFlags return those values.
	 */
	public PxFileBuilderImpl( PxFileBuilderXml builderXml, ConfigurationMap ownerCnfigMap)	
	{
		d_fileTypeValue = builderXml.getFileType();
		ownerConfigMap = ownerCnfigMap;
		d_command = builderXml.getCommand();
		if (d_command != null)
		{
			// Resolved once here, so later changes in the config map are not seen by
			// getBuildCommand.
			d_commandValue = PxConfigUtility.getStringValue(ownerConfigMap, d_command);
		}
		d_flags = builderXml.getFlags();
		if (d_flags != null)
		{
			d_flagsValue = PxConfigUtility.getStringValue(ownerConfigMap, d_flags);
		}
		this.ownerConfigMap = ownerCnfigMap;
		this.parent = null;
		this.d_commandElem = null;
		this.d_flagsElem = null;
		this.d_fileTypeElem = null;
	}

	public PxFileBuilderImpl( PxBuildCommand buildCommand, String fileType, PxConfigurable owner)
	{
		d_fileTypeValue = fileType;
		d_command = buildCommand.getCommand();

        if(d_command != null)
        {
            d_commandValue = PxConfigUtility.getStringValue(owner, d_command);
        }
		
		d_flags = buildCommand.getFlags();
		if(d_flags != null)
		{
            d_flagsValue = PxConfigUtility.getStringValue(owner, d_flags);
		}
		// Stored as returned by the build command.
		isAppend = buildCommand.isFlagsAppended();
		
		parent = null;
		d_commandElem = null;
		d_flagsElem = null;
		d_fileTypeElem = null;
	}
	
	private PxElement getElement(String expr)
	{
		if(parent == null) return null;

		String ret = null;
		PxElement child = parent.getElement(expr);

		return child;
	}

	public String getFileType()
	{
		// The XML value is read once and cached. A missing element gives "", which is cached too,
		// and a prior setFileType value stops the read.
		if (d_fileTypeValue == null && parent != null)
		{
			d_fileTypeValue = getValue(d_fileTypeElem);
		}
		return d_fileTypeValue;
	}

	/**
	 * With a parent, the value is read again from XML on every call until setCommand replaces
	 * it; otherwise the value held is returned.
	 */
	public String getBuildCommand()
	{
		if (parent != null && d_commandElem != null)
			d_commandValue = getValue(d_commandElem);
		else if (d_commandValue == null)
			d_commandValue  = "";
		return d_commandValue;
	}


	/**
	 * Unlike getBuildCommand, the no-parent branch has no empty-string fallback.
	 */
	public String getBuildFlags()
	{
		if (parent != null && d_flagsElem != null)
			d_flagsValue = getValue(d_flagsElem);
		else if (parent != null && d_flagsValue == null)
			d_flagsValue = "";
		return d_flagsValue;
	}

	/**
	 * Returns "" for a null element. For example, an element with resolve and id="x" and a map
	 * present yields the value of map entry x; with no map it yields the element's text.
	 */
	private String getValue(PxElement element)
	{
		String value = "";
		if(element != null)
		{
			if(isConfigurable(element))
			{
				String id = XMLUtil.getRecognizedNSAttrValue(element, "id");
				if (ownerConfigMap != null)
					value = ownerConfigMap.getConfigurationElement(id).getValue();
				else
					value = element.getValue();
			}
			else
			{
				value = element.getValue();
			}
		}
		return value;
	}

	private boolean isConfigurable(PxElement element)
	{
		// Both attributes are required; an element with only one of them is read as plain text.
		if(XMLUtil.hasRecognizedNSAttr(element, "resolve") 
				&& XMLUtil.hasRecognizedNSAttr(element, "id"))
			return true;

		return false;
	}
	private boolean isConfigurable(PxConfigurabilityDescriptor config)
	{
		// True only when resolve is non-null and both its string form and the id contain non-white
		// characters.
		if(config.getResolve() != null
			&& StringUtility.isValidNonWhiteString(config.getResolve().toString())
			&& StringUtility.isValidNonWhiteString(config.getId()))
		{
			return true;
		}
		return false;
	}

	public boolean replaceFlags()
	{
		// the <replaceDefaultFlags> element is deprecated
		return false;
	}

	public boolean appendFlags()
	{
		boolean ret = false;
		if (parent != null){

			// Lookups use the recognized prefix, so replaceDefaultFlags is read as a sibling of
			// flags and only when flags exists.
			PxElement flags = parent.getElement(ns + "flags");
			String appendFlagsVal = null, replaceDefaultFlagsVal = null;
			
			if(flags != null) {
				appendFlagsVal = flags.getAttribute(ns + "append");
				PxElement replaceDefaultFlags = getElement(ns + "replaceDefaultFlags");
				if(replaceDefaultFlags != null)
					replaceDefaultFlagsVal = getValue(replaceDefaultFlags);
			}

			// With only replaceDefaultFlags present, its value is inverted: "true" means replace,
			// giving false.
			if(replaceDefaultFlagsVal != null) {
				if(appendFlagsVal == null)
					ret = !( new Boolean(replaceDefaultFlagsVal)).booleanValue();
				else {
					boolean append = ( new Boolean(appendFlagsVal)).booleanValue();
					boolean replace = ( new Boolean(replaceDefaultFlagsVal)).booleanValue();
					// Equal values contradict each other, since append=true and replace=true ask
					// for opposite results. The append attribute wins in every case.
					if(append == replace){
						String msg = "Deprecated element <replaceDefaultFlags> conflicts with append attribute on flags element and will be ignored.";
						PxLog.error(this, msg);
					}
					ret = append;
				}
			} else {
				/*	append attribute on flags element will be honored.
					If no append attribute present, flags are replaced*/
				ret = ( new Boolean(appendFlagsVal)).booleanValue();
			}
		}
		else{
			/*	append setting of the build command will be honored.
				If none present, then the default, which is 'replace flags' will be assumed*/
			ret = (isAppend == null) ? false : isAppend.booleanValue();
		}
		return ret;
	}

	public Object getDataNode()
	{
		// Only parent-backed instances have a data node.
		return (parent==null) ? null : parent.getDataNode();
	}

	public Object getEditableDataNode()
	{
		return getDataNode();
	}

	public void setFileType(String fileType)
	{
		d_fileTypeValue = fileType;
	}

	public void setCommand(String command)
	{
		d_commandValue = command;
		// Clearing the element stops getBuildCommand from reading the XML again, so the set value
		// sticks.
		d_commandElem = null;
	}

	public void setFlags(String flags)
	{
		d_flagsValue = flags;
		// As with setCommand, later getBuildFlags calls return this value.
		d_flagsElem = null;
	}

}
