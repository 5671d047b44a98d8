package com.raltetor.px.configurator;

import com.raltetor.PlatformExpress.api.PxValidator;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.configurator.PxConfiguratorUtilities;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxDesignPart;
import com.raltetor.PlatformExpress.design.PxEditBlock;
import com.raltetor.PlatformExpress.validator.PxConfigurationException;
import com.raltetor.PlatformExpress.validator.PxConfigurationGuide;
import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpressII.design.PxGuide;
import com.raltetor.PlatformExpressImpl.configSupport.ConfiguratorProperty;
import com.raltetor.PlatformExpressImpl.configSupport.ExportedConfiguratorProperty;
import com.raltetor.PlatformExpressImpl.configSupport.PxConfiguratorsData;
import com.raltetor.PlatformExpressImpl.configSupport.Toolkit;
import com.raltetor.PlatformExpressImpl.configurator.ConfiguratorBridge;
import com.raltetor.PlatformExpressImpl.configurator.ConfiguratorConverter;
import com.raltetor.PlatformExpressImpl.design.Configurable;
import com.raltetor.PlatformExpressImpl.design.PxCancelUtility;
import com.raltetor.PlatformExpressImpl.design.PxConfigurationLevel;
import com.raltetor.PlatformExpressImpl.design.PxDesignII;
import com.raltetor.PlatformExpressImpl.design.PxDesignImpl;
import com.raltetor.PlatformExpressImpl.design.PxDesignUtil;
import com.raltetor.PlatformExpressImpl.design.PxGuideII;
import com.raltetor.PlatformExpressImpl.runtime.PxRuntime;
import com.raltetor.PlatformExpressImpl.validator.PxConfigurationGuides;
import com.raltetor.PlatformExpressImpl.xml.XMLUtil;
import com.raltetor.px.api.PxConfigurationPanel;
import com.raltetor.px.api.PxConfigurator;
import com.raltetor.px.api.PxConfiguratorException;
import com.raltetor.px.common.PxClassLoader;
import com.raltetor.px.common.PxClassLoaderException;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.design.Guided;
import com.raltetor.px.design.PxProperty;
import com.raltetor.px.gutil.ErrorDisplay;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * This class provides the top level protocol for configuration of items within a design.
 * This class is instantiated given whatever implementation of Configurable
 * is required. It normally provides a launchpad for
 * configuration of individual objects within a design.
 * 
 */
public class Configurator {
	
	private static final String IP_HIDE = "hide";
	private Configurable owner;
	private ConfiguratorProperty configProp;
	private PxConfigurator configurator;
	private boolean result;
	private RuntimeException exception;
	
	private LinkedList<PxValidator> addedValidators=null;
	private PxValidator[] validators = null;
	private boolean validatorTaken = false;
	private String title = null;
	private PxGuideII guide;
	private PxConfigurationLevel configLevel;
	
	private Toolkit selectedToolkit;

