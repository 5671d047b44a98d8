/*
 * Checks the number and path helpers that the generators write values with. It also checks how a
 * register's reset value is assembled from its fields when the register has none of its own.
 */
package com.raltetor.regassist.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raltetor.regassist.apis2.dm.RAFieldII;
import com.raltetor.regassist.dm.RAProject;
import com.raltetor.regassist.dm.RAProjectfactory;
import com.raltetor.regassist.dm.RARegister;

import java.io.File;

import org.junit.jupiter.api.Test;

/**
 * Number and path rules the generators write values with.
 */
class UtilTest {

	@Test
	void binaryStringsArePaddedOrCutToWidth() {
		// 5 is padded with zeros to 8 binary digits.
		assertEquals("00000101", StringUtility.getBinString("5", 8));
		// 0x35 is 110101 in binary; only the low 4 bits, 0101, are kept.
		assertEquals("0101", StringUtility.getBinString("0x35", 4));
		// -2 is written as its 8-bit two's complement.
		assertEquals("11111110", StringUtility.getBinString("-2", 8));
		// Text that does not parse gives an empty string.
		assertEquals("", StringUtility.getBinString("five", 8));
		assertEquals("'h1f", StringUtility.numToUnsizedVerilog("31"));
		// The suffix K counts as 1024, which is 0x400.
		assertEquals("'h400", StringUtility.numToUnsizedVerilog("1K"));
		assertTrue(StringUtility.isValidEngrString("0x10"));
		assertFalse(StringUtility.isValidEngrString("0xZ"));
		// Text that does not parse converts to 0.
		assertEquals(0, StringUtility.convertEngrStringToLong("bad", false));
	}

	@Test
	void registerResetValueComesFromItsFieldsWhenUnset() {
		RAProject project = RAProjectfactory.createProject("p", null);
		RARegister reg = project.addRegister("r");
		((RAFieldII) reg.addField("lo")).setResetValue("0x3");
		reg.getFields().get(0).setBitWidth(2);
		((RAFieldII) reg.addField("hi")).setResetValue("0xFF");
		reg.getFields().get(1).setBitOffset(4);
		reg.getFields().get(1).setBitWidth(2);
		// the high field's value is cut to its 2 bits
		assertEquals("0x33", RAUtils.getResetValue(reg));
		reg.setResetValue("7");
		// A reset value set on the register overrides the value built from its fields.
		assertEquals("7", RAUtils.getResetValue(reg));
	}

	@Test
	void hardenPathResolvesAgainstBaseAndRejectsUnknownVariables() {
		String base = new File("/tmp/base").getAbsolutePath();
		// The .. step is normalised away and the relative path is joined to the base.
		assertEquals(new File(base, "x/y.js").getPath(), PathUtility.hardenPath("x/../x/y.js", base));
		// A variable that is not defined makes the whole result null.
		assertNull(PathUtility.hardenPath("$NO_SUCH_VARIABLE_H6/y.js", base));
		String home = System.getProperty("user.home");
		// A path under the home directory is written with $HOME in front.
		assertEquals("$HOME" + File.separator + "a", PathUtility.softenPath(home + File.separator + "a"));
		// $HOME expands back to the home directory; with a null base nothing else is added.
		assertEquals(new File(home, "a").getPath(), PathUtility.hardenPath("$HOME/a", null));
	}
}
