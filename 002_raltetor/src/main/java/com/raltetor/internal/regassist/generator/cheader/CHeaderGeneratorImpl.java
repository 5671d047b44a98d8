package com.raltetor.internal.regassist.generator.cheader;

import com.raltetor.px.eclipse.featuremgr.FeatureMgrPlugin;
import com.raltetor.regassist.apis2.dm.DMSizeUtil;
import com.raltetor.regassist.apis2.dm.DMUtil;
import com.raltetor.regassist.dm.RAAccessType;
import com.raltetor.regassist.dm.RABlock;
import com.raltetor.regassist.dm.RAField;
import com.raltetor.regassist.dm.RAInstance;
import com.raltetor.regassist.dm.RAInstanceContainer;
import com.raltetor.regassist.dm.RAMap;
import com.raltetor.regassist.dm.RAMemory;
import com.raltetor.regassist.dm.RAMemoryElement;
import com.raltetor.regassist.dm.RAMemoryInstance;
import com.raltetor.regassist.dm.RAObject;
import com.raltetor.regassist.dm.RAProject;
import com.raltetor.regassist.dm.RARegister;
import com.raltetor.regassist.dm.RARegisterFile;
import com.raltetor.regassist.dm.RARegisterInstance;
import com.raltetor.regassist.generator.CopyTemplateUtil;
import com.raltetor.regassist.generator.GeneratorUtil;
import com.raltetor.regassist.generator.RAGenerator;
import com.raltetor.regassist.generator.RAGeneratorException;
import com.raltetor.regassist.util.RAUtils;
import com.raltetor.regassist.util.RAVersion;
import com.raltetor.regassist.util.StringUtility;
import com.raltetor.svassist.common.util.EcLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Scanner;

/**
 * Generator used to generate a C (*.c, *.h) header file.
 */
public class CHeaderGeneratorImpl implements RAGenerator {

	/** flag indicating that at least one element has read-write access. */
	private Boolean hasReadWriteAccess = false;

	/** flag indicating that at least one element has read-only access. */
	private Boolean hasReadOnlyAccess = false;

	/** flag indicating that at least one element has write-only access. */
	private Boolean hasWriteOnlyAccess = false;

	/** the project being processed. */
	protected RAProject project = null;

	/** the top block in the project. */
	protected RABlock topBlock = null;

	/** all blocks in the project. */
	protected List<RABlock> blocks = new ArrayList<RABlock>();

	/** all types of access found in the project. */
	protected List<RAAccessType> accessTypes = new ArrayList<RAAccessType>();

	/** all registers found in the project. */
	protected List<RARegister> registers = new ArrayList<RARegister>();

	/** the list of address entries to use. */
	protected List<RaCUtils.AddressEntry> addressEntries = new ArrayList<RaCUtils.AddressEntry>();

	/** the list of properties for the main C header file generation. */
	protected Properties properties = new Properties();

	/** simple internal constants. */
	protected static final String SPACE = " ";

	/** the name separator. */
	protected static final String NAME_SEPARATOR;

	/** the empty string. */
	protected static final String EMPTY = "";

	/** the no prefix. */
	protected static final String NO_PREFIX;

	/** the prefix. */
	protected static final String PREFIX;

	/** the suffix. */
	protected static final String SUFFIX;

	/** the macro prefix. */
	protected static final String MACRO_PREFIX;

	/** the newline character. */
	protected static final String NEWLINE = "\n";

	/** the block separator. */
	protected static final String BLOCK_SEPARATOR;

	/** the no field indent. */
	protected static final String NO_FIELD_INDENT;

	/** the field prefix spaced. */
	protected static final String FIELD_PREFIX_SPACED;

	/** the field prefix. */
	protected static final String FIELD_PREFIX;

	/** descriptive text for reset of element. */
	protected static final String EMPTY_TEXT = "";

	/** descriptive text for a blank. */
	protected static final String BLANK = "";

	/** string for the read-only access macro. */
	protected static String READ_ONLY_MACRO;

	/** string for the write-only access macro. */
	protected static String WRITE_ONLY_MACRO;

	/** string for the read-write access macro. */
	protected static String READ_WRITE_MACRO;

	/** the index prefix. */
	protected static final String INDEX_PREFIX;

	/** the spare string marker. */
	protected static final String SPARE_MARKER;

	/** descriptive text for the base block suffix. */
	protected static final String BLOCK_SUFFIX;

	/** descriptive text for the macro suffix. */
	protected static final String MACRO_SUFFIX;

	/** descriptive text for the base name suffix. */
	protected static final String BASE_NAME_SUFFIX;

	/** title of the access macro section. */
	protected static final String HEADER_GUARD_SUFFIX;

	/** descriptive text for the register size macro title. */
	protected static final String SIZE_SECTION_TITLE;

	/** descriptive text for the block structures title. */
	protected static final String BLOCK_SECTION_TITLE;

	/** descriptive text for the base address macro title. */
	protected static final String BASE_ADDRESS_TITLE;

	/** the register section title. */
	protected static final String REGISTER_SECTION_TITLE;

	/** descriptive text for the definitions title. */
	protected static final String DEFINITIONS_TITLE;

	/** replacement used for the default include files. */
	protected static String emptyMark;

	/** the field mask suffix. */
	protected static final String FIELD_MASK_SUFFIX;

	/** the field bit position suffix. */
	protected static final String FIELD_SHIFT_SUFFIX;

	/** the field address suffix. */
	protected static final String FIELD_ADDR_SUFFIX;

	/** the field access suffix. */
	protected static final String FIELD_ACCESS_SUFFIX;

	/** the version key. */
	private static final String VERSION_KEY;

	/** the project name key. */
	private static final String PROJECT_NAME_KEY;

	/** the user key. */
	private static final String USER_KEY;

	/** the date key. */
	private static final String DATE_KEY;

	/** the project ID key. */
	private static final String PROJECT_ID_KEY;

	/** the description key. */
	private static final String DESCRIPTION_KEY;

	/** the file name key. */
	private static final String FILE_NAME_KEY;

	/** the output directory key. */
	private static final String OUTPUT_DIR_KEY;

	/** the template contents key. */
	private static final String TEMPLATE_CONTENT_KEY;

	/** the header guard key. */
	private static final String GUARD_KEY;

	/** the includes key. */
	private static final String INCLUDES_KEY;

	/** the macro definitions key. */
	private static final String MACROS_KEY;

	/** the register size definitions key. */
	private static final String SIZE_DEFINES_KEY;

	/** the block structures key. */
	private static final String BLOCK_STRUCTS_KEY;

	/** the header base address key. */
	private static final String BASE_ADDR_KEY;

	/** the key for the base address definition. */
	private static final String BASE_ADDR_DEF_KEY;

	/** the key for the register structures key. */
	private static final String REGISTER_STRUCTS_KEY;

	/** the macro definitions key. */
	private static final String MACRO_DEFS_KEY;

	/** the C-code for the list of blocks. */
	private static final String BLOCK_LIST_KEY;

	/** the C-code for the block definitions. */
	private static final String BLOCK_DEFS_KEY;

	/** table of strings used by the generator. */
	private static final String[] stringTable;

	static {
		String[] table = new String[106];
		BLOCK_SUFFIX = decodeString(toXorChars(""));
		BLOCK_SEPARATOR = decodeString(toXorChars(""));
		DATE_KEY = decodeString(toXorChars(""));
		NO_FIELD_INDENT = decodeString(toXorChars(""));
		INCLUDES_KEY = decodeString(toXorChars(""));
		MACROS_KEY = decodeString(toXorChars(""));
		FIELD_SHIFT_SUFFIX = decodeString(toXorChars(""));
		BASE_ADDRESS_TITLE = decodeString(toXorChars(""));
		SIZE_DEFINES_KEY = decodeString(toXorChars(""));
		MACRO_DEFS_KEY = decodeString(toXorChars(""));
		GUARD_KEY = decodeString(toXorChars(""));
		HEADER_GUARD_SUFFIX = decodeString(toXorChars(""));
		NO_PREFIX = decodeString(toXorChars(""));
		PREFIX = decodeString(toXorChars(""));
		SUFFIX = decodeString(toXorChars(""));
		FILE_NAME_KEY = decodeString(toXorChars(""));
		PROJECT_NAME_KEY = decodeString(toXorChars(""));
		FIELD_ADDR_SUFFIX = decodeString(toXorChars(""));
		MACRO_SUFFIX = decodeString(toXorChars(""));
		REGISTER_SECTION_TITLE = decodeString(toXorChars(""));
		FIELD_MASK_SUFFIX = decodeString(toXorChars(""));
		VERSION_KEY = decodeString(toXorChars(""));
		FIELD_ACCESS_SUFFIX = decodeString(toXorChars(""));
		PROJECT_ID_KEY = decodeString(toXorChars(""));
		DEFINITIONS_TITLE = decodeString(toXorChars(""));
		INDEX_PREFIX = decodeString(toXorChars(""));
		BASE_ADDR_DEF_KEY = decodeString(toXorChars(""));
		USER_KEY = decodeString(toXorChars(""));
		DESCRIPTION_KEY = decodeString(toXorChars(""));
		TEMPLATE_CONTENT_KEY = decodeString(toXorChars(""));
		FIELD_PREFIX = decodeString(toXorChars(""));
		BLOCK_SECTION_TITLE = decodeString(toXorChars(""));
		BASE_NAME_SUFFIX = decodeString(toXorChars(""));
		REGISTER_STRUCTS_KEY = decodeString(toXorChars(""));
		BLOCK_STRUCTS_KEY = decodeString(toXorChars(""));
		BASE_ADDR_KEY = decodeString(toXorChars(""));
		FIELD_PREFIX_SPACED = decodeString(toXorChars(""));
		MACRO_PREFIX = decodeString(toXorChars(""));
		SPARE_MARKER = decodeString(toXorChars(""));
		SIZE_SECTION_TITLE = decodeString(toXorChars(""));
		BLOCK_DEFS_KEY = decodeString(toXorChars(""));
		OUTPUT_DIR_KEY = decodeString(toXorChars(""));
		BLOCK_LIST_KEY = decodeString(toXorChars(""));
		NAME_SEPARATOR = decodeString(toXorChars(""));
		table[0] = decodeString(toXorChars(""));
		table[1] = decodeString(toXorChars(""));
		table[2] = decodeString(toXorChars(""));
		table[3] = decodeString(toXorChars(""));
		table[4] = decodeString(toXorChars(""));
		table[5] = decodeString(toXorChars(""));
		table[6] = decodeString(toXorChars(""));
		table[7] = decodeString(toXorChars(""));
		table[8] = decodeString(toXorChars(""));
		table[9] = decodeString(toXorChars(""));
		table[10] = decodeString(toXorChars(""));
		table[11] = decodeString(toXorChars(""));
		table[12] = decodeString(toXorChars(""));
		table[13] = decodeString(toXorChars(""));
		table[14] = decodeString(toXorChars(""));
		table[15] = decodeString(toXorChars(""));
		table[16] = decodeString(toXorChars(""));
		table[17] = decodeString(toXorChars(""));
		table[18] = decodeString(toXorChars(""));
		table[19] = decodeString(toXorChars(""));
		table[20] = decodeString(toXorChars(""));
		table[21] = decodeString(toXorChars(""));
		table[22] = decodeString(toXorChars(""));
		table[23] = decodeString(toXorChars(""));
		table[24] = decodeString(toXorChars(""));
		table[25] = decodeString(toXorChars(""));
		table[26] = decodeString(toXorChars(""));
		table[27] = decodeString(toXorChars(""));
		table[28] = decodeString(toXorChars(""));
		table[29] = decodeString(toXorChars(""));
		table[30] = decodeString(toXorChars(""));
		table[31] = decodeString(toXorChars(""));
		table[32] = decodeString(toXorChars(""));
		table[33] = decodeString(toXorChars(""));
		table[34] = decodeString(toXorChars(""));
		table[35] = decodeString(toXorChars(""));
		table[36] = decodeString(toXorChars(""));
		table[37] = decodeString(toXorChars(""));
		table[38] = decodeString(toXorChars(""));
		table[39] = decodeString(toXorChars(""));
		table[40] = decodeString(toXorChars(""));
		table[41] = decodeString(toXorChars(""));
		table[42] = decodeString(toXorChars(""));
		table[43] = decodeString(toXorChars(""));
		table[44] = decodeString(toXorChars(""));
		table[45] = decodeString(toXorChars(""));
		table[46] = decodeString(toXorChars(""));
		table[47] = decodeString(toXorChars(""));
		table[48] = decodeString(toXorChars(""));
		table[49] = decodeString(toXorChars(""));
		table[50] = decodeString(toXorChars(""));
		table[51] = decodeString(toXorChars(""));
		table[52] = decodeString(toXorChars(""));
		table[53] = decodeString(toXorChars(""));
		table[54] = decodeString(toXorChars(""));
		table[55] = decodeString(toXorChars(""));
		table[56] = decodeString(toXorChars(""));
		table[57] = decodeString(toXorChars(""));
		table[58] = decodeString(toXorChars(""));
		table[59] = decodeString(toXorChars(""));
		table[60] = decodeString(toXorChars(""));
		table[61] = decodeString(toXorChars(""));
		table[62] = decodeString(toXorChars(""));
		table[63] = decodeString(toXorChars(""));
		table[64] = decodeString(toXorChars(""));
		table[65] = decodeString(toXorChars(""));
		table[66] = decodeString(toXorChars(""));
		table[67] = decodeString(toXorChars(""));
		table[68] = decodeString(toXorChars(""));
		table[69] = decodeString(toXorChars(""));
		table[70] = decodeString(toXorChars(""));
		table[71] = decodeString(toXorChars(""));
		table[72] = decodeString(toXorChars(""));
		table[73] = decodeString(toXorChars(""));
		table[74] = decodeString(toXorChars(""));
		table[75] = decodeString(toXorChars(""));
		table[76] = decodeString(toXorChars(""));
		table[77] = decodeString(toXorChars(""));
		table[78] = decodeString(toXorChars(""));
		table[79] = decodeString(toXorChars(""));
		table[80] = decodeString(toXorChars(""));
		table[81] = decodeString(toXorChars(""));
		table[82] = decodeString(toXorChars(""));
		table[83] = decodeString(toXorChars(""));
		table[84] = decodeString(toXorChars(""));
		table[85] = decodeString(toXorChars(""));
		table[86] = decodeString(toXorChars(""));
		table[87] = decodeString(toXorChars(""));
		table[88] = decodeString(toXorChars(""));
		table[89] = decodeString(toXorChars(""));
		table[90] = decodeString(toXorChars(""));
		table[91] = decodeString(toXorChars(""));
		table[92] = decodeString(toXorChars(""));
		table[93] = decodeString(toXorChars(""));
		table[94] = decodeString(toXorChars(""));
		table[95] = decodeString(toXorChars(""));
		table[96] = decodeString(toXorChars(""));
		table[97] = decodeString(toXorChars(""));
		table[98] = decodeString(toXorChars(""));
		table[99] = decodeString(toXorChars(""));
		table[100] = decodeString(toXorChars(""));
		table[101] = decodeString(toXorChars(""));
		table[102] = decodeString(toXorChars(""));
		table[103] = decodeString(toXorChars(""));
		table[104] = decodeString(toXorChars(""));
		table[105] = decodeString(toXorChars(""));
		stringTable = table;
		READ_ONLY_MACRO = stringTable[64];
		WRITE_ONLY_MACRO = stringTable[63];
		READ_WRITE_MACRO = stringTable[65];
		emptyMark = decodeString(toXorChars(""));
	}

