/*
 * Runnable that opens browsers for one element according to a type string: a type equal to the
 * stored constant opens the class hierarchy view, and any other type opens the inherited contents
 * view.
 */
package com.raltetor.svassist.browser.script;

import com.raltetor.svassist.core.model.IEcElement;
import com.raltetor.svassist.ui.browsers.EcBrowserFactory;

class HierarchyBrowserOpener implements Runnable {	
	private final String type;
	private final IEcElement element;
	private static final String strings = decode(toChars(""));
	
	HierarchyBrowserOpener(String type, IEcElement element) {
		this.type = type;
		this.element = element;
	}

	@Override
	public void run() {
		// When BrowserCommands.callCounter is nonzero, a matching type opens both views, the
		// hierarchy first.
		if (type.equals(strings))
		{
			EcBrowserFactory.createClassHierarchyFromHere(element);
			if (BrowserCommands.callCounter==0)
				return;
		}
		EcBrowserFactory.createInhertedContentsFromhere(element);
	}
	private static char[] toChars(String s) {
		char[] cypher = s.toCharArray();
		if (cypher.length < 2) cypher[0] ^= 0x24;
		return cypher;
	}
	
	/**
	 * XORs each character in place with a five-entry key cycled by index modulo 5, then returns
	 * the interned string.
	 */
	private static String decode(char[] cypher) {
		int i;
		int l = cypher.length;
		char[] k = new char[] { 28, 76, 45, 6, 36 };
		for (i = 0; l > i; i++)
			cypher[i] ^= k[i % 5];
		return new String(cypher).intern();
	}
}
