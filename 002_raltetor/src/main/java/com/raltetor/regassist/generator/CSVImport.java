/*
 * Reads CSV files of register descriptions and builds or extends project objects from them, row by
 * row. importAllRegistersFromCSV reads each file as UTF-8, splits it with parse and hands the rows
 * to a fresh FileImport, which keeps the header's column layout and the current block, map,
 * register and field while it walks the rows. Each row runs through the same fixed sequence of
 * importers, so a block or register named on a row is in place before maps, instances, fields or
 * parameters on that row are applied to it. A problem in a row is logged with file and line and
 * the import goes on; an unreadable file ends it with -1.
 */
package com.raltetor.regassist.generator;

import com.raltetor.regassist.apis2.dm.RABlockII;
import com.raltetor.regassist.apis2.dm.RAContainerII;
import com.raltetor.regassist.apis2.dm.RAFieldII;
import com.raltetor.regassist.apis2.dm.RAInstanceII;
import com.raltetor.regassist.apis2.dm.RAMapII;
import com.raltetor.regassist.apis2.dm.RAMemoryElementII;
import com.raltetor.regassist.apis2.dm.RAObjectImpl;
import com.raltetor.regassist.apis2.dm.RARegisterII;
import com.raltetor.regassist.apis2.dm.RASignalII;
import com.raltetor.regassist.dm.RAAccessType;
import com.raltetor.regassist.dm.RABlock;
import com.raltetor.regassist.dm.RABlockInterfaceSignal;
import com.raltetor.regassist.dm.RAInstance;
import com.raltetor.regassist.dm.RAInstanceContainer;
import com.raltetor.regassist.dm.RAMap;
import com.raltetor.regassist.dm.RAMemory;
import com.raltetor.regassist.dm.RAObject;
import com.raltetor.regassist.dm.RAObject.RAObjectType;
import com.raltetor.regassist.dm.RAProject;
import com.raltetor.regassist.util.StringUtility;
import com.raltetor.svassist.common.util.EcLog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Imports register descriptions from CSV files into a project.
 * <p>
 * A file's first non-empty row is its header. The header texts are looked up (case ignored) in the
 * column map given to {@link #importAllRegistersFromCSV}, which tells which {@link COLUMNS} column each
 * one is; further header texts can name custom data of an object type. Every later row may describe,
 * through the cells it fills: project parameters; a block ({@code blockName}, kept for the following rows)
 * with its description, coverage, backdoor, replication offset, parameters, interface signals, address
 * maps and map entries; block, register file and memory map instances in the current block (a block
 * instance whose {@code blockInstType} starts with "register_file" is a register file instance); a register
 * ({@code regName}, kept for the following rows) with its fields (a field is kept for the following rows,
 * which may add conditional logic or parameters to it); a memory. Parameter cells without the name of
 * their object on the same row go to the current object of their kind. Registers and memories with an
 * address are, when asked for, also instanced (under their own name) in the current block, or in the
 * register file the row names, and mapped in that block's default map.
 */
public class CSVImport {

	/**
	 * Maps the access text of a register, field or memory to an access type.
	 */
	public interface RAAccessMatcher {
		/**
		 * @param accessType the text of the cell
		 * @param fieldName name of the field (register, memory) the access is for
		 * @param options {@link #OPTION_FILE}, {@link #OPTION_LINE} and {@link #OPTION_MESSAGE_PREFIX}
		 * @return the access type, or null if the text names none
		 */
		RAAccessType getAccess(String accessType, String fieldName, Map<String, Object> options);
	}

	/** Option given to the access matcher: the path of the file (String). */
	public static final String OPTION_FILE = "file";
	/** Option given to the access matcher: the line of the row (Integer). */
	public static final String OPTION_LINE = "line";
	/** Option given to the access matcher: "file:line: ", to put before a message about the row. */
	public static final String OPTION_MESSAGE_PREFIX = "messagePrefix";

	/** Name of the map made for a block whose map entries name no map. */
	public static final String DEFAULT_MAP_NAME = "default_map";

	/**
	 * The columns of the CSV format.
	 */
	public static final class COLUMNS {
		private COLUMNS() {
		}

		/**
		 * Column ids are indexes into the importer's columnOf table, not positions in the file;
		 * the header decides which file position each id reads.
		 */
		public static final int projectParamName = 0;
		public static final int projectParamValue = 1;
		public static final int projectParamDescription = 2;

		public static final int blockName = 3;
		public static final int blockDescription = 4;
		public static final int blockCoverage = 5;
		public static final int blockBackdoor = 6;
		public static final int blockReplicationOffset = 7;
		public static final int blockParamName = 8;
		public static final int blockParamValue = 9;
		public static final int blockParamDescription = 10;

		public static final int blockComp = 11;
		public static final int blockInst = 12;
		public static final int blockInstType = 13;
		public static final int blockInstDescription = 14;
		public static final int blockInstDimension = 15;
		public static final int blockInstBackdoor = 16;
		public static final int blockInstParamName = 17;
		public static final int blockInstParamValue = 18;
		public static final int blockInstParamDescription = 19;

		public static final int blockInterfaceSignalName = 20;
		public static final int blockInterfaceSignalDescription = 21;
		public static final int blockInterfaceSignalType = 22;
		public static final int blockInterfaceSignalDirection = 23;
		public static final int blockInterfaceSignalPackedDimensionLeft = 24;
		public static final int blockInterfaceSignalPackedDimensionRight = 25;
		public static final int blockInterfaceSignalUnPackedDimensionLeft = 26;
		public static final int blockInterfaceSignalUnPackedDimensionRight = 27;

		public static final int blockMapName = 28;
		public static final int blockMapDescription = 29;
		public static final int blockMapIsDefault = 30;
		public static final int blockMapAddressOffset = 31;
		public static final int blockMapWordBytes = 32;
		public static final int blockMapAddressMode = 33;
		public static final int blockMapEndian = 34;
		public static final int blockMapInst = 35;
		public static final int blockMapInstAddress = 36;
		public static final int blockMapInstAccess = 37;
		public static final int blockMapParamName = 38;
		public static final int blockMapParamValue = 39;
		public static final int blockMapParamDescription = 40;

		public static final int regFileComp = 41;
		public static final int regFileInst = 42;
		public static final int regFileInstOffsetAdd = 43;
		public static final int regFileInstResetVal = 44;
		public static final int regFileInstDesc = 45;
		public static final int regFileInstDim = 46;
		public static final int regFileParamName = 47;
		public static final int regFileParamValue = 48;
		public static final int regFileParamDescription = 49;
		public static final int regFileInstParamName = 50;
		public static final int regFileInstParamValue = 51;
		public static final int regFileInstParamDescription = 52;

		public static final int memMapComp = 53;
		public static final int memMapInst = 54;
		public static final int memMapInstOffsetAdd = 55;
		public static final int memMapInstResetVal = 56;
		public static final int memMapInstDim = 57;
		public static final int memMapInstDesc = 58;

		public static final int regName = 59;
		public static final int regAddress = 60;
		public static final int regWidth = 61;
		public static final int regAccess = 62;
		public static final int regResetValue = 63;
		public static final int regDescription = 64;
		public static final int regHwAccess = 65;
		public static final int regConstraints = 66;
		public static final int regIsExternal = 67;
		public static final int regParamName = 68;
		public static final int regParamValue = 69;
		public static final int regParamDescription = 70;

		public static final int fName = 71;
		public static final int fOffset = 72;
		public static final int fWidth = 73;
		public static final int fAccess = 74;
		public static final int fResetValue = 75;
		public static final int fDescription = 76;
		public static final int fCover = 77;
		public static final int fReserved = 78;
		public static final int fVolatile = 79;
		public static final int fHwAccess = 80;
		public static final int fCondition = 81;
		public static final int fAction = 82;
		public static final int fLogicComment = 83;
		public static final int fDefaultReadValue = 84;
		public static final int fSrCondition = 85;
		public static final int fSrAction = 86;
		public static final int fSrLogicComment = 87;
		public static final int fConstraints = 88;
		public static final int fBackdoor = 89;
		public static final int fParamName = 90;
		public static final int fParamValue = 91;
		public static final int fParamDescription = 92;

		public static final int memName = 93;
		public static final int memAddress = 94;
		public static final int memRange = 95;
		public static final int memWidth = 96;
		public static final int memAccess = 97;
		public static final int memDescription = 98;
		public static final int memConstraints = 99;
		public static final int memIsExternal = 100;
		public static final int memParamName = 101;
		public static final int memParamValue = 102;
		public static final int memParamDescription = 103;

		/**
		 * Size of the columnOf table; an id given in the column map must be below it, or that
		 * header text places no column.
		 */
		static final int COUNT = 104;
	}

	private CSVImport() {
	}

	/**
	 * Imports CSV files into the project.
	 *
	 * @param project the project to fill
	 * @param columns header text -> column ({@link COLUMNS})
	 * @param files the CSV files (relative paths resolve through the project)
	 * @param instanceInBlocks true to also instance registers and memories that have an address
	 * @param matcher maps access texts to access types (null: {@link RAAccessType#getValue(String)})
	 * @param customData object type -> (header text -> custom data key) for columns stored as custom data
	 * @return the number of register rows imported, or -1 if a file could not be read
	 */
	public static int importAllRegistersFromCSV(RAProject project, Map<String, Integer> columns, List<String> files,
			boolean instanceInBlocks, RAAccessMatcher matcher, Map<RAObjectType, Map<String, String>> customData) {
		// Summed over all files; it counts register rows only, not fields, memories or blocks.
		int count = 0;
		for (String file : files) {
			// The resolved path, not the given one, is what is read and what appears in messages.
			String path = project.resolvePath(file);
			List<List<String>> rows;
			try {
				// The whole file is read into memory; a leading byte order mark would otherwise
				// become part of the first header text and stop it matching.
				rows = parse(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8)
						.replaceFirst("^\\uFEFF", ""));
			} catch (IOException e) {
				EcLog.error("Cannot read CSV file " + path + ": " + e.getMessage());
				// Files imported before keep their changes to the project; only the count from
				// them is dropped.
				return -1;
			}
			// A new FileImport per file, so the header and the current block, register and field
			// never carry over between files. The project must be the RAContainerII that
			// RAProjectfactory creates, or this cast fails.
			FileImport fileImport = new FileImport((RAContainerII) project, path, instanceInBlocks, matcher);
			count += fileImport.run(rows, columns, customData);
		}
		return count;
	}

	/**
	 * Splits CSV text into rows of cells: cells are separated by commas; a cell in double quotes may hold
	 * commas, line breaks and doubled quotes. Each row is returned with its line number as first item.
	 */
	static List<List<String>> parse(String text) {
		List<List<String>> rows = new ArrayList<List<String>>();
		List<String> row = new ArrayList<String>();
		StringBuilder cell = new StringBuilder();
		// quoted is true between an opening and a closing quote; a quote anywhere outside opens a
		// quoted section, so a"b,c"d reads as the one cell ab,cd.
		boolean quoted = false;
		// line counts physical lines, including breaks inside quoted cells; rowLine is where the
		// current row began, so a row with an embedded break reports its first line.
		int line = 1;
		int rowLine = 1;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (quoted) {
				// Inside quotes, a doubled quote is one literal quote and the second is skipped:
				// "say ""hi""" gives say "hi".
				if (c == '"' && i + 1 < text.length() && text.charAt(i + 1) == '"') {
					cell.append('"');
					i++;
				} else if (c == '"') {
					quoted = false;
				} else {
					// Only \n advances the count here, so a quoted \r\n adds one line and keeps
					// both characters in the cell.
					if (c == '\n') {
						line++;
					}
					cell.append(c);
				}
			} else if (c == '"') {
				quoted = true;
			} else if (c == ',') {
				row.add(cell.toString());
				cell.setLength(0);
			} else if (c == '\n' || c == '\r') {
				// A \r\n pair ends one row, not two; a lone \r also ends a row.
				if (c == '\r' && i + 1 < text.length() && text.charAt(i + 1) == '\n') {
					i++;
				}
				// Every break closes the current cell, so a blank line gives a row of one empty
				// cell, which run later skips as empty.
				row.add(cell.toString());
				cell.setLength(0);
				// The start line goes in front of the cells as text, which is why run reads the
				// cells from index 1 on.
				row.add(0, String.valueOf(rowLine));
				rows.add(row);
				row = new ArrayList<String>();
				rowLine = ++line;
			} else {
				cell.append(c);
			}
		}
		// Flushes a last row that has no break after it; text ending in a break adds no empty row,
		// and empty text gives no rows at all.
		if (cell.length() > 0 || !row.isEmpty()) {
			row.add(cell.toString());
			row.add(0, String.valueOf(rowLine));
			rows.add(row);
		}
		return rows;
	}

	/**
	 * The import of one file: the header's column layout and the objects kept from row to row.
	 */
	private static final class FileImport {
		private final RAContainerII project;
		private final String path;
		private final boolean instanceInBlocks;
		private final RAAccessMatcher matcher;

		/**
		 * columnOf[id] is the file position of column id, or -1; it stays null until the first
		 * non-empty row is read as header, and run uses that null to tell header from data.
		 */
		private int[] columnOf;
		/**
		 * Per object type, file position to custom data key, filled from the header.
		 */
		private final Map<RAObjectType, Map<Integer, String>> customColumns = new EnumMap<RAObjectType, Map<Integer, String>>(
				RAObjectType.class);

		/**
		 * The current row's cells without its line number, and that line, used in messages and
		 * passed to the access matcher.
		 */
		private List<String> cells;
		private int line;

		/**
		 * Carried across rows: block until another block name, map until another map name or
		 * block, register until another register name, field until another field name or register.
		 */
		private RABlockII.Block block;
		private RAMapII map;
		private RARegisterII register;
		private RAFieldII field;
		/**
		 * memory, blockInstance, regFileInstance and regFile are cleared at the start of each row,
		 * so they only hold objects named on that row.
		 */
		private RAMemoryElementII memory;
		private RAInstanceII blockInstance;
		private RAInstanceII regFileInstance;
		private RABlockII regFile;

		FileImport(RAContainerII project, String path, boolean instanceInBlocks, RAAccessMatcher matcher) {
			this.project = project;
			this.path = path;
			this.instanceInBlocks = instanceInBlocks;
			this.matcher = matcher;
		}

		int run(List<List<String>> rows, Map<String, Integer> columns, Map<RAObjectType, Map<String, String>> customData) {
			int count = 0;
			for (List<String> row : rows) {
				line = Integer.parseInt(row.get(0));
				cells = row.subList(1, row.size());
				// Blank rows are skipped before the header check, so blank lines above the header
				// never become it.
				if (isEmptyRow()) {
					continue;
				}
				if (columnOf == null) {
					readHeader(columns, customData);
				} else if (importRow()) {
					// Only rows that name a register count toward the result.
					count++;
				}
			}
			return count;
		}

		private boolean isEmptyRow() {
			for (String cell : cells) {
				if (StringUtility.isValidNonWhiteString(cell)) {
					return false;
				}
			}
			return true;
		}

		private void readHeader(Map<String, Integer> columns, Map<RAObjectType, Map<String, String>> customData) {
			// Ids that no header text claims stay -1, which get reads as an absent column.
			columnOf = new int[COLUMNS.COUNT];
			java.util.Arrays.fill(columnOf, -1);
			for (int i = 0; i < cells.size(); i++) {
				String header = cells.get(i).trim();
				Integer column = lookup(columns, header);
				// When two header texts map to the same id, the leftmost wins; ids out of range
				// are ignored. E.g. with "Reg" and "reg" at positions 1 and 2 both mapped to
				// regName, regName reads position 1.
				if (column != null && column >= 0 && column < COLUMNS.COUNT && columnOf[column] < 0) {
					columnOf[column] = i;
				}
				// One header may feed a column and custom data, and custom data of several object
				// types, at once; these checks never exclude each other.
				if (customData != null) {
					for (Map.Entry<RAObjectType, Map<String, String>> e : customData.entrySet()) {
						String key = lookup(e.getValue(), header);
						if (key != null) {
							Map<Integer, String> byColumn = customColumns.get(e.getKey());
							if (byColumn == null) {
								byColumn = new HashMap<Integer, String>();
								customColumns.put(e.getKey(), byColumn);
							}
							byColumn.put(i, key);
						}
					}
				}
			}
		}

		/**
		 * Linear, case-insensitive match of each trimmed key against the already trimmed header;
		 * the first match in the map's iteration order wins.
		 */
		private static <V> V lookup(Map<String, V> map, String header) {
			if (map == null) {
				return null;
			}
			for (Map.Entry<String, V> e : map.entrySet()) {
				if (e.getKey() != null && e.getKey().trim().equalsIgnoreCase(header)) {
					return e.getValue();
				}
			}
			return null;
		}

		/** The trimmed text of a column on the current row; null when the column is absent or blank. */
		private String get(int column) {
			// Rows may be shorter than the header; a position past the row's end reads as absent,
			// like a blank cell.
			int index = columnOf[column];
			if (index < 0 || index >= cells.size()) {
				return null;
			}
			String value = cells.get(index).trim();
			return value.isEmpty() ? null : value;
		}

		/** Returns true if the row named a register. */
		private boolean importRow() {
			// Resetting the per-row objects first keeps parameters and custom data on this row
			// from landing on an instance or memory of an earlier row.
			blockInstance = null;
			regFileInstance = null;
			regFile = null;
			memory = null;
			RAInstance registerInstance = null;
			RAInstance memoryInstance = null;

			// Project parameters need no name cell on the row, since the project always exists.
			param(project, COLUMNS.projectParamName, COLUMNS.projectParamValue, COLUMNS.projectParamDescription);
			// The block must be set before maps, instances and signals, and importRegisterFile
			// must run before the register and memory below, since instantiate puts their
			// instances into the register file named on this row.
			importBlock();
			importMap();
			importBlockInstance();
			importRegisterFile();
			importMemMapInstance();
			importSignal();

			boolean registerRow = false;
			String regName = get(COLUMNS.regName);
			if (regName != null) {
				// A register row resets the current field, so field logic and parameter cells on
				// later rows reach this register's fields only after a field is named.
				register = (RARegisterII) project.addRegister(regName);
				field = null;
				registerRow = true;
				Integer width = toInt(COLUMNS.regWidth);
				if (width != null) {
					register.setSize(width);
				}
				element(register, regName, COLUMNS.regAccess, COLUMNS.regHwAccess, COLUMNS.regResetValue,
						COLUMNS.regDescription, COLUMNS.regConstraints, COLUMNS.regIsExternal);
				// An address must be an engineering number; it sets the definition's offset and,
				// with instancing on, also makes an instance.
				String address = number(COLUMNS.regAddress);
				if (address != null) {
					register.setAddressOffset(address);
					registerInstance = instantiate(regName, address, false);
				}
			}
			// Runs whether or not the row names a register, so a row with only register parameter
			// cells adds them to the register of an earlier row.
			param(register, COLUMNS.regParamName, COLUMNS.regParamValue, COLUMNS.regParamDescription);
			// Fields come after the register, so a row naming both puts the field into the new
			// register.
			importField();

			String memName = get(COLUMNS.memName);
			if (memName != null) {
				// The memory is kept only for this row; later rows cannot add parameters to it
				// without naming it again.
				RAMemory mem = project.addMemory(memName);
				memory = (RAMemoryElementII) mem;
				String range = number(COLUMNS.memRange);
				if (range != null) {
					mem.setRange(range);
				}
				Integer width = toInt(COLUMNS.memWidth);
				if (width != null) {
					mem.setWidth(width);
				}
				// Memories have no hardware access or reset column here, so those are passed as
				// -1.
				element(memory, memName, COLUMNS.memAccess, -1, -1, COLUMNS.memDescription, COLUMNS.memConstraints,
						COLUMNS.memIsExternal);
				String address = number(COLUMNS.memAddress);
				if (address != null) {
					mem.setAddressOffset(address);
					memoryInstance = instantiate(memName, address, true);
				}
				param(memory, COLUMNS.memParamName, COLUMNS.memParamValue, COLUMNS.memParamDescription);
			}

			// Block and project get custom data on every row, while register and field get it only
			// when this row names them, not when they are carried from earlier rows.
			custom(RAObjectType.PROJECT, project);
			custom(RAObjectType.REGISTER_BLOCK, block);
			custom(RAObjectType.BLOCK_INSTANCE, blockInstance);
			custom(RAObjectType.REGISTER_FILE_INSTANCE, regFileInstance);
			custom(RAObjectType.REGISTER, regName != null ? register : null);
			custom(RAObjectType.REGISTER_INSTANCE, registerInstance);
			custom(RAObjectType.FIELD, get(COLUMNS.fName) != null ? field : null);
			custom(RAObjectType.MEMORY, memory);
			custom(RAObjectType.MEMORY_INSTANCE, memoryInstance);
			return registerRow;
		}

		private void importBlock() {
			String name = get(COLUMNS.blockName);
			if (name != null) {
				block = (RABlockII.Block) project.addBlock(name);
				// A new block drops the current map, so map cells on later rows never go to a map
				// of the previous block.
				map = null;
			}
			// Block detail cells go to the current block even on rows that don't name it; with no
			// block yet they are skipped without a message.
			if (block == null) {
				return;
			}
			String value = get(COLUMNS.blockDescription);
			if (value != null) {
				block.setDescription(value);
			}
			value = get(COLUMNS.blockCoverage);
			if (value != null) {
				// An unknown coverage text is logged by toEnum and the block keeps its setting.
				RABlock.COVERAGE coverage = toEnum(RABlock.COVERAGE.class, value, COLUMNS.blockCoverage);
				if (coverage != null) {
					block.setCoverage(coverage);
				}
			}
			value = get(COLUMNS.blockBackdoor);
			if (value != null) {
				block.setBackdoorPath(value);
			}
			// A replication offset that is not an engineering number is logged and not set.
			value = number(COLUMNS.blockReplicationOffset);
			if (value != null) {
				block.setReplicationOffset(value);
			}
			param(block, COLUMNS.blockParamName, COLUMNS.blockParamValue, COLUMNS.blockParamDescription);
		}

		private void importMap() {
			String name = get(COLUMNS.blockMapName);
			// Without a current block, needBlock logs the row and the map name is dropped.
			if (name != null && needBlock(COLUMNS.blockMapName)) {
				map = (RAMapII) block.addMap(name);
			}
			if (map != null) {
				String value = get(COLUMNS.blockMapDescription);
				if (value != null) {
					map.setDescription(value);
				}
				value = get(COLUMNS.blockMapIsDefault);
				if (value != null) {
					// Making a map default first clears the flag on all maps of the block, so only
					// this one keeps it; a false value clears only this map's flag.
					boolean isDefault = StringUtility.getBool(value);
					if (isDefault) {
						for (RAMap other : block.getMaps()) {
							other.setIsDefault(false);
						}
					}
					map.setIsDefault(isDefault);
				}
				value = number(COLUMNS.blockMapAddressOffset);
				if (value != null) {
					map.setAddressOffset(value);
				}
				// toInt keeps only the low 32 bits of the number.
				Integer wordBytes = toInt(COLUMNS.blockMapWordBytes);
				if (wordBytes != null) {
					map.setWordBytes(wordBytes);
				}
				value = get(COLUMNS.blockMapAddressMode);
				if (value != null) {
					RAMap.ADDRESS_MODE mode = toEnum(RAMap.ADDRESS_MODE.class, value, COLUMNS.blockMapAddressMode);
					if (mode != null) {
						map.setAddressMode(mode);
					}
				}
				value = get(COLUMNS.blockMapEndian);
				if (value != null) {
					RAMap.ENDIAN endian = toEnum(RAMap.ENDIAN.class, value, COLUMNS.blockMapEndian);
					if (endian != null) {
						map.setEndian(endian);
					}
				}
				param(map, COLUMNS.blockMapParamName, COLUMNS.blockMapParamValue, COLUMNS.blockMapParamDescription);
			}
		}

		/** The map that map entries of the row go to: the current map, else the block's default map. */
		private RAMapII entryMap() {
			if (map != null) {
				return map;
			}
			// Every caller has checked or been given a current block, so block is set here.
			RAMapII defaultMap = (RAMapII) block.getDefaultMap();
			if (defaultMap == null) {
				// With no default map yet, one named default_map is made and marked default.
				defaultMap = (RAMapII) block.addMap(DEFAULT_MAP_NAME);
				defaultMap.setIsDefault(true);
			}
			return defaultMap;
		}

		private void importBlockInstance() {
			String comp = get(COLUMNS.blockComp);
			String inst = get(COLUMNS.blockInst);
			if (comp != null && inst != null && needBlock(COLUMNS.blockInst)) {
				String type = get(COLUMNS.blockInstType);
				// Underscores and case are ignored: register_file, RegisterFile and
				// REGISTER_FILE_X all give a register file instance; any other or absent type
				// gives a block instance.
				if (type != null && type.replace("_", "").toUpperCase().startsWith("REGISTERFILE")) {
					// The definition is added to the project before the instance refers to it by
					// name.
					project.addRegisterFile(comp);
					blockInstance = (RAInstanceII) block.addRegisterFileInstance(comp, inst);
				} else {
					project.addBlock(comp);
					blockInstance = (RAInstanceII) block.addBlockInstance(comp, inst);
				}
				String value = get(COLUMNS.blockInstDescription);
				if (value != null) {
					blockInstance.setDescription(value);
				}
				Integer dimension = toInt(COLUMNS.blockInstDimension);
				if (dimension != null) {
					blockInstance.setDimension(dimension);
				}
				value = get(COLUMNS.blockInstBackdoor);
				if (value != null) {
					blockInstance.setBackdoorPath(value);
				}
			}
			// Instance parameters need an instance named on this row, since blockInstance was
			// cleared at the row's start; otherwise param logs an error.
			param(blockInstance, COLUMNS.blockInstParamName, COLUMNS.blockInstParamValue, COLUMNS.blockInstParamDescription);

			// A map address names its instance in blockMapInst or falls back to the block instance
			// named on the same row.
			String address = number(COLUMNS.blockMapInstAddress);
			if (address != null && needBlock(COLUMNS.blockMapInstAddress)) {
				String key = get(COLUMNS.blockMapInst);
				if (key == null && blockInstance != null) {
					key = blockInstance.getName();
				}
				if (key == null) {
					error("a map address needs the instance it maps");
					return;
				}
				RAAccessType access = null;
				String accessText = get(COLUMNS.blockMapInstAccess);
				if (accessText != null) {
					// An access text the matcher does not know gives null, and the entry is added
					// anyway.
					access = access(accessText, key);
				}
				// Entries go to the map named on this or an earlier row of the block, else to the
				// default map.
				entryMap().addAddress(key, address, access);
				// Only an entry for the row's own instance also updates that instance's offset.
				if (blockInstance != null && key.equals(blockInstance.getName())) {
					blockInstance.setAddressOffset(address);
				}
			}
		}

		private void importRegisterFile() {
			String comp = get(COLUMNS.regFileComp);
			if (comp != null) {
				// The register file is set on each row with regFileComp, even without an instance,
				// so registers and memories on this row are instanced into it.
				regFile = (RABlockII) project.addRegisterFile(comp);
				param(regFile, COLUMNS.regFileParamName, COLUMNS.regFileParamValue, COLUMNS.regFileParamDescription);
				String inst = get(COLUMNS.regFileInst);
				// An instance needs a current block to go into.
				if (inst != null && needBlock(COLUMNS.regFileInst)) {
					regFileInstance = (RAInstanceII) block.addRegisterFileInstance(comp, inst);
					instanceDetails(regFileInstance, COLUMNS.regFileInstOffsetAdd, COLUMNS.regFileInstResetVal,
							COLUMNS.regFileInstDim, COLUMNS.regFileInstDesc);
				}
			}
			// Runs whether or not an instance was made; without one, a filled instance parameter
			// name is logged.
			param(regFileInstance, COLUMNS.regFileInstParamName, COLUMNS.regFileInstParamValue,
					COLUMNS.regFileInstParamDescription);
		}

		private void importMemMapInstance() {
			String comp = get(COLUMNS.memMapComp);
			String inst = get(COLUMNS.memMapInst);
			if (comp != null && inst != null && needBlock(COLUMNS.memMapInst)) {
				// The definition the memory map instance refers to is added to the project as a
				// block.
				project.addBlock(comp);
				RAInstanceII instance = (RAInstanceII) block.addMemMapInstance(comp, inst);
				instanceDetails(instance, COLUMNS.memMapInstOffsetAdd, COLUMNS.memMapInstResetVal, COLUMNS.memMapInstDim,
						COLUMNS.memMapInstDesc);
			}
		}

		private void instanceDetails(RAInstanceII instance, int offsetColumn, int resetColumn, int dimColumn, int descColumn) {
			// An offset both sets the instance's offset and adds an entry under the instance name,
			// with no access, to the current or default map.
			String offset = number(offsetColumn);
			if (offset != null) {
				instance.setAddressOffset(offset);
				entryMap().addAddress(instance.getName(), offset, null);
			}
			String reset = number(resetColumn);
			if (reset != null) {
				instance.setResetValue(reset);
			}
			Integer dimension = toInt(dimColumn);
			if (dimension != null) {
				instance.setDimension(dimension);
			}
			String description = get(descColumn);
			if (description != null) {
				instance.setDescription(description);
			}
		}

		private void importSignal() {
			String name = get(COLUMNS.blockInterfaceSignalName);
			// Signals need a block; otherwise the row's signal cells are dropped after one
			// message.
			if (name == null || !needBlock(COLUMNS.blockInterfaceSignalName)) {
				return;
			}
			// The cast to RASignalII is needed for addUnPackedDimension, which the interface
			// lacks.
			RASignalII signal = (RASignalII) block.addInterfaceSignal(name);
			String value = get(COLUMNS.blockInterfaceSignalDescription);
			if (value != null) {
				signal.setDescription(value);
			}
			value = get(COLUMNS.blockInterfaceSignalType);
			if (value != null) {
				signal.setSignalType(value);
			}
			value = get(COLUMNS.blockInterfaceSignalDirection);
			if (value != null) {
				RABlockInterfaceSignal.Direction direction = toEnum(RABlockInterfaceSignal.Direction.class, value,
						COLUMNS.blockInterfaceSignalDirection);
				if (direction != null) {
					signal.setDirection(direction);
				}
			}
			Integer left = toInt(COLUMNS.blockInterfaceSignalPackedDimensionLeft);
			Integer right = toInt(COLUMNS.blockInterfaceSignalPackedDimensionRight);
			// A range needs both bounds; one bound alone is ignored without a message. E.g. left 7
			// and right 0 add [7:0] and mark the packed ranges as user-given.
			if (left != null && right != null) {
				signal.addPackedDimension(left, right);
				signal.setIsPackedDimensionsUserSpecified(true);
			}
			left = toInt(COLUMNS.blockInterfaceSignalUnPackedDimensionLeft);
			right = toInt(COLUMNS.blockInterfaceSignalUnPackedDimensionRight);
			if (left != null && right != null) {
				// Unpacked ranges leave the user-given flag untouched.
				signal.addUnPackedDimension(left, right);
			}
		}

		private void importField() {
			String name = get(COLUMNS.fName);
			if (name != null) {
				// A field before any register is logged and clears the current field, so its logic
				// and parameter cells on later rows are dropped until another field is named.
				if (register == null) {
					error("field " + name + " has no register");
					field = null;
				} else {
					field = (RAFieldII) register.addField(name);
					Integer offset = toInt(COLUMNS.fOffset);
					if (offset != null) {
						field.setBitOffset(offset);
					}
					Integer width = toInt(COLUMNS.fWidth);
					if (width != null) {
						field.setBitWidth(width);
					}
					// Fields have no external column, so -1 is passed.
					element(field, name, COLUMNS.fAccess, COLUMNS.fHwAccess, COLUMNS.fResetValue, COLUMNS.fDescription,
							COLUMNS.fConstraints, -1);
					String value = get(COLUMNS.fCover);
					if (value != null) {
						field.setCover(StringUtility.getBool(value));
					}
					value = get(COLUMNS.fReserved);
					if (value != null) {
						field.setReserved(StringUtility.getBool(value));
					}
					value = get(COLUMNS.fVolatile);
					if (value != null) {
						field.setIsVolatile(StringUtility.getBool(value));
					}
					value = get(COLUMNS.fDefaultReadValue);
					if (value != null) {
						field.setDefaultReadValue(value);
					}
					value = get(COLUMNS.fBackdoor);
					if (value != null) {
						field.setBackdoorPath(value);
					}
				}
			}
			// From here the field may come from an earlier row, so rows with only condition or
			// action cells add more logic to it.
			if (field == null) {
				return;
			}
			String condition = get(COLUMNS.fCondition);
			String action = get(COLUMNS.fAction);
			if (condition != null || action != null) {
				// One filled cell of the pair is enough and the other goes in as null; the last
				// argument marks soft reset logic.
				field.addConditionalLogic(condition, action, get(COLUMNS.fLogicComment), false);
			}
			condition = get(COLUMNS.fSrCondition);
			action = get(COLUMNS.fSrAction);
			if (condition != null || action != null) {
				field.addConditionalLogic(condition, action, get(COLUMNS.fSrLogicComment), true);
			}
			param(field, COLUMNS.fParamName, COLUMNS.fParamValue, COLUMNS.fParamDescription);
		}

		/** Sets what registers, fields and memories share; a column of -1 is not read. */
		private void element(RAMemoryElementII element, String name, int accessColumn, int hwAccessColumn, int resetColumn,
				int descColumn, int constraintsColumn, int externalColumn) {
			String value = get(accessColumn);
			if (value != null) {
				// Unknown access text leaves the element's access unchanged; access has logged it,
				// or left that to the matcher.
				RAAccessType access = access(value, name);
				if (access != null) {
					element.setAccess(access);
				}
			}
			// Hardware access goes through the same matcher with the same name as software access.
			value = hwAccessColumn < 0 ? null : get(hwAccessColumn);
			if (value != null) {
				RAAccessType access = access(value, name);
				if (access != null) {
					element.setHwAccess(access);
				}
			}
			// A reset value that is not an engineering number is logged and not set.
			value = resetColumn < 0 ? null : number(resetColumn);
			if (value != null) {
				element.setResetValue(value);
			}
			value = get(descColumn);
			if (value != null) {
				element.setDescription(value);
			}
			value = get(constraintsColumn);
			if (value != null) {
				element.setConstraints(value);
			}
			value = externalColumn < 0 ? null : get(externalColumn);
			if (value != null) {
				element.setIsExternal(StringUtility.getBool(value));
			}
		}

		/**
		 * Instances a register (or memory) under its own name in the register file the row names, else in
		 * the current block (mapped in its default map); nothing if instancing is off or there is no
		 * container.
		 */
		private RAInstance instantiate(String name, String address, boolean isMemory) {
			if (!instanceInBlocks) {
				return null;
			}
			// A register file named on this row takes precedence over the current block.
			RAInstanceContainer container = regFile != null ? (RAInstanceContainer) regFile : block;
			if (container == null) {
				return null;
			}
			RAInstance instance = isMemory ? container.addMemoryInstance(name, name) : container.addRegisterInstance(name, name);
			instance.setAddressOffset(address);
			// Only instances in the block are mapped; an instance inside a register file gets its
			// offset but no map entry.
			if (container == block) {
				RAMapII defaultMap = (RAMapII) block.getDefaultMap();
				if (defaultMap == null) {
					defaultMap = (RAMapII) block.addMap(DEFAULT_MAP_NAME);
					defaultMap.setIsDefault(true);
				}
				// Always the default map, not the current map that map entry cells use.
				defaultMap.addAddress(name, address, null);
			}
			return instance;
		}

		private void param(RAObject object, int nameColumn, int valueColumn, int descColumn) {
			String name = get(nameColumn);
			if (name == null) {
				return;
			}
			// A parameter with no object to go to is logged; value and description may be null
			// when their cells are blank.
			if (object == null) {
				error("parameter " + name + " has no object to go to");
				return;
			}
			((RAObjectImpl) object).setParameter(name, get(valueColumn), get(descColumn));
		}

		private void custom(RAObjectType type, RAObject object) {
			Map<Integer, String> byColumn = customColumns.get(type);
			if (byColumn == null || object == null) {
				return;
			}
			for (Map.Entry<Integer, String> e : byColumn.entrySet()) {
				// Positions past the row's end and blank cells are skipped, so a blank custom cell
				// never clears data set on an earlier row.
				if (e.getKey() < cells.size() && StringUtility.isValidNonWhiteString(cells.get(e.getKey()))) {
					object.setCustomData(e.getValue(), cells.get(e.getKey()).trim());
				}
			}
		}

		private boolean needBlock(int column) {
			if (block == null) {
				// The message gives the column id, not the file position or header text.
				error("column " + column + " needs a block (no block named on this or an earlier row)");
				return false;
			}
			return true;
		}

		private RAAccessType access(String text, String name) {
			RAAccessType access;
			// A given matcher fully decides the access and any message; its null result is
			// returned with no further message here.
			if (matcher != null) {
				// A fresh options map per call carries the file, the row's line and the file:line:
				// prefix.
				Map<String, Object> options = new HashMap<String, Object>();
				options.put(OPTION_FILE, path);
				options.put(OPTION_LINE, line);
				options.put(OPTION_MESSAGE_PREFIX, prefix());
				access = matcher.getAccess(text, name, options);
			} else {
				// Without a matcher, constant names and UVM policy names are accepted, case
				// ignored.
				access = RAAccessType.getValue(text);
				if (access == null) {
					error("unknown access type " + text + " of " + name);
				}
			}
			return access;
		}

		/** The cell as an engineering number text; null (with an error) if it is not one. */
		private String number(int column) {
			String value = get(column);
			// Only checks the text; the value comes back unchanged as text, as addresses and
			// offsets need.
			if (value != null && !StringUtility.isValidEngrString(value)) {
				error("'" + value + "' is not a number");
				return null;
			}
			return value;
		}

		private Integer toInt(int column) {
			String value = number(column);
			// The long value is cast to int, so only its low 32 bits are kept.
			return value == null ? null : Integer.valueOf((int) StringUtility.convertEngrStringToLong(value));
		}

		private <E extends Enum<E>> E toEnum(Class<E> type, String value, int column) {
			for (E constant : type.getEnumConstants()) {
				// Exact constant name with case ignored; '-' and blanks are not mapped, so uvm cvr
				// all fails where uvm_cvr_all matches.
				if (constant.name().equalsIgnoreCase(value)) {
					return constant;
				}
			}
			error("'" + value + "' is not one of " + java.util.Arrays.toString(type.getEnumConstants()));
			return null;
		}

		private String prefix() {
			// line is where the row starts in the file, so messages about a row with quoted line
			// breaks point at its first line.
			return path + ":" + line + ": ";
		}

		private void error(String message) {
			// Errors are only logged; the import goes on with the rest of the row.
			EcLog.error(prefix() + message);
		}
	}
}