	/**
	 * One line of a block structure.
	 */
	private static class BlockLineEntry {
		/**
		 * a description to put above the instance definition.
		 */
		public String label = EMPTY;

		/**
		 * the access type for the instance (or empty).
		 */
		public String access = EMPTY;

		/**
		 * the data type needed for the instance.
		 */
		public String type = EMPTY;

		/**
		 * the name of the instance.
		 */
		public String value = EMPTY;

		/**
		 * an address string.
		 */
		public String address = EMPTY;

		/**
		 * Instantiates a new block line entry.
		 */
		public BlockLineEntry() {
		}

	}

	/**
	 * The Class BlockStructContents.
	 */
	private class BlockStructContents {

		/**
		 * the indent.
		 */
		public String indent;

		/**
		 * the lines to use
		 */
		private List<BlockLineEntry> lines = new ArrayList<BlockLineEntry>();

		/**
		 * separators used between the columns of a line.
		 */
		private static final String[] strings = { decodeString(toXorChars("")), decodeString(toXorChars("")) };

		/**
		 * Adds the line.
		 * 
		 * @param ble
		 *            the ble
		 */
		public void addLine(BlockLineEntry ble) {
			lines.add(ble);
		}

		/**
		 * Generate.
		 * 
		 * @return the string
		 */
		public String generate() {
			StringBuffer sb = new StringBuffer();
			Integer widthAddress = maxNameWidth();
			Integer widthPosition = maxAccessWidth();
			Integer widthName = maxTypeWidth();
			Integer widthValue = maxValueWidth();

			Iterator<BlockLineEntry> itr = lines.iterator();
			while (itr.hasNext()) {
				BlockLineEntry ble = itr.next();
				sb.append(this.indent).append(linePrefix(true)).append(indentMultiline(ble.label, this.indent, SPACE)).append(linePostfix());
				sb.append(NEWLINE);

				sb.append(this.indent).append(RaCUtils.fitString(ble.access, widthAddress));
				sb.append(SPACE).append(RaCUtils.fitString(ble.type, widthPosition));
				sb.append(strings[0]).append(RaCUtils.fitString(ble.value, widthName));
				sb.append(strings[1]).append(linePrefix(true)).append(RaCUtils.fitString(ble.address, widthValue)).append(linePostfix());

				sb.append(NEWLINE);
			}
			return sb.toString();
		}

		/**
		 * Max name width.
		 * 
		 * @return the integer
		 */
		private Integer maxNameWidth() {
			Integer widthAddress = 0;

			Iterator<BlockLineEntry> itr = lines.iterator();
			while (itr.hasNext()) {
				BlockLineEntry ble = itr.next();
				if (ble.access.length() > widthAddress) {
					widthAddress = ble.access.length();
				}
			}
			return widthAddress;
		}

		/**
		 * Max access width.
		 * 
		 * @return the integer
		 */
		private Integer maxAccessWidth() {
			Integer widthPosition = 0;

			Iterator<BlockLineEntry> itr = lines.iterator();
			while (itr.hasNext()) {
				BlockLineEntry ble = itr.next();
				if (ble.type.length() > widthPosition) {
					widthPosition = ble.type.length();
				}
			}
			return widthPosition;
		}

		/**
		 * Max type width.
		 * 
		 * @return the integer
		 */
		private Integer maxTypeWidth() {
			Integer widthName = 0;

			Iterator<BlockLineEntry> itr = lines.iterator();
			while (itr.hasNext()) {
				BlockLineEntry ble = itr.next();
				if (ble.value.length() > widthName) {
					widthName = ble.value.length();
				}
			}
			return widthName;
		}

		/**
		 * Max value width.
		 * 
		 * @return the integer
		 */
		private Integer maxValueWidth() {
			Integer widthValue = 0;

			Iterator<BlockLineEntry> itr = lines.iterator();
			while (itr.hasNext()) {
				BlockLineEntry ble = itr.next();
				if (ble.address.length() > widthValue) {
					widthValue = ble.address.length();
				}
			}
			return widthValue;
		}

		/** convert ASCII character string to embedded character array (xor char). */
		private static char[] toXorChars(String str) {
			char[] rval = str.toCharArray();
			if (rval.length < 2) {
				rval[0] ^= 44;
			}
			return rval;
		}

		/** decode string from obfuscated char array. */
		private static String decodeString(char[] array) {
			for (int i = 0, n = array.length; i < n; i++) {
				/* xor each character with a key chosen by its position. */
				switch (i % 5) {
				case 0:
					array[i] ^= 45;
					break;
				case 1:
					array[i] ^= 126;
					break;
				case 2:
					array[i] ^= 117;
					break;
				case 3:
					array[i] ^= 110;
					break;
				default:
					array[i] ^= 44;
					break;
				}

			}
			return new String(array).intern();
		}

	}

	/**
	 * The Class FieldLineEntry.
	 */
	private static class FieldLineEntry {
		/**
		 * the bit-range (as a string) for the field.
		 */
		public String bitRange = EMPTY;

		/**
		 * the field name.
		 */
		public String fieldName = EMPTY;

		/**
		 * the field access type.
		 */
		public String accessType = EMPTY;

		/**
		 * the field hardware access type.
		 */
		public String hwAccessType = EMPTY;

		/**
		 * a text description of the field (status).
		 */
		public String note = EMPTY;

		/**
		 * Instantiates a new field line entry.
		 */
		public FieldLineEntry() {
		}

	}

	/**
	 * The Class FieldInfoContents.
	 */
	private class FieldInfoContents {

		/**
		 * the indent.
		 */
		public String indent;

		/**
		 * the lines to use
		 */
		private List<FieldLineEntry> lines = new ArrayList<FieldLineEntry>();

		/**
		 * separators used between the columns of a line.
		 */
		private static final String[] strings = { decodeString(toXorChars("")), decodeString(toXorChars("")) };

		/**
		 * Adds the line.
		 * 
		 * @param entry
		 *            the entry
		 */
		public void addLine(FieldLineEntry entry) {
			lines.add(0, entry);
		}

		/**
		 * Generate.
		 * 
		 * @return the string
		 */
		public String generate() {
			StringBuffer sb = new StringBuffer();
			Integer widthBitRange = maxBitWidth();
			Integer widthFieldName = maxFieldNameWidth();
			Integer widthAccessType = maxAccessWidth();
			Integer widthHwAccessType = maxHwAccessWidth();
			Integer widthNote = maxNoteWidth();

			Iterator<FieldLineEntry> itr = lines.iterator();
			while (itr.hasNext()) {
				FieldLineEntry entry = itr.next();
				sb.append(macroPrefix(true) + this.indent);
				sb.append(RaCUtils.fitString(entry.bitRange, widthBitRange));
				sb.append(SPACE).append(RaCUtils.fitString(entry.fieldName, widthFieldName));
				sb.append(strings[0]).append(RaCUtils.fitString(entry.accessType + EMPTY, widthAccessType + EMPTY.length()));
				sb.append(strings[1]).append(RaCUtils.fitString(entry.hwAccessType + EMPTY, widthHwAccessType + EMPTY.length()));
				sb.append(SPACE).append(RaCUtils.fitString(entry.note, widthNote));

				sb.append(NEWLINE);
			}
			return sb.toString();
		}

		/**
		 * Max bit width.
		 * 
		 * @return the integer
		 */
		private Integer maxBitWidth() {
			Integer widthBitRange = 0;

			Iterator<FieldLineEntry> itr = lines.iterator();
			while (itr.hasNext()) {
				FieldLineEntry entry = itr.next();
				if (entry.bitRange.length() > widthBitRange) {
					widthBitRange = entry.bitRange.length();
				}
			}
			return widthBitRange;
		}

		/**
		 * Max field name width.
		 * 
		 * @return the integer
		 */
		private Integer maxFieldNameWidth() {
			Integer widthFieldName = 0;

			Iterator<FieldLineEntry> itr = lines.iterator();
			while (itr.hasNext()) {
				FieldLineEntry entry = itr.next();
				if (entry.fieldName.length() > widthFieldName) {
					widthFieldName = entry.fieldName.length();
				}
			}
			return widthFieldName;
		}

		/**
		 * Max access width.
		 * 
		 * @return the integer
		 */
		private Integer maxAccessWidth() {
			Integer widthAccessType = 0;

			Iterator<FieldLineEntry> itr = lines.iterator();
			while (itr.hasNext()) {
				FieldLineEntry entry = itr.next();
				if (entry.accessType.length() > widthAccessType) {
					widthAccessType = entry.accessType.length();
				}
			}
			return widthAccessType;
		}

