package com.raltetor.px.generator;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxChannel;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.generator.PxGenerator;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpressImpl.configurator.PxConfiguratorPageBridge;
import com.raltetor.PlatformExpressImpl.design.Configurable;
import com.raltetor.PlatformExpressImpl.runtime.PxRuntime;
import com.raltetor.PlatformExpressImpl.util.PxPreference;
import com.raltetor.PlatformExpressImpl.util.PxPreferences;
import com.raltetor.px.api.PxConfigurationPanel;
import com.raltetor.px.api.PxConfiguratorException;
import com.raltetor.px.common.utility.StringUtility;
import com.raltetor.px.configurator.Configurator;
import com.raltetor.px.configurator.Configurators;
import com.raltetor.px.configurator.MetaConfigurator;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * CheckConfiguration generator
 * Description: CheckConfiguration generator
 *
 **/
public class CheckConfigurationGenerator implements PxGenerator
{

    private static final String REQUIRE_CONFIRMATION_FOR_CONFIGURATORS_DIALOG_PROPERTY = "px.build.requireConfirmationForDefaultConfigurators";

    /**
     * <code>generate</code> builds an array list of all objects that could have unconfigured configurators
     * then it builds an array list that is filled with only unconfigured configurators
     * if the PX runs in command line all unconfigured configurators are attempted to be configured with their
     * default values
     * if the unconfigured configurators list is empty, all configurators are configured and the PX generator can
     * move onto the next generator
     * if the scenario occurs in which unconfigured configurators have been found and the PX is running in gui mode
     * then it is checked whether the user requires confirmation of the configurator values; if not, it sets all
     * the configurators to their default values and determines which configurators do not have default values.
     * The remaining configurators are then shown to the user by calling showConfiguratorDialog
     *
     * @param design is the design object
     * @exception PxGeneratorException on error
     */
	public void generate(PxDesign design, PxDesignObject owner, PxParameterList parameters) throws PxGeneratorException
	{
		PxLog.debug(this, "CheckConfiguration.generate()");

		// here we get all configurable objects
		ArrayList objects = getAllConfigurableObjects(design);
		// Both an empty design and a null result end the generator quietly;
		// getAllConfigurableObjects always adds the design itself, so in practice the list holds
		// at least one entry.
		if ((objects == null) || ( objects.size() == 0 )){
			PxLog.debug(this, "Didn't find any configurable object !!!");
			return;
		}

		PxLog.debug(this, "Found " + objects.size() + " configurable objects");

		// now we have all the configurable objects , we iterate in on each one of them
		// and we get the unconfigured configurators
		ArrayList configs = getUnConfiguredConfigurators(objects);
		if ((configs == null) || ( configs.size() == 0 )){
			PxLog.debug(this, "All configurators are configured !");
			return;
		}

		// if we run cmd line , then we try to configure the unconfigured configurators
		// and them throw exception if there are configurators that cannot take default values.
		if (! PxRuntime.isInteractive()) {
			// Without an interactive session no dialog can be shown, so default values are the
			// only way forward and any leftovers become an error.
			handleBatchOperation(configs, objects);
			return;
		}

		PxLog.debug(this, "Found " + configs.size() + " UnConfigured Configurators");
        //get value of preference
		PxPreference preference = PxPreferences.getPreference(REQUIRE_CONFIRMATION_FOR_CONFIGURATORS_DIALOG_PROPERTY);
		// The preference is read on every run, so a change takes effect on the next build without
		// a restart.
		boolean requireConfirmation = preference.getBoolean();

		// checking the mode - if we are in default mode, where the preference is 'false',
		// then we try to configure all configurators with default values
		// otherwise we do nothing here and prompt the user through the dialog.
	    if (! requireConfirmation) {
	    	String msg = "Attempting configuring design using default values, " +
				"Number of configurators= " + configs.size() + " .";
	    	PxLog.info(this, msg);
	    	// Defaults are applied first so the dialog only has to list configurators that still
	    	// need user input.
	    	attemptConfigure(configs);
	    	// when the attempt to configure with default ends , we need to re-check the unconfigured configurators
	    	configs = getUnConfiguredConfigurators(objects);

	    	if (configs.size() > 0)
	    	{
	    		msg = "There are (" + configs.size() + 		")" +
	    			" configurators that needs user intercation," +
 				 	" showing dialog with those configurators only...";
	    		PxLog.info(this, msg);
	    	}
	    	else
	    	{
	    		msg = "All configurators have default values, no dialog will appear.";
	    		PxLog.info(this, msg);
	    	}
	    }


	    // if there are still unconfigured ones, show configuration dialog.
	    if (configs.size() > 0)
	    	showConfiguratorDialog(configs);
	}

