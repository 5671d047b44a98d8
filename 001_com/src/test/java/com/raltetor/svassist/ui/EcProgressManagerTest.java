/*
 * Checks that a nested runWithProgress call leaves the outer monitor current and does not finish
 * it while the outer run is still going.
 */
package com.raltetor.svassist.ui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.jupiter.api.Test;

class EcProgressManagerTest {

	@Test
	void nestedRunKeepsTheOuterMonitor() {
		// The anonymous monitor records its done call in this one-element array, because it can
		// only capture a final variable.
		boolean[] outerDone = { false };
		NullProgressMonitor outer = new NullProgressMonitor() {
			@Override
			public void done() {
				outerDone[0] = true;
			}
		};
		EcProgressManager.runWithProgress(() -> {
			EcProgressManager.runWithProgress(() -> { }, new NullProgressMonitor());
			assertSame(outer, EcProgressManager.getMonitor());
			assertFalse(outerDone[0]);
		}, outer);
	}
}
