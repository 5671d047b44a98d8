package com.raltetor.PlatformExpressImpl.design.validator;

import com.raltetor.PlatformExpress.design.PxComponent;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpressImpl.design.DesignValidator;

public class TransformValidator extends DesignValidator {

	/**
	 * Validates a design object to ensure that the component does not still need
	 * to be transformed according to its transformation parameters.
	 * 
	 * @param designObj the Design object that is to be validated
	 */
	@Override
	public void validate(PxDesignObject designObj) {

		// Callers must pass only components; any other design object throws ClassCastException.
		PxComponent comp = (PxComponent) designObj;
		// Reports at most one violation per component, whatever number of transformation
		// parameters are pending.
		if (comp.requiresTransform()) {
			addViolation(designObj, "Component " + designObj.getDisplayName() + " needs to be transformed according to its transformation parameters.");
		}
	}
			
}
