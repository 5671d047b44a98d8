/*
 * Validates a parsed library object, throwing PxIndexerException when it breaks a rule.
 */
package com.raltetor.PlatformExpressImpl.locator;

import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressII.locator.PxIndexerException;

public interface PxLibraryObjectRuleChecker {
	
	void check(PxElement root) throws PxIndexerException; 
}
