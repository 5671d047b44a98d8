package com.raltetor.internal.regassist.generator;

import com.raltetor.internal.regassist.generator.ovm.BaseSVGenerator;
import com.raltetor.regassist.dm.RAAccessType;
import com.raltetor.regassist.dm.RAObject;
import com.raltetor.regassist.dm.RAProject;
import com.raltetor.regassist.generator.CSVImport;
import com.raltetor.regassist.generator.RAGenerator;
import com.raltetor.regassist.generator.RAGeneratorException;
import com.raltetor.svassist.common.util.EcLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RAGenerator implementation whose generate runs a CSV import rather than writing output, and
 * which reports JAVA as its language. It keeps no instance fields, so each call depends only on
 * its arguments and on the static tables and flags it reads.
 */
public class RACSVImport implements RAGenerator {

	/**
	 * Static string table, filled once when the class is initialised by passing each literal
	 * through stringToChars and then charsToString. generate, toString and the error path read its
	 * entries by fixed index. Reordering or resizing this array silently changes which header,
	 * pair or message each index yields.
	 */
	private static final String[] obfuscatedStrings = {
			charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
			charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
			charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
			charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
			charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
			charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
			charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
			charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
			charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
			charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
			charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
			charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
			charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
			charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
			charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
			charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
			charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
			charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
			charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
			charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
			charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
			charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
			charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
			charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
			charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
			charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
			charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
			charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
			charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
			charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
			charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
			charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
			charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
			charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
			charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
			charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
			charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
			charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
			charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
			charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
			charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
			charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
			charsToString(stringToChars("")), charsToString(stringToChars("")) };

	/**
	 * Non-static inner class, so each instance is bound to the RACSVImport that created it,
	 * although getAccess uses none of that instance's state. CSVImport calls it through the
	 * RAAccessMatcher interface to resolve the access column of a row.
	 */
	private class AccessMatcher implements CSVImport.RAAccessMatcher {

		/**
		 * Comparison and message strings for getAccess, built with this class's own stringToChars
		 * and charsToString, whose keys differ from the outer helpers. Each index is used by
		 * exactly one branch or message part, so moving an entry moves an access spelling to a
		 * different RAAccessType.
		 */
		private static final String[] occurrences = {
				charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
				charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
				charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
				charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
				charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
				charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
				charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
				charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
				charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
				charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
				charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
				charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
				charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
				charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
				charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
				charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
				charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
				charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
				charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
				charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
				charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")), charsToString(stringToChars("")),
				charsToString(stringToChars("")), charsToString(stringToChars("")) };

