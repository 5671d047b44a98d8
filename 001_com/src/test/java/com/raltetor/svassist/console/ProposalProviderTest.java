/*
 * Checks that a ProposalProvider built from three empty arrays gives no proposals in debug mode,
 * with filtering off and then on.
 */
package com.raltetor.svassist.console;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ProposalProviderTest {

	/**
	 * Resets the static debug flag so that later tests start with debug mode off.
	 */
	@AfterEach
	void clearDebugMode() {
		ConsolePage.debugMode = false;
	}

	@Test
	void debugModeWithNoContentsGivesNoProposals() {
		ConsolePage.debugMode = true;
		String[] none = new String[0];
		ProposalProvider provider = new ProposalProvider(none, none, none);
		assertEquals(0, provider.getProposals("", 0).length);
		provider.setFiltering(true);
		assertEquals(0, provider.getProposals("", 0).length);
	}
}
