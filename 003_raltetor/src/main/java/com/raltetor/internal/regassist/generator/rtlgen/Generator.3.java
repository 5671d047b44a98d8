package com.raltetor.internal.regassist.generator.rtlgen;

import com.raltetor.internal.regassist.generator.rtlgen.utils.RARegisterBlock;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlFile;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlParams;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlPipelineUtils;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlPipelineUtils.MuxSelector;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlUtils;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlUtils.RtlInstWrapper;
import com.raltetor.regassist.dm.RABlockInterfaceSignal;
import com.raltetor.regassist.dm.RAField;
import com.raltetor.regassist.dm.RAInstance;
import com.raltetor.regassist.dm.RAObject;
import com.raltetor.regassist.dm.RAObject.RAObjectType;
import com.raltetor.regassist.dm.RAParameter;
import com.raltetor.regassist.dm.RAProject;
import com.raltetor.regassist.dm.RARegister;
import com.raltetor.regassist.util.RAUtils;
import com.raltetor.regassist.util.RAVersion;
import com.raltetor.regassist.util.StringUtility;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public abstract class Generator {
	
	public static String NEW_LINE;
	public static String DELIMITER_FIRST_LEVEL;
	protected static String prefix;
	private static String separator;
	private static int counter;
	protected static String clockSignalName;
	static HashSet<String> reservedNames;
	
	// Dynamic
	Vector<String[]> signalLines = new Vector<String[]>();
	
	RARegisterBlock registerBlock = null;
	String prefix2 = "";
	RaRtlFile rtlFile = null;
	// index separating the user I/O ports from the generic bus ports
	int blockIndex = 0;
	int bodyLevel = 0;
	
	public static boolean	verbose;
	
	abstract void generatePipelineStages(
			List<RtlInstWrapper> targetRegInsts,
			List<RtlInstWrapper> allInstances,
			List<MuxSelector> maxPipesBaseAddresses, int i, int pos,
			boolean regClear, int noData);
	
	String buildPipelineBlock(
			List<RtlInstWrapper> targetRegInsts,
			List<RtlInstWrapper> allInstances,
			List<String> prevMuxBlockNames,
			List<MuxSelector> maxPipesBaseAddresses, int i, int pos,
			int noData, boolean regClear) {
		String targetRegNames, prevLevMuxBlock;
		// adds parts: mux -> ff
		boolean verbose = Generator.verbose;
		int maxDepth = RaRtlPipelineUtils.getNumMuxLevels(registerBlock, regClear);
		StringBuffer rv = new StringBuffer();
		rv.append(NEW_LINE);
		List<String> muxBlocksNames = new Vector<String>();
		/*
		 * build mux section
		 */
		rv.append(buildMuxBlock(targetRegInsts, allInstances,
				prevMuxBlockNames, muxBlocksNames, i, pos, noData, regClear));
		rv.append(NEW_LINE);
		// A flip-flop stage is emitted only once pos reaches the total mux depth for this
		// direction; below that, only the mux output is passed on.
		boolean generateFFAtThisLevel = pos >= maxDepth ? true : false;
		List<String> targetRegNames1 = new Vector<String>();
		for(RtlInstWrapper nInst : allInstances) {
			// the write side skips instances routed straight from input to output
			if (!regClear && directIpToOpAllFields(nInst) && !verbose) {
				continue;
			}
			targetRegNames1
					.add(getParameterAddressNamePipelined(nInst, regClear));
		}
		
		String rvTmp = buildFFBlock(allInstances, targetRegNames1,
				muxBlocksNames, maxPipesBaseAddresses, pos, maxDepth,
				generateFFAtThisLevel ? noData + 1 : noData, regClear);
		String muxExpr = rvTmp;
		if(generateFFAtThisLevel) {
			List<String> muxFFs = new Vector<String>();
			muxFFs.add(rvTmp);
			String signalName = getSignalPrefix(
					getSignalNameAfterFFLevel(
							regClear ? getSignalReadStrobeName()
									: getSignalWriteStrobeName(), pos - 1),
					true);
			muxExpr = joinLines(signalName, muxFFs, noData);
		}
		// without a flip-flop at this level the address error is assigned instead
		if((!generateFFAtThisLevel || verbose) && pos > 1) {
			muxExpr = muxExpr + NEW_LINE
					+ buildAddrErrorAssign(regClear, pos, noData);
		}
		rv.append(muxExpr);
		// the acknowledge follows the strobe of the previous flip-flop level
		if (generateFFAtThisLevel) {
			prevLevMuxBlock = regClear ? getSignalReadAckName()
					: getSignalWriteAckName();
			targetRegNames = regClear ? getSignalReadStrobeName()
					: getSignalWriteStrobeName();
			rv.append(NEW_LINE
					+ formatAssignment(noData,
							getSignalNameAfterMuxLevel(prevLevMuxBlock,
									pos),
							getSignalNameAfterFFLevel(targetRegNames,
									pos - 1), ""));
		}
		return rv.toString();
	}
	
	/**
	 * Builds the address error for mux level i from the level i - 1 signal as registered by one
	 * flip-flop stage and clocked by clockSignalName; regClear picks the read error, otherwise the
	 * write error.
	 */
	String buildAddrErrorAssign(boolean regClear, int i, int noData) {
		String prevLevMuxBlock = regClear ? getSignalReadAddrErrName()
				: getSignalWriteAddrErrName();
		String addrErrStmt = getSignalNameAfterMuxLevel(prevLevMuxBlock, i);
		String strobeStmt = formatAssignment(noData,
				addrErrStmt,
				getSignalNameAfterFFLevel(
						getSignalNameAfterMuxLevel(prevLevMuxBlock, i - 1),
						1)
						+ clockSignalName
						+ applyConstantCase(Generator.stringTable[80])
						+ clockSignalName + addrErrStmt + applyEntityCase("x"),
				"");
		return strobeStmt;
	}
	
	abstract String buildMuxBlock(
			List<RtlInstWrapper> targetRegInstanse,
			List<RtlInstWrapper> allInstances,
			List<String> prevMuxBlockNames, List<String> muxBlocksNames,
			int noData, int i, int pos, boolean regClear);
	
	abstract String buildFFBlock(List<RtlInstWrapper> targetRegInstanse,
			List<String> targetRegNames1, List<String> muxBlocksNames,
			List<MuxSelector> maxPipesBaseAddresses, int i, int maxDepth,
			int noData, boolean regClear);
	
	String getSignalNameAtLevel(String sName, int dataType, int dif,
			int noData) {
		// When the data type matches dif the whole signal is used as is; otherwise a slice of it
		// is built.
		if(dataType == dif) {
			return sName;
		}
		else {
			return buildSliceName(sName, true, dif, noData);
		}
	}
	
	int getBusWidth() {
		return getDataBusSize();
	}
	
	abstract String formatAssignment(int noData, String sName, String sValue,
			String comment);
	
	abstract String formatConditionalAssign(int noData, String sName,
			String sValue, boolean factor);
	
	abstract String getCommentPrefix();
	
	abstract String decorateIdentifier(String string);
	
	abstract String getFieldSignalName(RtlInstWrapper wrapper, RAField field,
			int A1);
	
	abstract String getStatementTerminator();
	
	/**
	 * Writes the file banner: tool version, project name, versionString, a system property value
	 * and the generation time, then the description and parameter list when they are present. Each
	 * header line starts with a new line, the indent for A1 and the language comment prefix.
	 */
	public void generateFileHeader(RAProject head, String versionString,
			int A1) {
		boolean verbose = Generator.verbose;
		StringBuffer localNarrower = new StringBuffer();
		StringBuffer buf = localNarrower;
		buf = buf.append(NEW_LINE);
		buf = buf.append(indent(A1));
		buf = buf.append(Generator.this.getCommentPrefix());
		StringBuffer innerNarrow = new StringBuffer();
		innerNarrow = innerNarrow.append(Generator.indent(A1))
				.append(Generator.this.getCommentPrefix());
		rtlFile.write(innerNarrow.toString() + Generator.DELIMITER_FIRST_LEVEL
				+ buf.toString()
				+ Generator.stringTable[228]
				+ buf.toString()
				+ Generator.stringTable[231]
				+ RAVersion.VERSION
				+ buf.toString()
				+ Generator.DELIMITER_FIRST_LEVEL
				+ buf.toString()
				+ Generator.stringTable[225]
				+ head.getProject().getName()
				+ buf.toString()
				+ Generator.stringTable[227]
				+ versionString
				+ buf.toString()
				+ Generator.DELIMITER_FIRST_LEVEL
				+ buf.toString()
				+ Generator.stringTable[230]
				+ System.getProperty(Generator.stringTable[233])
				+ buf.toString()
				+ Generator.stringTable[232]
				+ new SimpleDateFormat(Generator.stringTable[229])
						.format(new Date()));
		if(head.getDescription() != null
				&& !head.getDescription().isEmpty()) {
			rtlFile.write(buf.toString()
					+ Generator.DELIMITER_FIRST_LEVEL
					+ buf.toString()
					+ Generator.stringTable[174]
					+ buf.toString()
					+ Generator.stringTable[177]
					+ head.getDescription().replaceAll(
							Generator.NEW_LINE,
							buf.toString() + Generator.stringTable[177]));
		}
		List<RAParameter> localNarrow1 = filterParameters(head.getProject()
				.getParameters());
		if(localNarrow1 != null && !localNarrow1.isEmpty()) {
			rtlFile.write(buf.toString() + Generator.DELIMITER_FIRST_LEVEL
					+ buf.toString() + Generator.stringTable[226]);
			int lengthLocal = getMaxParamNameLength(localNarrow1);
			int len = lengthLocal;
			Iterator localIterator = localNarrow1.iterator();
			// The loop checks hasNext only while i is nonzero; with verbose set the first pass
			// skips the check, so an empty iterator would make next() throw.
			int i = verbose ? 0 : 1;
			while(true) {
				if(i != 0) {
					if(!localIterator.hasNext()) {
						break;
					}
				}
				RAParameter localNarrow2 = null;
				i = 0;
				localNarrow2 = (RAParameter)localIterator.next();
				if(localNarrow2 != null || verbose) {
					rtlFile.write(buf.toString()
							+ Generator.stringTable[177] + localNarrow2.getName()
							+ RAUtils.spaces(len - localNarrow2.getName().length())
							+ Generator.stringTable[172] + localNarrow2.getValue());
				}
				i = 1;
			}
		}
		// Closes the header with one more delimiter line; buf is appended in place, so it must not
		// be reused for line prefixes after this.
		String localNarrow3 = buf.append(Generator.DELIMITER_FIRST_LEVEL)
				.append(Generator.NEW_LINE).toString();
		rtlFile.write(localNarrow3);
	}
	
	/**
	 * Writes the block banner with the name and address range of addressMapOrRegBlock, then the
	 * description and filtered parameters of regBlock.
	 */
	public void generateBlockHeader(RARegisterBlock regBlock, int A1,
			RAObject addressMapOrRegBlock) {
		boolean verbose = Generator.verbose;
		StringBuffer localNarrower = new StringBuffer();
		StringBuffer narrow1 = localNarrower.append(NEW_LINE).append(
				indent(A1));
		StringBuffer buf = narrow1.append(getCommentPrefix());
		String narrow2 = buf.toString();
		
		rtlFile.write(narrow2 + Generator.DELIMITER_FIRST_LEVEL
				+ narrow2 + Generator.stringTable[173]
				+ addressMapOrRegBlock.getName()
				+ narrow2 + Generator.stringTable[176]
				+ StringUtility.hexFormat(
						RaRtlUtils.getObjAddressRange(addressMapOrRegBlock), 0));
		if(regBlock.getDescription() != null
				&& !regBlock.getDescription().isEmpty()) {
			rtlFile.write(narrow2 + Generator.DELIMITER_FIRST_LEVEL
					+ narrow2 + Generator.stringTable[174]
					+ narrow2 + Generator.stringTable[177]
					+ regBlock.getDescription().replaceAll(
							Generator.NEW_LINE,
							narrow2 + Generator.stringTable[177]));
		}
		List<RAParameter> buf1 = filterParameters(regBlock.getParameters());
		if(buf1 != null && !buf1.isEmpty()) {
			rtlFile.write(narrow2 + Generator.DELIMITER_FIRST_LEVEL
					+ narrow2 + Generator.stringTable[175]);
			int tmp = getMaxParamNameLength(buf1);
			int A1_2 = tmp;
			Iterator<RAParameter> iterator1 = buf1.iterator();
			
			int i = verbose ? 0 : 1;
			while(true) {
				if(i != 0) {
					if(!iterator1.hasNext()) {
						break;
					}
				}
				i = 0;
				RAParameter parameter = iterator1.next();
				rtlFile.write(narrow2 + Generator.stringTable[177]
						+ parameter.getName()
						+ RAUtils.spaces(A1_2 - parameter.getName().length())
						+ Generator.stringTable[172] + parameter.getValue());
				i = 1;
			}
		}
		rtlFile.write(narrow2
				+ Generator.DELIMITER_FIRST_LEVEL + Generator.NEW_LINE);
	}
	
	/**
	 * Returns the length of the longest parameter name, or 0 for a null or empty list.
	 */
	private static int getMaxParamNameLength(List<RAParameter> parameterList) {
		boolean verbose = Generator.verbose;
		int maxlength = 0;
		if(parameterList == null) {
			return maxlength;
		}
		
		int i = verbose ? 0 : 1;
		Iterator parameterIter = parameterList.iterator();
		while(true) {
			if(i != 0) {
				if(!parameterIter.hasNext()) {
					break;
				}
			}
			i = 0;
			RAParameter Parameter = (RAParameter)parameterIter.next();
			if((Parameter != null || verbose)
					&& Parameter.getName().length() > maxlength) {
				maxlength = Parameter.getName().length();
			}
			i = 1;
		}
		return maxlength;
	}
	
	/**
	 * Keeps only parameters whose deformed RTL name is not empty and returns them sorted; a null
	 * list gives an empty list, never null.
	 */
	private static List<RAParameter> filterParameters(List<RAParameter> Parameters) {
		boolean verbose = Generator.verbose;
		List<RAParameter> rv = new ArrayList<RAParameter>();
		if(Parameters == null)
			return rv;
		int i = verbose ? 0 : 1;
		Iterator<RAParameter> parameterIter = Parameters.iterator();
		while(true) {
			if(i != 0) {
				if(!parameterIter.hasNext()) {
					break;
				}
			}
			i = 0;
			RAParameter localParameter = parameterIter.next();
			if((localParameter != null || verbose)
					&& !RaRtlParams.deformRtlParameterName(
							localParameter.getName()).isEmpty()) {
				rv.add(localParameter);
			}
			i = 1;
		}
		Collections.sort(rv, new GeneratorClosure());
		return rv;
	}
	
	public void generateAuxiliarySignals(List<RtlInstWrapper> allInstances,
			int noOuputsTmp) {}
	
	public abstract void generateBusAddressFinals(
			List<RtlInstWrapper> allInstances, int noOuputsTmp);
	
	public abstract void generateInternalSignalsExtra(
			List<RtlInstWrapper> allInstances, int noOuputsTmp);
	
	public void generateInternalSignals(List<RtlInstWrapper> allInstances,
			int noOutputs) {
		generateFieldsInputLocals(allInstances, noOutputs);
		generateFieldsOutputLocals(allInstances, noOutputs);
		writeEnableSignals(allInstances, noOutputs);
		writeReadMuxInputs(allInstances, noOutputs);
		generateAuxiliarySignals(allInstances, noOutputs);
		generatePipelineSignals(allInstances, noOutputs);
		writeFieldBitAssignments(allInstances, noOutputs);
		writeWriteOnceSignals(allInstances, noOutputs);
		writeLocalInterfaceSignals(noOutputs);
		generateInternalSignalsExtra(allInstances, noOutputs);
		// Bus address finals are emitted only when the read or the write direction has at most one
		// mux level.
		if(RaRtlPipelineUtils.getNumMuxLevels(registerBlock, true) <= 1
				|| RaRtlPipelineUtils.getNumMuxLevels(registerBlock, false) <= 1) {
			// only when one direction has at most one mux level
			generateBusAddressFinals(allInstances, noOutputs);
		}
	}
	
	/**
	 * Pipeline stages for both directions are written before any mux stages or mux levels; write
	 * comes before read in each pass.
	 */
	private void generatePipelineSignals(List<RtlInstWrapper> allInstances,
			int noOutputs) {
		boolean userWriteRdPipeliningParam = isWritePipelineEnabled(registerBlock);
		boolean userReadRdPipeliningParam = isReadPipelineEnabled(registerBlock);
		if(userWriteRdPipeliningParam) {
			writePipelineStages(allInstances, noOutputs, false);
		}
		if(userReadRdPipeliningParam) {
			writePipelineStages(allInstances, noOutputs, true);
		}
		if(userWriteRdPipeliningParam) {
			writeMuxStages(allInstances, noOutputs, false);
			writeMuxLevels(allInstances, noOutputs, false);
		}
		if(userReadRdPipeliningParam) {
			writeMuxStages(allInstances, noOutputs, true);
			writeMuxLevels(allInstances, noOutputs, true);
		}
	}
	
	public abstract String[] getLanguageKeywords();
	
	public abstract String getLanguagePortsSeparator();
	
	public void generatePulseFlagOutputPorts(
			List<RtlInstWrapper> allInstances, int i) {
		boolean verbose = Generator.verbose;
		boolean title = false;
		int n = verbose ? 0 : 1;
		Iterator rii = allInstances.iterator();
		while(true) {
			if(n != 0) {
				if(!rii.hasNext()) {
					break;
				}
			}
			n = 0;
			RtlInstWrapper rInst = (RtlInstWrapper)rii.next();
			if(rInst != null || verbose) {
				RAInstance nInst = rInst.getInst();
				// Only register instances can carry pulse flag outputs; the section title is
				// written once, before the first such port.
				if(nInst.getType() == RAObjectType.REGISTER_INSTANCE || verbose) {
					RARegister register = (RARegister)nInst.getDefinition();
					if((register != null || verbose)
							&& (!RaRtlParams.isPulseOutputNone(register) || verbose)) {
						if(!title) {
							rtlFile.write(NEW_LINE + NEW_LINE
									+ indent(i) + indentBlock(
											stringTable[82], 0, 0, 1));
							title = true;
						}
						if(RaRtlParams.isPulseOutputWrite(register)) {
							addOutputPortToPrintQueue(
									getSignalWriteEnableName(rInst, false),
									1, stringTable[84], false, false);
						}
						if(RaRtlParams.isPulseOutputRead(register)) {
							addOutputPortToPrintQueue(
									getSignalReadEnableName(rInst, false), 1,
									stringTable[83], false, false);
						}
					}
				}
			}
			n = 1;
		}
		writeIndent(i);
	}
	
	public void generateInterface(List<RtlInstWrapper> allInstances, int A1) {
		boolean verbose = Generator.verbose;
		generateFieldsOutputPorts(allInstances, A1);
		generateInputPorts(allInstances, A1);
		generateByteEnableSection(allInstances, A1);
		InferredSignalsInfo buf = findNames(allInstances, false);
		generateInferredSignals(buf, A1);
		generatePulseFlagOutputPorts(allInstances, A1);
		List<RABlockInterfaceSignal> buf2 = RaRtlUtils
				.getBlockInterfacePorts(registerBlock);
		if(buf2 != null && (!buf2.isEmpty())) {
			List<RABlockInterfaceSignal> filteredPorts = getUserIoPorts();
			if(filteredPorts != null && (!filteredPorts.isEmpty())) {
				rtlFile.write(NEW_LINE + NEW_LINE
						+ makeCommentLine(A1, stringTable[66]));
				Iterator filter = filteredPorts.iterator();
				int n = verbose ? 0 : 1;
				while(true) {
					if(n != 0) {
						if(!filter.hasNext()) {
							break;
						}
					}
					n = 0;
					RABlockInterfaceSignal userIoPort = (RABlockInterfaceSignal)filter
							.next();
					if((userIoPort != null || verbose)) {
						generateInterfaceSignal(userIoPort,
								getLanguagePortsSeparator());
					}
					n = 1;
				}
			}
			// User ports and generic bus ports are flushed as two separate tables, so each gets
			// its own column alignment under its own title.
			printTableRows(A1);
			filteredPorts = getGenericBusPorts();
			if(filteredPorts != null && (!filteredPorts.isEmpty())) {
				rtlFile.write(NEW_LINE + NEW_LINE
						+ makeCommentLine(A1, stringTable[64]));
				Iterator filter = filteredPorts.iterator();
				int n = verbose ? 0 : 1;
				while(true) {
					if(n != 0) {
						if(!filter.hasNext()) {
							break;
						}
					}
					n = 0;
					RABlockInterfaceSignal bInterface = (RABlockInterfaceSignal)filter
							.next();
					if(!(bInterface == null && (!verbose))) {
						generateInterfaceSignal(bInterface,
								getLanguagePortsSeparator());
					}
					n = 1;
				}
			}
			// The write and read acknowledge ports are queued after the generic bus ports; only
			// the read acknowledge is marked as the last entry.
			addOutputPortToPrintQueue(getSignalWriteAckName(), 1,
					stringTable[65], false, false);
			addOutputPortToPrintQueue(getSignalReadAckName(), 1,
					stringTable[67], false, true);
			printTableRows(A1);
		}
	}
	
	/**
	 * Returns the ports before blockIndex; blockIndex is capped at the list size, e.g. 7 with 5
	 * ports keeps all 5. Null entries are dropped unless verbose is set.
	 */
	public List<RABlockInterfaceSignal> getUserIoPorts() {
		boolean verbose = Generator.verbose;
		List<RABlockInterfaceSignal> filtered = new Vector<RABlockInterfaceSignal>();
		List<RABlockInterfaceSignal> buf = RaRtlUtils
				.getBlockInterfacePorts(registerBlock);
		if(buf == null || buf.isEmpty()) {
			return filtered;
		}
		int upperIndex = blockIndex;
		if(blockIndex > buf.size()) {
			upperIndex = buf.size();
		}
		
		int n = verbose ? 0 : 1;
		int i = 0;
		while(true) {
			if(n != 0) {
				if(!(i < upperIndex)) break;
			}
			n = 0;
			// The cast assumes the port list is a Vector.
			if(!((((Vector<RABlockInterfaceSignal>)buf).elementAt(i) == null) && (!verbose))) {
				filtered.add(((Vector<RABlockInterfaceSignal>)buf).elementAt(i));
			}
			n = 1;
			i++;
		}
		return filtered;
	}
	
	/**
	 * Returns the ports from blockIndex to the end, or an empty list when blockIndex is at or past
	 * the list size.
	 */
	public List<RABlockInterfaceSignal> getGenericBusPorts() {
		boolean verbose = Generator.verbose;
		List<RABlockInterfaceSignal> filtered = new Vector<RABlockInterfaceSignal>();
		List<RABlockInterfaceSignal> buf = RaRtlUtils.getBlockInterfacePorts(registerBlock);
		if(buf == null || buf.isEmpty()) {
			return filtered;
		}
		if(blockIndex >= buf.size()) {
			return filtered;
		}
		
		int n = verbose ? 0 : 1;
		int i = blockIndex;
		while(true) {
			if(n != 0) {
				if(!(i < buf.size())) break;
			}
			n = 0;
			if(!((((Vector<RABlockInterfaceSignal>)buf).elementAt(i) == null) && (!verbose))) {
				filtered.add(((Vector<RABlockInterfaceSignal>)buf).elementAt(i));
			}
			n = 1;
			i++;
		}
		return filtered;
	}
	
	public void generateInferredSignals(InferredSignalsInfo infSignals, int A1){
		boolean verbose = Generator.verbose;
		if(infSignals == null) {
			return;
		}
		// A single block parameter value turns off the whole inferred signals section.
		if(RaRtlParams.getParam(registerBlock, stringTable[28]).equals(stringTable[27]))
			return;
		
		boolean title = false;
		int n = verbose ? 0 : 1;
		Iterator nameIter = infSignals.getSignals().iterator();
		while(true) {
			if(n != 0) {
				if(!nameIter.hasNext()) {
					break;
				}
			}
			n = 0;
			InferredSignalInfo signal = (InferredSignalInfo)nameIter.next();
			boolean c = !title ? true : false;
			if(c) {
				rtlFile.write(NEW_LINE + NEW_LINE
						+ makeCommentLine(A1, stringTable[26])
						+ NEW_LINE);
				title=true;
			}
			
			writeConditional(signal.getName(),
					signal.getType(), signal.getRange());
			n = 1;
		}
		printTableRows(A1);
		if(title) {
			rtlFile.write(NEW_LINE);
		}
	}
	
	/**
	 * A signal inferred from the register block; the vector flag picks its type and width.
	 */
	public class InferredSignalInfo {
	
		String name;
		boolean vector;
		
		InferredSignalInfo(String name, boolean vector) {
			this.name = name;
			this.vector = vector;
		}
		
		public String getName() {
			return name;
		}
		
		public boolean isVector() {
			return vector;
		}
		
		void setVector(boolean val) {
			vector = val;
		}
		
		/**
		 * Vector signals take the reset parameter as type and scalar ones the clock parameter.
		 */
		public String getType() {
			if(vector) {
				return getResetParam();
			}
			else {
				return getClockParam();
			}
		}
		
		public String getRange() {
			// A vector spans the full data bus, e.g. 32 bits on a 32 bit bus; a scalar has width
			// 1.
			int groupSize = vector ? getDataBusSize() : 1;
			return getIndexedName(groupSize);
		}
	}
}
