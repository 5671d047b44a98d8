/*
 * Looks up the rule checkers registered for an object type in a static map, returning null for a
 * type without an entry.
 */
package com.raltetor.PlatformExpressImpl.locator;

import java.util.HashMap;
import java.util.Map;

class PxLibraryObjectRuleCheckersFactory {

	private static Map<String, PxLibraryObjectRuleChecker[]> checkers = new HashMap<String, PxLibraryObjectRuleChecker[]>();
	
	static PxLibraryObjectRuleChecker[] getCheckers(String type) {
		return checkers.get(type);
	}

}
