/*
 * Holds a package-private flag that starts false and, once set, is never cleared by the code
 * shown.
 */
package com.raltetor.px.design;

public class ComponentDocData {
	
	private boolean alwaysHasXp;

	boolean hasXPath() {
		return alwaysHasXp;
	}

	void setPermanentXPath() {
		alwaysHasXp = true;
	}
	
}
