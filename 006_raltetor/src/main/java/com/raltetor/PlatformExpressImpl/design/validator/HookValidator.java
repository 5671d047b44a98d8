package com.raltetor.PlatformExpressImpl.design.validator;

import com.raltetor.PlatformExpress.design.PxBusInterface;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.validator.PxConfigurationException;
import com.raltetor.PlatformExpress.validator.PxConfigurationGuide;
import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpressII.design.PxGuide;
import com.raltetor.PlatformExpressImpl.design.Configurable;
import com.raltetor.PlatformExpressImpl.design.DesignValidator;
import com.raltetor.PlatformExpressImpl.validator.PxConfigurationGuides;
import com.raltetor.px.design.Guided;

/**
 * Reports one violation per failed required validation guide, so a single interface can collect
 * several violations in one pass.
 */
public class HookValidator extends DesignValidator {

	/**
	 * Validates a bus-interface design object against the required validation guides
	 * of each of its configuration guides.
	 * 
	 * @param designObj the Design object that is to be validated
	 */
	@Override
	public void validate(PxDesignObject designObj) {
		if (designObj instanceof PxBusInterface) {
			// The cast happens before any Guided check, so a bus interface that is not
			// Configurable throws ClassCastException instead of being skipped.
			Configurable cfgbl = (Configurable) designObj; // errors if the bus-interface is not Configurable
			if (cfgbl instanceof Guided) {
				PxGuide[] guides = ((Guided) cfgbl).getGuides();
				if (guides != null) {
					// A null guide array means nothing to check; each guide may contribute zero or
					// more required validation hooks.
					for (PxGuide guide : guides) {
						PxConfigurationGuide[] vhooks = PxConfigurationGuides.getRequiredValidationGuides(guide);					
						for (PxConfigurationGuide vhook : vhooks) {
							try {
								// The Configurable object is passed on as its data node, so it
								// must also implement PxDataNode.
								vhook.validateSettings((PxDataNode) cfgbl);
							} catch (PxConfigurationException e) {
								// add a violation to the list
								addViolation(designObj, e);
							}
						}
					}
				}
			}
		}
	}

    private void addViolation(PxDesignObject designObj, PxConfigurationException e) {
        // The configuration element carried by the exception goes into the violation, so the
        // report points at the offending setting.
        addViolation(designObj, e.getMessage(), e.getConfigurationElement());                
    }
	
}
