/*
 * Holds one design configuration: a view name per subcomponent, a list of abstractors per
 * interconnection, generator lists per generator chain, and the chosen HDL tool, language and
 * style. It is built either as a default configuration from identifiers and a path, or from a
 * parsed configuration document whose generator, interconnection and view sections fill three
 * insertion-ordered maps. setDesign must follow construction: it binds the design, derives an HDL
 * style from older design settings and, for a default configuration, fills view entries from the
 * subcomponents. Edits replace map entries and clear the default flag. saveAs rebuilds a fresh
 * document from the maps plus the current style settings and writes it out, while
 * setConfiguredData pushes saved tool, language and style values back into the current objects.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.configurable.PxConfigurable;
import com.raltetor.PlatformExpress.configurable.PxConfigurationElement;
import com.raltetor.PlatformExpress.design.PxAbstractor;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxView;
import com.raltetor.PlatformExpress.project.PxProject;
import com.raltetor.PlatformExpress.xml.PxXMLException;
import com.raltetor.PlatformExpressII.design.PxComponentUtilities;
import com.raltetor.PlatformExpressII.design.PxDesignConfiguration;
import com.raltetor.PlatformExpressII.hdlstyles.HdlStyle;
import com.raltetor.PlatformExpressII.hdlstyles.HdlStyleIdentifier;
import com.raltetor.PlatformExpressII.hdlstyles.HdlStyleIdentifierFactory;
import com.raltetor.PlatformExpressII.hdlstyles.HdlStylesFactory;
import com.raltetor.PlatformExpressImpl.designData.ConfigurationData;
import com.raltetor.PlatformExpressImpl.designData.UnmarshalledDesign;
import com.raltetor.PlatformExpressImpl.hdlstyles.HdlStylesFactoryImpl;
import com.raltetor.PlatformExpressImpl.tools.PxLanguage;
import com.raltetor.PlatformExpressImpl.tools.PxLanguagesFactory;
import com.raltetor.PlatformExpressImpl.tools.PxTool;
import com.raltetor.PlatformExpressImpl.tools.PxToolsFactory;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;
import com.raltetor.PlatformExpressImpl.xml.PxElementImpl;
import com.raltetor.PlatformExpressImpl.xml.PxXmlDataAccessFactory;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.design.PxProperty;
import com.raltetor.px.impl.jaxb.ip4_0.GenIPSettingsXmlImpl;
import com.raltetor.px.impl.jaxb.ip4_0.GenIPStyleSettingsXmlImpl;
import com.raltetor.px.impl.jaxb.ip4_0.GenIPStyleSettingsXmlImpl.GenIPStyleXmlImpl;
import com.raltetor.px.impl.jaxb.ip4_0.GenIPStyleSettingsXmlImpl.GenIPStyleXmlImpl.GenIPLanguageConfigXmlImpl;
import com.raltetor.px.impl.jaxb.ip4_0.GenIPStyleSettingsXmlImpl.GenIPStyleXmlImpl.GenIPStyleConfigXmlImpl;
import com.raltetor.px.impl.jaxb.ip4_0.GenIPStyleSettingsXmlImpl.GenIPStyleXmlImpl.GenIPToolConfigXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPConfigurableElementValueXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPConfigurableElementValuesXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPDesignConfigurationXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPDesignConfigurationXmlImpl.GenSPInterconnectionConfigurationXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPDesignConfigurationXmlImpl.GenSPInterconnectionConfigurationXmlImpl.GenSPAbstractorsXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPDesignConfigurationXmlImpl.GenSPInterconnectionConfigurationXmlImpl.GenSPAbstractorsXmlImpl.GenSPAbstractorXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPDesignConfigurationXmlImpl.GenSPViewConfigurationXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPLibraryRefTypeXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPVendorExtensionsXmlImpl;
import com.raltetor.px.impl.xml.access.designconfig.PxGeneratorsXmlImpl;
import com.raltetor.px.xml.access.PxSpiritObjectFactory;
import com.raltetor.px.xml.access.abstraction.PxAbstractorXml;
import com.raltetor.px.xml.access.common.PxSpiritObject;
import com.raltetor.px.xml.access.designconfig.PxAbstractorsXml;
import com.raltetor.px.xml.access.designconfig.PxDesignConfigurationXml;
import com.raltetor.px.xml.access.designconfig.PxGeneratorChainConfigurationXml;
import com.raltetor.px.xml.access.designconfig.PxInterConnectionConfiguratorXml;
import com.raltetor.px.xml.access.designconfig.PxViewConfigurationXml;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBException;

public class PxDesignConfigurationImpl implements PxDesignConfiguration
{
	/**
	 * Parsed source document; it stays null for a default configuration, which setConfiguredData
	 * treats as nothing to restore.
	 */
	private PxDesignConfigurationXml designConfigurationXml;
	
	/**
	 * Generator lists keyed by chain reference; insertion order follows the document, and
	 * updateXml never writes this map out.
	 */
	private Map<VLNVT,List<PxGeneratorImpl>> generatorChainConfiguration = 
		new LinkedHashMap<VLNVT,List<PxGeneratorImpl>>();
	/**
	 * Abstractor lists keyed by connection reference; iteration order here is the order updateXml
	 * writes the interconnection entries.
	 */
	private Map<String,List<PxAbstractor>> interconnectionConfiguration = 
		new LinkedHashMap<String,List<PxAbstractor>>();
	/**
	 * View names keyed by instance name when read from a document, but applyDefaults keys its
	 * entries by component display name.
	 */
	private Map<String, String> viewConfiguration = new LinkedHashMap<String, String>();
	private String path;
	private HdlStyle hdlStyle;
	private VLNVT designRef;
	private VLNVT designConfigVLNVT;
	/**
	 * Parallel to NEW_VENV_REF: a match at index i maps to the tool at the same index, so
	 * "ve-ncsim" at index 1 becomes "ncsim".
	 */
	private static final String[] OLD_VENV_REF = 
	{"ve-modelsim", "ve-ncsim", "ve-verilogxl", "ve-systemc"};
	private static final String[] NEW_VENV_REF = 
	{"modelsim", "ncsim", "verilog-xl", "systemc"};
	private PxDesign design;
	/**
	 * True only after the default constructor; any edit, a stored style found during conversion,
	 * or a stale view removal clears it, and save reads it.
	 */
	private boolean defaultConfig = false;
	private HdlStyleIdentifier hdlStyleId;

	/**
	 * Highest suffix handed out per base name, created lazily by getAbstractorInstanceName.
	 */
	private Map<String, Integer> abstractorInstanceNames;
	private PxProject project;
	
	//create a default design configuration
	public PxDesignConfigurationImpl(VLNVT config, VLNVT designRef, String path)
	{
		// No document is kept here, so the maps start empty and hdlStyle stays null until
		// getCurrentHdlStyle or a setter resolves it from the design.
		this.designRef = designRef;
		this.designConfigVLNVT = config;
		this.path = path;
		defaultConfig = true;
		hdlStyleId = 
			HdlStyleIdentifierFactory.getHdlStyleIdentifier(
					"Modelsim", "Vhdl", "Default");
		
	}
	
	public PxDesignConfigurationImpl(PxDesignConfigurationXml designConfigurationXml, String path, PxProject project)	
	{
		// Stored before the sections are read, because initInterconnectionConfig resolves
		// abstractor references through this project.
		this.project = project;
		this.designConfigurationXml = designConfigurationXml;
		initGeneratorChainConfig(this.designConfigurationXml.
				getGeneratorChainConfiguration());
		initInterconnectionConfig(this.designConfigurationXml.
				getInterConnectionConfigurator());
		initViewConfig(this.designConfigurationXml.getViewConfiguration());
		this.path = path;
		defaultConfig = false;
		designRef = this.designConfigurationXml.getDesignRef();
		designConfigVLNVT = this.designConfigurationXml.getVersionedIdentifier();
	}
	
	/**
	 * Suffixes count from zero per base name: the first call with "bridge" returns "bridge_0", the
	 * next "bridge_1". Only names issued here are tracked, not instance names read from the
	 * document.
	 */
	@Override
	public String getAbstractorInstanceName(String name)
	{
		if (abstractorInstanceNames == null)
			abstractorInstanceNames = new HashMap<String, Integer>();
		Integer highest = abstractorInstanceNames.get(name);
		int value;
		if (highest != null)
 			// is the largest value for this name in the list, add 1 to it
			value = highest.intValue() + 1;
		else
			value = 0;
		abstractorInstanceNames.put(name, value);
		return name + '_' + value;
	}
	
	/**
	 * Conversion runs before applyDefaults because it may clear defaultConfig when the design's
	 * settings carry a full tool, language and style triple, and in that case no default view
	 * entries are added.
	 */
	public void setDesign(PxDesign design)
	{
		this.design = design;
		designRef = design.getIdentifier();
		convertOldVenvRefToHdlStyle();

		if (defaultConfig)
			applyDefaults();
	}

	public void setVLNVT(VLNVT id)
	{
		this.designConfigVLNVT = id;
	}
	
	/**
	 * Apply defaults when you create your own design configuration.
	 *
	 */
	private void applyDefaults()
	{
		// Each subcomponent's current view is recorded under the component's display name, using
		// the view's reference id as the value.
		PxComponent[] subcomponents = design.getAllSubcomponents();
		
		for (PxComponent comp : subcomponents)
		{
			PxView componentView = comp.getCurrentView();
			// A null current view, or a NullPointerException raised inside getModelName, skips the
			// component, so it gets no view entry.
			try 
			{
				// Make sure that view is configured
				componentView.getModelName();
				viewConfiguration.put(comp.getDisplayName(), 
						((PxViewImpl)componentView).getRefId());
			}
			catch (NullPointerException e)
			{
				// There is no valid Model name - so the component does not have an instance,
				// which makes the view invalid
			}
		}
	}

	/**
	 * One list is built per chain, so a chain reference that appears twice keeps only the later
	 * list.
	 */
	private void initGeneratorChainConfig(List<PxGeneratorChainConfigurationXml> list)
	{
		if (list == null)
			// there were no generator chain configurations in this file
			return;
		for (PxGeneratorChainConfigurationXml chain: list)
		{
			List<PxGeneratorImpl> genList = new ArrayList<PxGeneratorImpl>();
			for (PxGeneratorsXmlImpl generator
					: chain.getGeneratorsXml())
			{
				genList.add(new PxGeneratorImpl(generator));
			}
			generatorChainConfiguration.put(chain.getGeneratorChainRef(), genList);
		}
	}
	
	/**
	 * Each abstractor reference is resolved through the project; one that cannot be read is logged
	 * and dropped, so a connection can end up with a shorter or empty list, yet it is still
	 * recorded.
	 */
	private void initInterconnectionConfig(List<PxInterConnectionConfiguratorXml> list)
	{
		if (list == null)
			// there were no interconnection configurations in this file
			return;
		for(PxInterConnectionConfiguratorXml configurator: list)
		{
			List<PxAbstractor> abstractorsList = new ArrayList<PxAbstractor>();
			for(PxAbstractorsXml abs : configurator.getAbstractors())
			{
				try {
					// The result is cast to an abstractor document, and only PxXMLException is
					// handled here; this configuration is passed to each new abstractor as its
					// owner.
					PxSpiritObject absXml = PxXmlDataAccessFactory.readXmlObject(project, abs.getAbstractorRef(), true);
					PxAbstractor abstractor = 
						new PxAbstractorImpl((PxAbstractorXml)absXml, this, abs.getInstanceName());
					abstractorsList.add(abstractor);
				} catch (PxXMLException e) {
					PxLog.warn(null, "Unable to locate the abstractor "
							+ abs.getAbstractorRef() +" specified in the design configuration file");
				}
				
			}

			interconnectionConfiguration.put(configurator.getConnectionRef(),
					abstractorsList);
		}
	}
	
	/**
	 * A repeated instance name keeps the last view name read.
	 */
	private void initViewConfig(List<PxViewConfigurationXml> list)
	{
		if (list == null)
			// there were no view configurations in this file
			return;
		for (PxViewConfigurationXml viewConfig : list)
		{
			viewConfiguration.put(viewConfig.getInstanceName(), viewConfig.getViewName());
		}
	}
	
	@Override
	public List<PxAbstractor> getInterconnectionConfiguration(String connectionRef)
	{
		// Returns null for a connection that has no entry.
		return interconnectionConfiguration.get(connectionRef);
	}
	
	@Override
	public Map<String,List<PxAbstractor>> getInterconnectionConfigurations()
	{
		// Returns the live map, so changes made by the caller change what saveAs writes.
		return interconnectionConfiguration;
	}
	
	@Override
	public void editInterconnectionConfiguration(String connectionRef,
			List<PxAbstractor> abstractorsList)
	{
		// Removing before putting moves an existing connection to the end of the insertion order,
		// so an edited connection is written last; a null list is accepted and is saved as an
		// empty abstractors element.
		List<PxAbstractor> list = interconnectionConfiguration.get(connectionRef);
		if (list != null)
			interconnectionConfiguration.remove(connectionRef);
		interconnectionConfiguration.put(connectionRef, abstractorsList);
		defaultConfig = false;
	}
	
	/**
	 * Changes go through the design's editor rather than this map, so a design must already be set
	 * and must be a PxDesignImpl.
	 */
	@Override
	public void editViewConfiguration(String instanceName, String newViewName) 
		throws PxDesignException
	{
		((PxDesignImpl)design).getEditor().editViewConfiguration(instanceName, newViewName);
	}
	
	/**
	 * The instance must exist in the design and the new name must resolve as one of its
	 * verification environments, otherwise a PxDesignException is thrown and the map is unchanged.
	 */
	public void internalEditViewConfiguration(String instanceName, String newViewName) 
		throws PxDesignException
	{
		PxComponent comp = design.getSubComponent(instanceName);
		if (comp != null)
		{
			PxView componentView = ((PxComponentImpl)comp).getVerificationEnvironment(newViewName);
			if (componentView != null)
			{
				// Removal before insertion moves the instance to the end of the saved order; a
				// null new view name with a resolvable view only removes the entry.
				String view = viewConfiguration.get(instanceName);
			
				if(view != null)
					viewConfiguration.remove(instanceName);
				if (newViewName != null)
					viewConfiguration.put(instanceName, newViewName);
				defaultConfig = false;
			}
			else
				throw PxDesignException.newException(" Error while setting the view, the selected view " +
						"is not compatable with the component with the instance name "+ 
						comp.getInstanceName());
		}
		else
			throw PxDesignException.newException(" Error while setting the view, the design doesn't " +
					"contain a component with the instance name " + instanceName);
	}
	
	/**
	 * Reading has a side effect: an entry whose view no longer resolves for the component is
	 * removed and defaultConfig is cleared, so a later save writes the pruned map. It returns null
	 * for an empty map, an unknown instance or an incompatible view.
	 */
	@Override
	public String getViewConfiguration(String instanceName)
	{
		if ((viewConfiguration == null) || (viewConfiguration.size() == 0))
			return null;
		PxComponent comp = design.getSubComponent(instanceName);
		if (comp != null)
		{
			PxView componentView = ((PxComponentImpl)comp).getVerificationEnvironment(
					viewConfiguration.get(instanceName));
			if (componentView != null)
				return viewConfiguration.get(instanceName);
			else
			{
				String removedView = viewConfiguration.remove(instanceName);
				defaultConfig = false;
				// When no entry existed, nothing is removed and no warning is logged.
				if (removedView != null) // only display warning if a view was actually removed
					PxLog.warn(null, "Error while getting the view, the selected view is " +
						"not compatable with the component with the instance name " + 
						comp.getInstanceName());
			}
		}
		else
			PxLog.warn(null, "Error while getting the view, the design doesn't contain a " +
					"component with the instance name " + instanceName);
		return null;
	}

	/**
	 * Falls back to the component's current view, looked up by display name using the given
	 * instance name.
	 */
	public String getCompatableViewConfiguration(String instanceName)
	{
		String view = getViewConfiguration(instanceName);
		return view == null ? getCompatableView(instanceName) : view;
	}
	
	/**
	 * Expects a subcomponent with this display name and a current view; the view's reference id is
	 * returned.
	 */
	private String getCompatableView(String displayName)
	{
		PxComponent component = design.getSubComponentByDisplayName(displayName);
		return ((PxViewImpl)component.getCurrentView()).getRefId();
	}
	
	/**
	 * Live map; updateXml does not write it.
	 */
	public Map<VLNVT,List<PxGeneratorImpl>> getGeneratorChainConfiguration()
	{
		return generatorChainConfiguration;
	}
	
	public Map<String, List<PxAbstractor>> getInterconnectionConfiguration()
	{
		return interconnectionConfiguration;
	}
	
	/**
	 * Live map of instance to view name, as written by updateXml.
	 */
	public Map<String, String> getViewConfiguration()
	{
		return viewConfiguration;
	}
	
	public void editGeneratorChainConfiguration(VLNVT generatorChainRef, 
			List<PxGeneratorImpl> list) throws PxDesignException
	{
		// Only a non-empty existing list is removed first, so an empty entry keeps its place in
		// the order while a non-empty one moves to the end.
		List<PxGeneratorImpl> generators = generatorChainConfiguration.get(generatorChainRef);
		if (generators != null && !generators.isEmpty())
			generatorChainConfiguration.remove(generatorChainRef);
		generatorChainConfiguration.put(generatorChainRef, list);
		defaultConfig = false;
	}
	
	public VLNVT getVLNVT() 
	{
		return designConfigVLNVT ;
	}
	
	public VLNVT getDesignRef() 
	{
		return designRef;
	}
	
	@Override
	public void save() 
		throws PxDesignException
	{
		// A default configuration that nobody edited is written only if the current style, tool or
		// language has configuration elements; styleDataNeedsSave is not consulted otherwise.
		if (defaultConfig && styleDataNeedsSave() == false)
			return;
		saveAs(path);
	}

	@Override
	public void saveAs(String path) throws PxDesignException 
	{
		
		// The document is built before the null-path check, and the stored path is updated only
		// after a successful write, so a failed write keeps the old path.
		GenSPDesignConfigurationXmlImpl xml = updateXml();
		
		if (path == null)
			throw PxDesignException.newException(
					"no library specified to save design configuration document.");

		try
		{
			PxSpiritObjectFactory.write(new File(path), xml);
		}
		catch (JAXBException e)
		{
			throw PxDesignException.newException(
					"Error writing design configuration document '" + path + "' : " +
					e.getMessage(), e);
		}
		catch (IOException e)
		{
			throw PxDesignException.newException(
					"Error writing design configuration document '" + path + "' : " +
					e.getMessage(), e);
		}

		this.path = path;
	}

	public PxDesign getDesign() 
	{
		return design;
	}
	
	/**
	 * Builds a new document each time instead of updating designConfigurationXml, so only
	 * identifiers, view and interconnection entries and style settings reach the file; getVLNVT
	 * and designRef must be non-null.
	 */
	private GenSPDesignConfigurationXmlImpl updateXml()
	{
		
		GenSPDesignConfigurationXmlImpl xml = new GenSPDesignConfigurationXmlImpl();
		
		xml.setVendor(getVLNVT().getVendor());	
		xml.setLibrary(getVLNVT().getLibrary());
		xml.setName(getVLNVT().getName());
		xml.setVersion(getVLNVT().getVersion());
		
		GenSPLibraryRefTypeXmlImpl typeXml = new GenSPLibraryRefTypeXmlImpl();
		typeXml.setVendor(designRef.getVendor());
		typeXml.setLibrary(designRef.getLibrary());
		typeXml.setName(designRef.getName());
		typeXml.setVersion(designRef.getVersion());
		xml.setDesignRef(typeXml);
		
		//update view configuration
		List<GenSPViewConfigurationXmlImpl> listViews = 
			new ArrayList<GenSPViewConfigurationXmlImpl>() ;
		// Entries are copied to an array and walked by index, so the output follows the map's
		// insertion order.
		Object[] keyValuePairs = viewConfiguration.entrySet().toArray();
		for (int i = 0; i < viewConfiguration.size(); i++)
		{
			java.util.Map.Entry entry = (java.util.Map.Entry) keyValuePairs[i];
			GenSPViewConfigurationXmlImpl viewXml = new GenSPViewConfigurationXmlImpl();
			viewXml.setInstanceName((String)entry.getKey());
			viewXml.setViewName((String)entry.getValue());
			listViews.add(viewXml);
		}
		xml.getViewConfiguration().clear();
		xml.getViewConfiguration().addAll(listViews);
		
		//update interconnection configuration
		List<GenSPInterconnectionConfigurationXmlImpl> listInter = 
			new ArrayList<GenSPInterconnectionConfigurationXmlImpl>();
		
		Object[] objects = interconnectionConfiguration.entrySet().toArray();
		for (int i = 0; i < interconnectionConfiguration.size(); i++)
		{
			java.util.Map.Entry entry = (java.util.Map.Entry) objects[i];
			GenSPInterconnectionConfigurationXmlImpl interconnectionXml = 
				new GenSPInterconnectionConfigurationXmlImpl();
			interconnectionXml.setInterconnectionRef((String)entry.getKey());
			// A null abstractor list is written as an empty abstractors element rather than
			// omitted.
			List<PxAbstractor> abstractors= entry.getValue() == null
				? new ArrayList<PxAbstractor>() : (List<PxAbstractor>)entry.getValue();
			List<GenSPAbstractorXmlImpl> abstractorXmlList = new ArrayList<GenSPAbstractorXmlImpl>();
			GenSPAbstractorsXmlImpl abstractorsXml = new GenSPAbstractorsXmlImpl();
			for (PxAbstractor abs : abstractors)
			{
				GenSPLibraryRefTypeXmlImpl absRef = new GenSPLibraryRefTypeXmlImpl();
				VLNVT abstractorId = abs.getId();
				absRef.setLibrary(abstractorId.getLibrary());
				absRef.setName(abstractorId.getName());
				absRef.setVendor(abstractorId.getVendor());
				absRef.setVersion(abstractorId.getVersion());
				
				GenSPAbstractorXmlImpl abstractorXml = new GenSPAbstractorXmlImpl();
				abstractorXml.setAbstractorRef(absRef);
				abstractorXml.setDisplayName(abs.getDisplayName());
				abstractorXml.setInstanceName(abs.getInstanceName());
				// Each abstractor must have a current view, whose name is saved with the reference
				// and names.
				abstractorXml.setViewName(abs.getCurrentView().getName());
				
				abstractorXmlList.add(abstractorXml);
			}
			abstractorsXml.getAbstractor().clear();
			abstractorsXml.getAbstractor().addAll(abstractorXmlList);
			interconnectionXml.setAbstractors(abstractorsXml);
			listInter.add(interconnectionXml);
		}
		xml.getInterconnectionConfiguration().clear();
		xml.getInterconnectionConfiguration().addAll(listInter);
		// generator configuration is not saved.

		addHdlStyleSettings(xml);		
		return xml;
		
	}
  
	@Override
	public GenIPStyleXmlImpl getHdlStyleSettings(
		String tool, String lang, String style)
	{
		// Reads from the parsed document, so this applies only to a configuration built from one.
		return 
		designConfigurationXml.getHdlStyleSettings(tool, lang, style);	
	}  
	
	@Override
	public boolean isDefault()
	{
		return defaultConfig;
	}
	
	private static void addVendorExtensions(GenSPDesignConfigurationXmlImpl xml, Object obj)
	{
		// The extensions container is created on first use and then appended to, so repeated calls
		// add several entries.
		GenSPVendorExtensionsXmlImpl vendorExtension = xml.getVendorExtensions();
		
		if(vendorExtension == null)
		{
			vendorExtension = new GenSPVendorExtensionsXmlImpl();
			xml.setVendorExtensions(vendorExtension);
		}
			
		vendorExtension.getAny().add(obj);
	}
	
	/**
	 * Tell us if we should bother writing any style data to the file; 
	 * if there are no values then we don't need to
	 * write anything.
	 * @return true if we need to write any style data to the XML stream.
	 */
	private boolean styleDataNeedsSave()
	{
		// This tests only whether the element lists are non-empty, while addHdlStyleSettings keeps
		// only elements that report isConfigured. A default configuration whose elements are all
		// unconfigured is therefore still saved, but with no style extension.
		PxDesign design = getDesign();

		HdlStyle hdlStyle = HdlStylesFactory.getCurrentHdlStyle(design);
		PxTool tool = PxToolsFactory.getCurrentTool(design);
		PxLanguage lang = PxLanguagesFactory.getCurrentLanguage(design);

		return isConfigured(hdlStyle)
			|| isConfigured(tool)
			|| isConfigured(lang);
	}

	private static boolean isConfigured(PxConfigurable configurable)
	{
		// A null list counts as not configured.
		List<PxConfigurationElement> list = configurable.getConfigurationElements();
		return list != null
			&& list.size() > 0;
	}
	
	/**
	 * Adds the configured tool, language and style values
	 * as a style settings vendor extension.
	 */
    private void addHdlStyleSettings(GenSPDesignConfigurationXmlImpl result)
	{
		// One style entry is written holding the current tool, language and style names, and only
		// the sections with at least one configured value are attached to it.
		PxDesign design = getDesign();
		HdlStyle hdlStyle = HdlStylesFactory.getCurrentHdlStyle(design);
		PxTool tool = PxToolsFactory.getCurrentTool(design);
		PxLanguage lang = PxLanguagesFactory.getCurrentLanguage(design);
		
		GenSPConfigurableElementValuesXmlImpl styleConfig = 
			createConfigurableElementValues(hdlStyle);
	
		GenSPConfigurableElementValuesXmlImpl toolConfig = 
			createConfigurableElementValues(tool);
	
		GenSPConfigurableElementValuesXmlImpl langConfig = 
			createConfigurableElementValues(lang);
				
		// If no data then don't write anything
		if (needsSave(toolConfig) || needsSave(langConfig) || needsSave(styleConfig))
		{
			GenIPStyleSettingsXmlImpl styleSettings =
				new GenIPStyleSettingsXmlImpl();
			GenIPStyleXmlImpl xmlStyle = new GenIPStyleXmlImpl();
			List<GenIPStyleXmlImpl> list = styleSettings.getStyle();
			list.add(xmlStyle);
			xmlStyle.setTool(tool.getName());
			xmlStyle.setLanguage(lang.getName());
			xmlStyle.setStyleName(
				hdlStyle.getHdlStyleIdentifier().getStyleName());
				
			if (needsSave(toolConfig))
			{
				GenIPToolConfigXmlImpl config =
					new GenIPToolConfigXmlImpl();
				config.setConfigurableElementValues(toolConfig);
				xmlStyle.setToolConfig(config);
			}
			
			if (needsSave(langConfig))
			{
				GenIPLanguageConfigXmlImpl config =
					new GenIPLanguageConfigXmlImpl();
				config.setConfigurableElementValues(langConfig);
				xmlStyle.setLanguageConfig(config);
			}
			
			if (needsSave(styleConfig))
			{
				GenIPStyleConfigXmlImpl config =
					new GenIPStyleConfigXmlImpl();
				config.setConfigurableElementValues(styleConfig);
				xmlStyle.setStyleConfig(config);
			}
			
			addVendorExtensions(result, styleSettings);
		}
	}
	 
	/*
	 * Collects the values of the configured elements of the given configurable.
	 */
	private static GenSPConfigurableElementValuesXmlImpl 
	createConfigurableElementValues(PxConfigurable configurable)
	{
		// Only elements that report isConfigured are copied, each keyed by its static data id; the
		// list must not be null here.
		List<PxConfigurationElement> list = configurable.getConfigurationElements();
		GenSPConfigurableElementValuesXmlImpl configElemList = 
			new GenSPConfigurableElementValuesXmlImpl();
		
		for (PxConfigurationElement pxConfigElem : list)
		{
			if (pxConfigElem.isConfigured())
			{
				GenSPConfigurableElementValueXmlImpl elementValue = 
					new GenSPConfigurableElementValueXmlImpl();
				String id = pxConfigElem.getStaticData().getId(); 	
				elementValue.setReferenceId(id);
				elementValue.setValue(pxConfigElem.getValue());
				configElemList.getConfigurableElementValue().add(elementValue);
			}
		}
		
		return configElemList;
	}

	
	private static boolean needsSave(GenSPConfigurableElementValuesXmlImpl configElemList)
	{
		// True only for a non-null, non-empty value list.
		List<GenSPConfigurableElementValueXmlImpl> configs = configElemList.getConfigurableElementValue();
		
		boolean ok = configs != null && configs.size() > 0; 
		return ok;
	}
  
	/**
	 * Set the hdl style settings that 
	 * are remembered between sessions.
	 */
	public void setConfiguredData()
	{
		if (designConfigurationXml == null)
		{
			// we've only created a default
			// configuration but not saved it.
			// return.
			return;
		}
		
		// first check to see if the hdl style settings
		// are all defined; if they are, use them
		boolean v3rc3file = 
			(designConfigurationXml.getTool() != null)
			& (designConfigurationXml.getLanguage() != null)
			& (designConfigurationXml.getStyleName() != null);
		
		if (v3rc3file)
		{
			hdlStyleId = 
				HdlStyleIdentifierFactory.getHdlStyleIdentifier(
					designConfigurationXml.getTool(), 
					designConfigurationXml.getLanguage(), 
					designConfigurationXml.getStyleName());
			// This overrides any style set during conversion in setDesign, because the document's
			// own triple takes precedence.
			hdlStyle = HdlStylesFactoryImpl.getHdlStyle(getDesign().getProject(), hdlStyleId);				
		}
		
		// otherwise fall back to modelsim vhdl default.
		if (hdlStyleId == null)
		{
			hdlStyleId = 
				HdlStyleIdentifierFactory.getHdlStyleIdentifier(
					"Modelsim", "Vhdl", "Default");
			hdlStyle = HdlStylesFactoryImpl.getHdlStyle(getDesign().getProject(), hdlStyleId);				
		}
				
		HdlStyleIdentifier style = hdlStyleId;
		if (style != null)
		{
			// Saved values are looked up for exactly the chosen tool, language and style; a
			// different triple finds no settings and nothing is restored.
			GenIPStyleXmlImpl styleSettings = 
				getHdlStyleSettings(
					style.getTool(), style.getLanguage(), style.getStyleName());
			if (styleSettings != null)
			{
				GenIPToolConfigXmlImpl toolConfig = styleSettings.getToolConfig();
				if (toolConfig != null && toolConfig.getConfigurableElementValues() != null)
				{
					// Tool and language values are applied to the objects the factories report as
					// current for the design, not to ones built from hdlStyleId.
					PxTool tool = PxToolsFactory.getCurrentTool(getDesign());
					PxComponentUtilities.setConfiguredData(
							new ConfigurationData(toolConfig.getConfigurableElementValues(), null), 
							tool, 
							null, 
							false, 
							null, 
							null);
				}
				
				GenIPLanguageConfigXmlImpl langConfig = styleSettings.getLanguageConfig();
				if (langConfig != null && langConfig.getConfigurableElementValues() != null) 
				{
					PxLanguage language = PxLanguagesFactory.getCurrentLanguage(getDesign());
					PxComponentUtilities.setConfiguredData(
							new ConfigurationData(langConfig.getConfigurableElementValues(), null), 
							language, 
							null, 
							false, 
							null, 
							null);

				}
				
				GenIPStyleConfigXmlImpl styleConfig = styleSettings.getStyleConfig();
				if (styleConfig != null && styleConfig.getConfigurableElementValues() != null) 
				{
					// getCurrentHdlStyle returns the style cached above, falling back to the
					// design's current style only if that lookup left it null.
					PxComponentUtilities.setConfiguredData(
							new ConfigurationData(styleConfig.getConfigurableElementValues(), null), 
							getCurrentHdlStyle(), 
							null, 
							false, 
							null, 
							null);
				}
			}
		}
	}
	
	@Override
	public HdlStyle getCurrentHdlStyle() 
	{
		// Resolved lazily from the design, so a design must be set by the first call.
		if (hdlStyle == null)
			hdlStyle = HdlStylesFactory.getCurrentHdlStyle(getDesign());
		return hdlStyle;
	}
	
	/**
	 * Sets the hdl style from the given identifier.
	 */
	@Override
	public void setCurrentHdlStyle(HdlStyleIdentifier style) 
	{
		// Needs a design with a project; changing the style also marks the configuration as no
		// longer default.
		hdlStyleId = style;
		hdlStyle = HdlStylesFactoryImpl.getHdlStyle(getDesign().getProject(), style);
		defaultConfig = false;
	}
	
	@Override
	public HdlStyleIdentifier getCurrentHdlStyleId()
	{
		// Without a chosen style, the Modelsim, Vhdl, Default triple is set and its style
		// resolved, so this never returns null unless the factory does.
		if (hdlStyleId == null)
		{
			hdlStyleId = 
				HdlStyleIdentifierFactory.getHdlStyleIdentifier(
					"Modelsim", "Vhdl", "Default");
			hdlStyle = HdlStylesFactoryImpl.getHdlStyle(getDesign().getProject(), hdlStyleId);				
		}
		return hdlStyleId;
	}
	
	/**
	 * Convert the old verificationEnvRef and hdlLanguage settings
	 * to the hdl style (currentHdlStyleTool, currentHdlStyleLanguage,
	 * currentHdlStyle).
	 */
	private void convertOldVenvRefToHdlStyle()
	{
		// Looks first for a full tool, language and style triple in the design's settings; failing
		// that, it maps a legacy verificationEnvRef and hdlLanguage pair onto a style. Without
		// unmarshalled design data or configurable values it does nothing.
		UnmarshalledDesign unmarshalledDesign = 
			((PxDesignImpl)design).getUnmarshalledDesign();
		
		if (unmarshalledDesign == null)
			return;

		GenIPSettingsXmlImpl settings = unmarshalledDesign.getSettings();
		
		GenSPConfigurableElementValuesXmlImpl config = 
			settings == null ? null : settings.getConfigurableElementValues();
		if (config == null)
			return;
		
		/* first try to see if the hdlstyle is defined in 
		 *  <configurableElementValue referenceId="currentHdlStyleTool">modelsim</configurableElementValue>
		 * <configurableElementValue referenceId="currentHdlStyleLanguage">vhdl</configurableElementValue>
      	 * <configurableElementValue referenceId="currentHdlStyle">plex</configurableElementValue>
      	 * if it is, then don't try the rest of this.
		 */	
		
		String tool = null;
		String lang = null;
		String style = null;
		
		for (GenSPConfigurableElementValueXmlImpl configValue :
				config.getConfigurableElementValue())
		{
			// Matching ignores case, and a later value with the same reference id overwrites an
			// earlier one.
			if (configValue.getReferenceId().equalsIgnoreCase("currentHdlStyleTool"))
				tool = configValue.getValue();
			else if (configValue.getReferenceId().equalsIgnoreCase("currentHdlStyleLanguage"))
				lang = configValue.getValue();
			else if (configValue.getReferenceId().equalsIgnoreCase("currentHdlStyle"))
				style = configValue.getValue();
		}

		// if we found each element then set the style and return
		if (tool != null & lang != null & style != null)
		{
			// Reached only when all three values were found; the style is resolved from the
			// design's project, and the configuration stops counting as default.
			hdlStyleId = 
				HdlStyleIdentifierFactory.getHdlStyleIdentifier(
						tool, lang, style);
			hdlStyle = HdlStylesFactoryImpl.getHdlStyle(getDesign().getProject(), hdlStyleId);				
			defaultConfig = false;
			return;
		}

		// otherwise the design is saved in an older file format

		PxProperty currentVerificationEnvironmentProperty = 
			((PxDesignSettingsImpl)getDesign().getDesignSettings()).getDesignSettings().
				getChildProperty("verificationEnvRef");
		if (currentVerificationEnvironmentProperty != null)
		{
			String venvId = currentVerificationEnvironmentProperty.getValue();
			// Blank or whitespace-only values leave the style untouched.
			if (StringUtility.isValidNonWhiteString(venvId))
			{
				// check the array for ve-modelsim, etc.
				int index = -1;
				for (int i=0;i<OLD_VENV_REF.length;i++)
				{
					// A case-insensitive match is needed, so "VE-ModelSim" finds index 0 and
					// becomes "modelsim"; any other value leaves the style unchanged.
					if (OLD_VENV_REF[i].equalsIgnoreCase(venvId))
					{
						index = i;
						break;						
					}
				}
				if (index > -1)
				{
					PxProperty oldLanguage = 
						((PxDesignSettingsImpl)getDesign().getDesignSettings()).getDesignSettings().
							getPropertyByPath("hdlLanguage"); 
					if (oldLanguage != null)
					{
						String oldLanguageValue = 
							oldLanguage.getValue();
						// Only tool and language are given here, using the legacy hdlLanguage
						// value as the language.
						HdlStyleIdentifier newStyle = 
							HdlStyleIdentifierFactory.getHdlStyleIdentifier(
								NEW_VENV_REF[index], oldLanguageValue);
						try
						{
							// setCurrentHdlStyle also clears defaultConfig; any exception is
							// printed and conversion simply ends.
							this.setCurrentHdlStyle(newStyle);
						}
						catch (Exception e)
						{
							e.printStackTrace();							
						}
					}
				}
			}
		}
	}
	
	/**
	 * Clears the old verificationEnvRef and hdlLanguage values.
	 */
	@SuppressWarnings("unused")
	private void clearOldVenvRef()
	{
		PxProperty currentVerificationEnvironmentProperty = 
			((PxDesignSettingsImpl)getDesign().getDesignSettings()).getDesignSettings().
				getChildProperty("verificationEnvRef");
		if (currentVerificationEnvironmentProperty != null)
		{
			String venv = currentVerificationEnvironmentProperty.getValue();
			if (StringUtility.isValidNonWhiteString(venv))
			{
				PxElementImpl element =
					(PxElementImpl)PxDataWrapperFactoryImpl.
						getElement(currentVerificationEnvironmentProperty.getElement());
				element.getInitializer().setValue("");
			}
		}
		PxProperty oldLanguage = 
			((PxDesignSettingsImpl)getDesign().getDesignSettings()).getDesignSettings().
				getPropertyByPath("hdlLanguage");
		if (oldLanguage != null)
		{
			PxElementImpl element =
				(PxElementImpl)PxDataWrapperFactoryImpl.
					getElement(oldLanguage.getElement());
			element.getInitializer().setValue("");
		}		
	}

	/**
	 * Returns the tool of the current hdl style.
	 */
	public String getCurrentVerificationEnvironment()
	{
		// Reads the tool of the current style identifier, which falls back to the default triple
		// when none is set.
		return getCurrentHdlStyleId().getTool();
	}
	
	/**
	 * Returns the language of the current hdl style.
	 */
	public String getCurrentHdlLanguage()
	{
		// The language comes from the same identifier, so it always matches the tool returned by
		// getCurrentVerificationEnvironment.
		return getCurrentHdlStyleId().getLanguage();
	}

}