	private class GuideValidator implements PxValidator {
		PxConfigurationGuide hook;
		GuideValidator(PxConfigurationGuide hook) {
			this.hook = hook;
		}
		public void validateSettings() throws PxConfiguratorException {
			try {
				hook.validateSettings(PxConfiguratorsData.getDataNode(getGuidedObject()));
			} catch (PxConfigurationException e) {
				throw ConfiguratorConverter.getOldConfiguratorException(PxConfiguratorUtilities.toConfiguratorException(e));
			}
		}
		
	}
	/**
	 * Create a Configurator object - normally called
	 * by a design object of some type.
	 * This is normally created on the appropriate
	 * attribute of a PxLibrary, PxEntity, PxChannel, PxSchematic,
	 * or PxInstance object. The other part to this if a guide of some
	 * sort.
	 * @param owner The object which it does the 'configuring' for.
	 * This is normally a design object.
	 * @param configProp object that maintains
	 * the specifics about the Configuration to be done.
	 */
	public Configurator(Configurable owner, ConfiguratorProperty configProp) throws PxConfiguratorException {
		this(owner, null, configProp);
	}
	/** Create a Configurator object - normally called
	 * by a design object of some type.
	 * This is normally created on the appropriate
	 * attribute of a PxLibrary, PxEntity, PxChannel, PxSchematic,
	 * or PxInstance object. The other part to this if a guide of some
	 * sort.
	 * @param owner The object which it does the 'configuring' for.
	 * This is normally a design object.
	 * @param guide Guide object hat was used to configure this guide
	 * or null if none.
	 * @param configProp Maintains
	 * the specifics about the Configuration to be done.
	 */
	public Configurator(Configurable owner, PxGuide guide, ConfiguratorProperty configProp) throws PxConfiguratorException {
		// an exported property is configured for its original owner
		if(configProp instanceof ExportedConfiguratorProperty) {
			ExportedConfiguratorProperty property = (ExportedConfiguratorProperty)configProp;
			// The exported property's original owner replaces the passed owner, so every later
			// owner lookup, class loading included, works on that original object.
			this.owner = (Configurable) property.getOriginalOwner();
		} else
			this.owner = owner;
		this.guide = (PxGuideII)guide;
		this.configProp = configProp;
		String javaClass = null;
		
		// When neither the default flag nor a selected toolkit applies, javaClass stays null and
		// is still handed to the class loader; the outcome then depends on the loader.
		if (configProp.isDefaultConfigurator()) {
			// Use default, general purpose configurator.
			javaClass = "com.raltetor.px.configurator.DefaultConfigurator"; 
		} else {
			selectedToolkit =configProp.getSelectedToolkit();
			if(selectedToolkit != null) {
				javaClass = selectedToolkit.getClassName();
				PxLog.debug(null, "Configurator "+javaClass+" has the toolkit "+selectedToolkit.getName());				
			}
		}		
		// Loading the javaClass 
		Object confInst;
		try {
			if (guide == null)
				confInst = PxClassLoader.loadConfiguratorClass(javaClass, this.owner);
			else {
				// With a guide, the class is loaded through the guide and the owner's locator
				// rather than through the owner itself.
				confInst = PxClassLoader.loadConfiguratorClass(javaClass, guide, this.owner.getLocator());
			}
		} catch (PxClassLoaderException e) {
			throw new PxConfiguratorException("Error loading class " + javaClass + ": " + e.getMessage());
		}
		// Instances that do not implement PxConfigurator are wrapped in a bridge built from the
		// selected toolkit, which is null on the default path.
		if(confInst instanceof PxConfigurator) {
			this.configurator = (PxConfigurator)confInst;
		} else {
			// Create bridge for toolkit compatibility
			this.configurator = ConfiguratorBridge.getConfiguratorBridge(confInst, selectedToolkit);
		}
		// will invoke a user implemented method of the Configurator impl
		this.configurator.initialize(this);
	}
	
	PxDesign getDesign() {
		 if(getOwner() instanceof PxDesignPart)
			 return ((PxDesignPart)getOwner()).getDesign();
		return null;
	}
	
	/** Create a Configurator object - normally called
	 * by toolkit bridge Configurator
	 *
	 * @param implementation PxConfigurator implementation instance.
	 * @param configProp object that maintains
	 * the specifics about the Configuration to be done.
	 */
	public Configurator(PxConfigurator implementation, ConfiguratorProperty configProp) throws PxConfiguratorException {
		configurator = implementation;
		this.configProp = configProp;
		// No owner is set here, so getDesign, getGuidedObject and getConfigHooks return null, and
		// getDialogTitle falls back to "Required Configuration" when no title is set.
		this.owner = null;		
		this.configurator.initialize(this);
	}

	
	/**
	 * Determine the object that is being configured by this configurator.
	 * @return the object being configured.
	 */
	public Configurable getOwner() {
		return owner;
	}
	
	/**
	 *  Get the property object given to the configurator during creation.
	 *  @return The property object given upon creation.
	 */
	public ConfiguratorProperty getConfiguratorProperty() {
		return configProp;
	}

