/*
 * Writes CSV text into a temporary folder and imports it into a new project through CSVImport. The
 * import uses a fixed mapping from header titles to column ids and a custom-data mapping for
 * registers. The shared CSV has rows that leave leading cells empty and so carry on the current
 * block, register or field. It also has quoted cells that hold commas, doubled quotes and a line
 * break, a sub-block instance row, and one column that has no mapping. The tests compare the
 * result with instancing on and off, and also check a byte order mark and a file with a second
 * map.
 */
package com.raltetor.regassist.generator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.raltetor.regassist.dm.RAAccessType;
import com.raltetor.regassist.dm.RABlock;
import com.raltetor.regassist.dm.RAField;
import com.raltetor.regassist.dm.RAInstance;
import com.raltetor.regassist.dm.RAMap;
import com.raltetor.regassist.dm.RAObject.RAObjectType;
import com.raltetor.regassist.dm.RAProject;
import com.raltetor.regassist.dm.RAProjectfactory;
import com.raltetor.regassist.dm.RARegister;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The CSV import: header mapping, rows kept from one row to the next, instancing and map entries.
 */
class CSVImportTest {

	/**
	 * Header titles mapped to import column ids; the CSV writes its headers in lower case, and the
	 * tests pass with these capitalised titles.
	 */
	private static final Map<String, Integer> COLUMNS = new HashMap<String, Integer>();
	static {
		COLUMNS.put("Block", CSVImport.COLUMNS.blockName);
		COLUMNS.put("Map", CSVImport.COLUMNS.blockMapName);
		COLUMNS.put("Map Bytes", CSVImport.COLUMNS.blockMapWordBytes);
		COLUMNS.put("Register", CSVImport.COLUMNS.regName);
		COLUMNS.put("Address", CSVImport.COLUMNS.regAddress);
		COLUMNS.put("Width", CSVImport.COLUMNS.regWidth);
		COLUMNS.put("Reg Access", CSVImport.COLUMNS.regAccess);
		COLUMNS.put("Description", CSVImport.COLUMNS.regDescription);
		COLUMNS.put("Field", CSVImport.COLUMNS.fName);
		COLUMNS.put("Offset", CSVImport.COLUMNS.fOffset);
		COLUMNS.put("Bits", CSVImport.COLUMNS.fWidth);
		COLUMNS.put("Access", CSVImport.COLUMNS.fAccess);
		COLUMNS.put("Reset", CSVImport.COLUMNS.fResetValue);
		COLUMNS.put("Condition", CSVImport.COLUMNS.fCondition);
		COLUMNS.put("Action", CSVImport.COLUMNS.fAction);
		COLUMNS.put("Param", CSVImport.COLUMNS.regParamName);
		COLUMNS.put("Param Value", CSVImport.COLUMNS.regParamValue);
		COLUMNS.put("Sub", CSVImport.COLUMNS.blockComp);
		COLUMNS.put("Sub Inst", CSVImport.COLUMNS.blockInst);
		COLUMNS.put("Sub Address", CSVImport.COLUMNS.blockMapInstAddress);
	}

	/**
	 * Rows in order: block top with map main of 4-byte words; register ctrl at 0x0, 16 bits, with
	 * field en; field mode with its first logic item; a row with only a second condition, an
	 * action and a parameter; status with a quoted description over two physical lines; instance
	 * u_periph of periph at 0x100; then block periph with register cfg.
	 */
	private static final String CSV = String.join("\n",
			"block,map,map bytes,register,address,width,reg access,description,field,offset,bits,access,reset,condition,action,param,param value,owner,sub,sub inst,sub address",
			"top,main,4,,,,,,,,,,,,,,,,,,",
			",,,ctrl,0x0,16,RW,\"control, \"\"main\"\"\",en,0,1,RW,1,,,,,alice,,,",
			",,,,,,,,mode,1,3,RO,0x2,hw_set,3'b101,,,,,,",
			",,,,,,,,,,,,,hw_clr,0,rtl_name,ctrl_q,,,,",
			",,,status,0x1,,RO,\"two",
			"lines\",,,,,,,,,,,,,",
			",,,,,,,,,,,,,,,,,,periph,u_periph,0x100",
			"periph,,,cfg,0x0,,,,,,,,,,,,,,,,");

	/**
	 * Imports one file and checks that three registers (ctrl, status and cfg) were counted.
	 */
	private static RAProject importCsv(Path dir, String text, boolean instance) throws Exception {
		Path file = dir.resolve("regs.csv");
		Files.write(file, text.getBytes(StandardCharsets.UTF_8));
		RAProject project = RAProjectfactory.createProject("p", dir.toString());
		Map<RAObjectType, Map<String, String>> custom = new HashMap<RAObjectType, Map<String, String>>();
		// The CSV column titled owner becomes register custom data with id owner.
		custom.put(RAObjectType.REGISTER, Map.of("Owner", "owner"));
		int count = CSVImport.importAllRegistersFromCSV(project, COLUMNS, List.of("regs.csv"), instance, null, custom);
		assertEquals(3, count);
		return project;
	}

