/*
 * Tests a CDT project against an expected value. When the property matches propertyName, ignoring
 * case, it reads a node property of the project from EcModelNative by project name and compares it
 * with the expected value's string form. Both keys are set once in the static initializer by
 * passing strings through toXorChars and then xorDecode.
 */
package com.raltetor.svassist.ui.propertytester;

import com.raltetor.svassist.core.dll.EcModelNative;

import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.core.expressions.PropertyTester;

public class ICProjectPropertyTester extends PropertyTester {

	private static final String propertyName;
	private static final String nodePropertyKey;

	public ICProjectPropertyTester() {
		super();
	}

	@Override
	public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {

		if (receiver != null && receiver instanceof ICProject) {
			ICProject cproject = (ICProject) receiver;

			// A null expected value or a different property name falls through to false.
			if (ICProjectPropertyTester.propertyName.equalsIgnoreCase(property) && expectedValue != null) {

				final String testValue = expectedValue.toString();

				// read the node property of the project and compare it with the expected value
				final String subProjectPropertyValue = EcModelNative.getInstance().getNodePropertyWithProjectName(cproject.getElementName(), "", nodePropertyKey);

				// A missing node property yields false rather than an exception; this comparison
				// is case-sensitive, unlike the property-name check.
				if (subProjectPropertyValue != null && testValue != null) {
					return subProjectPropertyValue.equals(testValue);
				}
			}
		}
		return false;
	}

	static {
		String __aKey = "";

		propertyName = ICProjectPropertyTester.xorDecode(ICProjectPropertyTester.toXorChars(__aKey));
		__aKey = "";
		nodePropertyKey = ICProjectPropertyTester.xorDecode(ICProjectPropertyTester.toXorChars(__aKey));
	}

	private static char[] toXorChars(String key) {
		char[] keyChars = key.toCharArray();
		if (keyChars.length < 2) {
			keyChars[0] ^= 0x52;
		}
		return keyChars;
	}

	/**
	 * Each character is XORed in place with one of five constants chosen by its index modulo 5,
	 * and the result is interned.
	 */
	private static String xorDecode(char[] string) {
		int index = string.length;
		for (int i = 0; i < index; i++) {
			switch (i % 5) {
				case 0:
					string[i] ^= 'S';
					break;
				case 1:
					string[i] ^= 13;
					break;
				case 2:
					string[i] ^= 'M';
					break;
				case 3:
					string[i] ^= 'i';
					break;
				default:
					string[i] ^= 'R';
					break;
			}
		}
		return new String(string).intern();
	}
}
