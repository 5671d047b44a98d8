/*
 * Eclipse expression property tester that passes every test, because test returns true whatever it
 * is given.
 */
package com.raltetor.svassist.ui;

import org.eclipse.core.expressions.PropertyTester;

public class CheckProjectTester extends PropertyTester {
	public CheckProjectTester() {
	}

	@Override
	public boolean test(Object receiver, String property, Object[] args,
			Object expectedValue) {
		return true;
	}
}
