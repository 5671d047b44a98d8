/*
 * Wraps a parsed design configuration element and exposes its parts as access objects. The
 * constructor works in order: it hands the element to the base class and keeps it. It then builds
 * typed identifiers for the configuration itself and for the referenced design. Last, it converts
 * the generator chain, view and interconnection lists into wrapper lists. Style queries search the
 * element's vendor extensions again on every call and cache nothing. Serializing works from the
 * kept element, so changes made to the wrapper objects never reach the output.
 */
package com.raltetor.px.impl.xml.access.designconfig;

import com.raltetor.PlatformExpress.common.identifier.SpiritObjectTypes;
import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.px.impl.common.identifier.VLNVTImpl;
import com.raltetor.px.impl.jaxb.ip4_0.GenIPStyleSettingsXmlImpl;
import com.raltetor.px.impl.jaxb.ip4_0.GenIPStyleSettingsXmlImpl.GenIPStyleXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPDesignConfigurationXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPDesignConfigurationXmlImpl.GenSPGeneratorChainConfigurationXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPDesignConfigurationXmlImpl.GenSPInterconnectionConfigurationXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPDesignConfigurationXmlImpl.GenSPViewConfigurationXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPLibraryRefTypeXmlImpl;
import com.raltetor.px.impl.xml.access.common.PxObjectXmlImpl;
import com.raltetor.px.impl.xml.access.common.PxSpiritObjectImpl;
import com.raltetor.px.xml.access.designconfig.PxDesignConfigurationXml;
import com.raltetor.px.xml.access.designconfig.PxGeneratorChainConfigurationXml;
import com.raltetor.px.xml.access.designconfig.PxInterConnectionConfiguratorXml;
import com.raltetor.px.xml.access.designconfig.PxViewConfigurationXml;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class PxDesignConfigurationXmlImpl extends PxObjectXmlImpl implements
		PxDesignConfigurationXml {

	private List<PxViewConfigurationXml> viewConfiguration;
	private VLNVT versionedIdentifier;
	private VLNVT designRef;
	private List<PxGeneratorChainConfigurationXml> generatorChainConfiguration;
	private List<PxInterConnectionConfiguratorXml> interConnectionConfigurator;
	/**
	 * The parsed element is kept because toStream and the vendor extension lookups read it
	 * directly rather than the converted fields.
	 */
	private GenSPDesignConfigurationXmlImpl xml;

	public PxDesignConfigurationXmlImpl(GenSPDesignConfigurationXmlImpl xml) {
		super(xml);
		this.xml = xml;

		this.versionedIdentifier = new VLNVTImpl(xml.getVendor(),
				xml.getLibrary(), xml.getName(), xml.getVersion(),
				SpiritObjectTypes.DESIGN_CONFIGURATION.toString());
		// The design reference must be present, and its four parts become an identifier typed as a
		// design.
		GenSPLibraryRefTypeXmlImpl typeXml = xml.getDesignRef();
		this.designRef = new VLNVTImpl(typeXml.getVendor(),
				typeXml.getLibrary(), typeXml.getName(), typeXml.getVersion(),
				SpiritObjectTypes.DESIGN.toString());
		// Each of these three lists is null, not empty, when the element has no entries of that
		// kind, so callers of the matching getters must check for null.
		this.generatorChainConfiguration = initGeneratorChainConfig(xml.getGeneratorChainConfiguration());
		this.viewConfiguration = initViewConfiguration(xml.getViewConfiguration());
		this.interConnectionConfigurator = initInterConnectionConfigurator(xml.getInterconnectionConfiguration());
	}

	@Override
	public VLNVT getVersionedIdentifier() {
		return versionedIdentifier;
	}

	@Override
	public List<PxGeneratorChainConfigurationXml> getGeneratorChainConfiguration() {
		return this.generatorChainConfiguration;
	}

	@Override
	public VLNVT getDesignRef() {
		return this.designRef;
	}

	@Override
	public List<PxInterConnectionConfiguratorXml> getInterConnectionConfigurator() {
		return interConnectionConfigurator;
	}

	@Override
	public List<PxViewConfigurationXml> getViewConfiguration() {
		return viewConfiguration;
	}

	private List<PxViewConfigurationXml> initViewConfiguration(
			List<GenSPViewConfigurationXmlImpl> viewConfirurationXML) {
		// An empty input gives null; for example, an element with two view configurations gives a
		// two-item list in the same order.
		if (viewConfirurationXML.size() == 0)
			return null;
		List<PxViewConfigurationXml> list = new ArrayList<PxViewConfigurationXml>();
		for (GenSPViewConfigurationXmlImpl xml : viewConfirurationXML)
			list.add(new PxViewConfigurationXmlImpl(xml));
		return list;
	}

	private List<PxInterConnectionConfiguratorXml> initInterConnectionConfigurator(
			List<GenSPInterconnectionConfigurationXmlImpl> xml) {
		if (xml.size() == 0)
			return null;
		List<PxInterConnectionConfiguratorXml> list = new ArrayList<PxInterConnectionConfiguratorXml>();
		for (GenSPInterconnectionConfigurationXmlImpl elem : xml) {
			list.add(new PxInterConnectionConfiguratorXmlImpl(elem));
		}
		return list;
	}

	private List<PxGeneratorChainConfigurationXml> initGeneratorChainConfig(
			List<GenSPGeneratorChainConfigurationXmlImpl> xml) {
		if (xml.size() == 0)
			return null;
		List<PxGeneratorChainConfigurationXml> list = new ArrayList<PxGeneratorChainConfigurationXml>();
		for (GenSPGeneratorChainConfigurationXmlImpl elem : xml) {
			list.add(new PxGeneratorChainConfigurationXmlImpl(elem));
		}
		return list;
	}

	@Override
	public ByteArrayOutputStream toStream() {
		// Output is produced from the parsed element as it was read, not from the fields built in
		// the constructor.
		return PxSpiritObjectImpl.writeSpiritObject(this.xml);
	}

	@Override
	public String getTool() {
		// Only the first style entry is read; the result is null when the vendor extensions hold
		// no style settings object. getStyleName and getLanguage follow the same pattern.
		GenIPStyleSettingsXmlImpl styleSettingsXml = 
				findExtension(GenIPStyleSettingsXmlImpl.class);
		if(styleSettingsXml == null)
			return null;
		return styleSettingsXml.getStyle().get(0).getTool();
	}

	@Override
	public String getStyleName() {
		GenIPStyleSettingsXmlImpl styleSettingsXml = 
				findExtension(GenIPStyleSettingsXmlImpl.class);
		if(styleSettingsXml == null)
			return null;
		return styleSettingsXml.getStyle().get(0).getStyleName();
	}

	@Override
	public String getLanguage() {
		GenIPStyleSettingsXmlImpl styleSettingsXml = 
				findExtension(GenIPStyleSettingsXmlImpl.class);
		if(styleSettingsXml == null)
			return null;
		return styleSettingsXml.getStyle().get(0).getLanguage();
	}

	@Override
	public GenIPStyleXmlImpl getHdlStyleSettings(String tool, String lang,
			String style) {
		GenIPStyleSettingsXmlImpl styleSettingsXml = 
				findExtension(GenIPStyleSettingsXmlImpl.class);
		if(styleSettingsXml == null)
			return null;
		// Tool, language and style name must all match, ignoring case, and the first entry that
		// matches is returned; null means no entry matched or there are no style settings.
		List<GenIPStyleXmlImpl> list = styleSettingsXml.getStyle();
		for(GenIPStyleXmlImpl
				obj:list)
		{
			if(obj.getTool().equalsIgnoreCase(tool) && obj.getLanguage().equalsIgnoreCase(lang) && obj.getStyleName().equalsIgnoreCase(style))
				return obj;
		}
		return null;
	}
	
	private <T> T findExtension(Class<T> clazz)
	{
		// A configuration with no vendor extensions section has no extension of any type.
		if(xml.getVendorExtensions() == null)
			return null;
		return findListedObject(xml.getVendorExtensions().getAny(),clazz);
	}

	private static <T> T findListedObject(List<Object> list, Class<T> clazz) {
		if (list == null)
			return null;
		for (Object obj : list) {
			// Classes are compared exactly, so an instance of a subclass of clazz does not match,
			// and the first exact match in list order wins; the unchecked cast holds because the
			// class was just compared.
			if (obj.getClass() == clazz) {
				return (T) obj;
			}
		}
		return null;
	}
}
