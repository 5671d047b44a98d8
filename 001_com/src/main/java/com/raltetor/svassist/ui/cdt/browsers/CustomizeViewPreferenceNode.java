/*
 * Builds a preference node whose page is a ViewPreferencePage for one browser view. A static
 * initializer runs a character array through toXorChars and xorDecodeToString to produce the id
 * suffix. The constructor passes that suffix, with the view id, to EcGenericPreferenceNode, which
 * puts the view's preference id in front of it.
 */
package com.raltetor.svassist.ui.cdt.browsers;

import com.raltetor.svassist.ui.preferences.ViewPreferencePage;

import org.eclipse.jface.preference.IPreferencePage;
import org.eclipse.jface.resource.ImageDescriptor;

public class CustomizeViewPreferenceNode extends EcGenericPreferenceNode {

	private static final String PREFERENCE_NODE_ID;
	static {
		char[] temp = toXorChars("");
		PREFERENCE_NODE_ID = xorDecodeToString(temp);

	}
	public CustomizeViewPreferenceNode(String viewID, String labelText, ImageDescriptor image) {
		super(viewID, PREFERENCE_NODE_ID, labelText, image);


	}

	@Override
	protected IPreferencePage createPreferencePage() {
		// browserPrefrenceId is set by the superclass constructor, so the page uses the same view
		// preference id as the node.
		return new ViewPreferencePage(browserPrefrenceId);
	}

	private static char[] toXorChars(String s) {
		char[] result = s.toCharArray();
		if (result.length < 2) {
			result[0] = (char) ( result[0]^'o');
		}
		return result;
	}

	private static String xorDecodeToString(char[] encoded) {
		// result and decode refer to the same array, so the characters are rewritten in place.
		char[] result = encoded;
		char[] decode = encoded;
		int i=0, x=0;
		// The XOR key cycles with the index modulo 5: 'C', 2, '3', 'F', 'o', and then 'C' again at
		// index 5.
		for (i=0, x=decode.length; i<x; i++) {
			switch (i % 5) {
			case 0:
				result[i] = (char) (decode[i]^'C');
				break;
			case 1:
				result[i] = (char) (decode[i]^2);
				break;
			case 2:
				result[i] = (char) (decode[i]^'3');
				break;
			case 3:
				result[i] = (char) (decode[i]^'F');
				break;
			case 4: default:
				result[i] = (char) (decode[i]^'o');
				break;
			}
		}
		return new String(result).intern();
	}
}
