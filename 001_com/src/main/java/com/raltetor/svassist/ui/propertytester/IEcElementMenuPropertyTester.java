/*
 * Answers false for every receiver and property, so any expression that relies on it never
 * evaluates to true.
 */
package com.raltetor.svassist.ui.propertytester;

import org.eclipse.core.expressions.PropertyTester;

public class IEcElementMenuPropertyTester extends PropertyTester {

	public IEcElementMenuPropertyTester() {
		super();
	}

	@Override
	public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {
		return false;
	}
}
