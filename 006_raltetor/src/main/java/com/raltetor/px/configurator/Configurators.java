package com.raltetor.px.configurator;

import com.raltetor.PlatformExpress.api.PxAbstractValidator;
import com.raltetor.PlatformExpress.api.PxValidator;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.configurable.PxConfigurable;
import com.raltetor.PlatformExpress.design.PxDesignPart;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpressImpl.configSupport.ConfiguratorProperty;
import com.raltetor.PlatformExpressImpl.configSupport.HookLink;
import com.raltetor.PlatformExpressImpl.configSupport.HookProperty;
import com.raltetor.PlatformExpressImpl.configSupport.PxConfigInitializer;
import com.raltetor.PlatformExpressImpl.configSupport.PxConfiguratorsData;
import com.raltetor.PlatformExpressImpl.design.Configurable;
import com.raltetor.PlatformExpressImpl.design.PxChannel2;
import com.raltetor.PlatformExpressImpl.util.PxParameterListImpl;
import com.raltetor.px.api.PxConfiguratorException;
import com.raltetor.px.common.PxClassLoader;

import java.util.ArrayList;

/**
 * API to get all of the Configurators configured for a particular object,
 * and separated into their categories (e.g. "onCreation", "transform")
 */
public class Configurators {

	// a config initializer that will instantiate the validator for each
	// hook property.
	private static class ValidatorInitializer implements PxConfigInitializer {
		
		Configurable owner;
		boolean forceInitialize = false;
		
		public ValidatorInitializer(Configurable owner) {
			this.owner = owner;
			//If owner is PxChannel2 instance force reinitialization of configurator objects
			if(owner instanceof PxChannel2) {
				forceInitialize = true;
			}
		}
		private Configurable getOwner() {
			return owner;
		}
		
		public Object initializeConfigurationObject(Object data) throws Exception {
			// The data is expected to be a HookProperty.
			HookProperty props = (HookProperty)data;
			// The hook property is assumed; any other data fails with a ClassCastException, which
			// the declared Exception lets through.
			PxParameterList list = new PxParameterListImpl(props.getProperty().getElement(),getPxConfigurableOwner());
			PxAbstractValidator validator =
				(PxAbstractValidator)PxClassLoader.loadConfiguratorClass(props.getLoad(), this.getOwner());
			Configurable configurable = this.getOwner();
			if(configurable instanceof PxDesignPart)
				validator.initialize((PxDesignPart)configurable, list);
			return validator;
		}

		/**
		 * Get the owning object as a configurable, or null if it is not one.
		 */
		private PxConfigurable getPxConfigurableOwner() {
			if (this.getOwner() instanceof PxConfigurable) return (PxConfigurable)this.getOwner();
			return null;
		}
		
		
		public Object[] allocateArray(int length) {
			return new PxValidator[length];
		}
		
		public boolean forceReInitialize() {
			return forceInitialize;
		}	
	}

	private static class ConfiguratorInitializer implements PxConfigInitializer {
	
		private Configurable owner;
		boolean forceInitialize = false;
		
		public ConfiguratorInitializer(Configurable owner) {
			this.owner = owner;
			//If owner is PxChannel2 instance force reinitialization of configurator objects
			if(owner instanceof PxChannel2) {
				forceInitialize = true;
			}			
		}
		private Configurable getOwner() {
			return owner;
		}
		
		public Object initializeConfigurationObject(Object data) throws Exception {
			Configurator result = null;
			ConfiguratorProperty prop = null;
			if(data instanceof HookLink) {

				HookLink hlink = (HookLink)data;
				// This walks the hook chain until a configurable configurator is found; if none
				// is, the last one built is returned anyway.
				do {
					prop = new ConfiguratorProperty(hlink.getConfigProp());
					result = new Configurator(getOwner(), hlink.getGuide(), prop);
					hlink = hlink.getNext();
				} while(!result.isConfigurable() && hlink != null);
			} else if (data instanceof ConfiguratorProperty) {
				prop = (ConfiguratorProperty)data;
				result = new Configurator(getOwner(), prop);
			}
			
			if(result != null) {
				// Validators are looked up by the type of the property actually used, which is the
				// last link tried in a chain.
				PxValidator[] validators = getValidators(prop.getType(), getOwner());
				if(validators != null)
					result.setValidators(validators);
			}
			return result;
		}
		
		public Object[] allocateArray(int length) {
			return new Configurator[length];
		}
		
		public boolean forceReInitialize() {
			return forceInitialize;
		}
	}

