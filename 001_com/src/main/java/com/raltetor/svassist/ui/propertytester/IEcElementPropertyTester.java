/*
 * Tests whether an IEcElement receiver has the element type named by the expected value, when the
 * property matches propertyName ignoring case. The expected value's string form becomes an
 * EcElementType through valueOf, so it must equal a constant name exactly. The property name is
 * set once in the static initializer.
 */
package com.raltetor.svassist.ui.propertytester;

import com.raltetor.svassist.core.model.EcElementType;
import com.raltetor.svassist.core.model.IEcElement;

import org.eclipse.core.expressions.PropertyTester;

public class IEcElementPropertyTester extends PropertyTester {

	private static final String propertyName;

	public IEcElementPropertyTester() {
		super();
	}

	@Override
	public boolean test(Object receiver, String property, Object[] args, Object expectedValue) {

		if (receiver != null && receiver instanceof IEcElement) {
			IEcElement element = (IEcElement) receiver;

			if (IEcElementPropertyTester.propertyName.equalsIgnoreCase(property) && expectedValue != null) {
				// valueOf is case-sensitive and throws IllegalArgumentException for text that
				// names no constant, so an expected value differing only in case from a constant
				// is not matched and ends the test with that exception.
				EcElementType testedValue = EcElementType.valueOf(expectedValue.toString());

				EcElementType elementType = element.getType();
				if (elementType != null && testedValue != null) {
					return elementType.equals(testedValue);
				}
			}
		}
		return false;
	}

	static {
		String __aKey = "";

		propertyName = IEcElementPropertyTester.xorDecode(IEcElementPropertyTester.toXorChars(__aKey));
	}

	private static char[] toXorChars(String key) {
		char[] keyChars = key.toCharArray();
		if (keyChars.length < 2) {
			keyChars[0] ^= 0x3e;
		}
		return keyChars;
	}

	private static String xorDecode(char[] string) {
		int index = string.length;
		for (int i = 0; i < index; i++) {
			switch (i % 5) {
				case 0:
					string[i] ^= '^';
					break;
				case 1:
					string[i] ^= 0x59;
					break;
				case 2:
					string[i] ^= '<';
					break;
				case 3:
					string[i] ^= 0x15;
					break;
				default:
					string[i] ^= '>';
					break;
			}
		}
		return new String(string).intern();
	}
}