	private Guided getGuidedObject() {
		if (this.getOwner() instanceof Guided)
			return (Guided)this.getOwner();
		return null;
	}

	/**
	 * Checks whether the given node is configured at the current
	 * configuration level, falling back to the current design's level.
	 * @return True if the node is configured.
	 */
	public boolean isConfigured(PxDataNode node) {
		// configLevel is set only while internalConfig runs inside an edit and is cleared once
		// configure's edit block ends. Outside that window the current design's level is used, and
		// a missing level counts as not configured.
		if (configLevel==null) {
			PxConfigurationLevel altLevel = ((PxDesignImpl)PxRuntime.getCurrentDesign()).getConfigurationLevel();
			if (altLevel==null) {
				return false;
			} else {
				return altLevel.isConfigured(node);
			}
		}

		return configLevel.isConfigured(node);
	}

	// Runs the configurator and then all validators; returns true only
	// if configuration succeeded and every validator passed.
	private boolean internalConfig() {
		boolean goodConfig = false;
		PxConfigurationGuide[] hooks = getConfigHooks();
		// Resetting validatorTaken lets the set validators run again unless takeAddedValidators is
		// called during configure().
		validatorTaken = false;
		configLevel = ((PxDesignImpl)PxRuntime.getCurrentDesign()).getConfigurationLevel();
		try {
			if (hooks!=null) {
				for (PxConfigurationGuide hook : hooks) {
					hook.preset(PxConfiguratorsData.getDataNode(getOwner()));
					addValidator(new GuideValidator(hook));
				}
			}
			goodConfig = configurator.configure();
			// goodConfig is dropped to false before each validator pass, so an exception from any
			// validator leaves the result false. The error is shown, not rethrown.
			if (goodConfig && validators != null && !validatorTaken) {
				goodConfig = false;
				for(PxValidator validator: validators) {
					validator.validateSettings();
				}
				goodConfig = true;
			}
			if(goodConfig && addedValidators != null) {
				goodConfig = false;
				Iterator iterator = addedValidators.iterator();
				while (iterator.hasNext()) {
					PxValidator addedValidator = (PxValidator) iterator.next();
					addedValidator.validateSettings();
				}
				goodConfig = true;
			}
		} catch (Exception e) {
			new ErrorDisplay(e);
		}
		// The queued validators are cleared on every exit, so hooks added for this run are not
		// carried into the next one.
		addedValidators = null;
		return goodConfig;
	}

	private class ConfigEdit implements PxEditBlock {

		boolean goodConfig;

		public void edit() throws PxDesignException  {

			goodConfig = internalConfig();

			// A failed or rejected configuration cancels the current design edit, which rolls back
			// changes made in this block.
			if (!goodConfig) {
				PxDesignII design = (PxDesignII)PxRuntime.getCurrentDesign();
				design.cancel();
			}
		}
	}