    /**
     * <code>showConfiguratorDialog</code> first configures each configurator whose object is a page bridge,
     * then displays all the configurators in one meta configurator dialog
     *
     * @param configurators is the array that hold the list of configurators that are not configured
     * @exception PxGeneratorException on error or when the user cancels
     */
	private static void showConfiguratorDialog(ArrayList configurators) throws PxGeneratorException {
		Configurator[] configArray = (Configurator[]) configurators.toArray( new Configurator[ configurators.size() ] );
		try {
            ArrayList dialogs = new ArrayList();

            // Page bridge configurators open their own dialog before the combined one; cancelling
            // any of them stops the build with a "cancelled" error.
            for ( int i = 0; i < configArray.length; i++ ) {
                Object object = configArray[ i ].getConfiguratorObject();
                if ( object instanceof PxConfiguratorPageBridge ) {
                    boolean okPressed = configArray[ i ].configure();
                    if ( !okPressed ) {
                    	throw PxGeneratorException.newException("cancelled");
                    }
                }
            }

            Configurator metaConfigurator = MetaConfigurator.createMetaConfigurator( configArray, "Required Configurations" );

			// A false result from configure means the user cancelled, which aborts the generator
			// rather than continuing with partial values.
			if ( ! metaConfigurator.configure() )
			{
                throw PxGeneratorException.newException("cancelled");
			}
		} catch ( PxConfiguratorException pce ) {
		   // Only the message is carried over, so the original exception type and stack trace are
		   // lost.
		   throw PxGeneratorException.newException(pce.getMessage());
		}
	}

    /**
     * <code>handleBatchOperation</code> used in the case of running PX on command line mode,
     * it tries to set the unconfigured configurators with their default values if not possible
     * it throws exception with a message
     *
     * @param configurators is the array that hold the list of configurators that are not configured
     * @param allConfigurableObjects is the list of all configurable objects of the design
     * @exception PxGeneratorException on error
     */
	private static void handleBatchOperation(ArrayList configurators, ArrayList allConfigurableObjects)
		throws PxGeneratorException
	{

		String message = "There are (" + configurators.size() + ")" +
						 " unconfigured" + " configurators in the design.";
		// The log call passes null as the source because this method is static.
		PxLog.warn(null, message);

		// Trying to configure all unconfigured configurators using default values
		attemptConfigure(configurators);

		// The check walks all configurable objects again rather than the given list, so it also
		// catches configurators that became unconfigured as a side effect.
		ArrayList unConfiguredConfigurators = getUnConfiguredConfigurators(allConfigurableObjects);

	    // Throw exception , since there are unconfigured configurators
		if(unConfiguredConfigurators != null && unConfiguredConfigurators.size() > 0)
	    {
			message = "Some configurators couldn't be made using default values:"
			 + StringUtility.newline;
			// Entries are appended without a separator between them, so several owners run
			// together on one line after the header.
			for (int i=0; i< unConfiguredConfigurators.size(); i++){
				Configurator configurator = (Configurator)unConfiguredConfigurators.get(i);
				message += "     Owner: " +  configurator.getOwner().getUniqueIdentifier() +
				", Configurator: " + configurator.getDialogTitle();
			}
			throw PxGeneratorException.newException(message);
		}
	}