	@Test
	void importsRegistersFieldsAndTheirLogic(@TempDir Path dir) throws Exception {
		RAProject project = importCsv(dir, CSV, true);
		RARegister ctrl = project.getRegisterDefinition("ctrl");
		assertEquals(16, ctrl.getSize());
		assertEquals(RAAccessType.READ_WRITE, ctrl.getAccess());
		// Doubled quotes inside a quoted cell become single quotes, and the comma stays part of
		// the text.
		assertEquals("control, \"main\"", ctrl.getDescription());
		assertEquals("0x0", ctrl.getAddressOffset());
		assertEquals("alice", ctrl.getCustomData("owner"));
		// the parameter row names no register: it goes to the current one
		assertEquals("ctrl_q", ctrl.getParameter("RTL_NAME").getValue());

		// Only en and mode belong to ctrl; the field-less logic row adds to mode rather than
		// making a field.
		List<RAField> fields = ctrl.getFields();
		assertEquals(2, fields.size());
		RAField mode = fields.get(1);
		assertEquals(1, mode.getBitOffset());
		assertEquals(3, mode.getBitWidth());
		assertEquals(RAAccessType.READ_ONLY, mode.getAccess());
		// the second logic row names no field: it goes to the current one
		assertEquals(2, mode.getConditionalLogicList().size());
		// Logic items keep row order: the first comes from the mode row and the second from the
		// row that names no field.
		assertEquals("hw_clr", mode.getConditionalLogicList().get(1).getCondition());
		// The action cell is kept exactly as written.
		assertEquals("3'b101", mode.getConditionalLogicList().get(0).getAction());

		// The line break inside the quoted cell is kept in the description.
		assertEquals("two\nlines", project.getRegisterDefinition("status").getDescription());
	}

	@Test
	void instancesRegistersInTheCurrentBlockAndMapsThem(@TempDir Path dir) throws Exception {
		RAProject project = importCsv(dir, CSV, true);
		RABlock top = project.getBlock("top");
		// The map named on the block row becomes the block's default map.
		RAMap map = top.getDefaultMap();
		assertEquals("main", map.getName());
		// Instances follow row order, with the sub-block instance after the registers.
		assertEquals(List.of("ctrl", "status", "u_periph"), names(top.getAllInstances()));
		// The address column becomes the offset of the entry in the default map.
		assertEquals("0x1", map.getAddress("status").getOffsetAddress());
		assertEquals("0x100", map.getAddress("u_periph").getOffsetAddress());
		// The sub row's block name and the later periph block row resolve to the same block
		// object.
		assertSame(project.getBlock("periph"), top.getSubBlocks().get(0).getDefinition());
		// a new block name switches the current block
		assertEquals(List.of("cfg"), names(project.getBlock("periph").getAllInstances()));
		// The periph row names no map, so its registers go into a map named DEFAULT_MAP_NAME.
		assertEquals(CSVImport.DEFAULT_MAP_NAME, project.getBlock("periph").getDefaultMap().getName());
	}

	@Test
	void withoutInstancingOnlyDefinitionsAreMade(@TempDir Path dir) throws Exception {
		RAProject project = importCsv(dir, CSV, false);
		// Without instancing, only the sub-block instance is made; the registers stay definitions
		// only.
		assertEquals(List.of("u_periph"), names(project.getBlock("top").getAllInstances()));
		// Without instancing, periph gets no map at all.
		assertNull(project.getBlock("periph").getDefaultMap());
		assertEquals(3, project.getRegisters().size());
	}

	@Test
	void aByteOrderMarkIsSkippedAndRegistersGoToTheDefaultMap(@TempDir Path dir) throws Exception {
		// The file starts with a byte order mark before the header; the first title must still
		// match register.
		Files.write(dir.resolve("mark.csv"), "\uFEFFregister,description\nctrl,control\n".getBytes(StandardCharsets.UTF_8));
		// The file has top with map main, then a row that names a second map, then ctrl at 0x4;
		// the test expects ctrl's entry in main.
		Files.write(dir.resolve("maps.csv"), "block,map,register,address\ntop,main,,\n,second,,\n,,ctrl,0x4\n"
				.getBytes(StandardCharsets.UTF_8));
		RAProject project = RAProjectfactory.createProject("p", dir.toString());
		Map<RAObjectType, Map<String, String>> custom = new HashMap<RAObjectType, Map<String, String>>();
		// The count is 1 because the file holds one register.
		assertEquals(1, CSVImport.importAllRegistersFromCSV(project, COLUMNS, List.of("mark.csv"), false, null, custom));
		assertEquals("control", project.getRegisterDefinition("ctrl").getDescription());

		project = RAProjectfactory.createProject("p", dir.toString());
		CSVImport.importAllRegistersFromCSV(project, COLUMNS, List.of("maps.csv"), true, null, custom);
		RABlock top = project.getBlock("top");
		assertEquals("main", top.getDefaultMap().getName());
		assertEquals("0x4", top.getDefaultMap().getAddress("ctrl").getOffsetAddress());
	}

	private static List<String> names(List<? extends RAInstance> instances) {
		return instances.stream().map(RAInstance::getName).toList();
	}
}
