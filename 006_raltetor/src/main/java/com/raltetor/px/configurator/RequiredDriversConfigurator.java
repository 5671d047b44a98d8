/*
 * Builds one configuration panel per required driver found in the owner's persistent instance
 * data, with all fixed-value drivers sharing a single panel. getNumberOfPanels rebuilds the props
 * list from the property tree on every call. getConfigurableProperties returns the property array
 * at a panel index, and getConfigurationPanel picks FixedValuePanel, ClockPanel or ResetPanel from
 * the first property's type attribute. isConfigured initializes the panels if needed and asks each
 * panel's validator, a new RequiredDriversValidator, whether it is valid. The panel count must be
 * taken before any index is used, since only that count fills props.
 */
package com.raltetor.px.configurator;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxChannel;
import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.px.api.PxConfigurationPanel;
import com.raltetor.px.api.PxConfigurationValidator;
import com.raltetor.px.api.PxConfiguratorException;
import com.raltetor.px.api.PxMultiConfigurator;
import com.raltetor.px.api.PxMultiPanel;
import com.raltetor.px.design.PxProperty;
import com.raltetor.px.hdl.ClockDriver;
import com.raltetor.px.hdl.ContainsRequiredDrivers;
import com.raltetor.px.hdl.FixedValueDriver;
import com.raltetor.px.hdl.RequiredDriversProperty;
import com.raltetor.px.hdl.SingleShotDriver;

import java.util.ArrayList;

public class RequiredDriversConfigurator extends PxMultiConfigurator {
    /**
     * One entry per panel, each a PxProperty array. The whole list is replaced whenever the
     * properties are rebuilt.
     */
    private ArrayList props = new ArrayList();

    public RequiredDriversConfigurator() {
        super();
    }

    protected PxConfigurationPanel getConfigurationPanel(int panelIndex)
		throws ClassNotFoundException {
	
		PxProperty[] properties = null;
		try {
			properties = getConfigurableProperties( panelIndex );
		} catch (PxConfiguratorException pce){
			PxLog.debug(this, "THIS SHOULD NEVER BE REACHED");
			return null;
		}
		
		PxConfigurationPanel panel = null;
		// Only the first property decides the panel type. In the fixed-value group every entry
		// shares that type, and every other group holds a single driver.
		String type = properties[0].getAttributeValue("type");
		if(type.equals(FixedValueDriver.FIXED_VALUE_TAG)){  /* All fixed value drivers are aggregated into one panel */
			panel = new FixedValuePanel();
			panel.setPanelLabel("Fixed Value Drivers");
		}else if(type.equals(ClockDriver.CLOCK_TAG)){
			// Clock and reset panels are labelled with the driver's name attribute.
			panel = new ClockPanel();
			panel.setPanelLabel(properties[0].getAttributeValue("name"));
		}else if(type.equals(SingleShotDriver.SINGLE_SHOT_TAG)){
			panel = new ResetPanel();
			panel.setPanelLabel(properties[0].getAttributeValue("name"));
		}else{
			// An unknown type is logged and yields a null panel.
			PxLog.debug(this, "Invalid type (" + type + ") for panel");
			return null;
		}

		return panel;
	}

    /**
     * True only when the rebuild finds at least one driver panel.
     */
    public boolean isConfigurable() {
        return getNumberOfPanels() > 0;
    }

    public boolean isConfigured() {

		/* Are any of the properties unconfigured ? */

		if(!isInitialized()){
			// A failure to initialize is logged, and the check goes on with whatever getPanels
			// returns.
			try {
				initializePanels();
			} catch (PxConfiguratorException pce){
				PxLog.exception(this, pce);
			}
		}
		PxConfigurationPanel[] p = getPanels();

		// Any validator exception or false result makes the whole answer false. With no panels the
		// loop is skipped and the answer is true.
		for(int i = 0; i < p.length; i++){
			boolean valid = false;

			try {
				valid = ((PxMultiPanel)p[i]).getValidator().isValid();
			} catch (PxConfiguratorException pce) {
				return false;
			}

			if(!valid){
				return false;
			}
		}
		return true;
    }

	public PxProperty[] getConfigurableProperties(int panelIndex) throws PxConfiguratorException {
		return (PxProperty[]) props.get(panelIndex);
	}

	protected PxConfigurationValidator getValidator(int panelIndex) throws ClassNotFoundException {
		return new RequiredDriversValidator();
	}

	/**
	 * Each call rescans the property tree, so the count and props follow the owner's current data.
	 */
	protected int getNumberOfPanels() { return buildProperties(); }

	private int buildProperties(){

		PxLog.debug(this, "Initializing properties");
        int nPanels = 0;

        // A component owner is scanned channel by channel; any other owner is itself treated as
        // the ContainsRequiredDrivers source.
        if(getOwner() instanceof PxComponent) {
            PxChannel[] channels = ((PxComponent)getOwner()).getChannels();
            for(int i = 0; i < channels.length; i++) {
                ContainsRequiredDrivers channel = (ContainsRequiredDrivers)channels[i];
                // props is reset in each per-object call, so for a component only the last
                // channel's properties remain, and the count is taken from that same call.
                nPanels = buildProperties(channel);
            }
        } else {
            ContainsRequiredDrivers bus = (ContainsRequiredDrivers)getOwner();
            nPanels += buildProperties(bus);
        }

        return nPanels;
    }

    /** @param containsReqDriver is either a PxChannel or a PxBusInterface.
     *  @return the number of panels that need filling for this object.
     */
    private int buildProperties(ContainsRequiredDrivers containsReqDriver) {
		// The configurable root comes from the owner. A missing root, a missing
		// persistentInstanceData, or a required-drivers element that is missing or has no children
		// ends the scan with 0 and leaves props as it was.
		PxProperty root = getOwner().getConfigurableRoot();

		if(root == null) return 0;
		
		PxProperty persistent = root.getPropertyByPath("//ip:persistentInstanceData");

		if(persistent == null) return 0;
		
		PxProperty requiredDriversProperty = persistent.getPropertyByPath("//" + RequiredDriversProperty.REQUIRED_DRIVERS_TAG);

		if(requiredDriversProperty == null || !requiredDriversProperty.hasChildProperties()){
			return 0;
		}

		PxProperty[] requiredDrivers = requiredDriversProperty.getChildProperties();

		PxLog.debug(this, "Found " + requiredDrivers.length + " drivers");

		ArrayList fixedValueProperties = new ArrayList();
		// props is reset only here, after the checks pass, so this object's panels replace any
		// earlier ones.
		props = new ArrayList();

        String type;
		// Example: drivers clock, fixed, reset, fixed give props [[clock], [reset], [fixed,
		// fixed]] and a count of 3, with the fixed-value group added last.
		for(int i = 0; i < requiredDrivers.length; i++){

			type = requiredDrivers[i].getAttributeValue("type"); /* Goes through the required drivers to find which ones are needed
														 * We must display a panel for each required driver, however fixed values are
														 * lumped together.
														 */
			if(type.equals(FixedValueDriver.FIXED_VALUE_TAG)){
				fixedValueProperties.add(requiredDrivers[i]);
			}else{					
				PxProperty[] p = new PxProperty[1];
				p[0] = requiredDrivers[i];
				props.add(p);
			}	
		}

		if(fixedValueProperties.size() > 0){
			PxProperty[] f = (PxProperty[]) fixedValueProperties.toArray(new PxProperty[fixedValueProperties.size()]);
			props.add(f);
		}

        return props.size();
    }
}