	/**
	 * Launch the configurator, using the given title if it is not null.
	 * @param title The title of dialog to be installed for this attribute.
	 * @return true if everything was "good".
	 */
	public boolean configure(String title) {

		if (title!=null) this.title=title;

		String sys = getGraphicsSystem();
		// When called off the interactive thread of the chosen graphics system, this method
		// re-enters itself on that thread through interactiveEdit and hands back the result and
		// any RuntimeException. The shared result and exception fields carry these across, and
		// exception is cleared before it is rethrown so the next call starts clean.
		if (!PxRuntime.isInteractiveThread(sys)) {
			try {
				PxDesignImpl dsgn = (PxDesignImpl)PxRuntime.getCurrentDesign();
				dsgn.interactiveEdit(new PxEditBlock() {
					public void edit() {
						try {
							result = configure(Configurator.this.title);
						} catch (RuntimeException e) {
							exception = e;
						}
					}
				}, sys);
			} catch (PxDesignException e) {
				PxLog.exception(this, e);
			}
			if (exception!=null) {
				RuntimeException temp = exception;
				exception = null;
				throw temp;
			}
			return result;
		}

		PxLog.debug(this," --- Configure "+configProp.getDisplayLabel()+" ---");

		// If the owner's root element has no design object yet, configuration runs directly
		// without a design edit block, so there is no cancel or rollback.
		if (getOwner()!=null && getOwner().getConfigurableRoot()!=null && PxDesignUtil.getDesignObject(getOwner().getConfigurableRoot().getElement())==null)  {
			return internalConfig();
		} else {
			
			ConfigEdit editBlock = new ConfigEdit();
			try {
				PxDesignII design = (PxDesignII)PxRuntime.getCurrentDesign();
				design.edit(editBlock,getDialogTitle());
			} catch (PxDesignException e) {
				// A cancelled edit returns false quietly, while any other design error is shown to
				// the user. The finally block still clears configLevel in every case.
				if (PxCancelUtility.isCancelled(e)) return false;
				new ErrorDisplay(e);
			} finally {
				// this is the end of the 'edit' block; clear the configuration level.
				this.configLevel=null;
			}

			// This is false if the edit threw before internalConfig set it.
			return editBlock.goodConfig;
		}
	}
	/**
	 * get grahics system name.
	 * @return the graphics system to run the configurator on
	 */
	private String getGraphicsSystem() {
		String sys;
		if(selectedToolkit != null) {
			String toolkitName = selectedToolkit.getName();
    		// Swing toolkits run on the legacy graphics system.
    		if ("javax.swing".equals(toolkitName)) {
    			sys = PxRuntime.getLegacyGraphicsSystem();
    		} else {
    			sys = PxRuntime.getPreferredGraphicsSystem();
    		}
		} else {
			sys = PxRuntime.getLegacyGraphicsSystem();
		}
		return sys;
	}

	/**
	 * This runs the hook validators plus the set and queued validators without showing any
	 * interface. The first failure is thrown, and the queued list is emptied by
	 * takeAddedValidators.
	 */
	void validateOnly() throws PxConfiguratorException {
		PxConfigurationGuide[] hooks = getConfigHooks();
		if (hooks!=null) {
			for (PxConfigurationGuide hook : hooks) {
				addValidator(new GuideValidator(hook));
			}
		}
		PxValidator[] validators = takeAddedValidators();
		if (validators!=null) {
			for(PxValidator validator : validators) {
				validator.validateSettings();
			}
		}
	}

	/**
	 * Returns true if this configurator has a valid configuration.
	 */
	public boolean configurationIsValid() {
		try {
			this.validateOnly();
		} catch (PxConfiguratorException e) {
			return false;
		}
		return true;
	}
	/**
	 *  Restores the element of the property that failed validation, if any.
	 *
	 */
	public void restoreBadConfiguration() {
		try {
			this.validateOnly();

		} catch (PxConfiguratorException e) { 
			// Only the property named by the first failing validator is restored; the validators
			// after it never run.
			PxProperty prop = e.getErroredProperty();
			if (prop!=null) XMLUtil.restoreConfiguredElement(prop.getElement());
		}
	}

	/**
	 * Launch the configurator using a null title (ie. no title).
	 * @return true if everything was "good".
	 */
	public boolean configure() {
		return configure(null);
	}
	/**
	 * Return a string to be used in the dialog title. 
	 */
	public String getDialogTitle() {
		// if its set, then use it.
		if (StringUtility.isValidString(title)) return title;
		// An empty or invalid title falls through to the generated title. For example, owner "u1"
		// with label "Bus" gives "u1 Bus Configuration".
		if (this.getOwner()==null) return "Required Configuration";
		return title==null? this.getOwner().getUniqueIdentifier()+" "+this.getConfiguratorProperty().getDisplayLabel()+" Configuration" : title;
	}
	public void setTitle(String title) {
		this.title=title;
	}

