package com.raltetor.internal.regassist.generator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.raltetor.regassist.dm.RABlock;
import com.raltetor.regassist.dm.RAProject;
import com.raltetor.regassist.dm.RAProjectfactory;

import org.junit.jupiter.api.Test;

/**
 * The address overlap check on instances that touch but do not overlap (a found overlap is reported
 * through EcLog, whose logger stops at its hidden strings, so only the clean case runs here).
 */
class DefaultChecksTest {

	@Test
	void adjacentInstancesDoNotOverlap() {
		RAProject project = RAProjectfactory.createProject("p", null);
		project.addRegister("r32");
		project.addRegister("r8").setSize(8);
		RABlock block = project.addBlock("b");
		// 32 bits take bytes 0..3 with the default 1-byte words; the next register starts at 4
		block.addRegisterInstance("r32", "a").setAddressOffset("0x0");
		// Added out of address order, so the check cannot depend on insertion order.
		block.addRegisterInstance("r8", "c").setAddressOffset("0x5");
		block.addRegisterInstance("r8", "b").setAddressOffset("0x4");
		// An instance with no address offset takes part in the run but must not count as
		// overlapping.
		block.addRegisterInstance("r8", "unplaced");
		// b at 0x4 directly follows a's last byte 0x3, and c at 0x5 follows b, so each pair only
		// touches.
		assertEquals(0, new DefaultChecks.AddressOverlapCheck().check(project));
	}
}
