/*
 * Applies every configurable setting in a design and then saves it, as one generator step.
 * generate gathers the design's configurable objects through CheckConfigurationGenerator and turns
 * each one into its configurators. It collects the configuration panels of those configurators and
 * passes them back to CheckConfigurationGenerator.configurePanels. Only then does it save. A
 * failed save is rethrown as a generator exception that carries the design exception's message.
 */
package com.raltetor.px.generator;

import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.generator.PxGenerator;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpressImpl.design.Configurable;
import com.raltetor.px.api.PxConfigurationPanel;
import com.raltetor.px.configurator.Configurator;
import com.raltetor.px.configurator.Configurators;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * This class sets any configurable properties to their current (effective default) values
 * and saves the design.
 */
public class OpenConfigureSaveGenerator implements PxGenerator
{

	/**
	 * <=======================================
	 * PUBLIC PxGenerator METHODS
	 * =======================================>
	 */

	public void generate(PxDesign design, PxDesignObject creator, PxParameterList params) throws PxGeneratorException
	{
		// Configuration runs before the save so that whatever configurePanels changes is written
		// out; the creator and params arguments are not used.
		configureDesign(design);
		try
		{
			design.save();
		}
		catch (PxDesignException e)
		{
			// Only the message text is kept, because the design exception is not passed on as a
			// cause.
			throw PxGeneratorException.newException("Couldn't save design - " + e.getMessage());
		}
	}

	/**
	 * <=======================================
	 * PRIVATE METHODS
	 * =======================================>
	 */

	private static void configureDesign(PxDesign design)
	{
		PxConfigurationPanel[] panels = getAllConfigurationPanels(design);
		CheckConfigurationGenerator.configurePanels(panels);
	}

	private static PxConfigurationPanel[] getAllConfigurationPanels(PxDesign design)
	{
		Configurator[] configurators = getAllConfigurators(design);
		return CheckConfigurationGenerator.getConfigurationPanels(configurators);
	}

	/**
	 * Flattens the configurators of every configurable object into one array, in the order
	 * CheckConfigurationGenerator lists the objects. An object for which Configurators.getAll
	 * returns null adds nothing, and a design with no configurable objects yields an empty array
	 * rather than null.
	 */
	private static Configurator[] getAllConfigurators(PxDesign design)
	{
		ArrayList allConfigurableObjects = CheckConfigurationGenerator.getAllConfigurableObjects(design);
		// The cast assumes every listed object is a Configurable; any other element makes toArray
		// throw ArrayStoreException.
		Configurable[] configurableObjects = (Configurable[]) allConfigurableObjects
				.toArray(new Configurable[allConfigurableObjects.size()]);

		ArrayList configurators = new ArrayList();
		if ((configurableObjects != null) && (configurableObjects.length > 0))
		{
			for (int i = 0; i < configurableObjects.length; i++)
			{
				Configurable obj = configurableObjects[i];
				Configurator[] configs = Configurators.getAll(obj);
				if (configs != null)
					configurators.addAll(Arrays.asList(configs));
			}
		}
		return (Configurator[]) configurators.toArray(new Configurator[configurators.size()]);
	}

}