    /**
     * <code>attemptConfigure</code> used to try and set the values of unconfigured configurators to their default values
     *
     * @param configurators is the array that hold the list of configurators that are not configured
     */
	private static void attemptConfigure(ArrayList configurators){
		PxLog.info(null, "Trying to configure based on default values.");
		Configurator[] configs = (Configurator [])configurators.toArray(new Configurator[configurators.size()]);
		// Panels from all configurators are flattened into one array, so a configurator with null
		// panels simply contributes nothing.
		PxConfigurationPanel[] configurationPanels = getConfigurationPanels(configs);
		configurePanels(configurationPanels);
		return;
	}

	/**
	 * Appends every element in array order; a null array would throw here.
	 */
	private static void add(Object[] array,ArrayList list){
		for (int i=0;i<array.length;i++){
			list.add(array[i]);
		}
	}

   /**
     * <code>getAllConfigurableObjects</code> adds the design object to an array and then calls add(...) to
     * add the subcomponent and channels to the array and then returns the array
     *
     * @param design is the design object
     */
	public static ArrayList getAllConfigurableObjects(PxDesign design){
		ArrayList result = new ArrayList();
		result.add(design);
		// Only direct subcomponents and their channels are gathered; deeper nesting is not walked.
		PxComponent[] comps = design.getSubcomponents();
		add(comps, result);
		for (int i=0; i< comps.length;i++){
			PxComponent comp = comps[i];
			PxChannel[] pxChannels = comp.getChannels();
			add(pxChannels, result);
		}
		return result;
	}

   /**
     * <code>getUnConfiguredConfigurators</code> adds unconfigured configurators of the objects in the
     * configurableObjects list into a new list and then returns it
     *
     * @param configurableObjects is the list that holds all the components and channels
     */
	private static ArrayList getUnConfiguredConfigurators(ArrayList configurableObjects){
		ArrayList result = new ArrayList();
		for (int i=0;i<configurableObjects.size();i++){
			// Every entry is cast to Configurable, so callers must pass only design, component and
			// channel objects that implement it.
			Configurable currentObject = (Configurable)configurableObjects.get(i);
			Configurator[] unConfigured = Configurators.getNeedsConfiguration(currentObject);
			if (unConfigured != null && unConfigured.length >0){
				for (int j=0; j<unConfigured.length; j++){
					result.add(unConfigured[j]);
					PxLog.debug(null, "      " +
							unConfigured[j].getConfiguratorProperty().getDisplayLabel() +
						" is UnConfigured ");
				}
			}
		}
		return result;
	}

   /**
     * <code>getConfigurationPanels</code> gets the panels of all the given configurators
     *
     * @param  configurators is an array holding the configurators
     */
	public static PxConfigurationPanel[] getConfigurationPanels(Configurator[] configurators)
	{
		ArrayList allPanels  = new ArrayList();

		if(configurators != null && configurators.length > 0)
		{
			//Iterate through each of the configurator
			for(int i=0; i<configurators.length; i++)
			{
				//Retrieve panels for the configurator
				Configurator configurator = configurators[i];
				PxConfigurationPanel[] panels = configurator.getPanels();
				if(panels != null)
				{
					allPanels.addAll(Arrays.asList(panels));
				}
			}
		}
		// An empty or null input yields an empty array, never null.
		return (PxConfigurationPanel[]) allPanels.toArray(new PxConfigurationPanel[allPanels.size()]);
	}

   /**
     * <code>configurePanels</code> used to configure the panels by filling and saving their values
     *
     * @param  configurationPanels is an array holding all the panels of configurators that are not configured
     */
    public static void configurePanels(PxConfigurationPanel[] configurationPanels)
	{
		if(configurationPanels != null && configurationPanels.length > 0)
		{
			//Iterate through each of the PxConfigurationPanels
			for(int i=0; i < configurationPanels.length; i++)
			{
				//Set the values of the panel
				PxConfigurationPanel panel = configurationPanels[i];
				String message = " Configuring " + panel.getConfiguratorDisplayLabel();
				PxLog.info(null, message);
				// fillPanel runs before savePanel so the saved values are the defaults just filled
				// in.
				panel.fillPanel();
				//Save the values for the panel
				panel.savePanel();
			}
		}
	}
}