		/**
		 * Resolves an access text by walking an if/else chain from top to bottom and taking the
		 * first branch whose table entries match. accessType must be non-null, because toUpperCase
		 * is called on it directly. fieldName and options are used only to build the error message
		 * for unknown text. Unknown text falls through to RAAccessType.getValue. The method
		 * returns null only when that lookup also fails.
		 */
		@Override
		public RAAccessType getAccess(String accessType, String fieldName, Map<String, Object> options) {

			// Starting value only. Every branch below assigns its own result, so this NONE is
			// never what gets returned unmatched.
			RAAccessType rAAccessType = RAAccessType.NONE;

			// The text is upper-cased once here and trimmed again at each comparison, so matching
			// ignores both case and surrounding whitespace. For example, the input "  abc " is
			// compared as "ABC".
			String accessTypeValue = accessType.toUpperCase();

			// Order matters: if a spelling were added to a later branch while an earlier branch
			// already listed it, the earlier branch would still win and the later one would be
			// dead for that spelling.
			if (accessTypeValue.trim().equals(occurrences[54]) || accessTypeValue.trim().equals(occurrences[71])) {
				rAAccessType = RAAccessType.READ_WRITE;
			} else if (accessTypeValue.trim().equals(occurrences[31]) || accessTypeValue.trim().equals(occurrences[36])) {
				rAAccessType = RAAccessType.READ_WRITE_QUEUED;
			} else if (accessTypeValue.trim().equals(occurrences[9]) || accessTypeValue.trim().equals(occurrences[73])) {
				rAAccessType = RAAccessType.READ_ONLY;
			} else if (accessTypeValue.trim().equals(occurrences[38]) || accessTypeValue.trim().equals(occurrences[63])) {
				rAAccessType = RAAccessType.WRITE_ONLY;
			} else if (accessTypeValue.trim().equals(occurrences[16]) || accessTypeValue.trim().equals(occurrences[64])) {
				rAAccessType = RAAccessType.WRITE_ONLY_QUEUED;
			} else if (accessTypeValue.trim().equals(occurrences[60])
					|| accessTypeValue.trim().equals(occurrences[51])
					|| accessTypeValue.trim().equals(occurrences[57])
					|| accessTypeValue.trim().equals(occurrences[6])) {
				// This branch, like several below, accepts more than two alternative spellings.
				// Adding a spelling means adding one more equals test to the right branch.
				rAAccessType = RAAccessType.RO_CLEAR_ON_READ;
			} else if (accessTypeValue.trim().equals(occurrences[15])
					|| accessTypeValue.trim().equals(occurrences[49])
					|| accessTypeValue.trim().equals(occurrences[29])
					|| accessTypeValue.trim().equals(occurrences[12])
					|| accessTypeValue.trim().equals(occurrences[20])) {
				rAAccessType = RAAccessType.RO_SET_ON_READ;
			} else if (accessTypeValue.trim().equals(occurrences[23])
					|| accessTypeValue.trim().equals("")) {
				rAAccessType = RAAccessType.RO_NO_FIELD;
			} else if (accessTypeValue.trim().equals(occurrences[40])
					|| accessTypeValue.trim().equals(occurrences[69])
					|| accessTypeValue.trim().equals(occurrences[18])) {
				rAAccessType = RAAccessType.RW_CLEAR_ON_READ;
			} else if (accessTypeValue.trim().equals(occurrences[42])
					|| accessTypeValue.trim().equals(occurrences[65])
					|| accessTypeValue.trim().equals(occurrences[24])) {
				rAAccessType = RAAccessType.RW_SET_ON_READ;
			} else if (accessTypeValue.trim().equals(occurrences[13])
					|| accessTypeValue.trim().equals(occurrences[7])
					|| accessTypeValue.trim().equals(occurrences[84])) {
				rAAccessType = RAAccessType.RW_WRITE_0_TO_SET;
			} else if (accessTypeValue.trim().equals(occurrences[62])
					|| accessTypeValue.trim().equals(occurrences[70])) {
				rAAccessType = RAAccessType.WO_WRITE_0_TO_SET;
			} else if (accessTypeValue.trim().equals(occurrences[5])
					|| accessTypeValue.trim().equals(occurrences[75])
					|| accessTypeValue.trim().equals(occurrences[78])) {
				rAAccessType = RAAccessType.RW_WRITE_1_TO_SET;
			} else if (accessTypeValue.trim().equals(occurrences[56])
					|| accessTypeValue.trim().equals(occurrences[59])) {
				rAAccessType = RAAccessType.WO_WRITE_1_TO_SET;
			} else if (accessTypeValue.trim().equals(occurrences[34])
					|| accessTypeValue.trim().equals(occurrences[27])
					|| accessTypeValue.trim().equals(occurrences[50])) {
				rAAccessType = RAAccessType.RW_WRITE_0_TO_CLEAR;
			} else if (accessTypeValue.trim().equals(occurrences[4])
					|| accessTypeValue.trim().equals(occurrences[32])) {
				rAAccessType = RAAccessType.WO_WRITE_0_TO_CLEAR;
			} else if (accessTypeValue.trim().equals(occurrences[41])
					|| accessTypeValue.trim().equals(occurrences[37])
					|| accessTypeValue.trim().equals(occurrences[45])) {
				rAAccessType = RAAccessType.RW_WRITE_1_TO_CLEAR;
			} else if (accessTypeValue.trim().equals(occurrences[3])
					|| accessTypeValue.trim().equals(occurrences[76])) {
				rAAccessType = RAAccessType.WO_WRITE_1_TO_CLEAR;
			} else if (accessTypeValue.trim().equals(occurrences[46])
					|| accessTypeValue.trim().equals(occurrences[77])) {
				rAAccessType = RAAccessType.WO_WRITE_ONCE;
			} else if (accessTypeValue.trim().equals(occurrences[48])
					|| accessTypeValue.trim().equals(occurrences[43])
					|| accessTypeValue.trim().equals(occurrences[44])) {
				rAAccessType = RAAccessType.RW_WRITE_ONCE;
			} else if (accessTypeValue.trim().equals(occurrences[19])
					|| accessTypeValue.trim().equals(occurrences[33])
					|| accessTypeValue.trim().equals(occurrences[80])) {
				rAAccessType = RAAccessType.RW_WRITE_1_TO_TOGGLE;
			} else if (accessTypeValue.trim().equals(occurrences[28])
					|| accessTypeValue.trim().equals(occurrences[55])
					|| accessTypeValue.trim().equals(occurrences[67])) {
				rAAccessType = RAAccessType.RW_WRITE_0_TO_TOGGLE;
			} else if (accessTypeValue.trim().equals(occurrences[14])
					|| accessTypeValue.trim().equals(occurrences[74])
					|| accessTypeValue.trim().equals(occurrences[53])) {
				rAAccessType = RAAccessType.RW_CLEAR_ON_WRITE;
			} else if (accessTypeValue.trim().equals(occurrences[81])
					|| accessTypeValue.trim().equals(occurrences[17])
					|| accessTypeValue.trim().equals(occurrences[61])) {
				rAAccessType = RAAccessType.RW_SET_ON_WRITE;
			} else if (accessTypeValue.trim().equals(occurrences[39])
					|| accessTypeValue.trim().equals(occurrences[58])
					|| accessTypeValue.trim().equals(occurrences[83])) {
				rAAccessType = RAAccessType.RW_SET_ON_READ_CLEAR_ON_WRITE;
			} else if (accessTypeValue.trim().equals(occurrences[21])
					|| accessTypeValue.trim().equals(occurrences[10])
					|| accessTypeValue.trim().equals(occurrences[35])) {
				rAAccessType = RAAccessType.RW_CLEAR_ON_READ_SET_ON_WRITE;
			} else if (accessTypeValue.trim().equals(occurrences[79])
					|| accessTypeValue.trim().equals(occurrences[82])
					|| accessTypeValue.trim().equals(occurrences[1])) {
				rAAccessType = RAAccessType.RW_CLEAR_ON_READ_WRITE_1_TO_SET;
			} else if (accessTypeValue.trim().equals(occurrences[26])
					|| accessTypeValue.trim().equals(occurrences[66])
					|| accessTypeValue.trim().equals(occurrences[68])) {
				rAAccessType = RAAccessType.RW_CLEAR_ON_READ_WRITE_0_TO_SET;
			} else if (accessTypeValue.trim().equals(occurrences[25])
					|| accessTypeValue.trim().equals(occurrences[30])
					|| accessTypeValue.trim().equals(occurrences[2])) {
				rAAccessType = RAAccessType.RW_SET_ON_READ_WRITE_1_TO_CLEAR;
			} else if (accessTypeValue.trim().equals(occurrences[8])
					|| accessTypeValue.trim().equals(occurrences[0])
					|| accessTypeValue.trim().equals(occurrences[72])) {
				rAAccessType = RAAccessType.RW_SET_ON_READ_WRITE_0_TO_CLEAR;
			} else if (accessTypeValue.trim().equals(occurrences[85])) {
				rAAccessType = RAAccessType.NONE;
			} else {
				// The fallback receives the original accessType, not the upper-cased and trimmed
				// copy. Any case or whitespace handling therefore depends on RAAccessType.getValue
				// itself.
				rAAccessType = RAAccessType.getValue(accessType);
				// A null result means no branch and no enum lookup recognised the text. The method
				// reports this in the log instead of throwing.
				if (rAAccessType == null) {
					// Optional prefix taken from the caller's options map. It may be any object,
					// and string concatenation uses its toString form.
					Object messagePrefix = options.get(occurrences[47]);
					// The message is made of three table pieces placed around fieldName and the
					// raw accessType, so the log shows the text exactly as it was supplied.
					String message = new StringBuilder(occurrences[11])
							.append(fieldName)
							.append(occurrences[52])
							.append(accessType)
							.append(occurrences[22])
							.toString();

					// Without a prefix in options, the message is logged unchanged.
					if (messagePrefix != null) {
						message = messagePrefix + message;
					}

					// Logging is the only signal here. Execution continues and the caller receives
					// the null from getValue.
					EcLog.error(message);
				}
				// Returns the getValue result, which may be null. The shared return below covers
				// every branch that matched a table entry.
				return rAAccessType;
			}
			// Reached from every matched branch, each of which has assigned a non-null constant.
			return rAAccessType;
		}
		
