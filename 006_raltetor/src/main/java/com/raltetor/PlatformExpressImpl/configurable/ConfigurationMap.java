package com.raltetor.PlatformExpressImpl.configurable;

import com.raltetor.PlatformExpress.common.xmldata.XmlElementNS;
import com.raltetor.PlatformExpress.configurable.PxConfigEditingContext;
import com.raltetor.PlatformExpress.configurable.PxConfigurable;
import com.raltetor.PlatformExpress.configurable.PxConfigurationElement;
import com.raltetor.PlatformExpressII.configurable.PxEditConfigurationElement;
import com.raltetor.px.common.CollectionList;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.xml.access.common.PxChoiceXml;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptor;
import com.raltetor.px.xml.access.common.PxConfigurabilityDescriptorFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the base set of features for a {@link PxConfigurable}. Can be used directly or 
 * extended.
 */

public class ConfigurationMap implements PxConfigurable {

	/**
	 * Only USER and GENERATED descriptors get configuration elements; dependent and immediate ones
	 * are skipped by every constructor.
	 */
	protected static final EnumSet<PxConfigurabilityDescriptor.Resolve> SETTABLE_MASK = EnumSet.of(
			PxConfigurabilityDescriptor.Resolve.USER, PxConfigurabilityDescriptor.Resolve.GENERATED);
	
	/**
	 * This class is intended for use only within a {@link PxConfigurable} environment and therefore
	 * we do not duplicate the rules enforced by the owning {@link PxConfigurable}. We therefore focus
	 * the creation of this object to trust the code instead of enforcing through the API.
	 */
	private static class PxConfigurationReference implements PxEditConfigurationElement {
		private PxConfigurationElement ref;
		private PxConfigurable owner;
		
		private PxConfigurationReference(PxConfigurationElement ref, PxConfigurable owner) {
			this.ref = ref;
			this.owner = owner;
		}
		/**
		 * If the referenced object is an {@link PxEditConfigurationElement} then it is possible
		 * that this object may be editable.
		 */
		public void resetValue() {
			if(ref instanceof PxEditConfigurationElement) {
				((PxEditConfigurationElement)ref).resetValue();
			}
		}
		/**
		 * If the referenced object is an {@link PxEditConfigurationElement} then it is possible
		 * that this object may be editable.
		 */
		public void storeValue(String value) {
			if(ref instanceof PxEditConfigurationElement) {
				((PxEditConfigurationElement)ref).storeValue(value);
			}
		}

		@Override
		public PxChoiceXml getChoices() {
			return ref.getChoices();
		}

		@Override
		public PxConfigurable getOwner() {
			return owner;
		}

		@Override
		public PxConfigurabilityDescriptor getStaticData() {
			return ref.getStaticData();
		}

		@Override
		public String getValue() {
			return ref.getValue();
		}

		@Override
		public boolean isConfigured() {
			return ref.isConfigured();
		}
	}

	/**
	 * May be shared by reference with another configurable, so changes to it are visible there
	 * too.
	 */
	private Map<String, PxConfigurabilityDescriptor> idmap;
	/**
	 * Built lazily; a LinkedHashMap keeps descriptor insertion order in getConfigurationElements.
	 */
	private Map<PxConfigurabilityDescriptor, PxConfigurationElement> descMap;
	
	protected ConfigurationMap() {
		
	}

	/**
	 * Creates a configuration map from the given descriptors, id map and choices
	 * @param owner the owner of the created {@link PxConfigurationElement}s
	 */
	public ConfigurationMap(List<PxConfigurabilityDescriptor> descriptors, 
			Map<String, PxConfigurabilityDescriptor> idMap, PxChoiceXml[] choices, PxConfigurable owner) {
		Map<String, PxChoiceXml> choiceMap = getChoiceMap(choices); 					
		this.idmap = idMap;
		for(PxConfigurabilityDescriptor desc : descriptors) {
			addToDescriptorMap(owner, choiceMap, desc);
		}
	}
	
	/**
	 * Creates a configuration map using the xml defined within the root of the module, directly associating
	 * {@link PxConfigurationElement}s to the owner {@link PxConfigurable}. This will not default any of the fields.
	 */
	public ConfigurationMap(XmlElementNS root, PxConfigurable owner) {
		List<PxConfigurabilityDescriptor> configs = getConfigurables(root);
		//choices are read separately from the xml
		Map<String, PxChoiceXml> choiceMap = getChoiceMap(ConfigUtil.findChoiceElements(root));
		
		for(PxConfigurabilityDescriptor desc : configs) {
			addToDescriptorMap(owner, choiceMap, desc);
			// Descriptors without an id stay reachable by descriptor but not by id; a later
			// duplicate id replaces the earlier one.
			if(desc.getId() != null) {
				getIdMap().put(desc.getId(), desc);
			}
		}
	}
	