		/**
		 * Max hw access width.
		 * 
		 * @return the integer
		 */
		private Integer maxHwAccessWidth() {
			Integer widthHwAccessType = 0;

			Iterator<FieldLineEntry> itr = lines.iterator();
			while (itr.hasNext()) {
				FieldLineEntry entry = itr.next();
				if (entry.hwAccessType.length() > widthHwAccessType) {
					widthHwAccessType = entry.hwAccessType.length();
				}
			}
			return widthHwAccessType;
		}

		/**
		 * Max note width.
		 * 
		 * @return the integer
		 */
		private Integer maxNoteWidth() {
			Integer widthNote = 0;

			Iterator<FieldLineEntry> itr = lines.iterator();
			while (itr.hasNext()) {
				FieldLineEntry entry = itr.next();
				if (entry.note.length() > widthNote) {
					widthNote = entry.note.length();
				}
			}
			return widthNote;
		}

		/** convert ASCII character string to embedded character array (xor char). */
		private static char[] toXorChars(String str) {
			char[] rval = str.toCharArray();
			if (rval.length < 2) {
				rval[0] ^= 39;
			}
			return rval;
		}

		/** decode string from obfuscated char array. */
		private static String decodeString(char[] array) {
			for (int i = 0, n = array.length; i < n; i++) {
				/* xor each character with a key chosen by its position. */
				switch (i % 5) {
				case 0:
					array[i] ^= 111;
					break;
				case 1:
					array[i] ^= 119;
					break;
				case 2:
					array[i] ^= 2;
					break;
				case 3:
					array[i] ^= 33;
					break;
				default:
					array[i] ^= 39;
					break;
				}

			}
			return new String(array).intern();
		}

	}

	/**
	 * Line prefix.
	 * 
	 * @param addSpace
	 *            the add space
	 * 
	 * @return the string
	 */
	private String linePrefix(boolean addSpace) {
		String rval = usesMacros() ? PREFIX : NO_PREFIX;
		if (addSpace) {
			rval += SPACE;
		}

		return rval;
	}

	/**
	 * Line postfix.
	 * 
	 * @return the string
	 */
	private String linePostfix() {
		return usesMacros() ? SUFFIX : EMPTY;
	}

	/**
	 * Macro prefix.
	 * 
	 * @param addSpace
	 *            the add space
	 * 
	 * @return the string
	 */
	private String macroPrefix(boolean addSpace) {
		String rval = usesMacros() ? MACRO_PREFIX : NO_PREFIX;
		if (addSpace) {
			rval += SPACE;
		}

		return rval;
	}

	/**
	 * Field prefix.
	 * 
	 * @param addSpace
	 *            the add space
	 * 
	 * @return the string
	 */
	private String fieldPrefix(boolean addSpace) {
		if (usesMacros()) {
			return addSpace ? FIELD_PREFIX_SPACED : FIELD_PREFIX;
		}

		return NO_FIELD_INDENT;
	}

	/**
	 * Indent multiline.
	 * 
	 * @param name
	 *            the name
	 * @param addIndent
	 *            the add indent
	 * @param replaceString
	 *            the replace string
	 * 
	 * @return the string
	 */
	private String indentMultiline(String name, String addIndent, String replaceString) {
		String subReplacement = NEWLINE + addIndent + macroPrefix(false) + replaceString;
		return name.replaceAll(NEWLINE, subReplacement);
	}

	/**
	 * Generate a C header file.
	 * 
	 * @param prj
	 *            RegAssist project.
	 * @param objToGenerate
	 *            the obj to generate
	 * @param args
	 *            commandline arguments.
	 * 
	 * @return a return code (<0 indicates a problem)
	 * 
	 * @throws RAGeneratorException
	 *             C Header generation exceptions.
	 */
	@Override
	public int generate(RAProject prj, RAObject objToGenerate, List<String> args) throws RAGeneratorException {
		try {
			/* verify that requested feature is enabled. */
			if (!FeatureMgrPlugin.isMapped()) {
				return -1;
			}
			EcLog.note(stringTable[37] + prj.getName() + EMPTY);

			/* integrity checks. */
			RaCChecks checks = new RaCChecks();
			if (checks.generate(prj, objToGenerate, args) < 0) {
				return -1;
			}

			/* say what's going on: generating the main header file. */
			EcLog.note(stringTable[36]);
			int rval = prepareProject(prj, args);
			if (rval < 0) {
				return rval;
			}

			/* generate the main header file. */
			String outputfilename = System.getProperty(stringTable[39]) + File.separator + stringTable[38];
			if (!generateOutput(outputfilename, args)) {
				return -1;
			}

			/* generate the support files. */
			if (!generateSupportFiles(outputfilename, args)) {
				return -1;
			}
			return 0;

		} catch (Exception e) {
			EcLog.error(stringTable[40] + toString() + EMPTY);
			return -1;
		}
	}

	/**
	 * Get generator language support.
	 * 
	 * @return the supported language
	 */
	@Override
	public RAGenerator.LANG getLanguage() {
		return RAGenerator.LANG.JAVA;
	}

	/**
	 * Gets the generator name.
	 * 
	 * @return the generator name
	 */
	@Override
	public String toString() {
		return stringTable[73];
	}

	/**
	 * collect information about the access types across the entire project.
	 * 
	 * @param rinst
	 * @param parent
	 */
	private void collectAccessTypes(RAInstance rinst, RABlock parent) {

		/* get the register for the instance. */
		RAMemoryElement register = null;
		if (rinst instanceof RARegisterInstance) {
			register = rinst.getProject().getRegisterDefinition(rinst.getDefinitionName());
		} else {
			register = rinst.getProject().getMemory(rinst.getDefinitionName());
		}
		if (register == null) {
			return;
		}

		/* determine access type. */
		RAAccessType access = null;
		if (parent != null) {
			/* get access type from address definition. */
			RAMap defaultMap = parent.getDefaultMap();
			if (defaultMap != null) {
				RAMap.Address addr = defaultMap.getAddress(rinst.getName());
				if (addr != null) {
					if (!addr.getIsDefaultAccessType()) {
						access = addr.getAccessType();
					}
				}
			}
		}

		/* get access type from register definition. */
		if (access == null) {
			access = register.getAccess();
		}

		/* store unique access types. */
		if (!accessTypes.contains(access)) {
			accessTypes.add(access);
		}

		/* remember registers. */
		if (hasFields(register)) {
			RARegister reg = (RARegister) register;
			if (!registers.contains(reg)) {
				registers.add(reg);
			}
		}
	}

	/**
	 * collect information about instances contained by this block.
	 * 
	 * @param rcont
	 *            the rcont
	 */
	private void collectInstances(RAInstanceContainer rcont) {
		Iterator<RAInstance> itr = rcont.getAllInstances().iterator();
		boolean isLoop = true;
		while (isLoop) {
			if (!itr.hasNext()) {
				break;
			}
			RAInstance rinst = itr.next();

			/* verify that definition exists. */
			RAObject obj = rinst.getDefinition();
			if (obj != null) {
				/* if this instance has children then process those. */
				if (obj instanceof RAInstanceContainer) {

					/* gather memory map information about this block. */
					String valStr = rinst.getAddressOffset();
					if (StringUtility.isValidEngrString(valStr)) {
						if (obj instanceof RABlock) {
							long size = DMSizeUtil.getObjectSizeInWords(obj, true);
							if (size > 0) {
								addressEntries.add(new RaCUtils.AddressEntry(valStr, size, obj));
							}
						}
					}

					/* process the children of the sub block. */
					RAInstanceContainer rc = (RAInstanceContainer) obj;
					collectInstances(rc);
					isLoop = true;
					continue; /* skip blocks. */
				}
			}

			/* determine which block (if any) contains this instance. */
			RABlock parent = null;
			if (rcont instanceof RABlock) {
				parent = (RABlock) rcont;
			}

			/* gather information about access types in use. */
			collectAccessTypes(rinst, parent);
		}

		/* add the container to the list unless it is a register file. */
		if (!(rcont instanceof RARegisterFile)) {
			if (!blocks.contains(rcont)) {
				blocks.add((RABlock) rcont);
			}
		}
		return;
	}

	/**
	 * Handle project.
	 * 
	 * @param project
	 *            the project
	 * @param params
	 *            the params
	 * 
	 * @return integer indicating success
	 */
	private int prepareProject(RAProject project, List<String> params) {
		resetState();

		/* verify that there is a single block or a top-level block. */
		if (project.getTopBlock() == null) {
			if ((project.getBlocks().size() != 1)) {
				EcLog.error(stringTable[62]);
				return -1;
			}
		}
		this.project = project;
		this.topBlock = project.getTopBlock();
		if (this.topBlock == null) {
			this.topBlock = project.getBlocks().get(0);
		}

		/* collect the instances of all sub blocks. */
		collectInstances(this.topBlock);

		/* track base address of top block. */
		String baseAddr = RaCParams.getParam(project, stringTable[32]);
		long size = DMSizeUtil.getObjectSizeInWords(this.topBlock, true);
		if (size > 0) {
			addressEntries.add(new RaCUtils.AddressEntry(baseAddr, size, this.topBlock));
		}

		/* set properties from project data. */
		if (setProjectHeaders(project, params) < 0) {
			return -1;
		}

		/* gather information for macros. */
		collectAccessMacros();

		/* apply the letter case to the access macros. */
		READ_ONLY_MACRO = applyCase(stringTable[64]);
		WRITE_ONLY_MACRO = applyCase(stringTable[63]);
		READ_WRITE_MACRO = applyCase(stringTable[65]);

		return 0;
	}

	/**
	 * Initialize values from the project needed for the header template.
	 * 
	 * @param project
	 *            RegAssist project.
	 * @param params
	 *            commandline parameters.
	 */
	private int setProjectHeaders(RAProject project, List<String> params) {
		putProperty(VERSION_KEY, RAVersion.VERSION);
		putProperty(PROJECT_NAME_KEY, project.getName());
		putProperty(PROJECT_ID_KEY, project.getName());
		putProperty(USER_KEY, System.getProperty(stringTable[93]));

		String outDir = getOutputDirectory(project, params);
		if (!StringUtility.isValidNonWhiteString(outDir)) {
			return -1;
		}
		putProperty(OUTPUT_DIR_KEY, outDir);
		return 0;
	}

	/**
	 * Initialize values from the filename that are needed for the header template.
	 * 
	 * @param fileName
	 *            must be non-null and non-white; the extension after a dot, if any, is left out of the guard
	 */
	private boolean setHeaderValues(String fileName) {
		if (!StringUtility.isValidNonWhiteString(fileName)) {
			return false;
		}
		putProperty(DATE_KEY, DateFormat.getInstance().format(Calendar.getInstance().getTime()));
		putProperty(FILE_NAME_KEY, fileName);
		int pos = fileName.indexOf('.');
		putProperty(GUARD_KEY, (pos < 0 ? fileName : fileName.substring(0, pos)).toUpperCase());
		putProperty(stringTable[70], stringTable[71]);
		return true;
	}

	/**
	 * Gets the file base name.
	 * 
	 * @param params
	 *            the params
	 * 
	 * @return the file base name
	 */
	private String getFileBaseName(List<String> params) {
		if (project == null) {
			return EMPTY;
		}
		return resolveProjectName(params, true) + EMPTY + getFileExtension(params);
	}

	/**
	 * Determine the name being used for the project.
	 * 
	 * @param params
	 *            initial generator parameters.
	 * @param showWarning
	 *            the show warning
	 * 
	 * @return the project name
	 */
	private String resolveProjectName(List<String> params, boolean showWarning) {
		if (project == null) {
			return EMPTY;
		}

		/* get project name. */
		String fileName = project.getName();

		/* get the commandline-specified filename. */
		if (params.isEmpty()) {
			return fileName;
		}
		String fileArg = params.get(0);
		if (!StringUtility.isValidNonWhiteString(fileArg)) {
			return fileName;
		}

		/* find the command-line base name. */
		String argBaseName = null;
		int pos = fileArg.indexOf('.');
		if (pos > 0) {
			argBaseName = fileArg.substring(0, pos);
		}

		/* check name syntax (a valid name gives -2). */
		boolean nameInvalid = false;
		if (argBaseName == null) {
			nameInvalid = true;
		} else {
			if (StringUtility.testName(argBaseName) == -2) {
				fileName = argBaseName;
			} else {
				nameInvalid = true;
			}
		}

		/* show warning. */
		if (nameInvalid && showWarning) {
			EcLog.warn(stringTable[74] + fileArg + stringTable[76] + fileName + EMPTY + EMPTY + stringTable[75]);
		}
		return fileName;
	}

