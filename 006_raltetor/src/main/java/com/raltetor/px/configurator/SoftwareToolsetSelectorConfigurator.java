package com.raltetor.px.configurator;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.PlatformExpress.configurable.PxConfigurationException;
import com.raltetor.PlatformExpress.design.PxComponentAddressSpace;
import com.raltetor.PlatformExpress.design.PxPlatformCore;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.design.PxComponentAddressSpaceII;
import com.raltetor.PlatformExpressImpl.design.PxComponentII;
import com.raltetor.PlatformExpressImpl.design.PxComponentImpl;
import com.raltetor.PlatformExpressImpl.designData.xml.spirit.PxSpiritUtils;
import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;
import com.raltetor.px.api.PxConfigurationPanel;
import com.raltetor.px.api.PxConfigurationValidator;
import com.raltetor.px.api.PxConfiguratorException;
import com.raltetor.px.api.PxMultiConfigurator;
import com.raltetor.px.design.PxProperty;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.w3c.dom.Element;

public class SoftwareToolsetSelectorConfigurator extends PxMultiConfigurator {

	String ns = "ip:";
	/**
	 * Configurator initialize
	 */
	@Override
	public void initialize(Configurator config) throws PxConfiguratorException {
		super.initialize(config);
		// The selection panel fires its events on the owner's link listener; they are passed on
		// to this configurator's support.
		PropertyChangeSupport linkListener = LinkConfigurator.getLinkListener(config.getOwner());
		if (linkListener != null) {
			linkListener.addPropertyChangeListener(LinkConfigurator.SW_SELECTION_PROPERTY, new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent evt) {
					softwareToolsetChanged.firePropertyChange(evt);
				}
			});
		}
	}

	
	private final PropertyChangeSupport softwareToolsetChanged = new PropertyChangeSupport(this);
	/**
	 * The constructor of the software toolset selector configurator.
	 */
	public SoftwareToolsetSelectorConfigurator() {
		// Only events named "softwareSelectionChanged" on this support object mark the
		// configurator as needing configuration.
		softwareToolsetChanged.addPropertyChangeListener("softwareSelectionChanged", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				setNeedConfiguration(true);
			}
		});
	}

	/**
	 * Sets the value of the "Need configuration" property
	 * @param needed new value
	 */
	private void setNeedConfiguration(boolean needed) {
		needConfiguration = needed;
	}

	/** <tt>true</tt> if the configuration is needed */
	private boolean needConfiguration = false;

	/** Number of configuration panels */
	private static int NUMBER_OF_PANELS = 1;
	private static final String NAME = "name";
	private static final String SPACE = "addressSpace";
	/**
	 * Gets the configuration panel.
	 * 
	 * @param panelIndex
	 *            The index of the panel. Starting with 0.
	 * @return The configuration panel.
	 */
	@Override
	protected PxConfigurationPanel getConfigurationPanel(int panelIndex) throws ClassNotFoundException {

		// A new panel is created on every call, whatever panelIndex is.
		PxConfigurationPanel p = new SoftwareToolsetSelectorPanel();
		p.setPanelLabel("Software Tool Set Selection Panel");

		p.initializeHierLabels(getConfigurator());

		return p;
	}

	/**
	 * Gets the configurable properties.
	 * 
	 * @param panelIndex
	 *            The index of the panel. Starting with 0.
	 * @return The list of the configurable properties.
	 */
	@Override
	public PxProperty[] getConfigurableProperties(int panelIndex) throws PxConfiguratorException {

		PxPlatformCore core = (PxPlatformCore) getOwner();
		PxComponentAddressSpace[] addressSpaces = core.getAddressSpaces();

		XmlElementNS persistentXml = null;
		try {
			// A failure here is only logged, so persistentXml stays null and the saved-entry
			// lookup below is skipped for every address space.
			persistentXml = core.getDesign().editStructure(core, "softwareToolsetList", "http://www.raltetor.com/platform_ex/Namespace/IP", "ip", false);
		
		} catch (PxConfigurationException e) {
			  PxLog.error(this, e.getMessage());
			}
		PxProperty persistentData = new PxProperty((Element) ((PxComponentII) getOwner()).getPersistentInstanceData().getDataNode(),
		 ((PxComponentImpl)getOwner()).getComponentXmlObject().getDocument());
		PxElement persistentDataElement = PxDataWrapperFactoryImpl.getElement((Element) ((PxComponentII) getOwner()).getPersistentInstanceData().getDataNode());
		 // Replaces the field's initial "ip:" prefix with the prefix recognized on the persistent
		 // data, so the images property is named with whatever prefix that data uses.
		 ns = PxSpiritUtils.getRecognizedPrefix(persistentDataElement);
		PxProperty image = new PxProperty(ns+"images", null);
		persistentData.getChildProperty("softwareToolsetList");
		// create dynamic child for each address space
		for (int j = addressSpaces.length; --j >= 0;) {

			PxProperty space = new PxProperty(SPACE, image);
			space.newAttribute(NAME, addressSpaces[j].getName());
			PxProperty addressSpaceProperty = ((PxComponentAddressSpaceII) addressSpaces[j]).getProperty();
			if (addressSpaceProperty == null) {continue;}
			PxProperty[] executableImages = null;
			XmlElementNS savedAddressSpaceXml = null;
			XmlElementNS[] elementNSs = null;
			if(persistentXml!=null){
				elementNSs = persistentXml.getChildElementsNS(SPACE);
				// When several saved entries share this address space's name, the last match wins.
				for (XmlElementNS addressSpaceXml : elementNSs) {
					String name = addressSpaceXml.getAttribute(NAME, "http://www.raltetor.com/platform_ex/Namespace/IP");
					if(addressSpaces[j].getName().equals(name))
						savedAddressSpaceXml =  addressSpaceXml;
				}
				
				}
			executableImages = addressSpaceProperty.getChildProperties("executableImage");
			if (executableImages == null || executableImages.length < 1) { continue;}
			// The copies are made before the saved entry is checked, so an address space with
			// images contributes them even when nothing for it was saved.
			copyImageProperties(executableImages, space, false);
			
			if (savedAddressSpaceXml == null) {continue;}
			
			// persistent data	
			XmlElementNS imageXml = savedAddressSpaceXml.getChildElementNS("image");
			XmlElementNS execImageXml = null;
			if (imageXml!=null) {
				execImageXml = imageXml.getChildElementNS("executableImage");
			}
			
		}
		PxProperty[] result = new PxProperty[image.getChildProperties().length + 1];
		PxProperty[] childMemories = image.getChildProperties();
		result[0] = persistentData;
		// Index 0 always holds the owner's persistent data, so image children fill indices 1 to
		// result.length - 1, each shifted down by one into childMemories. With 3 image children,
		// result has 4 slots and childMemories[2] lands in result[3].
		for (int i = result.length; --i >= 1;) {
			result[i] = childMemories[i-1];
		}

		return result;
	}

	/**
	 * Copies each executable image property into the given address space property.
	 * 
	 * @param executableImages
	 *            The executable images to be copied.
	 * @param space
	 *            The address space property receiving the copies.
	 * @param necessary
	 *            Flag passed through to {@link PxProperty#copyProperty}.
	 */
	private static void copyImageProperties(PxProperty[] executableImages, PxProperty space, boolean necessary) {

		for (PxProperty executableImage : executableImages) {
			PxProperty.copyProperty(executableImage, space, null, necessary);
		}
	}

	/**
	 * Checks whether the configurator applies to its owner.
	 * 
	 * @return True if the owner is a platform core. False if it is not.
	 */
	@Override
	public boolean isConfigurable() {

		// Only a platform core owner qualifies. getConfigurableProperties casts the owner to
		// PxPlatformCore, so it relies on this check.
		if (!(getOwner() instanceof PxPlatformCore)) { return false; }
		return true;
	}

	/**
	 * Gets the configuration validator.
	 * 
	 * @param panelIndex
	 *            The index of the panel. Starting with 0.
	 * @return The validator.
	 */

	@Override
	protected PxConfigurationValidator getValidator(int panelIndex) throws ClassNotFoundException {
		return null;
	}

	@Override
	protected int getNumberOfPanels() {
		return NUMBER_OF_PANELS;
	}
	
	  protected boolean isNeedConfiguration() {
			  try {
				// Before any panel exists, configuration is always reported as needed.
				if (getPanels() == null) { return true; }
			    // The flag is cleared on the first check after it is set, so a later call returns
			    // false until another softwareSelectionChanged event sets it again.
			    if (needConfiguration == false) { return false; }
			    needConfiguration = false;

				boolean result = true;

			    SoftwareToolsetSelectorPanel[] panel = (SoftwareToolsetSelectorPanel[]) getPanels();
			    if (panel == null || panel.length < 1) { return true; }
				// Any exception while rebuilding the properties is caught below and also reports
				// that configuration is needed.
				PxProperty[] properties = getConfigurableProperties(0);
				if (properties != null ) { return result; 
				}else 
			    {
				return true;
				}
			} catch (Exception e) {
				return true;
			  }
	  }

	@Override
	public boolean requiresConfig() {
		return isNeedConfiguration();
	}

}