	// return an array representing all of the configurators for
	// this object
	private static Configurator[] getConfigurators(Configurable owner) {
		PxConfiguratorsData data = owner.getConfigurators();
		// An owner with no configurator data gives an empty array, never null. Entries inside the
		// array may still be null, so callers skip them.
		if (data==null) return new Configurator[0];
		return (Configurator[])data.getConfigurators(new ConfiguratorInitializer(owner));
	}
	/**
	 * Return all Configurators
	 * 
	 * @param owner - owner element
	 * @return array of all configurators
	 */
	public static Configurator[] getAll(Configurable owner) {
		return getConfigurators(owner);
	}
	/**
	 * Return Configurators to be configured during object creation.
	 * 
	 * @param owner - owner element
	 * @return array of configured configurators
	 */
	public static Configurator[] getOnCreation(Configurable owner) {
		Configurator[] configuratorsArray = getConfigurators(owner);
		// we want an arraylist that will hold our Configurators.
		ArrayList holder = new ArrayList();

		for (int i=0; i<configuratorsArray.length; i++) {
			if (configuratorsArray[i]==null) continue;
			// add it if it's true.
			if (configuratorsArray[i].getConfiguratorProperty().isOnCreation() && configuratorsArray[i].isConfigurable()) holder.add(configuratorsArray[i]);
		}

		// dump it back to array:
		return (Configurator[])holder.toArray(new Configurator[holder.size()]);
	}
	/**
	 * Return Configurators used in transform
	 * 
	 * @param owner - owner element
	 * @return array of transform configurators
	 */
	public static Configurator[] getTransform(Configurable owner) {
		Configurator[] configuratorsArray = getConfigurators(owner);
		// we want an arraylist that will hold our Configurators.
		ArrayList holder = new ArrayList();

		for (int i=0; i<configuratorsArray.length; i++) {
			if (configuratorsArray[i]==null) continue;
			// add it if it's true.
			if (configuratorsArray[i].getConfiguratorProperty().isTransform() && configuratorsArray[i].isConfigurable()) holder.add(configuratorsArray[i]);
		}

		// dump it back to array:
		return (Configurator[])holder.toArray(new Configurator[holder.size()]);
	}
	/**
	 * Get configurators that requires configuration and are configurable
	 * 
	 * @param owner
	 * @return
	 */
	public static Configurator[] getNeedsConfiguration(Configurable owner) {
		Configurator[] configuratorsArray = getConfigurators(owner);
		ArrayList holder = new ArrayList();
		for (int i=0; i<configuratorsArray.length; i++) {
			if (configuratorsArray[i]==null) continue;
			if (configuratorsArray[i].isConfigurable() && configuratorsArray[i].requiresConfig()) holder.add(configuratorsArray[i]);
		}
		return (Configurator[])holder.toArray(new Configurator[holder.size()]);
	}
	
	/**
	 * This method will go through all of the on-creation Configurators of owner
	 * and prompt for those that require configuration or fail validation.
	 * This returns false if any configuration did not succeed.
	 * 
	 * @param owner - owner element
	 * @param title - dialog title
	 * @return Configure on creation state
	 * @throws PxConfiguratorException 
	 */
	public static boolean configureOnCreation(Configurable owner, String title) throws PxConfiguratorException {
		
		Configurator[] cfgs = getOnCreation(owner);
		return onCreationConfiguration(cfgs, title);
	}
	/**
	 * Configure transforms
	 * 
	 * @param owner
	 * @param title
	 * @return
	 * @throws PxConfiguratorException
	 */
	public static boolean configureTransforms(Configurable owner, String title) throws PxConfiguratorException {
	
		Configurator[] cfgs = getTransform(owner);
		return onCreationConfiguration(cfgs, title);
	}
	
	public static boolean onCreationConfiguration(Configurator[] cfgs, String title) throws PxConfiguratorException {
		for (int i = 0;i<cfgs.length;i++) {
			// Configurators that do not require configuration are prompted only when validation
			// fails. Required ones are always prompted, and the first failed prompt stops the loop
			// with false.
			if (!cfgs[i].requiresConfig()) {
				try {
					cfgs[i].validateOnly();
					continue;
				} catch (PxConfiguratorException e) {
					// fall through to the configure() below.
				}
			}
			// do the prompting thing.
			if (!cfgs[i].configure(title)) {
				return false;
			}
		}
		return true;
	}
	/**
	 * Check with toolkit in use if indexed configurator is configurable
	 * 
	 * @param owner
	 * @param index
	 * @return
	 */
	public static boolean isConfigurable(Configurable owner, int index) {
		
		Configurator[] configuratorsArray = getConfigurators(owner);
		if ((index >= 0) && (index < configuratorsArray.length)) {
			Configurator configurator = configuratorsArray[index];
			if(configurator == null) return false;
			return configurator.isConfigurable();		
		} else {		
			// With no configurators at all the message reads "range (0 - -1)".
			String msg = "Index passed to configure (" + index + ") is out of" +
			" range (0 - " + (configuratorsArray.length -1) + ")";
			PxLog.error(null, msg);
			return false;
		}		
	}
	/**
	 * Returns true if the indexed configurator is shown on
	 *
	 * @param owner
	 * @param index
	 * @return true if configurator visible
	 */
	public static boolean isVisible(Configurable owner, int index) {
		Configurator[] configuratorsArray = getConfigurators(owner);
		if ((index >= 0) && (index < configuratorsArray.length)) {
			Configurator configurator = configuratorsArray[index];			
			if(configurator == null) return false;
			return configurator.isVisible();		
		} else {		
			String msg = "Index passed to configure (" + index + ") is out of" +
			" range (0 - " + (configuratorsArray.length -1) + ")";
			PxLog.error(null, msg);
			return false;
		}			
	}	
	/**
	 * Launch indexed configurator 
	 * 
	 * @param owner - owner element
	 * @param index - configuration index
	 * @throws PxConfiguratorException if launch fail
	 */
	public static void configure(Configurable owner, int index) throws PxConfiguratorException {
		Configurator[] configuratorsArray = getConfigurators(owner);
		if (index >= 0 && index < configuratorsArray.length) {
			// Unlike the other index methods, there is no null check on the entry here.
			configuratorsArray[index].configure();
		} else {
			// bad index - error.
			String msg = "Index passed to configure (" + index + ") is out of" +
			" range (0 - " + (configuratorsArray.length -1) + ")";
			PxLog.error(null, msg);
			throw new PxConfiguratorException(msg, owner, "");
		}		
	}

	public static PxValidator[] getValidators(String type, Configurable owner) {
		// This assumes getConfigurators() is not null for the owner.
		PxValidator[] list = (PxValidator[])owner.getConfigurators().getValidators(type, new ValidatorInitializer(owner));
		return list;
	}
}