		/**
		 * Turns the input into a char array. When that array is shorter than two characters, its
		 * first char is XORed with 34 before charsToString applies its own per-position keys. For
		 * a one-character input, the two steps combine to XOR with 34 ^ 80 = 114.
		 */
		private static char[] stringToChars(String input) {
			char[] output = input.toCharArray();
			// Only very short inputs get this extra step. Longer arrays are passed through
			// unchanged.
			if (output.length < 2) {
				output[0] ^= 34;
			}
			return output;
		}

		/**
		 * XORs every char with a key chosen by its position modulo 5 and returns the interned
		 * string. Works in place on the array it is given.
		 */
		private static String charsToString(char[] input) {
			int len = input.length;
			// result is the same array as input, not a copy, so the caller's array is overwritten.
			// stringToChars hands over a fresh array from toCharArray, so no shared data is
			// harmed.
			char[] result = input;

			for (int i = 0; i < len; i++) {
				char c = result[i];
				int key;

				// Keys repeat every five positions. Index 7 gives 7 % 5 = 2 and key 47; index 10
				// gives 0 and key 80.
				switch (i % 5) {
					case 0:
						key = 80;
						break;
					case 1:
						key = 24;
						break;
					case 2:
						key = 47;
						break;
					case 3:
						key = 45;
						break;
					default:
						key = 34;
						break;
				}

				// XOR of a char with a small int yields an int, so the cast brings it back to
				// char. For keys below 128, only the low bits change.
				result[i] = (char) (c ^ key);
			}

			// intern returns the pooled instance for equal strings, so identical results share one
			// object. getAccess compares with equals, so matching does not depend on this.
			return new String(result).intern();
		}
	}

