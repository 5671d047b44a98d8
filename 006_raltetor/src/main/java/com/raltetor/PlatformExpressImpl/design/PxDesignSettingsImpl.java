/*
 * Wraps one design's settings as a configurable data node. The constructor first loads a default
 * settings document from user preferences, wraps it in a PxProperty and fetches a matching
 * configuration map, then records the design, registers this object as document user data under
 * "designObject" and restricts the document. The two setConfiguredData overloads copy stored
 * values in afterwards, either from a projectSettings element or from IP settings XML.
 * Configuration lookups go to the configuration map and give null or empty results when there is
 * none, while value edits go through the owning design, cast to PxDesignImpl, as the editing
 * context.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.configurable.PxConfigEditingContext;
import com.raltetor.PlatformExpress.configurable.PxConfigurationElement;
import com.raltetor.PlatformExpress.configurable.PxConfigurationException;
import com.raltetor.PlatformExpress.design.PxDesignSettings;
import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.configSupport.PxConfiguratorsData;
import com.raltetor.PlatformExpressImpl.configurable.ConfigurationMap;
import com.raltetor.PlatformExpressImpl.util.UserPreferences;
import com.raltetor.PlatformExpressImpl.xml.XMLUtil;
import com.raltetor.px.design.ComponentDocument;
import com.raltetor.px.design.PropertyStructureException;
import com.raltetor.px.design.PxProperty;
import com.raltetor.px.impl.jaxb.ip4_0.GenIPSettingsXmlImpl;
import com.raltetor.px.impl.jaxb.spirit1_4.GenSPConfigurableElementValueXmlImpl;
import com.raltetor.px.locator.Locator;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * The design settings object of a <code>PxCommonDesign</code> object.
 * 
 * <p>The settings are held in a settings document and are configurable
 * through a configuration map.
 */
public class PxDesignSettingsImpl implements PxDesignSettings, Configurable, PxDataNode,PxEditableDesignObject {

	static final String IDENTIFIER_KEY = "DesignSettings";
    /**
     * Reference to the design
     */
	private PxCommonDesign design;
    /**
     * The identifier for the design object
     */
	private static PxDesignObjectIdentifier identifier;
    /**
     * Document holding the design settings
     */
	private ComponentDocument document;
    /**
	 * Configuration map for this design object.
	 */
	private ConfigurationMap configMap;
    /**
     * Reference to the configuration properties
     */
	private PxProperty property;

	/**
	 * Design object identifier for design object settings.
	 * 
	 */
	private static class PxDesignSettingsIdentifier implements PxDesignObjectIdentifier {

		/**
		 * Returns the design object, in this case design settings.
		 *
		 * @return PxEditableDesignObject instance for the given identifier.
		 * @param design PxDesignImpl instance that owns the object.
		 */
		@Override
		public PxEditableDesignObject getDesignObject(PxDesignImpl design) {
			// The cast holds for this class, which implements PxEditableDesignObject, as long as
			// the design returns its PxDesignSettingsImpl here.
			return (PxEditableDesignObject) design.getDesignSettings();
		}

		@Override
		public String getPresentationName(PxDesignImpl design) {
			return "Design Settings";
		}

		/**
		 * Hash and equality depend only on the class, so every PxDesignSettingsIdentifier equals
		 * every other and they can replace one another as map keys.
		 */
		@Override
		public int hashCode() {
			return getClass().hashCode();
		}

		@Override
		public boolean equals(Object obj) {
			if (obj == null) {
				return false;
			}
			return getClass().equals(obj.getClass());
		}
		
	}

	/**
	 * The descriptor is ignored; each call returns a new identifier that equals all earlier ones.
	 */
	static PxDesignObjectIdentifier createIdentifier(PxElement desc) {
		return new PxDesignSettingsIdentifier();
	}
	
	public PxDesignSettingsImpl(PxCommonDesign design) throws PropertyStructureException {

		// Must run before prepareDocument, which calls restrict on the document that initDefault
		// assigns. It also runs before design is set, so the getDefaultDesignSettings(this) call
		// sees a null design field.
		initDefault();
		
		this.design = design;
		XMLUtil.setDocumentUserData("designObject", this, 
						new WeakReference<PxDesignSettingsImpl>(this));
		prepareDocument();
	}

