package com.raltetor.px.adaptivechannel;

import com.raltetor.PlatformExpress.configurator.api.PxSwingConfiguratorPage;
import com.raltetor.PlatformExpress.design.PxDesignPart;
import com.raltetor.PlatformExpress.util.PxParameterList;

import javax.swing.JPanel;

/**
 * Swing wrapper around the main swing panel
 *
 */
public class DecoderTemplateConfigurator implements PxSwingConfiguratorPage 
{
	
	 /**
	  * Built in initializeWidgets; every other method delegates to it and needs it to exist first.
	  */
	 DecoderTemplateSwingPanel swingconfig;

	public void initializeWidgets(JPanel panel)
	{		
		swingconfig = new DecoderTemplateSwingPanel(panel);
	}
	
	
	 
	
	public String getTitle()
	{
		return swingconfig.getTitle();
	}
	
	/**
	 * Initialize dialog with reference to owner design object.
	 * @param owner Design object being configured.   
	 * @param parameters configurator parameters 
	 */
	public void initialize(PxDesignPart owner,PxParameterList parameters)
	{
		swingconfig.initialize(owner, parameters);
	}
	
	
	public void loadConfiguration()
	{
		swingconfig.loadConfiguration();
	}
		
	public void saveConfiguration()
	{
		swingconfig.saveConfiguration();
	}
	
	/**
	 * Nothing to undo; the panel writes the selection only in saveConfiguration.
	 */
	public void cancelConfiguration()
	{

	}
	
	public boolean isConfigurable()
	{
		return true;
	}
	
	/**
	 * false: the component can be used without opening this page.
	 */
	public boolean requiresConfig()
	{
		return false;
	}
}