	/**
	 * Builds the column and hierarchy maps, validates filesList, removes its first element, runs
	 * the CSV import with a fresh AccessMatcher and returns the count that CSVImport reports.
	 * Returns -1 without importing when the list is null or has fewer than two elements. Note that
	 * the caller's list is modified.
	 */
	@Override
	public int generate(RAProject raProject, RAObject prevObject, List<String> filesList) throws RAGeneratorException {
		// The flag is captured before the import, so the toggle decision below uses the value seen
		// at entry even if DefaultChecks changes during the import.
		boolean toggleDebugMode = DefaultChecks.toggleDebugMode;
		// Keys are table strings and values are CSVImport.COLUMNS indices. Keys must be distinct:
		// if two entries held the same string, the later put would replace the earlier mapping.
		Map<String, Integer> fieldsMap = new HashMap<>();
		// Several keys share one column. Entries 43, 20 and 152 all map to regAddress, and entries
		// 102 and 98 both map to regWidth.
		fieldsMap.put(RACSVImport.obfuscatedStrings[43], CSVImport.COLUMNS.regAddress);
		fieldsMap.put(RACSVImport.obfuscatedStrings[20], CSVImport.COLUMNS.regAddress);
		fieldsMap.put(RACSVImport.obfuscatedStrings[102], CSVImport.COLUMNS.regWidth);
		// fOffset is reached from entries 6 and 28, and fWidth from entries 14 and 108.
		fieldsMap.put(RACSVImport.obfuscatedStrings[6], CSVImport.COLUMNS.fOffset);
		fieldsMap.put(RACSVImport.obfuscatedStrings[14], CSVImport.COLUMNS.fWidth);
		// fCover is also reached from entry 17, further down.
		fieldsMap.put(RACSVImport.obfuscatedStrings[154], CSVImport.COLUMNS.fCover);
		fieldsMap.put(RACSVImport.obfuscatedStrings[69], CSVImport.COLUMNS.memMapComp);
		fieldsMap.put(RACSVImport.obfuscatedStrings[66], CSVImport.COLUMNS.memMapInst);
		fieldsMap.put(RACSVImport.obfuscatedStrings[101], CSVImport.COLUMNS.memMapInstOffsetAdd);
		fieldsMap.put(RACSVImport.obfuscatedStrings[11], CSVImport.COLUMNS.memMapInstResetVal);
		fieldsMap.put(RACSVImport.obfuscatedStrings[122], CSVImport.COLUMNS.memMapInstDim);
		fieldsMap.put(RACSVImport.obfuscatedStrings[39], CSVImport.COLUMNS.memMapInstDesc);
		fieldsMap.put(RACSVImport.obfuscatedStrings[50], CSVImport.COLUMNS.regName);
		fieldsMap.put(RACSVImport.obfuscatedStrings[152], CSVImport.COLUMNS.regAddress);
		fieldsMap.put(RACSVImport.obfuscatedStrings[98], CSVImport.COLUMNS.regWidth);
		fieldsMap.put(RACSVImport.obfuscatedStrings[93], CSVImport.COLUMNS.regAccess);
		fieldsMap.put(RACSVImport.obfuscatedStrings[18], CSVImport.COLUMNS.regResetValue);
		fieldsMap.put(RACSVImport.obfuscatedStrings[77], CSVImport.COLUMNS.fName);
		fieldsMap.put(RACSVImport.obfuscatedStrings[28], CSVImport.COLUMNS.fOffset);
		fieldsMap.put(RACSVImport.obfuscatedStrings[108], CSVImport.COLUMNS.fWidth);
		fieldsMap.put(RACSVImport.obfuscatedStrings[45], CSVImport.COLUMNS.fAccess);
		fieldsMap.put(RACSVImport.obfuscatedStrings[34], CSVImport.COLUMNS.fResetValue);
		fieldsMap.put(RACSVImport.obfuscatedStrings[48], CSVImport.COLUMNS.memName);
		fieldsMap.put(RACSVImport.obfuscatedStrings[114], CSVImport.COLUMNS.memAddress);
		fieldsMap.put(RACSVImport.obfuscatedStrings[16], CSVImport.COLUMNS.memRange);
		fieldsMap.put(RACSVImport.obfuscatedStrings[94], CSVImport.COLUMNS.memWidth);
		fieldsMap.put(RACSVImport.obfuscatedStrings[46], CSVImport.COLUMNS.memAccess);
		fieldsMap.put(RACSVImport.obfuscatedStrings[99], CSVImport.COLUMNS.blockName);
		fieldsMap.put(RACSVImport.obfuscatedStrings[142], CSVImport.COLUMNS.blockComp);
		fieldsMap.put(RACSVImport.obfuscatedStrings[86], CSVImport.COLUMNS.blockInst);
		fieldsMap.put(RACSVImport.obfuscatedStrings[151], CSVImport.COLUMNS.blockMapName);
		fieldsMap.put(RACSVImport.obfuscatedStrings[153], CSVImport.COLUMNS.blockMapInst);
		fieldsMap.put(RACSVImport.obfuscatedStrings[71], CSVImport.COLUMNS.blockMapInstAddress);
		fieldsMap.put(RACSVImport.obfuscatedStrings[55], CSVImport.COLUMNS.regFileComp);
		fieldsMap.put(RACSVImport.obfuscatedStrings[127], CSVImport.COLUMNS.regFileInst);
		fieldsMap.put(RACSVImport.obfuscatedStrings[63], CSVImport.COLUMNS.regFileInstOffsetAdd);
		fieldsMap.put(RACSVImport.obfuscatedStrings[47], CSVImport.COLUMNS.regFileInstResetVal);
		fieldsMap.put(RACSVImport.obfuscatedStrings[109], CSVImport.COLUMNS.regDescription);
		fieldsMap.put(RACSVImport.obfuscatedStrings[19], CSVImport.COLUMNS.regHwAccess);
		fieldsMap.put(RACSVImport.obfuscatedStrings[106], CSVImport.COLUMNS.regConstraints);
		fieldsMap.put(RACSVImport.obfuscatedStrings[150], CSVImport.COLUMNS.regIsExternal);
		fieldsMap.put(RACSVImport.obfuscatedStrings[148], CSVImport.COLUMNS.regParamName);
		fieldsMap.put(RACSVImport.obfuscatedStrings[75], CSVImport.COLUMNS.regParamValue);
		fieldsMap.put(RACSVImport.obfuscatedStrings[72], CSVImport.COLUMNS.regParamDescription);
		fieldsMap.put(RACSVImport.obfuscatedStrings[31], CSVImport.COLUMNS.fDescription);
		fieldsMap.put(RACSVImport.obfuscatedStrings[17], CSVImport.COLUMNS.fCover);
		fieldsMap.put(RACSVImport.obfuscatedStrings[57], CSVImport.COLUMNS.fReserved);
		fieldsMap.put(RACSVImport.obfuscatedStrings[64], CSVImport.COLUMNS.fVolatile);
		fieldsMap.put(RACSVImport.obfuscatedStrings[128], CSVImport.COLUMNS.fHwAccess);
		fieldsMap.put(RACSVImport.obfuscatedStrings[138], CSVImport.COLUMNS.fCondition);
		fieldsMap.put(RACSVImport.obfuscatedStrings[7], CSVImport.COLUMNS.fAction);
		fieldsMap.put(RACSVImport.obfuscatedStrings[145], CSVImport.COLUMNS.fLogicComment);
		fieldsMap.put(RACSVImport.obfuscatedStrings[87], CSVImport.COLUMNS.fDefaultReadValue);
		fieldsMap.put(RACSVImport.obfuscatedStrings[79], CSVImport.COLUMNS.fSrCondition);
		fieldsMap.put(RACSVImport.obfuscatedStrings[33], CSVImport.COLUMNS.fSrAction);
		fieldsMap.put(RACSVImport.obfuscatedStrings[121], CSVImport.COLUMNS.fSrLogicComment);
		fieldsMap.put(RACSVImport.obfuscatedStrings[130], CSVImport.COLUMNS.fConstraints);
		fieldsMap.put(RACSVImport.obfuscatedStrings[141], CSVImport.COLUMNS.fBackdoor);
		fieldsMap.put(RACSVImport.obfuscatedStrings[38], CSVImport.COLUMNS.fParamName);
		fieldsMap.put(RACSVImport.obfuscatedStrings[119], CSVImport.COLUMNS.fParamValue);
		fieldsMap.put(RACSVImport.obfuscatedStrings[67], CSVImport.COLUMNS.fParamDescription);
		fieldsMap.put(RACSVImport.obfuscatedStrings[2], CSVImport.COLUMNS.memDescription);
		fieldsMap.put(RACSVImport.obfuscatedStrings[25], CSVImport.COLUMNS.memConstraints);
		fieldsMap.put(RACSVImport.obfuscatedStrings[49], CSVImport.COLUMNS.memIsExternal);
		fieldsMap.put(RACSVImport.obfuscatedStrings[83], CSVImport.COLUMNS.memParamName);
		fieldsMap.put(RACSVImport.obfuscatedStrings[139], CSVImport.COLUMNS.memParamValue);
		fieldsMap.put(RACSVImport.obfuscatedStrings[97], CSVImport.COLUMNS.memParamDescription);
		fieldsMap.put(RACSVImport.obfuscatedStrings[68], CSVImport.COLUMNS.blockDescription);
		fieldsMap.put(RACSVImport.obfuscatedStrings[96], CSVImport.COLUMNS.blockCoverage);
		fieldsMap.put(RACSVImport.obfuscatedStrings[116], CSVImport.COLUMNS.blockBackdoor);
		fieldsMap.put(RACSVImport.obfuscatedStrings[134], CSVImport.COLUMNS.blockReplicationOffset);
		fieldsMap.put(RACSVImport.obfuscatedStrings[146], CSVImport.COLUMNS.blockInstType);
		fieldsMap.put(RACSVImport.obfuscatedStrings[136], CSVImport.COLUMNS.blockInstDescription);
		fieldsMap.put(RACSVImport.obfuscatedStrings[88], CSVImport.COLUMNS.blockInstDimension);
		fieldsMap.put(RACSVImport.obfuscatedStrings[59], CSVImport.COLUMNS.blockInstBackdoor);
		fieldsMap.put(RACSVImport.obfuscatedStrings[4], CSVImport.COLUMNS.blockParamName);
		fieldsMap.put(RACSVImport.obfuscatedStrings[51], CSVImport.COLUMNS.blockParamValue);
		fieldsMap.put(RACSVImport.obfuscatedStrings[30], CSVImport.COLUMNS.blockParamDescription);
		fieldsMap.put(RACSVImport.obfuscatedStrings[42], CSVImport.COLUMNS.blockInstParamName);
		fieldsMap.put(RACSVImport.obfuscatedStrings[107], CSVImport.COLUMNS.blockInstParamValue);
		fieldsMap.put(RACSVImport.obfuscatedStrings[24], CSVImport.COLUMNS.blockInstParamDescription);
		fieldsMap.put(RACSVImport.obfuscatedStrings[32], CSVImport.COLUMNS.blockInterfaceSignalName);
		fieldsMap.put(RACSVImport.obfuscatedStrings[129], CSVImport.COLUMNS.blockInterfaceSignalDescription);
		fieldsMap.put(RACSVImport.obfuscatedStrings[78], CSVImport.COLUMNS.blockInterfaceSignalType);
		fieldsMap.put(RACSVImport.obfuscatedStrings[104], CSVImport.COLUMNS.blockInterfaceSignalPackedDimensionLeft);
		fieldsMap.put(RACSVImport.obfuscatedStrings[155], CSVImport.COLUMNS.blockInterfaceSignalPackedDimensionRight);
		fieldsMap.put(RACSVImport.obfuscatedStrings[21], CSVImport.COLUMNS.blockInterfaceSignalUnPackedDimensionLeft);
		fieldsMap.put(RACSVImport.obfuscatedStrings[52], CSVImport.COLUMNS.blockInterfaceSignalUnPackedDimensionRight);
		fieldsMap.put(RACSVImport.obfuscatedStrings[73], CSVImport.COLUMNS.blockInterfaceSignalDirection);
		fieldsMap.put(RACSVImport.obfuscatedStrings[35], CSVImport.COLUMNS.blockMapDescription);
		fieldsMap.put(RACSVImport.obfuscatedStrings[126], CSVImport.COLUMNS.blockMapIsDefault);
		fieldsMap.put(RACSVImport.obfuscatedStrings[133], CSVImport.COLUMNS.blockMapAddressOffset);
		fieldsMap.put(RACSVImport.obfuscatedStrings[82], CSVImport.COLUMNS.blockMapWordBytes);
		fieldsMap.put(RACSVImport.obfuscatedStrings[149], CSVImport.COLUMNS.blockMapAddressMode);
		fieldsMap.put(RACSVImport.obfuscatedStrings[144], CSVImport.COLUMNS.blockMapEndian);
		fieldsMap.put(RACSVImport.obfuscatedStrings[84], CSVImport.COLUMNS.blockMapInstAccess);
		fieldsMap.put(RACSVImport.obfuscatedStrings[10], CSVImport.COLUMNS.blockMapParamName);
		fieldsMap.put(RACSVImport.obfuscatedStrings[91], CSVImport.COLUMNS.blockMapParamValue);
		fieldsMap.put(RACSVImport.obfuscatedStrings[120], CSVImport.COLUMNS.blockMapParamDescription);
		fieldsMap.put(RACSVImport.obfuscatedStrings[37], CSVImport.COLUMNS.regFileInstDesc);
		fieldsMap.put(RACSVImport.obfuscatedStrings[111], CSVImport.COLUMNS.regFileInstDim);
		fieldsMap.put(RACSVImport.obfuscatedStrings[70], CSVImport.COLUMNS.regFileParamName);
		fieldsMap.put(RACSVImport.obfuscatedStrings[147], CSVImport.COLUMNS.regFileParamValue);
		fieldsMap.put(RACSVImport.obfuscatedStrings[1], CSVImport.COLUMNS.regFileParamDescription);
		fieldsMap.put(RACSVImport.obfuscatedStrings[15], CSVImport.COLUMNS.regFileInstParamName);
		fieldsMap.put(RACSVImport.obfuscatedStrings[54], CSVImport.COLUMNS.regFileInstParamValue);
		fieldsMap.put(RACSVImport.obfuscatedStrings[143], CSVImport.COLUMNS.regFileInstParamDescription);
		fieldsMap.put(RACSVImport.obfuscatedStrings[113], CSVImport.COLUMNS.projectParamName);
		fieldsMap.put(RACSVImport.obfuscatedStrings[123], CSVImport.COLUMNS.projectParamValue);
		fieldsMap.put(RACSVImport.obfuscatedStrings[5], CSVImport.COLUMNS.projectParamDescription);
		
		// Second lookup passed to the import, keyed by object type. Each value is a map of table
		// string to table string, covering REGISTER_BLOCK, REGISTER, REGISTER_INSTANCE,
		// MEMORY_INSTANCE and PROJECT.
		Map<RAObject.RAObjectType, Map<String, String>> hierachialFieldsMap = new HashMap<>();

		Map<String, String> blockFieldsMap = new HashMap<>();
		// The inner map is stored before it is filled. This works because the outer map holds a
		// reference, so the puts below are visible through hierachialFieldsMap.
		hierachialFieldsMap.put(RAObject.RAObjectType.REGISTER_BLOCK, blockFieldsMap);
		blockFieldsMap.put(RACSVImport.obfuscatedStrings[135], RACSVImport.obfuscatedStrings[58]);
		blockFieldsMap.put(RACSVImport.obfuscatedStrings[117], RACSVImport.obfuscatedStrings[53]);
		blockFieldsMap.put(RACSVImport.obfuscatedStrings[27], RACSVImport.obfuscatedStrings[81]);
		blockFieldsMap.put(RACSVImport.obfuscatedStrings[3], RACSVImport.obfuscatedStrings[44]);
		blockFieldsMap.put(RACSVImport.obfuscatedStrings[22], RACSVImport.obfuscatedStrings[74]);
		blockFieldsMap.put(RACSVImport.obfuscatedStrings[76], RACSVImport.obfuscatedStrings[112]);
		blockFieldsMap.put(RACSVImport.obfuscatedStrings[115], RACSVImport.obfuscatedStrings[23]);
		blockFieldsMap.put(RACSVImport.obfuscatedStrings[100], RACSVImport.obfuscatedStrings[124]);
		blockFieldsMap.put(RACSVImport.obfuscatedStrings[56], RACSVImport.obfuscatedStrings[90]);
		blockFieldsMap.put(RACSVImport.obfuscatedStrings[95], RACSVImport.obfuscatedStrings[62]);

		/* Register */
		Map<String, String> registerFieldsMap = new HashMap<>();
		// Three pairs for REGISTER, against ten for REGISTER_BLOCK above.
		hierachialFieldsMap.put(RAObject.RAObjectType.REGISTER, registerFieldsMap);
		registerFieldsMap.put(RACSVImport.obfuscatedStrings[92], RACSVImport.obfuscatedStrings[157]);
		registerFieldsMap.put(RACSVImport.obfuscatedStrings[36], RACSVImport.obfuscatedStrings[132]);
		registerFieldsMap.put(RACSVImport.obfuscatedStrings[140], RACSVImport.obfuscatedStrings[105]);
		
                /* Register Instance */
		Map<String, String> registerInstanceFieldsMap = new HashMap<>();
		// Five pairs for REGISTER_INSTANCE.
		hierachialFieldsMap.put(RAObject.RAObjectType.REGISTER_INSTANCE, registerInstanceFieldsMap);
		registerInstanceFieldsMap.put(RACSVImport.obfuscatedStrings[40], RACSVImport.obfuscatedStrings[118]);
		registerInstanceFieldsMap.put(RACSVImport.obfuscatedStrings[110], RACSVImport.obfuscatedStrings[26]);
		registerInstanceFieldsMap.put(RACSVImport.obfuscatedStrings[65], RACSVImport.obfuscatedStrings[29]);
		registerInstanceFieldsMap.put(RACSVImport.obfuscatedStrings[89], RACSVImport.obfuscatedStrings[156]);
		registerInstanceFieldsMap.put(RACSVImport.obfuscatedStrings[41], RACSVImport.obfuscatedStrings[9]);

		/* Memory Instance */
		Map<String, String> memoryInstanceFieldsMap = new HashMap<>();
		// Four pairs for MEMORY_INSTANCE.
		hierachialFieldsMap.put(RAObject.RAObjectType.MEMORY_INSTANCE, memoryInstanceFieldsMap);
		memoryInstanceFieldsMap.put(RACSVImport.obfuscatedStrings[131], RACSVImport.obfuscatedStrings[80]);
		memoryInstanceFieldsMap.put(RACSVImport.obfuscatedStrings[85], RACSVImport.obfuscatedStrings[137]);
		memoryInstanceFieldsMap.put(RACSVImport.obfuscatedStrings[125], RACSVImport.obfuscatedStrings[12]);
		memoryInstanceFieldsMap.put(RACSVImport.obfuscatedStrings[8], RACSVImport.obfuscatedStrings[61]);
		
                /* Project */
		Map<String, String> projectFieldsMap = new HashMap<>();
		// A single pair for PROJECT.
		hierachialFieldsMap.put(RAObject.RAObjectType.PROJECT, projectFieldsMap);
		projectFieldsMap.put(RACSVImport.obfuscatedStrings[60], RACSVImport.obfuscatedStrings[13]);

		// Both maps are built before this check, so a rejected call still pays for them. Two
		// elements is the minimum because the first one is discarded below and at least one must
		// remain.
		if (filesList == null || filesList.size() < 2) {
			// String concatenation prints a null list as "null" and a short list through its
			// toString, so the log shows what was received.
			EcLog.error(RACSVImport.obfuscatedStrings[103] + filesList);
			return -1;
		}
		// Drops the first element from the caller's own list, which must therefore support remove.
		// With three entries, the two remaining ones are passed on.
		filesList.remove(0);

		// The AccessMatcher created here handles the access text of every row in this import. The
		// count it returns is passed back unchanged, including whatever value CSVImport uses for
		// its own failures.
		int importedCount = CSVImport.importAllRegistersFromCSV(raProject, fieldsMap, filesList, true, new AccessMatcher(), hierachialFieldsMap);
		// Runs only after the import returns normally. Each such call with the flag set inverts
		// BaseSVGenerator.debugMode, so two consecutive calls leave it as it was.
		if (toggleDebugMode) {
			BaseSVGenerator.debugMode = !BaseSVGenerator.debugMode;
		}
		// Also the value returned for a successful import of zero items, which stays distinct from
		// the -1 used for a bad file list.
		return importedCount;
	}