	/**
	 * get the file extension to use.
	 * 
	 * @param params
	 *            the params
	 * 
	 * @return the file extension
	 */
	private static String getFileExtension(List<String> params) {
		String rval = EMPTY;

		if (params.isEmpty()) {
			return rval;
		}
		String fileArg = params.get(0);

		/* check syntax of filename. */
		if (!StringUtility.isValidNonWhiteString(fileArg)) {
			return rval;
		}

		/* find the command-line extension. */
		String extension = null;
		int pos = fileArg.indexOf('.');
		if (pos > 0 && pos < fileArg.length() - 1) {
			extension = fileArg.substring(pos + 1, fileArg.length());
		}
		if (StringUtility.isValidNonWhiteString(extension)) {
			rval = extension;
		}
		return rval;
	}

	/**
	 * Gets the file name.
	 * 
	 * @param params
	 *            the params
	 * 
	 * @return the file name
	 */
	private String getHeaderFileName(List<String> params) {
		return resolveProjectName(params, false) + stringTable[11] + EMPTY + EMPTY;
	}

	/**
	 * Gets the source file name.
	 * 
	 * @param params
	 *            the params
	 * 
	 * @return the source file name
	 */
	private String getSourceFileName(List<String> params) {
		return resolveProjectName(params, false) + stringTable[11] + EMPTY + EMPTY;
	}

	/**
	 * Determine the output directory to use.
	 * 
	 * @param prj
	 *            RegAssist project.
	 * @param params
	 *            initial generator parameters.
	 * 
	 * @return final value to use as the output directory.
	 */
	private static String getOutputDirectory(RAProject prj, List<String> params) {
		String rval = EMPTY;

		/* check parameter. */
		if (params != null && params.size() > 1) {
			rval = params.get(1);
		}
		return GeneratorUtil.validateOutputDirectory(rval, stringTable[72], prj, true);
	}

	/**
	 * Handles state management when a new project is processed.
	 */
	private void resetState() {
		hasReadWriteAccess = false;
		hasReadOnlyAccess = false;
		hasWriteOnlyAccess = false;

		project = null;
		topBlock = null;
		blocks.clear();
		accessTypes.clear();
		registers.clear();
		addressEntries.clear();
		properties.clear();
	}

	/**
	 * Put property.
	 * 
	 * @param key
	 *            the key
	 * @param value
	 *            the value
	 */
	private void putProperty(String key, String value) {
		putIfNotNull(properties, key, value);
	}

	/**
	 * Put if not null.
	 * 
	 * @param props
	 *            the props
	 * @param key
	 *            the key
	 * @param value
	 *            the value
	 */
	private void putIfNotNull(Properties props, String key, String value) {
		if (value != null) {
			props.put(key, value);
		}
	}

	/**
	 * Top-level method for generating the main header file.
	 * 
	 * @param outputfilename
	 *            the outputfilename
	 * @param params
	 *            the params
	 * 
	 * @return true, if successful
	 */
	private boolean generateOutput(String outputfilename, List<String> params) {
		if (!setHeaderValues(getFileBaseName(params))) {
			return false;
		}

		int indent = 1;

		/* determine prefix and suffix strings to use. */
		String prefix = getPrefixMacro();
		String suffix = getSuffixMacro();

		/* gather the contents of the substitution mappings. */
		putProperty(DESCRIPTION_KEY, project.getDescription());
		putProperty(TEMPLATE_CONTENT_KEY, readGeneratedFile(outputfilename));
		putProperty(INCLUDES_KEY, getIncludes());
		putProperty(MACROS_KEY, getAccessMacroDefinitions());
		putProperty(SIZE_DEFINES_KEY, getRegisterSizeMacros(prefix, suffix));
		putProperty(BLOCK_STRUCTS_KEY, generateBlockStructs(indent));
		putProperty(BASE_ADDR_KEY, getBaseAddressMacro());
		putProperty(BASE_ADDR_DEF_KEY, getBaseAddressDefinition());
		putProperty(REGISTER_STRUCTS_KEY, generateRegisterStructs(indent, prefix, suffix));

		/* create main header file from the available information. */
		copyBaseTemplate();

		return true;
	}

	/**
	 * Copy the input template to the given file and read its contents back.
	 * 
	 * @param outputfilename
	 *            the outputfilename
	 * 
	 * @return the string
	 */
	private String readGeneratedFile(String outputfilename) {
		copyInputTemplate(outputfilename);

		String rval = null;
		File f = new File(outputfilename);
		try {
			rval = linePrefix(false) + indentMultiline(new Scanner(f).useDelimiter(stringTable[78]).next(), EMPTY, EMPTY);
		} catch (FileNotFoundException ignore) {
		}
		f.deleteOnExit(); /* this file should not exist after the execution of the generator. */

		if (rval != null) {
			/* apply the macro usage terminator  */
			if (usesMacros()) {
				rval += NEWLINE + linePostfix();
			}
		} else {
			rval = EMPTY;
		}
		return rval;
	}

	/**
	 * Copy the template so that it can be populated with the generated information.
	 */
	private void copyBaseTemplate() {
		String templateFileName = RaCParams.getParam(project, stringTable[53]);
		String templateOutputFileName = properties.getProperty(OUTPUT_DIR_KEY) + File.separator + properties.getProperty(FILE_NAME_KEY);
		CopyTemplateUtil.copyTemplate(templateFileName, templateOutputFileName, properties, true);
	}

	/** copy the input template to the temporary output file. */
	private void copyInputTemplate(String outputfilename) {
		String templateFileName = RaCParams.getParam(project, stringTable[4]);
		CopyTemplateUtil.copyTemplate(templateFileName, outputfilename, properties, false);
	}

	/** 
	 * generate the support files for the project.
	 * 
	 * @return <code>true</code> if these files pass all of their checks; otherwise <code>false</code>
	 */
	private boolean generateSupportFiles(String outputfilename, List<String> params) {

		/* verify that the support files are supposed to be generated. */
		String basename = RaCParams.getParam(project, stringTable[61]);
		if (!StringUtility.isValidNonWhiteString(basename) || basename.equals(stringTable[60])) {
			return true;
		}

		/* generate the header file. */
		if (!generateHeaderFile(outputfilename, params)) {
			return false;
		}

		/* generate the header source file. */
		if (!generateDataFile(outputfilename, params)) {
			return false;
		}
		return true;
	}

	/**
	 * generate the header file.
	 * 
	 * @param outputfilename
	 *            the outputfilename
	 * @param params
	 *            the params
	 * 
	 * @return true, if successful
	 */
	private boolean generateHeaderFile(String outputfilename, List<String> params) {
		if (!setHeaderValues(getHeaderFileName(params))) {
			return false;
		}

		putProperty(DESCRIPTION_KEY, stringTable[50]);
		putProperty(TEMPLATE_CONTENT_KEY, readGeneratedFile(outputfilename));
		putProperty(INCLUDES_KEY, getDefineName(params));

		putProperty(MACRO_DEFS_KEY, getMacroDefinitions());
		putProperty(BLOCK_LIST_KEY, getBlockList());

		/* create header file from the available information. */
		copyHeaderTemplate();

		return true;
	}

	/**
	 * generate the source file containing block definitions.
	 * 
	 * @param outputfilename
	 *            the outputfilename
	 * @param params
	 *            the params
	 * 
	 * @return true, if successful
	 */
	private boolean generateDataFile(String outputfilename, List<String> params) {
		if (!setHeaderValues(getSourceFileName(params))) {
			return false;
		}

		putProperty(DESCRIPTION_KEY, stringTable[69]);
		putProperty(TEMPLATE_CONTENT_KEY, readGeneratedFile(outputfilename));
		putProperty(INCLUDES_KEY, getTypedefName(params));

		putProperty(BLOCK_DEFS_KEY, getBlockDeclarations());

		/* create main source file from the available information. */
		copyStructTemplate();

		return true;
	}

	/**
	 * Gets the block description.
	 * 
	 * @param block
	 *            the block
	 * 
	 * @return the block description
	 */
	private String getBlockDescription(RABlock block) {
		if (block == null) {
			return EMPTY;
		}

		StringBuffer sb = new StringBuffer();
		sb.append(stringTable[67]);

		/* get block name. */
		sb.append(getBlockName(block));
		sb.append(EMPTY);

		/* get block address. */
		sb.append(applyRaCase(expandTemplate(RaCParams.getParam(block, stringTable[66]), block, null, null)));
		sb.append(SPACE);

		/* get block contents. */
		sb.append(block.getName());
		sb.append(EMPTY);
		return sb.toString();
	}

	/**
	 * Gets the block name.
	 * 
	 * @param block
	 *            the block
	 * 
	 * @return the block name
	 */
	private String getBlockName(RABlock block) {
		return block == null ? EMPTY : block.getName() + BLOCK_SUFFIX;
	}

	/**
	 * Gets the block list.
	 * 
	 * @return the block list
	 */
	private String getBlockList() {
		if ((blocks == null) || blocks.isEmpty()) {
			return EMPTY;
		}

		StringBuffer sb = new StringBuffer();

		Iterator<RABlock> itr = blocks.iterator();
		while (itr.hasNext()) {
			RABlock block = itr.next();
			sb.append(getBlockDescription(block) + EMPTY).append(NEWLINE);
		}
		return sb.toString();
	}

	/**
	 * Gets the block definitions.
	 * 
	 * @param block
	 *            the block
	 * 
	 * @return the block definitions
	 */
	private String getBlockDefinitions(RABlock block) {
		if (block == null) {
			return EMPTY;
		}

		StringBuffer sb = new StringBuffer();
		sb.append(getBlockDescription(block) + NEWLINE + EMPTY);

		List<RAInstance> instanceList = block.getAllInstances();
		if (instanceList != null && !instanceList.isEmpty()) {
			/* sort the instances. */
			Collections.sort(instanceList, new BlockInstanceOffsetComparator(this));

			boolean hasArrayHeader = false;
			boolean hasMemArrayHeader = false;

			/* header information. */
			StringBuffer sbHeader = new StringBuffer();
			StringBuffer sbBody = new StringBuffer();

			Iterator<RAInstance> itr = instanceList.iterator();
			while (itr.hasNext()) {
				/* get the next instance. */
				RAInstance rinst = itr.next();
				if (rinst == null) {
					continue;
				}

				/* verify that instance is being used. */
				String instDef = getInstanceDefinition(rinst);
				if (!StringUtility.isValidNonWhiteString(instDef)) {
					continue;
				}

				/* append information about this instance. */
				if (StringUtility.isValidNonWhiteString(instDef)) {
					sbBody.append(NEWLINE + RACCode.indentLines(1, instDef));
				}

				/* check for arrays and memory arrays. */
				if (hasArrayHeader && hasMemArrayHeader) {
					continue;
				}

				if (isArrayInstance(rinst)) {
					if (hasArrayHeader) {
						continue;
					}
					sbHeader.append(NEWLINE + indent(1) + stringTable[44] + stringTable[41] + EMPTY);
					hasArrayHeader = true;
					continue;
				}

				if (isMemoryArray(rinst)) {
					if (!hasArrayHeader) {
						sbHeader.append(NEWLINE + indent(1) + stringTable[44] + stringTable[41] + EMPTY);
						hasArrayHeader = true;
					}

					if (!hasMemArrayHeader) {
						sbHeader.append(NEWLINE + indent(1) + stringTable[44] + stringTable[43] + EMPTY);
						hasMemArrayHeader = true;
					}
					continue;
				}
			}

			/* append the header information. */
			sb.append(sbHeader.toString());

			/* append the body information. */
			sb.append(sbBody);
		}
		sb.append(stringTable[42]);

		return sb.toString();
	}