	/**
	 * Use another object to clone the {@link PxConfigurationElement} mappings
	 * @param other The {@link PxConfigurable} to mirror
	 * @param owner the owner of the cloned elements, this map if null
	 * @param settings Whether to copy the currently configured values
	 */
	public ConfigurationMap(PxConfigurable other, PxConfigurable owner, boolean settings) {
		if(owner == null) {
			owner = this;
		}
		List<PxConfigurationElement> others = other.getConfigurationElements();
		
		// No copy is made, so both configurables see the same id map.
		idmap = other.getConfigIDMap(); //shared with the other configurable
		
		for(PxConfigurationElement ele : others) {
			PxConfigurabilityDescriptor statics = ele.getStaticData();
			PxChoiceXml choices = ele.getChoices();
			PxConfigurationElementImpl instance = choices == null ? 
					new PxConfigurationElementImpl(owner, statics) : new PxChoiceConfigurationElementImpl(owner, statics, choices);
			//only clone settings if desired
			if(ele.isConfigured() && settings) {
				instance.storeValue(ele.getValue());
			}
			getDescriptorMap().put(statics, instance);
		}
	}
	
	/**
	 * Create a settable facade mapping the given descriptors to the elements of another {@link PxConfigurable}
	 */
	public ConfigurationMap(List<PxConfigurabilityDescriptor> descriptors, PxConfigurable owner, PxConfigurable reference) {
				
		idmap = reference.getConfigIDMap();	//shared with the reference
		
		for(PxConfigurabilityDescriptor desc : descriptors) {
			// Non-settable descriptors, and settable ones the reference has no element for, are
			// left out of this map.
			if(SETTABLE_MASK.contains(desc.getResolve())) {
			PxConfigurationElement referenced = reference.getConfigurationElement(desc);
			if(referenced == null) {
				continue;
			}
			PxConfigurationElement ele = new PxConfigurationReference(referenced, owner);
			getDescriptorMap().put(desc, ele);
			}
		}
	}
	
	/**
	 * Create a settable facade using the {@link XmlElementNS} to map to another {@link PxConfigurable}
	 */
	public ConfigurationMap(XmlElementNS root, PxConfigurable owner, PxConfigurable reference) {
		this(getConfigurables(root), owner, reference);
	}
	
	private void addToDescriptorMap(PxConfigurable owner, Map<String, PxChoiceXml> choiceMap, PxConfigurabilityDescriptor desc) {
		if(SETTABLE_MASK.contains(desc.getResolve())) {
			PxChoiceXml  choice = null;				
			// An empty or invalid choice reference, or one not found in the map, gives a plain
			// element without choices.
			if(StringUtility.isValidString(desc.getChoiceRef())) {
				choice = choiceMap.get(desc.getChoiceRef());					
			}
			PxConfigurationElement ele = choice == null ? 
					new PxConfigurationElementImpl(owner, desc) :
						new PxChoiceConfigurationElementImpl(owner, desc, choice);
			getDescriptorMap().put(desc, ele);
		}		
	}

	private static Map<String, PxChoiceXml> getChoiceMap(PxChoiceXml[] choices) {
		Map<String, PxChoiceXml> choiceMap;
		// Empty and singleton cases use immutable maps, so the returned map must never be written
		// to.
		if(choices == null || choices.length == 0) {
			choiceMap = Collections.emptyMap();
		} else if(choices.length == 1) {
			choiceMap = Collections.singletonMap(choices[0].getName(), choices[0]);
		} else {
			choiceMap = new HashMap<String, PxChoiceXml>(choices.length);
			for(PxChoiceXml choice : choices) {
				// A repeated choice name keeps the last choice with that name.
				choiceMap.put(choice.getName(), choice);
			}
		}
		return choiceMap;
	}

	protected static List<PxConfigurabilityDescriptor> getConfigurables(XmlElementNS root) {
		List<XmlElementNS> configEles = ConfigUtil.findConfigElements(root);
		List<PxConfigurabilityDescriptor> result = new ArrayList<PxConfigurabilityDescriptor>(configEles.size());
		
		for(XmlElementNS element : configEles) {
			result.add(PxConfigurabilityDescriptorFactory.newConfigDescriptor(element, ConfigUtil.getConfigNamespace(element)));
		}
		return result;
	}

	protected Map<String, PxConfigurabilityDescriptor> getIdMap() {
		if(idmap == null) {
			idmap = new HashMap<String, PxConfigurabilityDescriptor>();
		}
		return idmap;
	}
	
	protected Map<PxConfigurabilityDescriptor, PxConfigurationElement> getDescriptorMap() {
		if(descMap == null) {
			descMap = new LinkedHashMap<PxConfigurabilityDescriptor, PxConfigurationElement>();
		}
		return descMap;
	}
	
	@Override
	public List<PxConfigurationElement> getConfigurationElements() {
		if(descMap == null) {
			return Collections.emptyList();
		}
		// Wraps the live values; later additions to the map are reflected.
		return new CollectionList<PxConfigurationElement>(descMap.values());
	}

	@Override
	public PxConfigurationElement getConfigurationElement(PxConfigurabilityDescriptor desc) {
		if(descMap == null) {
			return null;
		}
		return descMap.get(desc);
	}

	@Override
	public PxConfigurationElement getConfigurationElement(String id) {
		PxConfigurabilityDescriptor desc = getConfigIDMap().get(id);
		if(desc == null) {
			return null;
		}
		return getConfigurationElement(desc);
	}

	@Override
	public Map<String, PxConfigurabilityDescriptor> getConfigIDMap() {
		if(idmap == null) {
			return Collections.emptyMap();
		}
		return idmap;
	}

	@Override
	public PxConfigEditingContext getConfigEditor() {
		// no editing context is provided
		return null;
	}

}