	/**
	 * Fixed language tag that RAGenerator callers can query. It does not depend on the project or
	 * the files.
	 */
	@Override
	public LANG getLanguage() {
		return RAGenerator.LANG.JAVA;
	}

	/**
	 * Display name taken from entry 0 of the static table, the same string on every call.
	 */
	@Override
	public String toString() {
		return RACSVImport.obfuscatedStrings[0];
	}
	
	/**
	 * Outer counterpart of the inner helper, differing only in its key. When the array is shorter
	 * than two characters, the first char is XORed with 107, and charsToString then XORs position
	 * 0 with 64, for a combined 107 ^ 64 = 43.
	 */
	private static char[] stringToChars(String input) {
		char[] output = input.toCharArray();
		if (output.length < 2) {
			output[0] ^= 107;
		}
		return output;
	}

	private static String charsToString(char[] input) {
		int len = input.length;
		char[] result = input;

		for (int i = 0; i < len; i++) {
			char c = result[i];
			int key;

			switch (i % 5) {
				case 0:
					key = 64;
					break;
				case 1:
					key = 35;
					break;
				case 2:
					key = 112;
					break;
				case 3:
					key = 3;
					break;
				default:
					key = 107;
					break;
			}

			result[i] = (char) (c ^ key);
		}

		return new String(result).intern();
	}
}