	private void prepareDocument() throws PropertyStructureException {
		this.document.restrict();
	}

	private void initDefault() {
		this.document = UserPreferences.getUserPreferences().getDefaultDesignSettings();
		this.property = new PxProperty(document);
		this.configMap = UserPreferences.getUserPreferences().getDefaultDesignSettings(this);
	}
	
	public void setConfiguredData(ComponentDocument design) {
		// If the given document has no projectSettings child, the current settings are left as
		// they are.
		Element instanceNode = design.getChildElement("projectSettings");
		if (instanceNode != null) {
			PxProperty settingsRoot = new PxProperty(instanceNode); 
			UserPreferences.fillSettingsDocument(settingsRoot, this, document);
		}
	}
	
	public void setConfiguredData(GenIPSettingsXmlImpl settings) {
		// A null settings object leaves the current values unchanged.
		if(null == settings) {
			return;
		}
		List<GenSPConfigurableElementValueXmlImpl> valueXmls = settings.getConfigurableElementValues().getConfigurableElementValue();
		for (GenSPConfigurableElementValueXmlImpl valueXml : valueXmls) {
			String id = valueXml.getReferenceId();
			String value = valueXml.getValue();
			// Each value is applied on its own: a PxConfigurationException is logged and the loop
			// moves on, so one bad entry does not stop the rest.
			try {
				getConfigEditor().setValue(getConfigurationElement(id), value);
			} catch (PxConfigurationException e) {
				PxLog.exception(null, e);
			}
		}
	}
	
	public PxProperty getDesignSettings() {
		return property;
	}

	@Override
	public PxProperty getConfigurableRoot() {
		return property;
	}

	@Override
	public String getUniqueIdentifier() {
		return "Design Settings"; //NLS
	}

	@Override
	public String getConfigurableType() {
		return "design";
	}

	@Override
	public PxConfiguratorsData getConfigurators() {
		return design.getConfigurators();
	}

	@Override
	public Locator getLocator() {
		// Requires the design's project to be a PxProjectImpl; any other project type throws
		// ClassCastException.
		return ((PxProjectImpl) design.getProject()).getProjectLocator(); 
	}

	public ComponentDocument getDocument() {
		return document;
	}

	@Override
	public Object getDataNode() {
		return getConfigurableRoot().getElement();
	}

	@Override
	public Object getEditableDataNode() {
		// Callers must use getDataNode, which returns the element of the configurable root; this
		// method always throws.
		throw new RuntimeException("PxDataNode not supported");
	}

	@Override
	public PxDesignImpl getDesignImpl() {
		return (PxDesignImpl) design;
	}

	@Override
	public PxComponentII getParentImpl() {
		return (PxComponentII) design;
	}

	@Override
	public ComponentDocument getOldImplDoc() {
		return document;
	}

	@Override
	public PxDesignObjectIdentifier getDesignIdentifier() {
		// The identifier is static, created lazily on the first call and then shared by all
		// instances.
		if (identifier == null) {
			identifier = new PxDesignSettingsIdentifier();
		}
		return identifier;
	}

	@Override
	public PxConfigurationElement getConfigurationElement(String id) {
		// With no configuration map, lookups return null and the list and map methods below return
		// empty collections instead of throwing.
		return (configMap == null) ? null : configMap.getConfigurationElement(id);
	}

	@Override
	public List<PxConfigurationElement> getConfigurationElements() {
		if (configMap == null) {
			return Collections.emptyList();
		}
		return configMap.getConfigurationElements();
	}

	@Override
	public PxConfigurationElement getConfigurationElement(PxConfigurabilityDescriptor desc) {
		if (configMap == null) {
			return null;
		}
		return configMap.getConfigurationElement(desc);
	}

	@Override
	public Map<String, PxConfigurabilityDescriptor> getConfigIDMap() {
		if (configMap == null) {
			return Collections.emptyMap();
		}
		return configMap.getConfigIDMap();
	}

	@Override
	public PxConfigEditingContext getConfigEditor() {
		// Edits are handled by the owning design, so the design passed to the constructor must be
		// a PxDesignImpl or this cast fails.
		return getDesignImpl();
	}
}
