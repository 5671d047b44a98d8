package com.raltetor.internal.regassist.generator.rtlgen;

import com.raltetor.internal.regassist.generator.rtlgen.utils.RARegisterBlock;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlFile;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlParams;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlUtils;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlVars;
import com.raltetor.regassist.dm.RAAccessType;
import com.raltetor.regassist.dm.RABlockInterfaceSignal;
import com.raltetor.regassist.dm.RAField;
import com.raltetor.regassist.dm.RAInstance;
import com.raltetor.regassist.dm.RAObject;
import com.raltetor.regassist.dm.RARTLLanguageType;
import com.raltetor.regassist.dm.RARegister;
import com.raltetor.regassist.util.StringUtility;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class Generator {
	Vector<String[]> pendingEntries = new Vector<>();
	static HashSet<String> reservedNames;
	protected static String busName;
	private static String clockSignalName;
	private static int counter;
	RARegisterBlock registerBlock = null;
	String prefix2 = "";
	RaRtlFile rtlFile = null;
	protected static String prefix;
	int blockIndex = 0;
	// When set, the first pass of each loop below runs without checking the loop condition.
	public static boolean cVal;

	/**
	 * Counts interface signals whose direction is not LOCAL. The count is also left in blockIndex,
	 * which is reset to 0 on each call.
	 */
	int countNonLocalSignals(RARegisterBlock pBlock) {
		boolean cVal = Generator.cVal;
		this.blockIndex = 0;
		Iterator it = pBlock.getInterfaceSignals().iterator();
		boolean skipCheck = cVal;

		while (skipCheck || it.hasNext()) {
			skipCheck = false;
			if (((RABlockInterfaceSignal) it.next()).getDirection() != RABlockInterfaceSignal.Direction.LOCAL) {
				this.blockIndex++;
			}
		}

		return this.blockIndex;
	}

	String resolveSignalNames(String pBaseName, RAField pField, RARegister pReg,
		RaRtlUtils.RtlInstWrapper pRtlInstWrapper) {
		return this.expandVariables(pBaseName, pField, pReg, pRtlInstWrapper, (String) null, -1, -1, -1);
	}

	String expandVariables(String pSource, RAField pField, RARegister pReg, RaRtlUtils.RtlInstWrapper pWrapper,
		String pSignals, int pNumberOfRAs, int pNumberOfPALs, int pNumberOfMuxInputs) {
		boolean cVal = Generator.cVal;
		StringBuffer buffer = new StringBuffer();
		List vars = RaRtlVars.getSupportedVariables();
		int previndex = 0;
		int index = 0;
		boolean skipSearch = cVal;

		// 37 is the character code of '%'. Each hit copies the text between the previous stop and
		// this '%', then tries to match a variable name starting at the '%'.
		while (skipSearch || (index = pSource.indexOf(37, index)) != -1) {
			skipSearch = false;
			if (previndex <= index) {
				buffer.append(pSource.substring(previndex, index));
			}

			// Try each supported variable at the '%' just found
			int varIndex = 0;
			boolean skipCheck = cVal;
			while (skipCheck || varIndex < vars.size()) {
				skipCheck = false;
				String varName = RaRtlVars.formRtlVariableName((String) vars.get(varIndex));
				if (!pSource.regionMatches(index, varName, 0, varName.length())) {
					varIndex++;
					continue;
				}

				buffer.append(this.resolveVariable(varName, pField, pReg, pWrapper, pSignals, pNumberOfRAs,
					pNumberOfPALs, pNumberOfMuxInputs));
				// Moving both index and previndex past the matched name keeps the variable text
				// itself out of the output.
				index += varName.length();
				previndex = index;
				if (!cVal) {
					break;
				}

				varIndex++;
			}

			// No variable matched: keep the '%' as plain text
			if (varIndex >= vars.size()) {
				// No variable matched, so the '%' is copied unchanged and the scan moves one past
				// it. For example, "a%zz" with no matching name comes out as "a%zz".
				buffer.append('%');
				index++;
				previndex++;
			}
		}

		// Copies the text after the last '%' or variable; a source with no '%' is returned
		// unchanged.
		if (previndex < pSource.length()) {
			buffer.append(pSource.substring(previndex, pSource.length()));
		}

		return buffer.toString();
	}

	private String resolveVariable(String pVariableName, RAField pField, RARegister pReg,
		RaRtlUtils.RtlInstWrapper pWrapper, String pSignals, int pNumberOfRAs, int pNumberOfPALs,
		int pNumberOfMuxInputs) {
		String var = "";
		// Compares against each supported variable name in turn. An unrecognised name yields an
		// empty string, so the '%' text disappears from the output.
		if (pVariableName.equals(RaRtlVars.formRtlVariableName(data[42]))) {
			var = this.getSignalMuxInputName(pWrapper);
		} else if (pVariableName.equals(RaRtlVars.formRtlVariableName(data[49]))) {
			var = this.getSignalWriteAckName();
		} else if (pVariableName.equals(RaRtlVars.formRtlVariableName(data[58]))) {
			var = this.getSignalReadAckName();
		} else if (pVariableName.equals(RaRtlVars.formRtlVariableName(data[50]))) {
			var = this.getSignalWriteEnableName(pWrapper, true);
		} else if (pVariableName.equals(RaRtlVars.formRtlVariableName(data[63]))) {
			var = this.getSignalReadEnableName(pWrapper, true);
		} else if (pVariableName.equals(RaRtlVars.formRtlVariableName(data[24]))) {
			var = this.getSignalClockName();
		} else if (pVariableName.equals(RaRtlVars.formRtlVariableName(data[45]))) {
			var = this.getRegisterResetName(pReg);
		} else if (pVariableName.equals(RaRtlVars.formRtlVariableName(data[53]))) {
			var = this.getSignalWriteAddrName();
		} else if (pVariableName.equals(RaRtlVars.formRtlVariableName(data[38]))) {
			var = this.getSignalReadAddrName();
		} else if (pVariableName.equals(RaRtlVars.formRtlVariableName(data[48]))) {
			var = this.getSignalReadDataName();
		} else if (pVariableName.equals(RaRtlVars.formRtlVariableName(data[40]))) {
			var = this.getSignalWriteDataName();
		} else if (pVariableName.equals(RaRtlVars.formRtlVariableName(data[54]))) {
			var = this.getSignalWriteStrobeName();
		} else if (pVariableName.equals(RaRtlVars.formRtlVariableName(data[56]))) {
			var = this.getSignalReadStrobeName();
		} else if (pVariableName.equals(RaRtlVars.formRtlVariableName(data[30]))) {
			var = this.getSignalReadAddrErrName();
		} else if (pVariableName.equals(RaRtlVars.formRtlVariableName(data[46]))) {
			var = this.getSignalWriteAddrErrName();
		} else if (pVariableName.equals(RaRtlVars.formRtlVariableName(data[39]))) {
			var = this.getFieldWriteNameCased(pField, pWrapper);
		} else if (pVariableName.equals(RaRtlVars.formRtlVariableName(data[47]))) {
			var = this.getFieldWriteNameWithCase(pField, pWrapper);
		} else if (pVariableName.equals(RaRtlVars.formRtlVariableName(data[62]))) {
			// A null field or wrapper resolves to an empty string rather than failing.
			var = pField != null ? pField.getName() : "";
		} else if (pVariableName.equals(RaRtlVars.formRtlVariableName(data[41]))) {
			var = pWrapper != null ? pWrapper.getName() : "";
		} else if (pVariableName.equals(RaRtlVars.formRtlVariableName(data[44]))) {
			var = this.prefix2;
		} else if (pVariableName.equals(RaRtlVars.formRtlVariableName(data[59]))) {
			// The language name depends on a block parameter: VHDL-93 if the check passes,
			// otherwise Verilog-2005.
			if (RaRtlParams.checkParamValue(this.registerBlock, data[43], data[60])) {
				var = RARTLLanguageType.VHDL_93.toString();
			} else {
				var = RARTLLanguageType.VLOG_2005.toString();
			}
		} else if (pVariableName.equals(RaRtlVars.formRtlVariableName(data[55]))) {
			var = this.getStatementTerminator();
		} else if (pVariableName.equals(RaRtlVars.formRtlVariableName(data[52]))) {
			var = this.registerBlock.getProject().getName();
		} else if (pVariableName.equals(RaRtlVars.formRtlVariableName(data[57]))) {
			var = pSignals;
		} else if (pVariableName.equals(RaRtlVars.formRtlVariableName(data[37]))) {
			var = pNumberOfRAs + "";
		} else if (pVariableName.equals(RaRtlVars.formRtlVariableName(data[51]))) {
			var = pNumberOfPALs + "";
		} else if (pVariableName.equals(RaRtlVars.formRtlVariableName(data[61]))) {
			var = pNumberOfMuxInputs + "";
		}

		return var;
	}

	public InferredSignalsInfo findNames(List<RaRtlUtils.RtlInstWrapper> pInstances, boolean shouldRemove) {
		boolean cVal = Generator.cVal;
		InferredSignalsInfo info = new InferredSignalsInfo();
		Iterator it = pInstances.iterator();
		boolean skipCheck = cVal;

		while (skipCheck || it.hasNext()) {
			skipCheck = false;
			RaRtlUtils.RtlInstWrapper rw = (RaRtlUtils.RtlInstWrapper) it.next();
			RAInstance inst = rw.getInst();
			// Skips null wrappers' instances and anything that is not a register instance; only
			// register fields carry conditional logic.
			if (inst == null && !cVal || inst.getType() != RAObject.RAObjectType.REGISTER_INSTANCE && !cVal) {
				continue;
			}

			RARegister reg = (RARegister) inst.getDefinition();
			Iterator iter = RaRtlUtils.getAllFields(reg, this.registerBlock).iterator();
			boolean skipFieldCheck = cVal;

			while (skipFieldCheck || iter.hasNext()) {
				skipFieldCheck = false;
				RAField field = (RAField) iter.next();
				if (field.getReserved() && !cVal) {
					continue;
				}

				List condLogicList = field.getConditionalLogicList();
				// A field with no conditional logic list is skipped entirely, including its
				// soft-reset logic list.
				if (condLogicList == null && !cVal) {
					continue;
				}

				Iterator condLogicIter = condLogicList.iterator();
				boolean skipLogicCheck = cVal;
				while (skipLogicCheck || condLogicIter.hasNext()) {
					skipLogicCheck = false;
					RAField.RAFieldConditionalLogic condLogic = (RAField.RAFieldConditionalLogic) condLogicIter.next();
					// Variables are expanded before the names are scanned, so '%' references
					// become the real signal names they stand for.
					String newAction = this.resolveSignalNames(condLogic.getAction(), field, reg, rw);
					this.findNamesInExpr(newAction, info);
					newAction = this.resolveSignalNames(condLogic.getCondition(), field, reg, rw);
					this.findNamesInExpr(newAction, info);
				}

				List resetCondList = field.getSoftResetConditionalLogicList();
				if (resetCondList == null && !cVal) {
					continue;
				}

				Iterator resetCondIter = resetCondList.iterator();
				boolean skipResetCheck = cVal;
				while (skipResetCheck || resetCondIter.hasNext()) {
					skipResetCheck = false;
					RAField.RAFieldConditionalLogic condLogic = (RAField.RAFieldConditionalLogic) resetCondIter.next();
					String action = condLogic.getAction();
					String condition = condLogic.getCondition();
					this.findNamesInExpr(this.resolveSignalNames(action, field, reg, rw), info);
					this.findNamesInExpr(this.resolveSignalNames(condition, field, reg, rw), info);
				}
			}
		}

		// Inference runs only after every expression has been scanned, so removal sees the full
		// name set.
		this.inferSignals(info, pInstances, shouldRemove);
		return info;
	}

	/**
	 * Collects the write names of fields that are internal only. Together with the other
	 * collectors, these names are removed from the inferred set.
	 */
	private List<String> collectFieldSignals(List<RaRtlUtils.RtlInstWrapper> pInstances) {
		boolean cVal = Generator.cVal;
		List fieldAssignedValues = new ArrayList();
		Iterator iter = pInstances.iterator();
		boolean skipCheck = cVal;

		while (skipCheck || iter.hasNext()) {
			skipCheck = false;
			RaRtlUtils.RtlInstWrapper rw = (RaRtlUtils.RtlInstWrapper) iter.next();
			RAInstance inst = rw.getInst();
			if (inst.getType() != RAObject.RAObjectType.REGISTER_INSTANCE && !cVal) {
				continue;
			}

			RARegister reg = (RARegister) inst.getDefinition();
			Iterator allFields = RaRtlUtils.getAllFields(reg, this.registerBlock).iterator();
			boolean skipFieldCheck = cVal;

			while (skipFieldCheck || allFields.hasNext()) {
				skipFieldCheck = false;
				RAField field = (RAField) allFields.next();
				if (!this.isFieldInternalOnly(field) && !cVal) {
					continue;
				}

				fieldAssignedValues.add(this.getFieldWriteNameCased(field, rw));
			}
		}

		return fieldAssignedValues;
	}

	/**
	 * Returns a new empty list; collectAllSignals adds it last.
	 */
	public List<String> getFieldAuxilarySignals(List<RaRtlUtils.RtlInstWrapper> instances) {
		List signals = new ArrayList();
		return signals;
	}

	/**
	 * Collects the write names of non-reserved fields with queued access.
	 */
	private List<String> collectWritableFieldSignals(List<RaRtlUtils.RtlInstWrapper> pInstances) {
		boolean cVal = Generator.cVal;
		List fieldAssignedValues = new ArrayList();
		Iterator iter = pInstances.iterator();
		boolean skipCheck = cVal;

		while (skipCheck || iter.hasNext()) {
			skipCheck = false;
			RaRtlUtils.RtlInstWrapper rw = (RaRtlUtils.RtlInstWrapper) iter.next();
			RAInstance inst = rw.getInst();
			if (RaRtlUtils.isRegInst(rw)) {
				RARegister reg = (RARegister) inst.getDefinition();
				Iterator allFields = RaRtlUtils.getAllFields(reg, this.registerBlock).iterator();
				boolean skipFieldCheck = cVal;

				while (skipFieldCheck || allFields.hasNext()) {
					skipFieldCheck = false;
					RAField field = (RAField) allFields.next();
					if (field.getReserved() && !cVal || !isQueuedAccess(field.getAccess())) {
						continue;
					}

					fieldAssignedValues.add(this.getFieldWriteNameWithCase(field, rw));
				}
			}
		}

		return fieldAssignedValues;
	}

	/**
	 * Order of concatenation: writable-field names, internal-only names, then auxiliary names.
	 * Duplicates are kept.
	 */
	private List<String> collectAllSignals(List<RaRtlUtils.RtlInstWrapper> pInstances) {
		List fieldAssignedValues = new ArrayList();
		fieldAssignedValues.addAll(this.collectWritableFieldSignals(pInstances));
		fieldAssignedValues.addAll(this.collectFieldSignals(pInstances));
		fieldAssignedValues.addAll(this.getFieldAuxilarySignals(pInstances));
		return fieldAssignedValues;
	}

	private void inferSignals(InferredSignalsInfo info, List<RaRtlUtils.RtlInstWrapper> pInstances,
		boolean shouldRemove) {
		boolean cVal = Generator.cVal;
		// When shouldRemove is true, field, instance and interface signal names stay in the
		// result. Bus, clock and reset names, keywords and per-instance enable and mux names are
		// removed in either case.
		if (!shouldRemove) {
			Iterator iterator = this.collectAllSignals(pInstances).iterator();
			boolean skipCheck = cVal;
			while (skipCheck || iterator.hasNext()) {
				skipCheck = false;
				String name = (String) iterator.next();
				this.removeExistingSignal(info, name);
			}

			iterator = pInstances.iterator();
			skipCheck = cVal;
			while (skipCheck || iterator.hasNext()) {
				skipCheck = false;
				RaRtlUtils.RtlInstWrapper rw = (RaRtlUtils.RtlInstWrapper) iterator.next();
				RAInstance inst = rw.getInst();
				if (RaRtlUtils.isRegInst(rw)) {
					RARegister reg = (RARegister) inst.getDefinition();
					Iterator iter = RaRtlUtils.getAllFields(reg, this.registerBlock).iterator();
					boolean skipFieldCheck = cVal;

					while (skipFieldCheck || iter.hasNext()) {
						skipFieldCheck = false;
						RAField field = (RAField) iter.next();
						if (field.getReserved() && !cVal) {
							continue;
						}

						RAAccessType accessMode = field.getAccess();
						boolean isReadSideEffectAccess = isReadSideEffectAccess(accessMode);
						boolean isWriteBitAccess = isWriteBitAccess(accessMode);
						String pulseName = field.getName() + "_" + rw.getName();
						// Tries the plain pulse name first, then the name with the first suffix.
						// Only if neither was present, and the field is write-bit or
						// read-side-effect, is the name with the second suffix removed.
						if (!this.removeExistingSignal(info, pulseName)
							&& !this.removeExistingSignal(info, pulseName + data[138])
							&& (isWriteBitAccess || isReadSideEffectAccess)) {
							this.removeExistingSignal(info, pulseName + data[137]);
						}
					}
				}
			}

			List bs = this.registerBlock.getInterfaceSignals();
			if (bs != null) {
				Iterator it = bs.iterator();
				boolean skipSignalCheck = cVal;
				while (skipSignalCheck || it.hasNext()) {
					skipSignalCheck = false;
					RABlockInterfaceSignal signal = (RABlockInterfaceSignal) it.next();
					this.removeExistingSignal(info, signal.getName());
				}
			}
		}

		// These names come from the bus and clock setup, not from the expressions, so they are
		// never reported as inferred signals.
		String[] s = new String[] { this.getSignalClockName(), this.getDefaultResetName(),
			this.getBus().getRABus().getName(), this.getBus().getRAddrErr().getName(),
			this.getBus().getRDBus().getName(), this.getBus().getRStrobe().getName(),
			this.getBus().getWABus().getName(), this.getBus().getWAddrErr().getName(),
			this.getBus().getWDBus().getName(), this.getBus().getWStrobe().getName(),
			this.getSignalWriteAckName(), this.getSignalReadAckName(),
			this.getParameterBusDefaultReadName(),
			this.getBus().getRAddrErr().getName() + data[138],
			this.getBus().getRDBus().getName() + data[138] };

		boolean skipCheck = cVal;
		for (int idx = 0; skipCheck || idx < s.length; idx++) {
			skipCheck = false;
			this.removeExistingSignal(info, s[idx]);
		}

		this.removeKeywords(info);
		Iterator instIter = pInstances.iterator();
		skipCheck = cVal;

		while (skipCheck || instIter.hasNext()) {
			skipCheck = false;
			RaRtlUtils.RtlInstWrapper rw = (RaRtlUtils.RtlInstWrapper) instIter.next();
			this.removeExistingSignal(info, this.getSignalWriteEnableName(rw, false));
			this.removeExistingSignal(info, this.getSignalWriteEnableName(rw, true));
			this.removeExistingSignal(info, this.getSignalReadEnableName(rw, false));
			this.removeExistingSignal(info, this.getSignalReadEnableName(rw, true));
			this.removeExistingSignal(info, this.getSignalMuxInputName(rw));
		}
	}

	/**
	 * Returns whether the name was present, so callers can try fallback names only when the first
	 * is absent.
	 */
	private boolean removeExistingSignal(InferredSignalsInfo info, String name) {
		if (info.isSignalExists(name)) {
			info.removeSignal(name);
			return true;
		} else {
			return false;
		}
	}

	public void removeKeywords(InferredSignalsInfo info) {
		boolean cVal = Generator.cVal;
		boolean hasNext = false;
		Iterator itr = info.getSignals().iterator();
		boolean skipCheck = cVal;

		// Removes one keyword per pass, then starts over with a fresh iterator
		while (skipCheck || itr.hasNext()) {
			skipCheck = false;
			InferredSignalInfo jobj = (InferredSignalInfo) itr.next();
			if (!this.isKeyword(jobj.getName())) {
				continue;
			}

			hasNext = true;
			info.removeSignal(jobj.getName());
			if (!cVal) {
				break;
			}
		}

		if (hasNext) {
			this.removeKeywords(info);
		}
	}

	/**
	 * A null or blank word is never a keyword. The comparison ignores case, so "BEGIN" matches
	 * "begin".
	 */
	public boolean isKeyword(String word) {
		boolean cVal = Generator.cVal;
		if (!StringUtility.isValidNonWhiteString(word)) {
			return false;
		} else {
			String[] keywords = this.getLanguageKeywords();
			int count = keywords.length;
			boolean skipCheck = cVal;

			for (int idx = 0; skipCheck || idx < count; ++idx) {
				skipCheck = false;
				if (word.compareToIgnoreCase(keywords[idx]) == 0) {
					return true;
				}
			}

			return false;
		}
	}

	public void findNamesInExpr(String src, InferredSignalsInfo info) {
		boolean cVal = Generator.cVal;
		// Flag 2 is Pattern.CASE_INSENSITIVE.
		Matcher matcher = Pattern.compile(data[124], 2).matcher(src);
		boolean skipCheck = cVal;

		while (skipCheck || matcher.find()) {
			skipCheck = false;
			int start = matcher.start();
			int end = matcher.end();
			// Skip variable references (%name, %(name), based literals ('b...) and directives (`name)
			if (start > 0 && src.charAt(start - 1) == '%' && !cVal
				|| start > 1 && src.charAt(start - 2) == '%' && src.charAt(start - 1) == '(' && !cVal
				|| start > 0 && src.charAt(start - 1) == '\'' && src.charAt(start) == 'b' && !cVal
				|| start > 0 && src.charAt(start - 1) == '`' && !cVal) {
				continue;
			}

			String name = src.substring(start, end);
			// A name followed by '(' or '[' (after optional whitespace) is taken as a vector
			boolean isVector = false;
			boolean skipEndCheck = cVal;
			while (skipEndCheck || end < src.length()) {
				skipEndCheck = false;
				char nextChar = src.charAt(end);
				if (nextChar == '(' || nextChar == '[') {
					isVector = true;
					if (!cVal) {
						break;
					}
				}

				if (nextChar == ' ' || nextChar == '\t' || nextChar == '\n' || cVal) {
					end++;
					continue;
				}

				break;
			}

			// Once a name is recorded as a vector, a later scalar use never downgrades it. A later
			// vector use can upgrade a scalar entry.
			if (info.isSignalExists(name) && info.isSignalVector(name)) {
				continue;
			}

			info.addSignal(name, isVector);
		}
	}

	public class InferredSignalInfo {
		String name;
		boolean vector;

		InferredSignalInfo(String name, boolean vector) {
			this.name = name;
			this.vector = vector;
		}

		public String getName() {
			return this.name;
		}

		public boolean isVector() {
			return this.vector;
		}

		void setVector(boolean vector) {
			this.vector = vector;
		}

		/**
		 * Vector signals take the reset parameter type, scalars the clock parameter type.
		 */
		public String getType() {
			return this.isVector() ? Generator.this.getResetParam() : Generator.this.getClockParam();
		}

		/**
		 * Vectors span the data bus width; scalars use width 1.
		 */
		public String getRange() {
			int indx = this.isVector() ? Generator.this.getDataBusSize() : 1;
			return Generator.this.getIndexedName(indx);
		}
	}
}
