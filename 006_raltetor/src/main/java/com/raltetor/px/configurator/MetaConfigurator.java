/*
 * Merges the configuration panels of several configurators into one multi-panel configurator, so
 * one dialog can show them all. The private constructor runs once, copying each configurator's
 * panels in array order into panelsHolder, and every later lookup by panel index reads that list.
 * createMetaConfigurator is the way in: it builds the merged configurator and wraps it in a new
 * Configurator, together with a property that carries the display label. No validator is supplied
 * for any panel.
 */
package com.raltetor.px.configurator;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpressImpl.configSupport.ConfiguratorProperty;
import com.raltetor.px.api.PxConfigurationPanel;
import com.raltetor.px.api.PxConfigurationValidator;
import com.raltetor.px.api.PxConfiguratorException;
import com.raltetor.px.api.PxMultiConfigurator;
import com.raltetor.px.design.PxProperty;

import java.util.ArrayList;

public class MetaConfigurator extends PxMultiConfigurator {

	/**
	 * Flat list of every collected panel. A panel index is its position here, so panels keep the
	 * order of the configurators and, within each one, the order of its getPanels array.
	 */
	ArrayList panelsHolder;

	private MetaConfigurator(Configurator[] configurators) {
		panelsHolder = new ArrayList();
		PxLog.debug(null, "PxConfigurator.configure Multiple configurators");
		// A null or empty array leaves the list empty, so getNumberOfPanels reports zero.
		if (configurators == null || configurators.length == 0) {
			PxLog.debug(null, "No configurators passed to the configure method");
			return;
		}

		PxLog.debug(null, "Executing " + configurators.length + " Configurators");

		for (int j = 0; j < configurators.length; j++) {
			// Null entries in the array add nothing, and neither do configurators whose getPanels
			// returns null or no panels.
			if (configurators[j] == null) {
				continue;
			}
			PxConfigurationPanel[] panels = configurators[j].getPanels();
			if (panels != null && panels.length != 0) {
				for (int k = 0; k < panels.length; k++) {
					panelsHolder.add(panels[k]);
				}
			}

		}
		// The array is built here only so the debug log can report how many panels were gathered;
		// two configurators with 2 and 3 panels log 5.
		PxConfigurationPanel[] panelsToConfigure = (PxConfigurationPanel[]) panelsHolder
				.toArray(new PxConfigurationPanel[panelsHolder.size()]);

		PxLog.debug(null, "Initializing Dialog with " + panelsToConfigure.length + " Panels");
	}

	protected int getNumberOfPanels() {
		return panelsHolder.size();
	}

	/**
	 * @see com.raltetor.px.api.PxMultiConfigurator#getConfigurableProperties(int)
	 */
	public PxProperty[] getConfigurableProperties(int panelIndex) throws PxConfiguratorException {		
		try {
			// A ClassNotFoundException from the panel lookup is logged and turned into a null
			// result rather than rethrown.
			return getConfigurationPanel(panelIndex).getConfigurableProperties();
		} catch (ClassNotFoundException e) {
			PxLog.exception(this, e);
			return null;
		}
	}

	/**
	 * @see com.raltetor.px.api.PxMultiConfigurator#getValidator(int)
	 */
	protected PxConfigurationValidator getValidator(int panelIndex) throws ClassNotFoundException {
		//TODO: Consolidate validators?
		return null;
	}

	
	/**
	 * @see com.raltetor.px.api.PxMultiConfigurator#getConfigurationPanel(int)
	 */
	protected PxConfigurationPanel getConfigurationPanel(int panelIndex) throws ClassNotFoundException {
		// An index outside 0..size-1 makes ArrayList.get throw IndexOutOfBoundsException.
		return (PxConfigurationPanel) panelsHolder.get(panelIndex);
	}
	
	/**
	 * Minimal property whose only job is to give the wrapping Configurator its display label.
	 */
	private static class MetaConfiguratorProperty extends ConfiguratorProperty{
		String label;
		
		MetaConfiguratorProperty(String label){
			this.label = label;
		}
		
		/**
		 * @return the label given in the constructor
		 */
		public String getDisplayLabel(){
			return label;
		}
	}
	
	/**
	 * 
	 * Using this method rather than the constructor allows exceptions thrown
	 * while creating the Configurator to be passed on to the caller.
	 * 
	 * @param configs the configurators whose panels are combined
	 * @param label the display label
	 * @return Configurator configured with a MetaConfigurator
	 * @throws PxConfiguratorException
	 */
	public static Configurator createMetaConfigurator(Configurator[] configs, String label) throws PxConfiguratorException{
		return new Configurator(new MetaConfigurator(configs), new MetaConfiguratorProperty(label));
	}

}