	/**
	 * return an array of configuration hooks.
	 */
	private PxConfigurationGuide[] getConfigHooks() {
		Guided obj = getGuidedObject();
		if (obj!=null) {
			PxGuide[] guides = obj.getGuides();
			String type = this.getConfiguratorProperty().getType();
			ArrayList<PxConfigurationGuide> list=null;
			// Hooks from all guides are joined in guide order. Null is returned when there is no
			// guided owner, no type, or no hooks, never an empty array.
			if (guides!=null && type!=null) {
				for (PxGuide singleGuide : guides) {
					PxConfigurationGuide[] hooks = PxConfigurationGuides.getGuides(singleGuide,type);
					if (hooks!=null) {
						if (list==null) list = new ArrayList<PxConfigurationGuide>();
						list.addAll(Arrays.asList(hooks));
					}
				}
				if (list!=null) return list.toArray(new PxConfigurationGuide[list.size()]);
			}
		}
		return null;
	}

	/**
	 * Is this configurator configurable?
	 */
	public boolean isConfigurable() {
		// if there are properties to configurate
		return configurator.isConfigurable();
	}
	/**
	 * Does this object require a configurator passed in order for it to be valid?
	 * if this is true, then a configurator must be set during place/create.
	 */
	public boolean requiresConfig() {
		return configurator.requiresConfig();
	}

	public PxConfigurationPanel[] getPanels() {
		return configurator.getPanels(); 
	}

	private void addValidator(PxValidator validator) {
		if(addedValidators == null) addedValidators = new LinkedList<PxValidator>();
		addedValidators.add(validator);
	}

	void setValidators(PxValidator[] validators) {
		this.validators = validators;
	}

	/**
	 * The result holds the set validators first, then the queued ones. For example, 2 set and 3
	 * queued give indices 0-1 and 2-4. Taking sets validatorTaken only when at least one set
	 * validator exists, and it empties the queue.
	 */
	public PxValidator[] takeAddedValidators() {
		int len = addedValidators == null ? 0 : addedValidators.size();
		if(validators != null) len += validators.length;

		PxValidator[] result = new PxValidator[len];
		int index = 0;
		if(validators != null) {
			for(PxValidator validator: validators) {
				result[index++] = validator;
				validatorTaken = true;
			}
		}
		if(addedValidators != null) {
			Iterator iterator = addedValidators.iterator();
			while (iterator.hasNext()) {
				PxValidator addedValidator = (PxValidator) iterator.next();
				result[index++] = addedValidator;
			}
			
			addedValidators = null;
		}	
		return result;
	}

	/**
	 * This expects an array laid out as takeAddedValidators returns it, and re-queues entries from
	 * getAddedValidatorIndex onward. It does nothing if validators are already queued.
	 */
	public void restoreAddedValidators(PxValidator[] addedValidators) {
		if(this.addedValidators == null) {
			for(int i = (validators == null) ? 0 : validators.length;i < addedValidators.length;i++) {
				this.addValidator(addedValidators[i]);
			}
		}
		if(validators != null) {
			validatorTaken = false;
		}
	}

	public int getAddedValidatorIndex() {
		return (validators == null) ? 0 : validators.length;
	}

	
	/**
	 * Get a guide if one was used.
	 * @return the guide, or null if none
	 */
	public PxGuide getGuide() {
		return guide;
	}
	
	/**
	 * 
	 * @return An instance of the underlying configurator implementation.
	 */
	public Object getConfiguratorObject() {
		return configurator;
	}

	/**
	 * Is configurator visible? If not, it should be never shown on
	 * other interfaces.
	 * @return Configurator visibility state.
	 */
	public boolean isVisible() {
		if(configProp != null && configProp.getProperty() != null) {
			String hide = configProp.getProperty().getAttributeValue(IP_HIDE);
			// Only the attribute value "true", in any case, hides the configurator; anything else,
			// or no attribute at all, leaves it visible.
			if(StringUtility.isValidNonWhiteString(hide) && hide.equalsIgnoreCase("true")) {
				return false;
			}		
		}
		return true;
	}	

}
