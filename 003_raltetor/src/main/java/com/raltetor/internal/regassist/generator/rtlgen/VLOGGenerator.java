/*
 * Writes the RTL text of one register block by filling the language hooks of Generator: port rows,
 * internal signals, address parameters, the write-strobe process, the read decode and the clocked
 * blocks of each field. generateBlockCore drives a run in a fixed order: includes and imports, the
 * module line and width parameters, interface ports, internal signals, the bus write process, then
 * the inherited field-logic and read-pipeline emitters, which call back into the getCode*, format*
 * and write* methods here. buildPortHeader stores four interface widths that
 * generateInterfaceSignal and getIndexRange read later; until it runs they stay -1. Port and
 * signal lines are queued with addTableRow and written by printTableRows. All keywords come from a
 * static table filled at class load, and one shared instance is handed out by createGenerator.
 */
package com.raltetor.internal.regassist.generator.rtlgen;

import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlParams;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlPipelineUtils;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlUtils;
import com.raltetor.regassist.dm.RAAccessType;
import com.raltetor.regassist.dm.RABlockInterfaceSignal;
import com.raltetor.regassist.dm.RAField;
import com.raltetor.regassist.dm.RAInstance;
import com.raltetor.regassist.dm.RAObject;
import com.raltetor.regassist.dm.RARegister;
import com.raltetor.regassist.dm.RARegisterInstance;
import com.raltetor.regassist.util.RAUtils;
import com.raltetor.regassist.util.StringUtility;
import com.raltetor.svassist.common.util.EcLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class VLOGGenerator extends Generator {
	/**
	 * Holds every keyword and text fragment this generator writes. Methods use entries by fixed
	 * index, so inserting or reordering entries changes the output of every method that uses a
	 * later index.
	 */
	private static final String[] stringTable;

	static {
		// Each entry is produced at class load by passing a literal through stringToChars and then
		// decodeStrings, so the table is complete before any instance exists.
		stringTable = new String[] {
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars(""))
		};
	}

	/**
	 * Same table entry 2 that buildPortHeader, generateInterfaceSignal and getIndexRange pass
	 * through applyModuleCase.
	 */
	final String prefixText = stringTable[2];

	/**
	 * Bit widths of four interface signals, found by description in buildPortHeader: firstWidth
	 * for a description equal to entry 22, secondWidth for entry 25, thirdWidth for entry 27,
	 * fourthWidth for entry 23. -1 means no such signal was found. A packed dimension with left 31
	 * and right 0 gives 31 - 0 + 1 = 32.
	 */
	private int firstWidth = -1;
	private int secondWidth = -1;
	private int thirdWidth = -1;
	private int fourthWidth = -1;

	/**
	 * Both branches return the stored value, so -1 comes back exactly when the width is unset; the
	 * other three getters work the same way.
	 */
	private int getFirstWidth() {
		if (firstWidth == -1) {
			return -1;
		} else {
			return firstWidth;
		}
	}

	private int getSecondWidth() {
		if (secondWidth == -1) {
			return -1;
		} else {
			return secondWidth;
		}
	}

	@Override
	int getSignalDataBitWidth() {
		if (thirdWidth == -1) {
			return -1;
		} else {
			return thirdWidth;
		}
	}

	private int getFourthWidth() {
		if (fourthWidth == -1) {
			return -1;
		} else {
			return fourthWidth;
		}
	}

	@Override
	public String getLanguagePortsSeparator() {
		return ("");
	}

	/**
	 * One shared empty array; getLanguageKeywords hands out this same instance on every call.
	 */
	private static String[] keywords = new String[] {
	};

	@Override
	public String[] getLanguageKeywords() {
		return keywords;
	}

	@Override
	public void generateInterfaceSignal(RABlockInterfaceSignal rblockinterfacesignal, String s) {
		RABlockInterfaceSignal.Direction direction = rblockinterfacesignal.getDirection();
		String portDirection = "";
		// IN, OUT and INOUT each map to their own table entry; a null direction leaves the keyword
		// empty so the default below applies.
		if (direction != null) {
			if (direction == RABlockInterfaceSignal.Direction.IN) {
				portDirection = stringTable[30];
			}
			if (direction == RABlockInterfaceSignal.Direction.OUT) {
				portDirection = stringTable[10];
			}
			if (direction == RABlockInterfaceSignal.Direction.INOUT) {
				portDirection = stringTable[37];
			}
		}
		String signalType = rblockinterfacesignal.getSignalType();
		// Any direction that matched nothing above, including null and LOCAL, first falls back to
		// the input keyword; LOCAL is then cleared on the next check.
		if (portDirection.length() == 0) {
			portDirection = stringTable[30];
		}
		if (direction == RABlockInterfaceSignal.Direction.LOCAL) {
			// This is a temporary place holder without direction
			portDirection = "";
		}
		// With no explicit type, the choice depends on direction and on whether the signal has
		// packed dimensions. An input with packed dimensions gets getResetParam and a scalar input
		// gets getClockParam; every other direction gets getSyncParam or getEnableParam. For
		// example, an output declared with one packed dimension of 7 down to 0 takes getSyncParam.
		if (signalType.isEmpty()) {
			if (portDirection.equals(stringTable[30])) {
				signalType = ((rblockinterfacesignal.getPackedDimensions().size() > 0) ? getResetParam() : getClockParam());
				if (verbose) {
					signalType = ((rblockinterfacesignal.getPackedDimensions().size() > 0) ? getSyncParam() : getEnableParam());
				}
			}
			else {
				signalType = (rblockinterfacesignal.getPackedDimensions().size() > 0) ? getSyncParam() : getEnableParam();
			}
		}
		String rangeString = "";
		// When the signal has packed dimensions and its description equals one of four table
		// entries, its range names a width parameter instead of literal bounds. Outside verbose
		// mode, the first range assigned ends the labelled block.
		range: {
			if (rblockinterfacesignal.getPackedDimensions().size() > 0) {
				if (rblockinterfacesignal.getDescription().equals(stringTable[22])) {
					// Equal first and second widths share the single parameter of entry 19,
					// matching the single parameter buildPortHeader writes in that case.
					if (this.getFirstWidth() == this.getSecondWidth()) {
						rangeString = "" + applyModuleCase(stringTable[19]) + stringTable[3];
						if (!verbose) {
							break range;
						}
					}
					// With firstWidth unset, rangeString stays empty and the literal packed
					// dimensions are used further down.
					if (this.getFirstWidth() == -1) {
						break range;
					}
					// Different data widths give the write side its own parameter (entry 28), as
					// written in the port header.
					rangeString = "" + applyModuleCase(stringTable[28]) + stringTable[3];
					if (!verbose) {
						break range;
					}
				}
				if (rblockinterfacesignal.getDescription().equals(stringTable[25])) {
					if (this.getFirstWidth() == this.getSecondWidth()) {
						rangeString = "" + applyModuleCase(stringTable[19]) + stringTable[3];
						if (!verbose) {
							break range;
						}
					}
					if (this.getFirstWidth() == -1) {
						break range;
					}
					// Read side with its own parameter (entry 21) when the two data widths differ.
					rangeString = "" + applyModuleCase(stringTable[21]) + stringTable[3];
					if (!verbose) {
						break range;
					}
				}
				if (rblockinterfacesignal.getDescription().equals(stringTable[27])) {
					// Third and fourth widths equal selects the shared parameter of entry 2;
					// otherwise, when firstWidth is set, entry 26 is used.
					if (this.getSignalDataBitWidth() == this.getFourthWidth()) {
						rangeString = "" + applyModuleCase(stringTable[2]) + stringTable[3];
						if (!verbose) {
							break range;
						}
					}
					if (this.getFirstWidth() == -1) {
						break range;
					}
					rangeString = "" + applyModuleCase(stringTable[26]) + stringTable[3];
					if (!verbose) {
						break range;
					}
				}
				if (rblockinterfacesignal.getDescription().equals(stringTable[23])) {
					// Entry 23 follows the same pattern, with entry 4 as its separate parameter.
					if (this.getSignalDataBitWidth() == this.getFourthWidth()) {
						rangeString = "" + applyModuleCase(stringTable[2]) + stringTable[3];
						if (!verbose) {
							break range;
						}
					}
					if (this.getFirstWidth() != -1) {
						rangeString = "" + applyModuleCase(stringTable[4]) + stringTable[3];
					}
				}
			}
		}
		// An empty or whitespace-only range means no parameter name was chosen, so the packed
		// dimensions are written out literally.
		if (!StringUtility.isValidNonWhiteString(rangeString)) {
			rangeString = VLOGGenerator.formatDimensions(rblockinterfacesignal.getPackedDimensions());
		}
		// Unpacked dimensions are appended to the name column, not the range column.
		String unpackedRange = VLOGGenerator.formatDimensions(rblockinterfacesignal.getUnPackedDimensions());
		// Assumes convertText2Lines returns at least one element, since element 0 is always read.
		String descriptionLines[] = convertText2Lines(rblockinterfacesignal.getDescription());
		addTableRow(portDirection, signalType, rangeString, applyEntityCase(rblockinterfacesignal.getName()) + unpackedRange, descriptionLines[0], s);
		if (descriptionLines.length > 1) {
			addCommentToPrintQueue(descriptionLines);
		}
	}

	/**
	 * Concatenates one bracket group per dimension in list order, each made of entry 0, the left
	 * bound and the right bound. A null list gives an empty string. Two dimensions, 7 to 0 and 3
	 * to 0, give two groups, with the 7-to-0 group first.
	 */
	private static String formatDimensions(List<RABlockInterfaceSignal.Dimension> list) {
		if (list == null) {
			return ("");
		}
		StringBuffer stringbuffer = new StringBuffer();
		// In verbose mode the first entry is taken before the bound is checked
		boolean skipCheck = verbose;
		for (int i = 0; skipCheck || i < list.size(); i++) {
			skipCheck = false;
			RABlockInterfaceSignal.Dimension dimension = list.get(i);
			stringbuffer.append(stringTable[0] + dimension.getLeft() + "" + dimension.getRight() + "");
		}

		return (stringbuffer.toString());
	}

	@Override
	public void generateInternalSignalsExtra(List<RaRtlUtils.RtlInstWrapper> list, int i) {
		boolean skipCheck = verbose;
		for (Iterator<RaRtlUtils.RtlInstWrapper> iterator = list.iterator(); skipCheck || iterator.hasNext();) {
			skipCheck = false;
			RaRtlUtils.RtlInstWrapper rtlinstwrapper = iterator.next();
			RAInstance rainstance = rtlinstwrapper.getInst();
			// Outside verbose mode, instances that are not register instances are skipped, because
			// only those have a RARegister definition to cast to.
			if (!(verbose || rainstance.getType() == RAObject.RAObjectType.REGISTER_INSTANCE)) {
				continue;
			}
			RARegister rregister = (RARegister) rainstance.getDefinition();
			List<RAField> fields = RaRtlUtils.getAllFields(rregister, super.registerBlock);
			boolean skipFieldCheck = verbose;
			for (int fieldIndex = 0; skipFieldCheck || fieldIndex < fields.size(); fieldIndex++) {
				skipFieldCheck = false;
				RAField rfield = fields.get(fieldIndex);
				// Create internal temp vars for expressions
				if ((isFieldOutputTempNeeded(rfield)) || (verbose)) {
					String constStr = getFieldConstantValue(rtlinstwrapper, rregister, rfield);
					// A field with a constant value and hw access NONE needs no temporary, so it
					// gets no row.
					if (!constStr.isEmpty() && rfield.getHwAccess().equals(RAAccessType.NONE) && !verbose) {
						continue;
					}
					String range = "";
					// Only fields wider than one bit get a range. A width of 8 gives entry 0, then
					// 7, then entry 1; a width of 1 gives a scalar.
					if (rfield.getBitWidth() > 1) {
						range = stringTable[0] + (rfield.getBitWidth() - 1) + stringTable[1];
					}
					addTableRow("", stringTable[18], range, applyEntityCase(rfield.getName()) + "" + applyEntityCase(rtlinstwrapper.getName() + SUFFIX_INTERNAL), "", "");
				}
			}

		}
		// The header comment is written only when rows are pending, and it is checked before
		// printTableRows runs so that it comes ahead of them.
		if (!pendingEntries.isEmpty()) {
			rtlFile.write(NEW_LINE + NEW_LINE + makeCommentLine(i, stringTable[46]));
		}

		printTableRows(i);
		if (checkWrappers(list)) {
			rtlFile.write(NEW_LINE + NEW_LINE + makeCommentLine(i, stringTable[45]));
			// The default read value is formatted as a based number as wide as the data bus.
			rtlFile.write(NEW_LINE + indent(i) + stringTable[44] + SPACE + getParameterBusDefaultReadName() + stringTable[43] + RaRtlUtils.getVlogBasedNumber(getParameterBusDefaultReadValue(), getDataBusSize()) + "");
		}
	}

	@Override
	public void generateBusAddressFinals(List<RaRtlUtils.RtlInstWrapper> list, int i) {
		int busNBits = totalWidth(getBus().getWABus().getPackedDimensions());

		boolean headerWritten = false;
		boolean skipCheck = verbose;
		for (Iterator<RaRtlUtils.RtlInstWrapper> iterator = list.iterator(); skipCheck || (iterator.hasNext());) {
			skipCheck = false;
			RaRtlUtils.RtlInstWrapper rtlinstwrapper = iterator.next();
			if (!(verbose || (rtlinstwrapper.getInst().getType() == RAObject.RAObjectType.REGISTER_INSTANCE))) {
				continue;
			}
			// The address uses the width of the write address bus
			String address = RaRtlUtils.getVlogBasedNumber(rtlinstwrapper.getAddressOffset(), busNBits);
			String name = getParameterAddressName(rtlinstwrapper);

			// The header is written lazily before the first parameter, so a list with no register
			// instances gets no header, though the trailing newline is still written.
			if (!headerWritten) {
				rtlFile.write(NEW_LINE + NEW_LINE + makeCommentLine(i, stringTable[48]));
				headerWritten = true;
			}

			rtlFile.write(NEW_LINE + indent(i) + stringTable[44] + SPACE + applyTypeCase(name) + stringTable[43] + address + "");
		}

		rtlFile.write(NEW_LINE);
	}

	@Override
	void writeFieldCode(String muxInputs, String cases, String defaults, String readAddrErr, String readData, int i_indentation_level) {
		String readDecode = NEW_LINE;
		readDecode += indent(i_indentation_level + 1) + getSignalReadAckName() + stringTable[43] + stringTable[38] + "" + NEW_LINE;
		readDecode += indent(i_indentation_level + 1) + readAddrErr + stringTable[43] + stringTable[38] + "" + NEW_LINE;
		readDecode += indent(i_indentation_level + 1) + stringTable[5] + stringTable[16] + applyEntityCase(getBus().getRStrobe().getName()) + stringTable[15] + NEW_LINE;
		readDecode += indent(i_indentation_level + 1) + stringTable[12] + NEW_LINE;
		readDecode += indent(i_indentation_level + 2) + stringTable[58] + stringTable[16] + applyEntityCase(getBus().getRABus().getName()) + stringTable[15] + cases + NEW_LINE;
		readDecode += indent(i_indentation_level + 3) + stringTable[57] + "" + NEW_LINE;
		readDecode += indent(i_indentation_level + 3) + stringTable[12] + NEW_LINE;
		readDecode += indent(i_indentation_level + 4) + readData + stringTable[62] + getParameterBusDefaultReadName() + "" + NEW_LINE;
		readDecode += indent(i_indentation_level + 4) + readAddrErr + stringTable[62] + stringTable[39] + "" + NEW_LINE;
		readDecode += indent(i_indentation_level + 3) + stringTable[13] + NEW_LINE;
		readDecode += indent(i_indentation_level + 2) + stringTable[60] + NEW_LINE;
		readDecode += indent(i_indentation_level + 2) + getSignalReadAckName() + stringTable[43] + stringTable[39] + "" + NEW_LINE;
		readDecode += indent(i_indentation_level + 1) + stringTable[13] + NEW_LINE;
		readDecode += indent(i_indentation_level + 1) + stringTable[7] + NEW_LINE;
		readDecode += indent(i_indentation_level + 2) + stringTable[12] + NEW_LINE;
		readDecode += indent(i_indentation_level + 3) + readData + stringTable[62] + getParameterBusDefaultReadName() + "" + NEW_LINE;
		readDecode += indent(i_indentation_level + 2) + stringTable[13];
		// Entry 56 and the caller's defaults come before the decode, so the decode assignments
		// follow the defaults in the block body.
		String body = NEW_LINE + indent(i_indentation_level + 1) + stringTable[56] + defaults + readDecode;
		writeBlockBody(stringTable[59], applyNetCase(stringTable[61]), body, i_indentation_level);
	}

	/**
	 * Writing the process to generate the enable strobe (or valid)
	 * param rtlinstwrapperVec  The vector of registers instances
	 * param i_indentation_level  Indentation level
	 */
	private void writeBusProcess(List<RaRtlUtils.RtlInstWrapper> rtlinstwrapperVec, int i_indentation_level) {
		// Three banner lines: a delimiter, the title from entry 69 shifted by indent(10), and a
		// closing delimiter, all behind the comment prefix.
		String processHeader = ""
				+ NEW_LINE
				+ NEW_LINE
				+ indent(i_indentation_level)
				+ getCommentPrefix()
				+ DELIMITER_FIRST_LEVEL
				+ NEW_LINE
				+ indent(i_indentation_level)
				+ getCommentPrefix()
				+ indent(10)
				+ stringTable[69]
				+ NEW_LINE
				+ indent(i_indentation_level)
				+ getCommentPrefix()
				+ DELIMITER_FIRST_LEVEL;

		// Without sw write access the process is not written
		if (!hasSwWriteAccess(rtlinstwrapperVec, false, true)) {
			// Two newlines are still written so the spacing around the skipped process stays the
			// same.
			rtlFile.write(NEW_LINE + NEW_LINE);
			return;
		}
		rtlFile.write(processHeader);
		String writeStrobeName = "" + applyEntityCase(getBus().getWStrobe().getName()) + "";
		String strobeTest = NEW_LINE + indent(i_indentation_level + 1) + stringTable[5] + SPACE + writeStrobeName;
		StringBuffer writeEnableDefaults = new StringBuffer();
		String beginLine = "" + NEW_LINE + indent(i_indentation_level + 2) + stringTable[12];
		// Loop over the interface register instances
		boolean skipCheck = verbose;
		// First pass: every register instance that needs a write enable gets a default assignment
		// of entry 67 to its write-enable signal.
		for (Iterator<RaRtlUtils.RtlInstWrapper> iterator = rtlinstwrapperVec.iterator(); skipCheck || (iterator.hasNext()); ) {
			skipCheck = false;
			RaRtlUtils.RtlInstWrapper rtlinstwrapper = iterator.next();
			// Ignore Non-RegisterInstances
			RAInstance rainstance = rtlinstwrapper.getInst();
			if (!((rainstance.getType() == RAObject.RAObjectType.REGISTER_INSTANCE) || (verbose))) {
				continue;
			}
			// Ignore if no Write Enable Needed for this register
			RARegister rregister = (RARegister) rainstance.getDefinition();
			if (!isSignalRegisterWriteEnableNeeded(rregister)) {
				continue;
			}
			String writeEnableDefault = NEW_LINE
					+ indent(i_indentation_level + 1)
					+ getSignalWriteEnableName(rtlinstwrapper, true)
					+ SPACE
					+ ""
					+ stringTable[67]
					+ "";
			writeEnableDefaults.append(writeEnableDefault);
		}
		String writeEnableSettings = writeEnableDefaults.toString();
		// The address-error and ack defaults come after the per-register defaults and use the same
		// entry 67.
		writeEnableSettings += NEW_LINE + indent(i_indentation_level + 1) + getSignalWriteAddrErrName() + SPACE + "" + stringTable[67] + "";
		writeEnableSettings += NEW_LINE + indent(i_indentation_level + 1) + getSignalWriteAckName() + SPACE + "" + stringTable[67] + "" + NEW_LINE;
		String writeEnableBlock = beginLine + writeEnableSettings;
		writeEnableBlock += NEW_LINE + indent(i_indentation_level + 2) + stringTable[13];

		StringBuffer cases = new StringBuffer();
		cases.append(NEW_LINE + indent(i_indentation_level + 1) + stringTable[12]);
		// The body starts with all the defaults and then the test on the write strobe, and the
		// case statement follows.
		String defaultsAndStrobeTest = writeEnableSettings + strobeTest;
		cases.append(NEW_LINE + indent(i_indentation_level + 2) + stringTable[58] + stringTable[16] + applyEntityCase(getBus().getWABus().getName()) + "");
		String assignOne = SPACE + "" + SPACE + stringTable[39];
		// Loop over registers for Write Strobe
		boolean skipCheck2 = verbose;
		// Second pass uses the same two filters as the first, so every write enable that received
		// a default also gets one case arm.
		for (Iterator<RaRtlUtils.RtlInstWrapper> iterator = rtlinstwrapperVec.iterator(); skipCheck2 || (iterator.hasNext()); ) {
			skipCheck2 = false;
			RaRtlUtils.RtlInstWrapper rtlinstwrapper = iterator.next();
			RAInstance rainstance = rtlinstwrapper.getInst();
			if (!((rainstance.getType() == RAObject.RAObjectType.REGISTER_INSTANCE) || (verbose))) {
				continue;
			}
			RARegister rregister = (RARegister) rainstance.getDefinition();
			// Ignore if no Write Enable Needed for this register
			if (!isSignalRegisterWriteEnableNeeded(rregister)) {
				continue;
			}
			// Set the Write Enable signal by address
			String setWriteEnable = NEW_LINE + indent(i_indentation_level + 4) + getSignalWriteEnableName(rtlinstwrapper, true) + assignOne + "";
			// Each arm is labelled with the cased address parameter name from
			// generateBusAddressFinals and sets the enable to entry 39.
			cases.append(wrapText(applyTypeCase(getParameterAddressName(rtlinstwrapper)), setWriteEnable, i_indentation_level + 3));
		}
		// The default arm flags a write address error; after the case closes, the ack is set.
		cases.append(NEW_LINE + indent(i_indentation_level + 3) + stringTable[57] + "");
		cases.append(NEW_LINE + indent(i_indentation_level + 3) + stringTable[12]);
		cases.append(NEW_LINE + indent(i_indentation_level + 4) + getSignalWriteAddrErrName() + assignOne + "");
		cases.append(NEW_LINE + indent(i_indentation_level + 3) + stringTable[13]);
		cases.append(NEW_LINE + indent(i_indentation_level + 2) + stringTable[60]);
		cases.append(NEW_LINE + indent(i_indentation_level + 2) + getSignalWriteAckName() + assignOne + "");
		cases.append(NEW_LINE + indent(i_indentation_level + 1) + stringTable[13]);
		String body = defaultsAndStrobeTest + cases;
		// Written as a block with sensitivity entry 59 and label entry 68.
		writeBlockBody(stringTable[59], applyNetCase(stringTable[68]), body, i_indentation_level);
	}

	@Override
	public String getCodeFieldHwLogicUser(RAField rfield, RARegister rregister, RaRtlUtils.RtlInstWrapper rtlinstwrapper, boolean flag, boolean flag1, int i_indentation_level) {
		boolean ifStarted = false;
		List<RAField.RAFieldConditionalLogic> logicList = rfield.getConditionalLogicList();
		if (logicList == null || logicList.size() == 0) {
			return "";
		}
		String field_name = applyEntityCase(getFieldWriteName(rfield, rtlinstwrapper, true, false));
		boolean firstCondition = true;
		StringBuffer stringbuffer = new StringBuffer(NEW_LINE + indent(i_indentation_level) + stringTable[17]);
		String lastElse = "";
		boolean skipCheck = verbose;
		for (Iterator<RAField.RAFieldConditionalLogic> iterator = logicList.iterator(); skipCheck || (iterator.hasNext()); ) {
			skipCheck = false;
			RAField.RAFieldConditionalLogic logic = iterator.next();
			// Signal names in both the action and the condition are resolved against this field,
			// register and instance before they are written.
			String action = resolveSignalNames(logic.getAction(), rfield, rregister, rtlinstwrapper);
			String actionCode = formatConditionalAssign(i_indentation_level + 1, field_name, action, true);
			String conditionText = logic.getCondition();
			if (StringUtility.isValidNonWhiteString(conditionText)) {
				String resolvedCondition = resolveSignalNames(conditionText, rfield, rregister, rtlinstwrapper);
				condition: {
					// The bare form (entry 5) is used only when ifStarted and firstCondition both
					// hold; otherwise each condition is written with entry 7, a space and entry 5.
					if (ifStarted && firstCondition) {
						stringbuffer.append(NEW_LINE
								+ indent(i_indentation_level)
								+ stringTable[5]
								+ stringTable[16]
								+ resolvedCondition
								+ "");
						firstCondition = false;
						if (!verbose) {
							break condition;
						}
					}
					stringbuffer.append(NEW_LINE
							+ indent(i_indentation_level)
							+ stringTable[7]
							+ SPACE
							+ stringTable[5]
							+ stringTable[16]
							+ resolvedCondition
							+ "");
				}
				stringbuffer.append(NEW_LINE + actionCode);
				// The logic comment is aligned after the action, using the action's length as its
				// column.
				stringbuffer.append(indentBlock(logic.getComment(), actionCode.length(), 1, 1));
				if (!verbose) {
					continue;
				}
			}
			String elseBranch = NEW_LINE + indent(i_indentation_level) + stringTable[7];
			elseBranch += NEW_LINE + actionCode;
			elseBranch += indentBlock(logic.getComment(), actionCode.length(), 1, 1);
			lastElse = elseBranch;
		}

		// The stored unconditioned branch is appended after all condition branches, so it always
		// closes the chain.
		stringbuffer.append(lastElse);
		return (stringbuffer.toString());
	}

	@Override
	public String getCodeFieldHwLogicDefault(RAField rfield, RARegister rregister, RaRtlUtils.RtlInstWrapper rtlinstwrapper, boolean flag, int i_indentation_level) {
		RAAccessType raaccesstype = rfield.getHwAccess();
		if (raaccesstype == null) {
			return "";
		}
		String assignment = getFieldAssignmentExpression(rfield, rtlinstwrapper);
		if (assignment.isEmpty()) {
			return "";
		}
		StringBuffer assignFromStrobe = new StringBuffer();
		assignFromStrobe.append(NEW_LINE
				+ makeCommentLine(i_indentation_level, stringTable[42] + raaccesstype.toString()));
		assignFromStrobe.append(NEW_LINE
				+ indent(i_indentation_level)
				+ stringTable[7]);
		// For write-once access, a guard on the field output is added and opened with entry 12;
		// the matching entry 13 is written once all assignments have been appended.
		if (RaRtlUtils.isAccessWriteOnce(raaccesstype)) {
			assignFromStrobe.append(quoteString(stringTable[5]) + "" + getSignalPrefix(getFieldOutputName(rfield, rtlinstwrapper), false) + "" + SPACE + stringTable[12]);
		}
		String fieldWriteName = applyEntityCase(getFieldWriteNameCased(rfield, rtlinstwrapper));
		assignFromStrobe.append(NEW_LINE
				+ formatConditionalAssign(i_indentation_level + 1, fieldWriteName, assignment, true));

		appendNewLines(assignFromStrobe, buildFieldWriteLines(rfield, rtlinstwrapper, false, true, true, i_indentation_level + 1));
		if (RaRtlUtils.isAccessWriteOnce(raaccesstype)) {
			assignFromStrobe.append(NEW_LINE + indent(i_indentation_level) + stringTable[13]);
		}
		return assignFromStrobe.toString();
	}

	@Override
	String formatAssignment(int i_indentation_level, String sOutput, String value, String comment) {
		if (sOutput.isEmpty() || value.isEmpty())
			return "";
		String suffix = "";
		if (!value.isEmpty() && value.trim().endsWith("")) {
			suffix = "";
		}
		String result = indent(i_indentation_level) + stringTable[66] + sOutput + stringTable[43] + value + suffix;

		result += indentBlock(comment, result.length(), 1, 1);
		return result;
	}

	/**
	 * Writes entry 63, entry 70 and the sensitivity list, then entry 12 with the label and body,
	 * then entry 13 at the same indent. The label prefix from entry 71 is added only for a
	 * non-empty label.
	 */
	private void writeBlockBody(String sensitivityList, String blockLabel, String body, int i_indentation_level) {
		rtlFile.write(NEW_LINE + indent(i_indentation_level) + stringTable[63] + stringTable[70] + "" + sensitivityList + "" + NEW_LINE
				+ indent(i_indentation_level) + stringTable[12] + SPACE
				+ (blockLabel != null && !blockLabel.isEmpty() ? stringTable[71] : "") + blockLabel + body
				+ NEW_LINE + indent(i_indentation_level) + stringTable[13]);
	}

	private VLOGGenerator() { }	// Create a private constructor disables instantiation from other classes
	/**
	 * Created on the first createGenerator call and returned on every later call, so all callers
	 * share the stored widths.
	 */
	static private Generator instance = null;

	public static Generator createGenerator() {
		if (instance == null) {
			instance = new VLOGGenerator();
		}
		return instance;
	}

	/**
	 * Both branches leave the prefix empty, so the result equals getRegisterResetName for
	 * active-high and active-low resets alike.
	 */
	String getRegisterResetPrefix(RARegister register) {
		String res = "";
		if (!isRegisterResetActiveHigh(register)) {
			res = "";
		}
		res += getRegisterResetName(register);
		return res;
	}

	@Override
	public String getCodeFieldAccessOperator(RAAccessType raaccesstype) {
		if (isWrite0ToSet(raaccesstype) == true) {
			return stringTable[73];
		}
		if (isWrite1ToSet(raaccesstype) == true) {
			return stringTable[77];
		}
		if (isWrite0ToClear(raaccesstype) == true) {
			return stringTable[76];
		}
		if (isWrite1ToClear(raaccesstype) == true) {
			return stringTable[75];
		}
		if (isWrite1ToToggle(raaccesstype) == true) {
			return stringTable[74];
		}
		if (isWrite0ToToggle(raaccesstype) == true) {
			return stringTable[72];
		}
		return "";
	}

	// Reset value of the field as a Verilog based number of the field width
	private String formatResetValue(RARegisterInstance rainst, RARegister reg, RAField field) {
		String resetValue = calculateResetValue(rainst, field, reg);
		if (resetValue == null || resetValue.isEmpty()) {
			// This case happens when there is 'no reset' in the field
			resetValue = "";
		}
		return RaRtlUtils.getVlogBasedNumber(resetValue, field.getBitWidth());
	}

	@Override
	protected String formatLine(int num, boolean value) {
		StringBuffer s = new StringBuffer();
		s.append(num + stringTable[50]);
		boolean skipCheck = verbose;
		for (int i = 0; skipCheck || (i < num); i += 1) {
			skipCheck = false;
			if (value == true) {
				s.append('1');
				if (verbose) {
					s.append('0');
				}
			}
			else {
				s.append('0');
			}
		}
		return s.toString();
	}

	@Override
	public String getCodeFieldSwLogic(RaRtlUtils.RtlInstWrapper rtlinstwrapper, RARegister register, RAField field, int level) {
		List<String> readSlices;
		List<String> writeAssignments;
		StringBuffer s = new StringBuffer();
		RAAccessType access = field.getAccess();
		if (!isFieldSwWritable(field)) {
			return "";
		}
		String sFieldName = getFieldWriteNameCased(field, rtlinstwrapper);
		if (isQueuedAccess(access)) {
			sFieldName = getFieldWriteNameWithCase(field, rtlinstwrapper);
		}
		s.append(NEW_LINE + makeCommentLine(level, stringTable[35] + access.toString()));

		// Only the first slice is used in the single-assignment path; every slice is passed on
		// only in the multi-byte path.
		readSlices = buildFieldSlices(register, field); // Build the substring assignments
		readLogic: {
			if (readSlices != null && !readSlices.isEmpty()) {
				String readEnableName = getSignalPrefix(getSignalReadEnableName(rtlinstwrapper, true), true);
				String readCondition = NEW_LINE
						+ indent(level)
						+ stringTable[7] + SPACE
						+ stringTable[5] + SPACE
						+ "" + readEnableName + "";
				s.append(readCondition);

				// For registers where isRegisterSkipped holds, the assignments are split per byte
				// using the byte-enable name read from parameter entry 36, inside an entry 12 /
				// entry 13 pair.
				if (isRegisterSkipped(register)) {
					String byteEnableName = RaRtlParams.getParam(super.registerBlock, stringTable[36]);
					s.append(NEW_LINE + indent(level) + stringTable[12]);
					s.append(buildMultiByteAssignments(rtlinstwrapper,
							field,
							sFieldName,
							readSlices,
							byteEnableName, true,
							level + 1));
					s.append(NEW_LINE + indent(level) + stringTable[13]);
					if (!verbose) {
						break readLogic;
					}
				}
				s.append(NEW_LINE + formatConditionalAssign(level + 1, sFieldName, readSlices.get(0), true));
			}
		}

		writeAssignments = getFieldWriteAssignments(rtlinstwrapper, register, field);
		// With no write assignments, only the comment and the read part are returned.
		if (writeAssignments == null || writeAssignments.isEmpty()) {
			return s.toString();
		}
		String writeEnable = getSignalWriteEnableName(rtlinstwrapper, true);
		writeEnable = getSignalPrefix(writeEnable, true);
		if (RaRtlUtils.isAccessWriteOnce(access)) {
			// Write-once access extends the write condition with entry 34 and the field's read
			// name, so the condition also depends on the field's current value.
			writeEnable += quoteString(stringTable[34]) + getSignalPrefix(getFieldReadName(field, rtlinstwrapper), false);
		}
		String writeCondition = NEW_LINE
				+ indent(level)
				+ stringTable[7] + SPACE
				+ stringTable[5] + SPACE
				+ "" + writeEnable + "";
		s.append(writeCondition);
		if (isRegisterSkipped(register)) {
			String byteEnableName = RaRtlParams.getParam(super.registerBlock, stringTable[36]);
			s.append(NEW_LINE + indent(level) + stringTable[12]);
			s.append(buildMultiByteAssignments(rtlinstwrapper,
					field,
					sFieldName,
					writeAssignments,
					byteEnableName, true,
					level + 1));
			s.append(NEW_LINE + indent(level) + stringTable[13]);
			// Outside verbose mode, the multi-byte write path returns at this point and skips the
			// single assignment below.
			if (!verbose) {
				return s.toString();
			}
		}
		// The entry 12 opened here for write-once access is closed by the entry 13 written after
		// the extra write lines.
		if (RaRtlUtils.isAccessWriteOnce(access)) {
			s.append("" + SPACE + stringTable[12]);
		}
		s.append(NEW_LINE + formatConditionalAssign(level + 1, sFieldName, writeAssignments.get(0), true));
		appendNewLines(s, buildFieldWriteLines(field, rtlinstwrapper, true, false, true, level + 1));
		if (RaRtlUtils.isAccessWriteOnce(access)) {
			s.append(NEW_LINE + indent(level) + stringTable[13]);
		}
		return s.toString();
	}

	@Override
	public String getCodeFieldBlockBegin(RARegisterInstance rainst, RaRtlUtils.RtlInstWrapper rtlinstwrapper, RARegister register, RAField field, boolean flag, int level) {
		String s = "";
		s += NEW_LINE + indent(level) + stringTable[63];
		s += stringTable[64] + buildClockEvent(register) + "";
		s += NEW_LINE;
		s += indent(level) + stringTable[12];
		s += stringTable[65] + applyNetCase(buildFieldSignalName(register, field, rtlinstwrapper, !flag));
		return s;
	}

	@Override
	public String getCodeFieldBlockEnd(RaRtlUtils.RtlInstWrapper rtlinstwrapper, RARegister rregister, RAField rfield, boolean flag1, boolean flag, int i_indentation_level) {
		String note = NEW_LINE + indent(i_indentation_level) + stringTable[13];
		return note;
	}

	@Override
	public String getCodeFieldReset(RARegisterInstance rainst, RARegister rreg, RAField field, RaRtlUtils.RtlInstWrapper rtlinstwrapper, boolean flag, int i_indentation_level) {
		String fieldWriteName = getFieldWriteNameCased(field, rtlinstwrapper);
		if (flag == true) {
			fieldWriteName = getFieldWriteNameWithCase(field, rtlinstwrapper);
		}
		StringBuffer code = new StringBuffer();
		code.append(NEW_LINE + makeCommentLine(i_indentation_level, stringTable[14]));
		code.append(NEW_LINE + indent(i_indentation_level) + stringTable[5] + stringTable[11] + getRegisterResetPrefix(rreg) + stringTable[15]);
		// A nested begin/end is needed when software access is write-once, or when hardware access
		// is write-once and the field has no conditional logic; the extra write lines then go
		// inside it. flag true suppresses the nesting.
		boolean addNestedClockedBlockForHwWrites =
				RaRtlUtils.isAccessWriteOnce(field.getAccess())
				|| (RaRtlUtils.isAccessWriteOnce(field.getHwAccess())
						&& (field.getConditionalLogicList() == null || field.getConditionalLogicList().isEmpty()));
		if (addNestedClockedBlockForHwWrites && !flag) {
			code.append(SPACE + stringTable[12]);
		}
		String resetValue;
		resetValue = formatResetValue(rainst, rreg, field);
		code.append(NEW_LINE + formatConditionalAssign(i_indentation_level + 1, fieldWriteName, resetValue, true));
		if (addNestedClockedBlockForHwWrites && !flag) {
			appendNewLines(code, buildFieldWriteLines(field, rtlinstwrapper, true, true, false, i_indentation_level + 1));
			code.append(NEW_LINE + indent(i_indentation_level) + stringTable[13]);
		}
		return (code.toString());
	}

	private String buildClockEvent(RARegister register) {
		// The reset edge comes before the clock name. For registers without a synchronous reset,
		// entry 49, the reset level and the reset name are added so the block also responds to the
		// reset.
		String s = getResetEdge() + SPACE + getSignalClockName();
		if (!isSyncReset(register)) {
			s += stringTable[49] + getResetLevel() + SPACE + getRegisterResetName(register);
		}
		return s;
	}

	@Override
	public String getDirectionOutput() {
		return stringTable[10];
	}

	private String getPortTypeName(int width) {
		// Widths above 1 take the reset parameter and width 1 takes the clock parameter;
		// getOutputTypeName uses sync and enable the same way.
		return (width > 1) ? getResetParam() : getClockParam();
	}

	private String getOutputTypeName(int width) {
		return (width > 1) ? getSyncParam() : getEnableParam();
	}

	@Override
	public void addOutputPortToPrintQueue(String s, int num, String description, boolean addDataType, boolean flag1) {
		addTableRow(stringTable[10], addDataType ? stringTable[9] : getOutputTypeName(num), (num > 1) ? (stringTable[8] + (num - 1) + stringTable[1]) : "", s, description, flag1 ? "" : "");
	}

	@Override
	public void addInputPortToPrintQueue(String s, int num, String description) {
		addTableRow(stringTable[30], getPortTypeName(num), (num > 1) ? (stringTable[8] + (num - 1) + stringTable[1]) : "", s, description, "");
	}

	@Override
	public void addLocalSignal(String s, int num, String description, boolean addDataType) {
		// Local signal row with no direction, typed entry 9 when addDataType is set and entry 18
		// otherwise.
		addTableRow("", (addDataType) ? stringTable[9] : stringTable[18], (num > 1) ? (stringTable[8] + (num - 1) + stringTable[1]) : "", s + "", description, "");
	}

	@Override
	public void addLocalFieldOutput(String s, int num, String description, RAField field) {
		String writeTypeName = stringTable[18];
		typeName: {
			if (!RaRtlUtils.isAccessWrite(field.getAccess(), true)
					&& !RaRtlUtils.isAccessWrite(field.getHwAccess(), true)) {
				if (num > 1) {
					writeTypeName = getResetParam();
					if (!verbose) {
						break typeName;
					}
				}
				writeTypeName = getClockParam();
				if (!verbose) {
					break typeName;
				}
			}
			if (num > 1) {
				writeTypeName = getSyncParam();
				if (verbose) {
					writeTypeName = getEnableParam();
				}
			}
			else {
				writeTypeName = getEnableParam();
			}
		}
		addTableRow("", writeTypeName, (num > 1) ? (stringTable[8] + (num - 1) + stringTable[1]) : "", s + "", description, "");
	}

	@Override
	String getClockParam() {
		// When the base class supplies an empty name, clock and reset fall back to entry 9, and
		// enable and sync fall back to entry 18.
		String s = super.getClockParam();
		return s.isEmpty() ? stringTable[9] : s;
	}

	@Override
	String getResetParam() {
		String s = super.getResetParam();
		return s.isEmpty() ? stringTable[9] : s;
	}

	@Override
	String getEnableParam() {
		String s = super.getEnableParam();
		return s.isEmpty() ? stringTable[18] : s;
	}

	@Override
	String getSyncParam() {
		String s = super.getSyncParam();
		return s.isEmpty() ? stringTable[18] : s;
	}

	@Override
	String getStatementTerminator() {
		return "";
	}

	public void generatePackagesImport() {
		// Reads the package list from parameter entry 32 and writes one entry 31 line per
		// non-empty name, in list order.
		List<String> packages = new ArrayList<>();
		packages.addAll(RaRtlUtils.getList(RaRtlParams.getParam(super.registerBlock, stringTable[32])));

		boolean skipCheck = verbose;
		for (Iterator<String> iterator = packages.iterator(); skipCheck || (iterator.hasNext());) {
			skipCheck = false;
			String packageName = iterator.next();
			if (!(packageName.isEmpty())) {
				rtlFile.write(NEW_LINE + stringTable[31] + packageName + "");
			}
		}
	}

	public void generateFilesInclude() {
		// Same pattern as the package imports, with parameter entry 41 and line prefix entry 40.
		List<String> files = new ArrayList<>();
		files.addAll(RaRtlUtils.getList(RaRtlParams.getParam(super.registerBlock, stringTable[41])));

		boolean skipCheck = verbose;
		for (Iterator<String> iterator = files.iterator(); skipCheck || (iterator.hasNext());) {
			skipCheck = false;
			String fileName = iterator.next();
			if (!(fileName.isEmpty() == true)) {
				rtlFile.write(NEW_LINE + stringTable[40] + fileName + "");
			}
		}

	}

	@Override
	public int generateBlockCore(List<RaRtlUtils.RtlInstWrapper> rtlinstwrapperVec, String moduleName, int i_indentation_level) {
		generateFilesInclude();
		if (RaRtlParams.checkParamValue(super.registerBlock, stringTable[55], stringTable[52])) {
			generatePackagesImport();
		}
		rtlFile.write(NEW_LINE + stringTable[53] + SPACE + applyEntityCase(moduleName));
		rtlFile.write(buildPortHeader(i_indentation_level + 1));
		rtlFile.write("");
		generateInterface(rtlinstwrapperVec, i_indentation_level + 1);
		rtlFile.write(NEW_LINE + "" + "" + NEW_LINE);
		generateInternalSignals(rtlinstwrapperVec, i_indentation_level + 1);
		writeBusProcess(rtlinstwrapperVec, i_indentation_level + 1);
		// At this point we start writing field code
		generateFieldsLogic((Vector) rtlinstwrapperVec, i_indentation_level);
		PipelineReport report = new PipelineReport();
		emitReadPipeline((Vector) rtlinstwrapperVec, i_indentation_level + 1, report);
		rtlFile.write(NEW_LINE + stringTable[54] + NEW_LINE + NEW_LINE);
		return 0;
	}

	@Override
	String wrapText(String label, String statements, int i_indentation_level) {
		String text = "";
		text += NEW_LINE + indent(i_indentation_level) + label + "";
		text += NEW_LINE + indent(i_indentation_level) + stringTable[12] + statements + NEW_LINE + indent(i_indentation_level) + stringTable[13];
		return text;
	}



	private String buildPortHeader(int i_level) {
		// Scans the block's interface signals and records the packed dimensions of the four whose
		// descriptions match entries 22, 25, 27 and 23, ignoring case. If several signals match
		// the same entry, the last one wins. From these it stores the four widths and builds the
		// width-parameter lines that go after entry 29.
		List<RABlockInterfaceSignal> list = this.registerBlock.getInterfaceSignals();
		String portHeader = "";
		List<RABlockInterfaceSignal.Dimension> wdata_dim = null;
		List<RABlockInterfaceSignal.Dimension> rdata_dim = null;
		List<RABlockInterfaceSignal.Dimension> bitwidth_dim = null;
		List<RABlockInterfaceSignal.Dimension> bitwidth2_dim = null;
		for (RABlockInterfaceSignal rblockinterfacesignal : list) {
			String s1 = rblockinterfacesignal.getDescription();
			if (s1.equalsIgnoreCase(stringTable[22])) {
				wdata_dim = rblockinterfacesignal.getPackedDimensions();
				if (!verbose) {
					continue;
				}
			}
			if (s1.equalsIgnoreCase(stringTable[25])) {
				rdata_dim = rblockinterfacesignal.getPackedDimensions();
				if (!verbose) {
					continue;
				}
			}
			if (s1.equalsIgnoreCase(stringTable[27])) {
				bitwidth_dim = rblockinterfacesignal.getPackedDimensions();
				if (!verbose) {
					continue;
				}
			}
			if (s1.equalsIgnoreCase(stringTable[23])) {
				bitwidth2_dim = rblockinterfacesignal.getPackedDimensions();
			}
		}

		// Outside verbose mode, a multi-dimensional match logs an error and skips the rest: the
		// widths keep whatever a previous call set, and the header is only a newline.
		header: {
			// multi-dimensional packed signals are not allowed
			if ((wdata_dim != null && wdata_dim.size() > 1)
					|| (rdata_dim != null && rdata_dim.size() > 1)
					|| (bitwidth_dim != null && bitwidth_dim.size() > 1)
					|| (bitwidth2_dim != null && bitwidth2_dim.size() > 1)) {
				EcLog.error(stringTable[24]);
				if (!verbose) {
					break header;
				}
			}

			firstWidth = -1;
			if (wdata_dim != null) {
				// Only the first packed dimension is used: a dimension with left 31 and right 0
				// gives 31 - 0 + 1 = 32.
				firstWidth = wdata_dim.get(0).getLeft() - wdata_dim.get(0).getRight() + 1;
			}

			secondWidth = -1;
			if (rdata_dim != null) {
				secondWidth = rdata_dim.get(0).getLeft() - rdata_dim.get(0).getRight() + 1;
			}

			thirdWidth = -1;
			if (bitwidth_dim != null) {
				thirdWidth = bitwidth_dim.get(0).getLeft() - bitwidth_dim.get(0).getRight() + 1;
			}

			fourthWidth = -1;
			if (bitwidth2_dim != null) {
				fourthWidth = bitwidth2_dim.get(0).getLeft() - bitwidth2_dim.get(0).getRight() + 1;
			}

			portHeader = NEW_LINE + stringTable[29];
			// Write the widths of the incoming and outgoing data buses
			dataBuses: {
				// Equal data widths produce one shared parameter (entry 19); different widths
				// produce two, entry 28 for the first width and entry 21 for the second. Widths of
				// 32 and 32 give one line, and widths of 32 and 64 give two.
				if (this.firstWidth != -1 || this.secondWidth != -1) {
					if (this.firstWidth == this.secondWidth) {
						portHeader += NEW_LINE + indent(i_level) + stringTable[20] + SPACE + applyModuleCase(stringTable[19]) + "" + this.firstWidth;
						if (!verbose) {
							break dataBuses;
						}
					}
					portHeader += NEW_LINE + indent(i_level) + stringTable[20] + SPACE + applyModuleCase(stringTable[28]) + "" + this.firstWidth + "" + NEW_LINE;
					portHeader += "" + NEW_LINE + indent(i_level) + stringTable[20] + SPACE + applyModuleCase(stringTable[21]) + "" + this.secondWidth;
				}
			}

			if (this.thirdWidth != -1 || this.fourthWidth != -1) {
				// Equal third and fourth widths share the entry 2 parameter; otherwise entry 26
				// carries the third width and entry 4 the fourth.
				if (this.thirdWidth == this.fourthWidth) {
					portHeader += "" + NEW_LINE + indent(i_level) + stringTable[20] + SPACE + applyModuleCase(stringTable[2]) + "" + this.thirdWidth + NEW_LINE + "";
					if (!verbose) {
						break header;
					}
				}
				portHeader += NEW_LINE + indent(i_level) + stringTable[20] + SPACE + applyModuleCase(stringTable[26]) + "" + this.thirdWidth + "" + NEW_LINE;
				portHeader += "" + NEW_LINE + indent(i_level) + stringTable[20] + SPACE + applyModuleCase(stringTable[4]) + "" + this.fourthWidth + NEW_LINE + "";
			}
		}

		// A trailing newline is added on every path, including the error path.
		portHeader += NEW_LINE;


		return portHeader;
	}

	@Override
	String getCommentPrefix() {
		return stringTable[33];
	}

	@Override
	public String getSignalWriteEnableName(RaRtlUtils.RtlInstWrapper rtlinstwrapper, boolean addWriteAddressing) {
		// The addressing flag is not passed on; the name always comes from the one-argument base
		// method. The read-enable variant below works the same way.
		return super.getSignalWriteEnableName(rtlinstwrapper);
	}

	@Override
	public String getSignalReadEnableName(RaRtlUtils.RtlInstWrapper rtlinstwrapper, boolean addReadAddressing) {
		return super.getSignalReadEnableName(rtlinstwrapper);
	}

	@Override
	String getFieldSignalName(RaRtlUtils.RtlInstWrapper rtlinstwrapper, RAField field, int i_indentation_level) {
		String code = "";
		code += NEW_LINE + indent(i_indentation_level) + stringTable[51];
		code += NEW_LINE + indent(i_indentation_level) + stringTable[7] + SPACE + stringTable[5] + SPACE + "" + getSignalWriteEnableName(rtlinstwrapper, true) + "";
		code += NEW_LINE + formatConditionalAssign(i_indentation_level + 1, getFieldWriteNameCased(field, rtlinstwrapper), getFieldWriteNameWithCase(field, rtlinstwrapper), true);
		return code;
	}

	@Override
	void writeLine(String s) {
		// Queues a row with no direction and no range, typed with getEnableParam.
		addTableRow("", getEnableParam(), "", applyEntityCase(s), "", "");
	}

	@Override
	void writeIndent(int nIndentationLevel) {
		printTableRows(nIndentationLevel);
	}

	@Override
	String getIndexRange() {
		String indexRange;
		if (this.getSignalDataBitWidth() == this.getFourthWidth()) {
			indexRange = "" + applyModuleCase(stringTable[2]) + stringTable[3];
			if (!verbose) {
				return indexRange;
			}
		}
		if (this.getFourthWidth() != -1) {
			indexRange = "" + applyModuleCase(stringTable[4]) + stringTable[3];
			if (!verbose) {
				return indexRange;
			}
		}
		indexRange = stringTable[0] + (getDataBusSize() - 1) + stringTable[1];
		return indexRange;
	}

	@Override
	void writeBlock(String sFieldName, String ignored, String sInPortName) {
		// sInPortName is placed in the range column, and the row is typed with getResetParam.
		addTableRow("", getResetParam(), sInPortName, applyEntityCase(sFieldName), "", "");
	}

	@Override
	String getFieldName(RAField rfield) {
		String range = "";
		if (rfield.getBitWidth() > 1) {
			range = stringTable[0] + (rfield.getBitWidth() - 1) + stringTable[1];
		}
		return range;
	}


	@Override
	void writeAssignment(String sOutput, String ignored, String sBindings) {
		// The second argument fills the type column and sBindings fills the range column.
		addTableRow("", ignored, sBindings, sOutput, "", "");
	}

	@Override
	void generateObject(RAObject obj, List<RaRtlUtils.RtlInstWrapper> vec, int indentLevel, boolean asPArame) {}

	@Override
	void emitObjectCode(RAObject obj, List<RaRtlUtils.RtlInstWrapper> regInstVec, int indentLevel, boolean as_array_index) {}

	@Override
	String formatConditionalAssign(int i_indentation_level, String sOutput, String value, boolean flag) {
		String operator = "";
		operator += flag ? stringTable[47] : "";
		String statement = indent(i_indentation_level) + sOutput + SPACE + operator + SPACE + value + "";
		return statement;
	}

	@Override
	String padString(String identifier, int bitWidth) {
		// Formats the identifier as a based number of the given bit width.
		return RaRtlUtils.getVlogBasedNumber(identifier, bitWidth);
	}

	@Override
	String decorateIdentifier(String str) {
		return applyTypeCase(str);
	}

	@Override
	void writeConditional(String sFieldName, String ignored, String condition) {
		// Queues a row with the input direction (entry 30), the condition in the range column and
		// the cased field name.
		addTableRow(stringTable[30], ignored, condition, applyEntityCase(sFieldName), "", "");
	}

	@Override
	String getSignalTypeName(boolean isConst) {
		// Constant signals get entry 39 and all others get entry 38.
		return (isConst) ? stringTable[39] : stringTable[38];
	}

	@Override
	String getSignalPrefix(String name, boolean light_type) {
		String prefix = "";
		if (!light_type)
		{
			prefix += "" + SPACE;
		}
		prefix += name;
		return prefix;
	}

	@Override
	String getCodeFieldAccessOperatorEnd(RAAccessType raaccesstype) {
		return "";
	}

	@Override
	boolean isCaseSensitive() {
		// Identifiers are treated as case-sensitive, which matches the exact comparison done by
		// namesEqual.
		return true;
	}

	@Override
	String getOpenBracket() {
		return "";
	}

	@Override
	String getCloseBracket() {
		return "";
	}

	@Override
	String getRangeSeparator() {
		return "";
	}

	@Override
	String getCodeSoftResetAssignment(RARegister rreg, RAField.RAFieldConditionalLogic condLogic, boolean comment, String condition, String action, int i_indentation_level) {
		String code = "";

		if (comment) {
			code += NEW_LINE + makeCommentLine(i_indentation_level, stringTable[6]);
		}

		code += NEW_LINE + indent(i_indentation_level) + stringTable[7] + SPACE + stringTable[5] + SPACE + "" + condition + "";
		code += NEW_LINE + action;
		code += indentBlock(condLogic.getComment(), action.length(), 1, 1);

		return code;
	}

	@Override
	String joinLines(String condition, List<String> lines, int i_indentation_level) {
		StringBuffer text = new StringBuffer();
		if (!StringUtility.isValidNonWhiteString(condition))
			return text.toString();

		text.append(indent(i_indentation_level) + stringTable[5] + SPACE + "" + condition + "");
		if (lines.size() > 1) {
			text.append("" + SPACE + stringTable[12]);
		}
		boolean skipCheck = verbose;
		for (Iterator<String> iterator = lines.iterator(); skipCheck || (iterator.hasNext());) {
			skipCheck = false;
			String s = iterator.next();
			text.append(NEW_LINE + s);
		}
		if (lines.size() > 1) {
			text.append(NEW_LINE + indent(i_indentation_level) + stringTable[13]);
		}
		return text.toString();
	}

	@Override
	boolean usesSignedTypes() {
		return true;
	}

	@Override
	void generatePipelineStages(List<RaRtlUtils.RtlInstWrapper> muxes, List<RaRtlUtils.RtlInstWrapper> ffs,
			List<RaRtlPipelineUtils.MuxSelector> muxes_selectors,
			int blockCount, int muxLevel, boolean isRead, int indentLevel) {
	}

	@Override
	String buildMuxBlock(List<RaRtlUtils.RtlInstWrapper> regInstVec, List<RaRtlUtils.RtlInstWrapper> muxVec, List<String> busSideOutputSignalNames, List<String> corePinNames, int muxSelectorSize, int endIdx, int i_indentation_level, boolean isRead) {
		return null;
	}

	@Override
	String buildFFBlock(List<RaRtlUtils.RtlInstWrapper> regInstVec, List<String> regName_clk_m, List<String> regName_rst_m, List<RaRtlPipelineUtils.MuxSelector> muxes_selectors, int muxSelectorSize, int endIdx, int i_indentation_level, boolean isRead) {
		return null;
	}

	@Override
	public void generatePipelineProcessBlock_FFLevel(List<RaRtlUtils.RtlInstWrapper> regInstVec,
			List<RaRtlUtils.RtlInstWrapper> muxVec, int muxSelectorSize,
			int endIdx, boolean isRead,
			int i_indentation_level) {
	}

	@Override
	void generateInstances(List<RaRtlUtils.RtlInstWrapper> muxes, int muxSelectorSize, int endIdx, boolean is_bt_write) {
	}

	@Override
	void writeRange(int i_rtl_size, int i_indentation_level, boolean flag_is_read_logic) {
	}

	@Override
	public void generateProcessAlwaysBlock(String s_logic_sensitivity_list,
			String s_logic_async_section, String s_logic_sync_section,
			int i_rtl_size) {

	}

	@Override
	public String getCodeFlipFlop(AssignmentsPrintInfo assignmentsPrintInfo,
			AssignmentsPrintInfo assignmentsPrintInfo2, int i_rtl_size) {
		return null;
	}

	@Override
	String getIndexedName(int bitWidth) {
		String indexedName = "";
		if (bitWidth > 1) {
			indexedName = RAUtils.spaces(2) + "" + (bitWidth - 1) + stringTable[1];
		}
		return indexedName;
	}

	@Override
	public boolean namesEqual(String name1, String name2) {
		if (name1 == null || name2 == null) {
			return false;
		} else {
			if( name1.compareTo(name2) == 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String getResetValue(RABlockInterfaceSignal rsignal) {
		return null;
	}

	private static char[] stringToChars(String value) {
		// Returns the characters of the literal; a one-character value first has its only
		// character XORed with 0x46.
		char[] sbuf = value.toCharArray();
		if(sbuf.length < 2) { sbuf[0] = (char) (sbuf[0] ^ 0x46); }
		return sbuf;
	}

	// Decodes a string table entry with a repeating five-value XOR mask
	private static String decodeStrings(char[] mbuf) {
		char[] result = mbuf;
		// The mask is chosen by position modulo 5, so position 7 uses the mask of position 2. XOR
		// is its own inverse, so running the same pass twice gives back the input.
		for (int i = 0, len = result.length; i < len; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 96;
					break;
				case 1:
					mask = 37;
					break;
				case 2:
					mask = 46;
					break;
				case 3:
					mask = 37;
					break;
				default:
					mask = 70;
					break;
			}
			result[i] = (char) (result[i] ^ mask);
		}
		// The passed array is overwritten in place; intern returns one shared instance for equal
		// entries.
		return new String(result).intern();
	}
}
