/*
 * Passes for an IEcElement receiver only when EcMenuManager.getPackageString gives a non-empty
 * name for it; any other receiver, or a null or empty name, gives false.
 */
package com.raltetor.svassist.ui.propertytester;

import com.raltetor.svassist.core.model.IEcElement;
import com.raltetor.svassist.ui.browsers.EcMenuManager;

import org.eclipse.core.expressions.PropertyTester;

public class IEcElementEnclosingTester extends PropertyTester {

	public IEcElementEnclosingTester() {
		super();
	}

	@Override
	public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {
		if (receiver != null && receiver instanceof IEcElement) {
			String name = EcMenuManager.getPackageString((IEcElement) receiver);
			if (name == null || name.isEmpty()) {
				return false;
			}

			return true;
		}
		return false;
	}
}
