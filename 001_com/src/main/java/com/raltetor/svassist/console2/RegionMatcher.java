/*
 * Finds a tagged span in one console line by primary or alternative tag.
 */
package com.raltetor.svassist.console2;

public interface RegionMatcher {

	public ConsoleLine matchStart(String line, int lineOffset);
	public ConsoleLine matchAlt(String line, int lineOffset);
}