	/**
	 * Gets the instance definition.
	 * 
	 * @param instance
	 *            the instance
	 * 
	 * @return the instance definition
	 */
	private String getInstanceDefinition(RAInstance instance) {
		if (instance == null) {
			return EMPTY;
		}

		if (instance.getParent() == null) {
			return EMPTY;
		}

		/* skip ignored elements. */
		if (instance instanceof RARegisterInstance || instance instanceof RAMemoryInstance) {
			if (isIgnoredElement((RAMemoryElement) instance.getDefinition())) {
				return EMPTY;
			}
		}

		String rval = EMPTY;
		String instancePath = instance.getParent().getName() + NAME_SEPARATOR + instance.getName();

		RAObject definition = instance.getDefinition();
		if (instance instanceof RARegisterInstance || instance instanceof RAMemoryInstance) {

			/* skip memories without a reset value. */
			if (definition instanceof RAMemory) {
				if (!StringUtility.isValidNonWhiteString(((RAMemory) definition).getResetValue())) {
					return EMPTY;
				}
			}

			/* handle array instances. */
			if (isArrayInstance(instance)) {
				String lhs = instancePath + stringTable[92];
				String body = RACCode.assignmentStmt(0, lhs, toMacroName(definition));

				rval += RACCode.forLoop(0, stringTable[85], stringTable[87] + (getDimensionCount(instance) - 1), stringTable[88], body);
				return rval;
			}

			/* handle memory array instances. */
			if (isMemoryArray(instance)) {
				String lhs = instancePath + stringTable[91];
				String body = RACCode.assignmentStmt(0, lhs, toMacroName(definition));

				String rangeLoop = RACCode.forLoop(0, stringTable[86], stringTable[89] + (getRangeCount(instance) - 1), stringTable[84], body);

				rval += RACCode.forLoop(0, stringTable[85], stringTable[87] + (getDimensionCount(instance) - 1), stringTable[88], rangeLoop);
				return rval;
			}

			rval += RACCode.assignmentStmt(0, instancePath, toMacroName(definition));
			return rval;
		}

		/* get the referenced block name. */
		RABlock refBlock = (RABlock) definition;
		if (refBlock != null) {
			String blockname = getBlockName(refBlock);
			String blockArgument = stringTable[90] + instancePath + EMPTY;
			rval += RACCode.functionCall(0, blockname, blockArgument);
		}
		return rval;
	}

	/**
	 * verify that instance contains an array.
	 * 
	 * @param instance
	 *            the instance
	 * 
	 * @return <code>true</code> if this instance has either an array dimension or a range, but not both.
	 */
	private static boolean isArrayInstance(RAInstance instance) {
		if (instance == null) {
			return false;
		}

		/* exactly one of dimension and range must be present. */
		return (instance.getDimension() >= 1) ^ (RAUtils.getInstanceRange(instance) > 1);
	}

	/**
	 * verify that instance contains a memory array.
	 * 
	 * @param instance
	 *            the instance
	 * 
	 * @return <code>true</code> if this instance has both an array dimension and a range.
	 */
	private static boolean isMemoryArray(RAInstance instance) {
		if (instance == null) {
			return false;
		}

		/* memory instances that have a dimension and a range respectively. */
		if (!(instance instanceof RAMemoryInstance)) {
			return false;
		}
		return (instance.getDimension() >= 1) && (RAUtils.getInstanceRange(instance) > 1);
	}

	/**
	 * Gets the dimension count.
	 * 
	 * @param rinst
	 *            the rinst
	 * 
	 * @return the dimension count
	 */
	private static int getDimensionCount(RAInstance rinst) {
		/* plain arrays use either the dimension or the range. */
		if (isArrayInstance(rinst)) {
			if (rinst.getDimension() >= 1) {
				return rinst.getDimension();
			}
			if (RAUtils.getInstanceRange(rinst) > 1) {
				return RAUtils.getInstanceRange(rinst);
			}
		}

		/* check memory array (which has a dimension and a range). */
		if (isMemoryArray(rinst)) {
			return rinst.getDimension();
		}

		return 1;
	}

	/**
	 * Gets the range count.
	 * 
	 * @param rinst
	 *            the rinst
	 * 
	 * @return the range count
	 */
	private static int getRangeCount(RAInstance rinst) {
		if (isMemoryArray(rinst)) {
			return RAUtils.getInstanceRange(rinst);
		}
		return 1;
	}

	/**
	 * Gets the block declarations.
	 * 
	 * @return the block declarations
	 */
	private String getBlockDeclarations() {

		if ((blocks == null) || blocks.isEmpty()) {
			return EMPTY;
		}

		StringBuffer sb = new StringBuffer();
		sb.append(linePrefix(false) + DEFINITIONS_TITLE + NEWLINE);

		/* handle elements in the block. */
		Iterator<RABlock> itr = blocks.iterator();
		while (itr.hasNext()) {
			RABlock block = itr.next();
			sb.append(getBlockDefinitions(block) + NEWLINE + NEWLINE);
		}
		return sb.toString();
	}

	/**
	 * copy the header template so that it can be populated with the generated information.
	 */
	private void copyHeaderTemplate() {
		String templateFileName = RaCParams.getParam(project, stringTable[105]);
		String templateOutputFileName = properties.getProperty(OUTPUT_DIR_KEY) + File.separator + properties.getProperty(FILE_NAME_KEY);
		CopyTemplateUtil.copyTemplate(templateFileName, templateOutputFileName, properties, true);
	}

	/**
	 * copy the template so that it can be populated with the generated information.
	 */
	private void copyStructTemplate() {
		String templateFileName = RaCParams.getParam(project, stringTable[29]);
		String templateOutputFileName = properties.getProperty(OUTPUT_DIR_KEY) + File.separator + properties.getProperty(FILE_NAME_KEY);
		CopyTemplateUtil.copyTemplate(templateFileName, templateOutputFileName, properties, true);
	}

	/**
	 * determine whether or not C macros should be used in the generated code.
	 * 
	 * @return <code>true</code> if C macros should be generated; <code>false</code> if traditional C defines should be done.
	 */
	private boolean usesMacros() {
		String macroParam = RaCParams.getParam(project, stringTable[10]);
		if (!StringUtility.isValidNonWhiteString(macroParam)) {
			return true;
		}
		return macroParam.equals(stringTable[9]);
	}

