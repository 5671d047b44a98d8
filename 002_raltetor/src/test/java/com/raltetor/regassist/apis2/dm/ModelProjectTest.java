/*
 * Builds small projects through the factory and checks model rules that the generators depend on.
 * These are the default field reported by a register without fields, register renames as seen from
 * instances, dotted hierarchical lookup, and relative path resolution through added folders and
 * then the project folder. It also covers access type lookup by name or policy, and custom data
 * definitions kept per object type. The custom data definitions live in static state of
 * RACustomDataFactory, so the last test clears them before and after use.
 */
package com.raltetor.regassist.apis2.dm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raltetor.regassist.dm.RAAccessType;
import com.raltetor.regassist.dm.RABlock;
import com.raltetor.regassist.dm.RACustomDataFactory;
import com.raltetor.regassist.dm.RAField;
import com.raltetor.regassist.dm.RAObject.RAObjectType;
import com.raltetor.regassist.dm.RAProject;
import com.raltetor.regassist.dm.RAProjectfactory;
import com.raltetor.regassist.dm.RARegister;
import com.raltetor.regassist.dm.RARegisterInstance;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Project rules the generators rely on: default fields, renames, hierarchical names, path resolution,
 * access type names and custom data definitions.
 */
class ModelProjectTest {

	@Test
	void registerWithoutFieldsGetsOneDefaultField() {
		RAProject project = RAProjectfactory.createProject("p", null);
		RARegister reg = project.addRegister("ctrl");
		reg.setSize(16);
		reg.setAccess(RAAccessType.READ_ONLY);
		reg.setResetValue("0x12");
		// Given a default name, a register without fields reports one field that spans the whole
		// 16 bits and carries the register's access and reset value.
		List<RAField> fields = reg.getAllFields("value");
		assertEquals(1, fields.size());
		assertEquals("value", fields.get(0).getName());
		assertEquals(16, fields.get(0).getBitWidth());
		assertEquals(RAAccessType.READ_ONLY, fields.get(0).getAccess());
		assertEquals("0x12", fields.get(0).getResetValue());
		// no default name: the (empty) field list as it is; real fields always win
		assertTrue(reg.getAllFields("").isEmpty());
		reg.addField("f").setBitWidth(4);
		// Once a real field exists, the default name is ignored and only f is returned.
		assertEquals(List.of("f"), List.of(reg.getAllFields("value").get(0).getName()));
		// The real width follows the fields (4 bits), not the declared size of 16.
		assertEquals(4, reg.getWidthReal());
	}

	@Test
	void renameKeepsInstancesAndHierarchicalNamesResolve() {
		RAProject project = RAProjectfactory.createProject("p", null);
		RABlock top = project.addBlock("top");
		RABlock sub = project.addBlock("sub");
		RARegister reg = project.addRegister("r");
		RAField field = reg.addField("en");
		RARegisterInstance inst = sub.addRegisterInstance("r", "r0");
		((RABlockII.Block) top).addBlockInstance("sub", "u_sub");

		// After the rename, instances report the new definition name but keep the same definition
		// object.
		project.renameRegister("r", "r_reg");
		assertEquals("r_reg", inst.getDefinitionName());
		assertSame(reg, inst.getDefinition());

		// The path runs through block top, its instance u_sub of block sub, the register instance
		// r0 and then the field en.
		assertSame(inst, project.getObjectByHierName("top.u_sub.r0"));
		assertSame(field, project.getObjectByHierName("top.u_sub.r0.en"));
		// A bare name finds the register definition itself.
		assertSame(reg, project.getObjectByHierName("r_reg"));
		assertNull(project.getObjectByHierName("top.nothing"));
	}

	@Test
	void relativePathsResolveThroughAddedFoldersFirst(@TempDir Path dir) throws Exception {
		Path extra = Files.createDirectories(dir.resolve("extra"));
		Files.createFile(extra.resolve("a.csv"));
		RAProject project = RAProjectfactory.createProject("p", dir.toString());
		project.addToPathResolution(extra.toString(), true);
		// a.csv exists in the added folder, so it is found there first.
		assertEquals(extra.resolve("a.csv").toString(), project.resolvePath("a.csv"));
		// b.csv exists nowhere, so it resolves to an absolute path under the project folder.
		assertEquals(new File(dir.toFile(), "b.csv").getAbsolutePath(), project.resolvePath("b.csv"));
		// An absolute path comes back unchanged.
		assertEquals("/abs/c.csv", project.resolvePath("/abs/c.csv"));
	}

	@Test
	void accessTypesByNameOrPolicy() {
		assertEquals(RAAccessType.READ_WRITE, RAAccessType.getValue("read-write"));
		// Both the long name and the short policy name resolve to a constant.
		assertEquals(RAAccessType.RW_WRITE_1_TO_CLEAR, RAAccessType.getValue("w1c"));
		// a policy name shared by several constants names the first of them
		assertEquals(RAAccessType.READ_ONLY, RAAccessType.getValue("RO"));
		// The constant's name in lower case resolves as well.
		assertEquals(RAAccessType.RO_NO_FIELD, RAAccessType.getValue("ro_no_field"));
		// An unknown name yields null rather than an exception.
		assertNull(RAAccessType.getValue("sometimes"));
	}

	@Test
	void customDataDefinitionsByObjectType() {
		// The definitions are static and shared with any other test, so they are cleared first.
		RACustomDataFactory.clear();
		RACustomDataFactory.defineCustomData(new RAObjectType[] { RAObjectType.REGISTER_BLOCK, RAObjectType.PROJECT },
				RACustomDataFactory.RACustomDataType.LIST, "lang", "lang", new String[] { "a", "b" }, false);
		RACustomDataFactory.defineCustomData(new RAObjectType[] { RAObjectType.FIELD },
				RACustomDataFactory.RACustomDataType.STRING, "x", "x", null, false);
		// A definition given for several object types is listed under each of them.
		assertEquals("lang", RACustomDataFactory.getCustomDataDefinitions(RAObjectType.PROJECT).get(0).getId());
		assertEquals(1, RACustomDataFactory.getCustomDataDefinitions(RAObjectType.FIELD).size());
		// A type without definitions yields an empty list, not null.
		assertTrue(RACustomDataFactory.getCustomDataDefinitions(RAObjectType.MEMORY).isEmpty());
		RACustomDataFactory.clear();
		assertTrue(RACustomDataFactory.getCustomDataDefinitions(RAObjectType.PROJECT).isEmpty());
	}
}
