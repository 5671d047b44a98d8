/*
 * Flags a bus interface whose connection is required but missing, unless the "unconnected"
 * command-line option allows unconnected interfaces.
 */
package com.raltetor.PlatformExpressImpl.design.validator;

import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpressImpl.design.DesignValidator;
import com.raltetor.PlatformExpressImpl.design.PxBusInterfaceII;
import com.raltetor.px.common.CommandLineOptions;

public class RequiredConnectionValidator extends DesignValidator {
    /**
     * Null until the first validate call reads the option, then shared by every instance for the
     * rest of the run.
     */
    static Boolean allowUnconnected;

	@Override
	public void validate(PxDesignObject designObj) {		
		PxBusInterfaceII ifc = ((PxBusInterfaceII) designObj);
        if (allowUnconnected == null) {
            allowUnconnected = new Boolean(CommandLineOptions.getBool("unconnected"));
        }
		if (!allowUnconnected && ifc.isConnectionRequired() && !ifc.isConnected()) {
			addViolation(designObj, "Interface " + designObj.getDisplayName() + " requires connection.");
		}
	}
	
}