	/**
	 * determine whether this element has fields.
	 * 
	 * @param elem
	 *            register or memory element.
	 * 
	 * @return <code>true</code> if element has fields
	 */
	private boolean hasFields(RAMemoryElement elem) {
		if (elem instanceof RARegister) {
			List<RAField> fields = ((RARegister) elem).getFields();
			if ((fields != null) && !fields.isEmpty()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Get access macro string needed for the specified access type.
	 * 
	 * @param access
	 *            RegAssist access type.
	 * 
	 * @return required macro needed (read-write, read-only, write-only or empty).
	 */
	private String getAccessMacro(RAAccessType access) {
		String rval = EMPTY;

		/* check for read-write. */
		if (access.equals(RAAccessType.READ_WRITE)
				|| access.equals(RAAccessType.READ_WRITE_QUEUED)
				|| access.equals(RAAccessType.RW_CLEAR_ON_READ)
				|| access.equals(RAAccessType.RW_CLEAR_ON_READ_SET_ON_WRITE)
				|| access.equals(RAAccessType.RW_CLEAR_ON_READ_WRITE_0_TO_SET)
				|| access.equals(RAAccessType.RW_CLEAR_ON_READ_WRITE_1_TO_SET)
				|| access.equals(RAAccessType.RW_CLEAR_ON_WRITE)
				|| access.equals(RAAccessType.RW_SET_ON_READ)
				|| access.equals(RAAccessType.RW_SET_ON_READ_CLEAR_ON_WRITE)
				|| access.equals(RAAccessType.RW_SET_ON_READ_WRITE_0_TO_CLEAR)
				|| access.equals(RAAccessType.RW_SET_ON_READ_WRITE_1_TO_CLEAR)
				|| access.equals(RAAccessType.RW_SET_ON_WRITE)
				|| access.equals(RAAccessType.RW_WRITE_0_TO_CLEAR)
				|| access.equals(RAAccessType.RW_WRITE_0_TO_SET)
				|| access.equals(RAAccessType.RW_WRITE_0_TO_TOGGLE)
				|| access.equals(RAAccessType.RW_WRITE_1_TO_CLEAR)
				|| access.equals(RAAccessType.RW_WRITE_1_TO_SET)
				|| access.equals(RAAccessType.RW_WRITE_1_TO_TOGGLE)
				|| access.equals(RAAccessType.RW_WRITE_ONCE)) {
			return READ_WRITE_MACRO;
		}

		/* check for read-only. */
		if (access.equals(RAAccessType.READ_ONLY)
				|| access.equals(RAAccessType.RO_NO_FIELD)
				|| access.equals(RAAccessType.RO_CLEAR_ON_READ)
				|| access.equals(RAAccessType.RO_SET_ON_READ)) {
			return READ_ONLY_MACRO;
		}

		/* check for write-only. */
		if (access.equals(RAAccessType.WO_WRITE_0_TO_CLEAR)
				|| access.equals(RAAccessType.WO_WRITE_0_TO_SET)
				|| access.equals(RAAccessType.WO_WRITE_1_TO_CLEAR)
				|| access.equals(RAAccessType.WO_WRITE_1_TO_SET)
				|| access.equals(RAAccessType.WO_WRITE_ONCE)
				|| access.equals(RAAccessType.WRITE_ONLY)
				|| access.equals(RAAccessType.WRITE_ONLY_QUEUED)) {
			rval = WRITE_ONLY_MACRO;
		}
		return rval;
	}

	/**
	 * collect aggregate register information needed for generating macros.
	 */
	private void collectAccessMacros() {
		Iterator<RAAccessType> itr = accessTypes.iterator();
		while (itr.hasNext()) {
			/* determine which macro is needed by this access type. */
			RAAccessType access = itr.next();
			String macro = getAccessMacro(access);

			/* check for the presence of various macros. */
			if (macro.equals(READ_WRITE_MACRO)) {
				hasReadWriteAccess = true;
				continue;
			}
			if (macro.equals(READ_ONLY_MACRO)) {
				hasReadOnlyAccess = true;
				continue;
			}
			if (macro.equals(WRITE_ONLY_MACRO)) {
				hasWriteOnlyAccess = true;
				continue;
			}
			continue;
		}
	}

	/**
	 * List the #includes needed for the header file.
	 * 
	 * @return the include list
	 */
	private String getIncludes() {
		String rval = EMPTY;
		rval += getIncludeLines();
		rval += getExtraIncludes();
		return rval;
	}

	/**
	 * Gets the include text for the main header file.
	 * 
	 * @param params
	 *            the params
	 * 
	 * @return the define name
	 */
	private String getDefineName(List<String> params) {
		String rval = stringTable[0] + getFileBaseName(params) + EMPTY;
		return rval;
	}

	/**
	 * Gets the include text for the main and the generated header files.
	 * 
	 * @param params
	 *            the params
	 * 
	 * @return the typedef name
	 */
	private String getTypedefName(List<String> params) {
		String rval = stringTable[0] + getFileBaseName(params) + EMPTY + NEWLINE + stringTable[77] + EMPTY + getHeaderFileName(params) + EMPTY;
		return rval;
	}

	/**
	 * Gets the macro definitions.
	 * 
	 * @return the macro definitions
	 */
	private String getMacroDefinitions() {
		StringBuffer sb = new StringBuffer();
		sb.append(linePrefix(false) + DEFINITIONS_TITLE + NEWLINE);

		/* process registers and memories. */
		List<RARegister> registers = project.getRegisters();
		List<RAMemory> memories = project.getMemories();
		if (((registers == null) || registers.isEmpty()) && ((memories == null) || memories.isEmpty())) {
			return EMPTY;
		}

		int maxlen = 0;
		{
			Iterator<RARegister> itr = registers.iterator();
			while (itr.hasNext()) {
				RARegister next = itr.next();
				if (next == null) {
					continue;
				}

				/* skip ignored elements. */
				if (isIgnoredElement(next)) {
					continue;
				}

				/* track the longest name. */
				int length = next.getName().length();
				if (length > maxlen) {
					maxlen = length;
				}
			}
		}
		{
			Iterator<RAMemory> itr = memories.iterator();
			while (itr.hasNext()) {
				RAMemory next = itr.next();
				if (next == null) {
					continue;
				}

				/* skip ignored elements. */
				if (isIgnoredElement(next)) {
					continue;
				}

				/* track the longest name. */
				int length = next.getName().length();
				if (length > maxlen) {
					maxlen = length;
				}
			}
		}

		/* handle registers. */
		boolean hasHeader = false;
		Iterator<RARegister> itr = registers.iterator();
		while (itr.hasNext()) {
			RARegister register = itr.next();
			if (register == null) {
				continue;
			}

			/* skip ignored elements. */
			if (isIgnoredElement(register)) {
				continue;
			}

			/* put out the header if needed. */
			if (!hasHeader) {
				sb.append(linePrefix(true) + stringTable[102] + linePostfix() + NEWLINE);
				hasHeader = true;
			}

			/* get register name. */
			sb.append(RACCode.macroDefinition(toMacroName(register) + RAUtils.spaces(maxlen - register.getName().length()), EMPTY + RAUtils.getResetValue(register) + EMPTY, true, true, EMPTY, this.project) + NEWLINE);
		}

		/* handle memories. */
		hasHeader = false;
		Iterator<RAMemory> itr2 = memories.iterator();
		while (itr2.hasNext()) {
			RAMemory memory = itr2.next();
			if (memory == null) {
				continue;
			}

			/* skip ignored elements. */
			if (isIgnoredElement(memory)) {
				continue;
			}

			/* skip uninitialized memories. */
			if (!StringUtility.isValidNonWhiteString(memory.getResetValue())) {
				continue;
			}

			/* put out the header if needed. */
			if (!hasHeader) {
				sb.append(linePrefix(true) + stringTable[103] + linePostfix() + NEWLINE);
				hasHeader = true;
			}

			/* get memory name. */
			sb.append(RACCode.macroDefinition(toMacroName(memory) + RAUtils.spaces(maxlen - memory.getName().length()), EMPTY + memory.getResetValue() + EMPTY, true, true, EMPTY, this.project) + NEWLINE);
		}
		return sb.toString();
	}

	/**
	 * Checks if is ignored element.
	 * 
	 * @param elem
	 *            the elem
	 * 
	 * @return true, if is ignored element
	 */
	private boolean isIgnoredElement(RAMemoryElement elem) {
		/* skip null elements. */
		if (elem == null) {
			return true;
		}

		/* skip read-only registers. */
		String accessMacro = getAccessMacro(elem.getAccess());
		if (accessMacro != null) {
			if (accessMacro.equals(READ_ONLY_MACRO)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * translate a string into its corresponding macro name.
	 * 
	 * @param obj
	 *            the obj
	 * 
	 * @return macro name
	 */
	private static String toMacroName(RAObject obj) {
		return obj != null ? obj.getName().toUpperCase() + MACRO_SUFFIX : EMPTY;
	}

	/**
	 * Generate C #include lines needed for the header file.
	 * 
	 * @return text to be included as C #include lines
	 */
	private String getIncludeLines() {
		StringBuffer sb = new StringBuffer();
		List<String> includes = getDefaultIncludes();

		Iterator<String> itr = includes.iterator();
		while (itr.hasNext()) {
			String header = itr.next();
			sb.append(stringTable[3] + header + EMPTY + NEWLINE);
		}
		return sb.toString();
	}

	/**
	 * get the list of supported extra include files.
	 * 
	 * @return the extra includes
	 */
	private String getExtraIncludes() {
		StringBuffer sb = new StringBuffer();
		List<String> headers = RaCUtils.extractIncludes(RaCParams.getParam(project, stringTable[2]));
		Iterator<String> itr = headers.iterator();
		while (itr.hasNext()) {
			String header = itr.next();
			sb.append(stringTable[3] + header + EMPTY + NEWLINE);
		}

		headers = RaCUtils.extractIncludes(RaCParams.getParam(project, stringTable[1]));
		StringBuffer sb2 = new StringBuffer();
		itr = headers.iterator();
		while (itr.hasNext()) {
			String header = itr.next();
			sb2.append(stringTable[0] + header + EMPTY + NEWLINE);
		}
		return sb.toString() + sb2.toString();
	}

	/**
	 * Gets the list of default include files.
	 * 
	 * @return the default includes
	 */
	List<String> getDefaultIncludes() {
		return filterUniqueIncludes(getIncludeList());
	}

	/**
	 * Gets the include list.
	 * 
	 * @return the include list
	 */
	private List<String> getIncludeList() {
		List<String> rval = new ArrayList<String>();

		/* put in the defaults. */
		return createIncludeList();
	}

	/**
	 * Creates the include list.
	 * 
	 * @return the list
	 */
	private List<String> createIncludeList() {
		/* the default include files. */
		List<String> rval = new ArrayList<String>();
		{
			rval.add(stringTable[7]);
			rval.add(stringTable[6]);
			rval.add(stringTable[5]);
			rval.add(stringTable[8]);
		}
		return rval;
	}

	/**
	 * filter out any non-unique header files.
	 * 
	 * @param includes
	 *            the includes
	 * 
	 * @return the list
	 */
	private List<String> filterUniqueIncludes(List<String> includes) {
		/* remove any duplicate header files. */
		List<String> rval = new ArrayList<String>();

		Iterator<String> itr = includes.iterator();
		while (itr.hasNext()) {
			String header = itr.next();

			/* remap include values. */
			header = mapIncludeName(header);
			if (!StringUtility.isValidNonWhiteString(header)) {
				continue;
			}

			/* check for duplicates. */
			if (rval.contains(header)) {
				continue;
			}

			/* do not put duplicate headers into the list. */
			rval.add(header);
		}
		return rval;
	}

	/**
	 * use this method to change the names of the files being included. Mapping a name to empty text excludes it.
	 * 
	 * @param includeValue
	 *            include that needs to be mapped to another name (or filtered out).
	 * 
	 * @return mapped name (empty if no mapping can be determined).
	 */
	private String mapIncludeName(String includeValue) {
		String rval = EMPTY;

		/* the default include files. */
		{
			if (includeValue.equals(stringTable[7]) || includeValue.equals(stringTable[6]) || includeValue.equals(stringTable[5]) || includeValue.equals(stringTable[8])) {
				return emptyMark;
			}
		}
		return rval;
	}

	/**
	 * Gets the access macro definitions.
	 * 
	 * @return the access macro definitions
	 */
	private String getAccessMacroDefinitions() {
		String rval = EMPTY + linePrefix(false) + HEADER_GUARD_SUFFIX + NEWLINE;
		if (hasReadOnlyAccess) {
			rval += RACCode.macroDefinition(READ_ONLY_MACRO, stringTable[49] + linePrefix(true) + stringTable[47] + linePostfix(), true, true, EMPTY, project) + NEWLINE;
		}
		if (hasWriteOnlyAccess) {
			rval += RACCode.macroDefinition(WRITE_ONLY_MACRO, stringTable[48] + linePrefix(true) + stringTable[46] + linePostfix(), true, true, EMPTY, project) + NEWLINE;
		}
		if (hasReadWriteAccess) {
			rval += RACCode.macroDefinition(READ_WRITE_MACRO, stringTable[48] + linePrefix(true) + stringTable[45] + linePostfix(), true, true, EMPTY, project) + NEWLINE;
		}
		return rval;
	}

	/**
	 * Gets the prefix macro.
	 * 
	 * @return the prefix macro
	 */
	private String getPrefixMacro() {
		return applyCase(expandTemplate(RaCParams.getParam(project, stringTable[54]), topBlock, null, null));
	}

	/**
	 * Gets the suffix macro.
	 * 
	 * @return the suffix macro
	 */
	private String getSuffixMacro() {
		return applyCase(expandTemplate(RaCParams.getParam(project, stringTable[101]), topBlock, null, null));
	}

	/**
	 * Gets the register size macros.
	 * 
	 * @param prefixStr
	 *            the prefix str
	 * @param suffixStr
	 *            the suffix str
	 * 
	 * @return the register size macros
	 */
	private String getRegisterSizeMacros(String prefixStr, String suffixStr) {
		StringBuffer sb = new StringBuffer();
		sb.append(linePrefix(false) + SIZE_SECTION_TITLE + NEWLINE);

		/* get all register sizes used in the project. */
		HashSet<Integer> sizes = getRegisterSizes();

		/* sort the sizes. */
		List<Integer> sortedSizes = new ArrayList<Integer>(sizes);
		Collections.sort(sortedSizes);

		Iterator<Integer> iter = sortedSizes.iterator();
		while (iter.hasNext()) {

			/* create the base name for this size. */
			Integer size = iter.next();

			String szPrefix = prefixStr + size.toString();
			String szSuffix = suffixStr + size.toString();

			/* generate the macro for readable fields. */
			if (hasReadOnlyAccess || hasReadWriteAccess) {
				String macroName = szPrefix + EMPTY + FIELD_MASK_SUFFIX + stringTable[25] + FIELD_SHIFT_SUFFIX + stringTable[25] + FIELD_ADDR_SUFFIX + EMPTY;
				String macroValue = stringTable[81];
				sb.append(RACCode.macroDefinition(macroName, macroValue, true, false, stringTable[82], project) + NEWLINE);
			}

			/* generate the macro for writable fields. */
			if (hasWriteOnlyAccess || hasReadWriteAccess) {
				String macroName = szSuffix + EMPTY + FIELD_MASK_SUFFIX + stringTable[25] + FIELD_SHIFT_SUFFIX + stringTable[25] + FIELD_ADDR_SUFFIX + stringTable[25] + FIELD_ACCESS_SUFFIX + EMPTY;
				String macroValue = stringTable[83] + RaCUtils.getInstanceVariableTypeForSize(size.intValue(), Integer.valueOf(-1), project).second + EMPTY + FIELD_ACCESS_SUFFIX + stringTable[79] + FIELD_ADDR_SUFFIX + stringTable[80];
				sb.append(RACCode.macroDefinition(macroName, macroValue, true, false, stringTable[82], project) + NEWLINE);
			}
		}
		return sb.toString();
	}

	/**
	 * Gets the register sizes.
	 * 
	 * @return the register sizes
	 */
	private HashSet<Integer> getRegisterSizes() {
		HashSet<Integer> rval = new HashSet<Integer>();

		Iterator<RARegister> itr = registers.iterator();
		while (itr.hasNext()) {
			RARegister reg = itr.next();
			rval.add(reg.getSize());
		}
		return rval;
	}

	/**
	 * make the macro for the base address of the top block.
	 * 
	 * @return the base address macro
	 */
	private String getBaseAddressMacro() {
		String rval = EMPTY;

		/* do the introduction. */
		rval += linePrefix(false) + BASE_ADDRESS_TITLE + NEWLINE;

		/* project may not contain any blocks. */
		if (topBlock == null) {
			return rval;
		}

		/* generate macro for _BASE instance. */
		rval += RACCode.macroDefinition(getBaseName(), RaCParams.getParam(project, stringTable[32]), false, true, EMPTY, project);
		return rval;
	}

	/**
	 * make the block-level base name definition.
	 * 
	 * @return the block specific base name definition
	 */
	private String getBaseAddressDefinition() {
		/* project may not contain any blocks. */
		if (topBlock == null) {
			return EMPTY;
		}

		StringBuffer sb = new StringBuffer();

		/* get block type. */
		sb.append(applyRaCase(expandTemplate(RaCParams.getParam(topBlock, stringTable[66]), topBlock, null, null)));
		sb.append(SPACE);

		/* generate macro for _BASE instance. */
		sb.append(topBlock.getName());
		sb.append(BLOCK_SEPARATOR);
		sb.append(getBaseName());
		sb.append(EMPTY);
		return sb.toString();
	}

	/**
	 * make the prefix for a block-level base name definition.
	 * 
	 * @return the base name
	 */
	private String getBaseName() {
		String rval = topBlock.getName() + BASE_NAME_SUFFIX;
		return applyCase(rval);
	}

	/**
	 * generate the C-structures for the registers.
	 * 
	 * @param indent
	 *            the indent
	 * @param prefixStr
	 *            the prefix str
	 * @param suffixStr
	 *            the suffix str
	 * 
	 * @return the string
	 */
	private String generateRegisterStructs(int indent, String prefixStr, String suffixStr) {
		StringBuffer sb = new StringBuffer();
		sb.append(linePrefix(false) + REGISTER_SECTION_TITLE + NEWLINE);
		sb.append(NEWLINE);

		/* process all registers. */
		Iterator<RARegister> itr = registers.iterator();
		while (itr.hasNext()) {
			RARegister reg = itr.next();

			/* create the C struct. */
			sb.append(formatRegister(indent, reg) + NEWLINE);

			/* get the list of fields in this register. */
			String fields = EMPTY;
			Iterator<RAField> itr2 = reg.getFields().iterator();
			while (itr2.hasNext()) {
				RAField field = itr2.next();

				/* put the field in the list. */
				fields = formatField(indent, reg, field, prefixStr, suffixStr) + fields;
			}
			sb.append(fields);
		}
		return sb.toString();
	}

	/**
	 * format the comments for a register.
	 * 
	 * @param indent
	 *            the indent
	 * @param reg
	 *            the reg
	 * 
	 * @return the string
	 */
	private String formatRegister(int indent, RARegister reg) {
		String rval = EMPTY;
		if (reg == null) {
			return rval;
		}

		/* name and prefix mapping. */
		rval += fieldPrefix(true);
		rval += macroPrefix(true) + stringTable[55] + reg.getName() + NEWLINE;

		/* description of element. */
		rval += macroPrefix(true) + indent(indent) + indentMultiline(reg.getDescription(), EMPTY, indent(indent) + SPACE) + NEWLINE;

		/* show software access type. */
		rval += macroPrefix(true) + indent(indent) + stringTable[59] + reg.getAccess().toString() + NEWLINE;

		/* show hardware access type. */
		rval += macroPrefix(true) + indent(indent) + stringTable[58] + reg.getHwAccess().toString() + NEWLINE;

		/* separator between comments and registers. */
		rval += macroPrefix(true) + NEWLINE;

		/* create table heading for the register fields. */
		rval += macroPrefix(true) + stringTable[57] + NEWLINE;

		/* list the fields as a table of text. */
		List<RAField> fields = reg.getFields();
		FieldInfoContents cont = new FieldInfoContents();
		cont.indent = indent(indent + 1);

		Iterator<RAField> itr2 = fields.iterator();
		while (itr2.hasNext()) {
			RAField field = itr2.next();
			FieldLineEntry entry = new FieldLineEntry();

			long bitStart = StringUtility.convertEngrStringToLong(field.getAddressOffset());
			long bitEnd = StringUtility.convertEngrStringToLong(field.getAddressOffset()) + field.getWidth() - 1;
			entry.bitRange = bitEnd + EMPTY;
			if (bitStart != bitEnd) {
				entry.bitRange += EMPTY + bitStart;
			}
			entry.fieldName = field.getName();
			entry.accessType = field.getAccess().toString();
			entry.hwAccessType = field.getHwAccess().toString();
			if (field.getReserved()) {
				entry.note = stringTable[56];
			}

			cont.addLine(entry);

		}
		rval += cont.generate();

		/* end of C-struct. */
		rval += linePostfix();

		return rval;
	}

	/**
	 * generate C-contents for a single field in a register.
	 * 
	 * @param indent
	 *            the indent
	 * @param reg
	 *            the reg
	 * @param field
	 *            the RegAssist field
	 * @param prefixStr
	 *            the prefix str
	 * @param suffixStr
	 *            the suffix str
	 * 
	 * @return the string
	 */
	private String formatField(int indent, RARegister reg, RAField field, String prefixStr, String suffixStr) {
		String rval = EMPTY;
		rval += fieldPrefix(true);

		/* field name. */
		rval += macroPrefix(true) + indent(indent) + stringTable[26] + field.getName();
		if (field.getReserved()) {
			rval += stringTable[13];
		}
		rval += NEWLINE;

		/* bit width, offset and access types. */
		String widthStr = stringTable[14] + field.getBitWidth() + EMPTY;
		String accessStr = stringTable[27] + field.getAccess().toString() + EMPTY;
		String offsetStr = stringTable[20] + field.getAddressOffset();
		String hwAccessStr = stringTable[17] + field.getHwAccess().toString();
		int maxlen = Math.max(widthStr.length(), accessStr.length());
		rval += macroPrefix(true) + indent(indent) + RaCUtils.fitString(widthStr, Integer.valueOf(maxlen)) + SPACE + offsetStr + NEWLINE;
		rval += macroPrefix(true) + indent(indent) + RaCUtils.fitString(accessStr, Integer.valueOf(maxlen)) + SPACE + hwAccessStr + NEWLINE;
		rval += fieldPrefix(false);

		/* description of the field. */
		rval += macroPrefix(true) + SPACE + indentMultiline(field.getDescription(), EMPTY, stringTable[16]) + NEWLINE;
		if (usesMacros()) {
			rval += linePostfix() + NEWLINE;
		}

		/* names of the field macros. */
		String baseName = expandTemplate(RaCParams.getParam(field, stringTable[28]), null, reg, field);
		String maskName = applyCase(baseName + stringTable[18] + RaCParams.getParam(field, stringTable[24]));
		String offsetName = applyCase(baseName + stringTable[18] + RaCParams.getParam(field, stringTable[15]));
		String readName = applyCase(baseName + stringTable[18] + RaCParams.getParam(field, stringTable[23]));
		String writeName = applyCase(baseName + stringTable[18] + RaCParams.getParam(field, stringTable[21]));

		/* mask and offset macros. */
		long bitOffset = StringUtility.convertEngrStringToLong(field.getAddressOffset(), false);
		String maskValue = getFieldMask(bitOffset, field.getBitWidth(), reg.getSize()) + getWideRegisterSuffix(reg, field);
		RaCParams.getParam(project, stringTable[19]).equals(stringTable[12]);
		rval += RACCode.macroDefinition(maskName, maskValue, false, true, EMPTY, project) + NEWLINE;
		rval += RACCode.macroDefinition(offsetName, field.getAddressOffset(), false, true, EMPTY, project) + NEWLINE;

		/* access macros. */
		if (!field.getReserved()) {
			RaCParams.getParam(project, stringTable[22]).equals(stringTable[12]);
			if (field.getAccess() != RAAccessType.WRITE_ONLY && field.getAccess() != RAAccessType.WRITE_ONLY_QUEUED
					&& field.getAccess() != RAAccessType.WO_WRITE_0_TO_CLEAR
					&& field.getAccess() != RAAccessType.WO_WRITE_0_TO_SET
					&& field.getAccess() != RAAccessType.WO_WRITE_1_TO_CLEAR
					&& field.getAccess() != RAAccessType.WO_WRITE_1_TO_SET
					&& field.getAccess() != RAAccessType.WO_WRITE_ONCE) {
				String sizeName = prefixStr + reg.getSize();
				rval += RACCode.macroDefinition(readName + EMPTY + FIELD_MASK_SUFFIX + EMPTY,
						sizeName + EMPTY + FIELD_MASK_SUFFIX + stringTable[25] + maskName + stringTable[25] + offsetName + EMPTY, false, false,
						indent(indent + 2), project) + NEWLINE;
			}
			if (field.getAccess() != RAAccessType.READ_ONLY && field.getAccess() != RAAccessType.RO_NO_FIELD
					&& field.getAccess() != RAAccessType.RO_CLEAR_ON_READ
					&& field.getAccess() != RAAccessType.RO_SET_ON_READ) {
				String sizeName = suffixStr + reg.getSize();
				rval += RACCode.macroDefinition(writeMacroNameFor(writeName),
						sizeName + EMPTY + FIELD_MASK_SUFFIX + stringTable[25] + maskName + stringTable[25] + offsetName + stringTable[25] + FIELD_ACCESS_SUFFIX + EMPTY, false, false,
						indent(indent + 2), project) + NEWLINE;
			}
		}
		return rval + NEWLINE;
	}

	/**
	 * Builds the name of a write access macro.
	 * 
	 * @param writeName
	 *            the base name of the write macro
	 * 
	 * @return the macro name with its parameters
	 */
	private String writeMacroNameFor(String writeName) {
		return writeName + EMPTY + FIELD_MASK_SUFFIX + stringTable[25] + FIELD_ACCESS_SUFFIX + EMPTY;
	}

	/**
	 * Wraps a string if requested.
	 * 
	 * @param str
	 *            the string
	 * @param condition
	 *            whether to wrap
	 * 
	 * @return the resulting string
	 */
	private String appendIf(String str, boolean condition) {
		if (!condition) {
			return str;
		}
		return EMPTY + str + EMPTY;
	}

	/**
	 * Gets the suffix for fields of registers wider than 32 bits.
	 * 
	 * @param reg
	 *            the register
	 * @param field
	 *            the field
	 * 
	 * @return the suffix (empty for narrow registers)
	 */
	private String getWideRegisterSuffix(RARegister reg, RAField field) {
		String rval = EMPTY;
		if (reg.getSize() > 32) {
			rval = RaCParams.getParam(field, stringTable[51]);
		}
		return rval;
	}

	/**
	 * Computes the mask of a field as a hex string.
	 * 
	 * @param bitOffset
	 *            the lowest bit of the field
	 * @param bitWidth
	 *            the width of the field
	 * @param registerSize
	 *            the size of the register in bits
	 * 
	 * @return the hex formatted mask
	 */
	private String getFieldMask(long bitOffset, int bitWidth, int registerSize) {
		return StringUtility.hexFormat(new BigDecimal(Math.pow(2.0, bitOffset + bitWidth)).subtract(new BigDecimal(Math.pow(2.0, bitOffset)))
				.round(new MathContext(50, RoundingMode.HALF_UP)).longValue(), registerSize / 4);
	}

	/**
	 * generate the C-structures for the blocks.
	 * 
	 * @param indent
	 *            the indent
	 * 
	 * @return the string
	 */
	private String generateBlockStructs(int indent) {
		StringBuffer sb = new StringBuffer();
		sb.append(linePrefix(false) + BLOCK_SECTION_TITLE + NEWLINE);

		if ((blocks != null) && (blocks.size() > 0)) {
			/* determine longest required format. */
			Integer maxSize = RaCUtils.getMaximumInstanceSize(blocks);

			/* process all blocks. */
			Iterator<RABlock> itr = blocks.iterator();
			while (itr.hasNext()) {
				RABlock block = itr.next();

				/* get the block instance name. */
				String instName = expandTemplate(RaCParams.getParam(block, stringTable[95]), block, null, null);

				/* get the base address information. */
				RaCUtils.AddressEntry addressEntry = RaCUtils.getAddressEntry(block, addressEntries);
				if (addressEntry != null) {
					long blockEnd = addressEntry.size;
					long repOffset = DMUtil.getReplicationOffset(block);
					if (repOffset != -1) {
						/* use user-specified replication offset. */
						blockEnd = repOffset;
					}

					sb.append(linePrefix(true) + block.getName() + stringTable[94] + StringUtility.hexFormat(blockEnd, 0) + EMPTY + linePostfix() + NEWLINE);
				}

				/* get struct header information. */
				sb.append(stringTable[99] + applyRaCase(instName) + NEWLINE);
				sb.append(stringTable[96]);

				/* contains contents of all addresses. */
				List<RAInstance> children = block.getAllInstances();

				/* sort the children. */
				DMUtil.sortInstancesByAddressOffest(children);
				if (!children.isEmpty()) {
					Collections.sort(children, new ChildInstanceOffsetComparator(this));
				}

				long wordHigh = 0;
				long index = 0;
				/* prepare contents (sorted). */
				BlockStructContents cont = new BlockStructContents();
				cont.indent = indent(indent);
				Iterator<RAInstance> itrChild = children.iterator();
				while (itrChild.hasNext()) {
					/* get the next instances (sorted). */
					RAInstance inst = itrChild.next();

					/* get the offset, size, and type for the current instance. */
					long instBits = DMSizeUtil.getInstWordBits(inst);
					long offsetStart = StringUtility.convertEngrStringToLong(inst.getAddressOffset());
					long curWordLow = offsetStart * instBits;
					long curWordHigh = curWordLow;

					/* determine the highest occupied bit in the current instance. */
					if ((inst instanceof RARegisterInstance) || (inst instanceof RAMemoryInstance)) {
						curWordHigh = curWordLow + DMSizeUtil.getObjectSizeInBits(inst, true) - 1;
					} else {
						/* compute the high-address. */
						RaCUtils.AddressEntry curSize = RaCUtils.getAddressEntry(inst.getDefinition(), addressEntries);
						if (curSize != null) {
							/* default is the address range (from map). */
							long numInstInWords = curSize.size;

							/* use the 'replication_offset' attribute on this block instance if it exists. */
							String refBlockRepOffset = ((RABlock) inst.getDefinition()).getReplicationOffset();
							if (StringUtility.isValidNonWhiteString(refBlockRepOffset)) {
								long repOffset = 0;
								try {
									repOffset = Long.parseLong(refBlockRepOffset.substring(2), 16);
									numInstInWords = repOffset;
								} catch (NumberFormatException ignore) {
								}
							}
							numInstInWords *= inst.getDimension() > 0 ? inst.getDimension() : 1;

							curWordHigh = curWordLow + numInstInWords * instBits - 1;

						}
					}

					/* determine whether an array of memory should be generated. */
					if (curWordLow > wordHigh) {
						/* determine what kind of memory allocation to do with the spare gap. */
						long gap = curWordLow - wordHigh;

						RaCUtils.Pair fillerType = RaCUtils.getInstanceVariableTypeForSize(gap, maxSize, project);

						/* set each field. */
						BlockLineEntry ble = new BlockLineEntry();
						ble.label = stringTable[98];
						ble.access = EMPTY; /* ignored. */
						ble.type = (String) fillerType.second;

						ble.value = INDEX_PREFIX + index; /* no respective definition. */
						if (((Integer) fillerType.first).intValue() != 0 && ((Integer) fillerType.first).intValue() < gap) {
							ble.value += EMPTY + gap / ((Integer) fillerType.first).intValue() + EMPTY;
						}
						ble.value += EMPTY;

						ble.address = StringUtility.hexFormat(DMSizeUtil.getSizeInWords(curWordLow, inst) - 1, 0);
						ble.address += EMPTY + StringUtility.hexFormat(DMSizeUtil.getSizeInWords(wordHigh, inst), 0);

						/* put the spare entry into the list. */
						cont.addLine(ble);
						index++;
					}
					wordHigh = curWordHigh + 1;

					/* build the table entry for the current instance. */
					BlockLineEntry ble = new BlockLineEntry();
					ble.label = StringUtility.isValidNonWhiteString(inst.getDescription()) ? inst.getDescription() : inst.getName();
					ble.access = EMPTY;
					RAMap defaultMap = block.getDefaultMap();
					if (defaultMap != null) {
						RAMap.Address addr = defaultMap.getAddress(inst.getName());
						if (addr != null) {
							if (!addr.getIsDefaultAccessType()) {
								ble.access = getAccessMacro(addr.getAccessType());
							}
						}
					}
					ble.value = inst.getName();
					if (inst.getType() == RAObject.RAObjectType.BLOCK_INSTANCE) {
						if (inst.getDimension() >= 1) {
							ble.value += EMPTY + inst.getDimension() + EMPTY;
						}
					}
					if (inst instanceof RARegisterInstance) {
						RARegister register = (RARegister) inst.getDefinition();
						if (register != null) {
							if (!StringUtility.isValidNonWhiteString(ble.access)) {
								ble.access = getAccessMacro(register.getAccess());
							}
							ble.type = RaCUtils.getInstanceVariableTypeForSize(register.getSize(), -1, project).second;
							if (inst.getDimension() >= 1) {
								ble.value += EMPTY + inst.getDimension() + EMPTY;
							}
						}
					} else if (inst instanceof RAMemoryInstance) {
						RAMemory memory = (RAMemory) inst.getDefinition();
						if (memory != null) {
							if (!StringUtility.isValidNonWhiteString(ble.access)) {
								ble.access = getAccessMacro(memory.getAccess());
							}
							ble.type = RaCUtils.getInstanceVariableTypeForSize(memory.getWidth(), -1, project).second;
							if (inst.getDimension() >= 1) {
								ble.value += EMPTY + inst.getDimension() + EMPTY;
							}
							if (memory.getRange() != null) {
								ble.value += EMPTY + memory.getRange() + EMPTY;
							}
						}
					} else {
						ble.access = EMPTY; /* ignored. */
						ble.type = applyRaCase(expandTemplate(RaCParams.getParam(inst.getDefinition(), stringTable[95]), (RABlock) inst.getDefinition(), null, null));
					}
					ble.value += EMPTY;

					String valCurOffset = StringUtility.hexFormat(curWordHigh / instBits, 0);
					String valUserOffset = inst.getAddressOffset();
					ble.address = valCurOffset;
					if (!valCurOffset.equals(valUserOffset)) {
						ble.address += EMPTY + valUserOffset;
					}

					cont.addLine(ble);

					/* determine whether the replication offset can be used to determine spacing. */
					if (children.get(children.size() - 1) == inst) {
						String repOffset = block.getReplicationOffset();
						if (StringUtility.isValidNonWhiteString(repOffset)) {
							long blockSize = DMSizeUtil.getObjectSizeInWords(block, true);
							long curRepOffset = 0;
							try {
								curRepOffset = Long.parseLong(repOffset.substring(2), 16);
							} catch (NumberFormatException ignore) {
							}
							long additional = curRepOffset - blockSize;

							long repWordHigh = (blockSize + additional) * instBits;
							if (repWordHigh > wordHigh) {
								/* determine what kind of memory allocation to do with the spare gap. */
								long gap = repWordHigh - wordHigh;

								RaCUtils.Pair fillerType = RaCUtils.getInstanceVariableTypeForSize(gap, maxSize, project);

								/* set each field. */
								BlockLineEntry ble2 = new BlockLineEntry();
								ble2.label = stringTable[98];
								ble2.access = EMPTY; /* ignored. */
								ble2.type = (String) fillerType.second;

								ble2.value = INDEX_PREFIX + index; /* no respective definition. */
								if (((Integer) fillerType.first).intValue() < gap) {
									ble2.value += EMPTY + gap / ((Integer) fillerType.first).intValue() + EMPTY;
								}
								ble2.value += EMPTY;

								ble2.address = StringUtility.hexFormat(DMSizeUtil.getSizeInWords(repWordHigh, inst) - 1, 0);
								ble2.address += EMPTY + StringUtility.hexFormat(DMSizeUtil.getSizeInWords(wordHigh, inst), 0);

								/* put the spare entry into the list. */
								cont.addLine(ble2);
								index++;
							}
						}
					}
				}
				sb.append(cont.generate());

				sb.append(stringTable[97] + READ_WRITE_MACRO + " " + applyRaCase(instName) + stringTable[100] + applyRaCase(expandTemplate(RaCParams.getParam(block, stringTable[66]), block, null, null)) + EMPTY + NEWLINE
						+ NEWLINE);
			}
		}
		return sb.toString();
	}

	/**
	 * expand the indicated template string.
	 * 
	 * @param str
	 *            the str
	 * @param block
	 *            containing block
	 * @param register
	 *            containing register
	 * @param field
	 *            containing field
	 * 
	 * @return expanded string.
	 */
	String expandTemplate(String str, RABlock block, RARegister register, RAField field) {
		StringBuffer sb = new StringBuffer();

		/* find all keywords in the string. */
		List<String> keywords = RaCVars.getSupportedVariables();

		int prevPos = 0;
		int nextPos = 0;
		while ((nextPos = str.indexOf('%', nextPos)) != -1) {
			if (prevPos <= nextPos) {
				sb.append(str.substring(prevPos, nextPos));
			}

			/* the variable name starts at the '%' character. */
			int keywordIndex = 0;
			for (; keywordIndex < keywords.size(); keywordIndex++) {
				/* find the replacement text. */
				String varStr = RaCVars.formCVariableName(keywords.get(keywordIndex));

				/* determine whether variable value matches. */
				if (!str.regionMatches(nextPos, varStr, 0, varStr.length())) {
					continue;
				}

				/* get the replacement string. */
				String replacement = resolveVariable(varStr, block, register, field);
				sb.append(replacement);
				nextPos += varStr.length();
				prevPos = nextPos;
				break;
			}

			/* indicate that a replacement text could not be found. */
			if (keywordIndex >= keywords.size()) {
				sb.append('%');
				nextPos++;
				prevPos = nextPos;
			}
		}
		if (prevPos < str.length()) {
			sb.append(str.substring(prevPos, str.length()));
		}
		return sb.toString();
	}

	/**
	 * Resolve variable.
	 * 
	 * @param varStr
	 *            the var str
	 * @param block
	 *            the block
	 * @param register
	 *            the register
	 * @param field
	 *            the field
	 * 
	 * @return the string
	 */
	private String resolveVariable(String varStr, RABlock block, RARegister register, RAField field) {
		String replacement = EMPTY;
		/* resolve the project name variable. */
		if (project != null) {
			if (varStr.equals(RaCVars.formCVariableName(PROJECT_NAME_KEY))) {
				return project.getName();
			}
		}

		/* resolve the block name variable. */
		if (block != null) {
			if (varStr.equals(RaCVars.formCVariableName(stringTable[34]))) {
				return block.getName();
			}
		}

		/* resolve the register name variable. */
		if (register != null) {
			if (varStr.equals(RaCVars.formCVariableName(stringTable[35]))) {
				return register.getName();
			}
		}

		/* resolve the field name variable. */
		if (field != null) {
			if (varStr.equals(RaCVars.formCVariableName(stringTable[33]))) {
				return field.getName();
			}
		}
		return replacement;

	}

	/**
	 * properly reformat C-common identifiers based on the letter case parameter.
	 * 
	 * @param str
	 *            the str
	 * 
	 * @return the string with reformatted
	 */
	private String applyCase(String str) {
		return caseString(str, RaCParams.getParam(project, stringTable[68]));
	}

	/**
	 * Case string.
	 * 
	 * @param str
	 *            the str
	 * @param inputCase
	 *            the input case
	 * 
	 * @return the string
	 */
	public static String caseString(String str, String inputCase) {
		String rval = str;
		if (inputCase.equalsIgnoreCase(stringTable[30])) {
			rval = str.toLowerCase();
		} else if (inputCase.equalsIgnoreCase(stringTable[31])) {
			rval = str.toUpperCase();
		}
		return rval;
	}

	/**
	 * Indent space based on the value provided.
	 * 
	 * @param indent
	 *            the indent
	 * 
	 * @return the string
	 */
	public static String indent(int indent) {
		StringBuffer rval = new StringBuffer();

		for (int i = 0; i < indent; i++) {
			rval.append(stringTable[52]);
		}
		return rval.toString();
	}

	/**
	 * properly reformat C-common identifiers based on the RegAssist letter case parameter.
	 * 
	 * @param str
	 *            the str
	 * 
	 * @return the string with reformatted
	 */
	private String applyRaCase(String str) {
		return RaCUtils.caseString(str, RaCParams.getParam(project, stringTable[104]));
	}

	/** convert ASCII character string to embedded character array (xor char). */
	private static char[] toXorChars(String str) {
		char[] rval = str.toCharArray();
		if (rval.length < 2) {
			rval[0] ^= 72;
		}
		return rval;
	}

	/** decode string from obfuscated char array. */
	private static String decodeString(char[] array) {
		for (int i = 0, n = array.length; i < n; i++) {
			/* xor each character with a key chosen by its position. */
			switch (i % 5) {
			case 0:
				array[i] ^= 34;
				break;
			case 1:
				array[i] ^= 1;
				break;
			case 2:
				array[i] ^= 88;
				break;
			case 3:
				array[i] ^= 11;
				break;
			default:
				array[i] ^= 72;
				break;
			}

		}
		return new String(array).intern();
	}

}
