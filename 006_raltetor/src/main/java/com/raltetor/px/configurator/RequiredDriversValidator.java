/*
 * Validator for the required-drivers panels. While any property still carries an isNew attribute,
 * it fails with an exception naming the owner. Otherwise it refills the panel and fails unless the
 * panel, read as a ClockPanel, reports itself filled. It returns true or throws; it never returns
 * false.
 */
package com.raltetor.px.configurator;

import com.raltetor.px.api.PxConfigurationValidator;
import com.raltetor.px.api.PxConfiguratorException;
import com.raltetor.px.design.PxProperty;

class RequiredDriversValidator extends PxConfigurationValidator{

    public RequiredDriversValidator() { }

    public boolean isValid() throws PxConfiguratorException {
		boolean filled = false;
		
		PxProperty[] current = getProperties();
		for(int i = 0; i < current.length; i++){
			if(current[i].hasAttribute("isNew"))
				throw new PxConfiguratorException("Please Configure Required Drivers for : " + getPanel().getOwnerIdentifier());
		}

        getPanel().fillPanel(); /* Have to make sure the panel refills - check the fields against the current getProperties() values */
		
		filled = ((ClockPanel) getPanel()).isFilled();
		if(!filled)
			throw new PxConfiguratorException("The Panel '" + getPanel().getPanelLabel() + "' was not filled");	
		
		return true;
    }
    
    
}
