package com.raltetor.internal.regassist.generator.rtlgen;

import com.raltetor.internal.regassist.generator.rtlgen.utils.RARegisterBlock;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlFile;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlParams;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlPipelineUtils;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlUtils;
import com.raltetor.regassist.dm.RABlock;
import com.raltetor.regassist.dm.RAField;
import com.raltetor.regassist.dm.RAInstance;
import com.raltetor.regassist.dm.RAObject;
import com.raltetor.regassist.dm.RARegister;
import com.raltetor.regassist.dm.RARegisterFile;
import com.raltetor.regassist.generator.GeneratorUtil;
import com.raltetor.regassist.util.RAUtils;
import com.raltetor.regassist.util.StringUtility;
import com.raltetor.svassist.common.util.EcLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;

public abstract class Generator  {
	
	public static String NEW_LINE;
	protected static String prefix;
	private static String busName;
	private static int counter;
	protected static String clockSignalName;
	static HashSet<String> reservedNames;

	/**
	 * Collects the pipeline summary text. A null buffer is ignored on append and reads back as "".
	 */
	public class PipelineReport {
		private StringBuffer theBuffer;
		PipelineReport() { 
			theBuffer = new StringBuffer();
		}
		void append2(String stmt) {
			if (theBuffer == null) {
				return;
			}
			theBuffer.append(stmt);
		}
		String getText() {
			return (theBuffer ==  null) ? "" : theBuffer.toString() ;
		}
	}
	
	RARegisterBlock registerBlock = null;
	String prefix2 = ""; 

	RaRtlFile rtlFile = null;
	Bus bus;
	public static boolean verbose;
	
	/**
	 * Generates the read decode logic that drives the read data bus
	 * from the mux inputs of the readable registers.
	 */
	void  generateBusReadDecode(Vector<RaRtlUtils.RtlInstWrapper> vList, int iStartTab)	{
	
		boolean bLoose = verbose;

		// Nothing is generated when emitReadMuxLogic returns false. Whatever it writes itself is
		// left as it is.
		if (!emitReadMuxLogic(vList, iStartTab)) { 
			return;
		}
		String code = "";
		String muxInputs = "";
		String signalEna = "";

		// read error address hit.
		final String RErrAddr = applyEntityCase(getBus().getRAddrErr().getName());

		final String Bus_RD = applyEntityCase(getBus().getRDBus().getName());
		
		for (RaRtlUtils.RtlInstWrapper wrapper: vList) {
			RAInstance raInstance = wrapper.getInst();
			
			// In verbose mode every instance is cast to RARegister, including instances that are
			// not register instances.
			if (raInstance.getType() != RAObject.RAObjectType.REGISTER_INSTANCE && !bLoose)
				continue;
			RARegister raRegister = (RARegister) raInstance.getDefinition();
			boolean bReadDetected = false;
			
			String muxSigInput = getSignalMuxInputName(wrapper);
			boolean isMode_R = RaRtlUtils.isSwAccessMode_R(raRegister);

			List<RAField> vFields = RaRtlUtils.getAllFields(raRegister, registerBlock);
			
			// An instance takes part in the read mux only if at least one field is readable, or
			// the register has read software access. Verbose mode counts every register, even one
			// with no fields.
			for (RAField f: vFields) {
				if (!RaRtlUtils.isAccessRead(f.getAccess()) && !isMode_R && !bLoose)
					continue;
				bReadDetected = true;
			}
			
			if (!bReadDetected && !bLoose)
				continue;
			
			// Each mux input gets its own line, padded by the length of stringTable[92] so that it
			// lines up under the first input.
			muxInputs += "," + NEW_LINE + indent(iStartTab) +
				RAUtils.spaces(stringTable[92].length()) +
				getSignalMuxInputName(wrapper);
				
			String sigReadEna = getSignalReadEnableName(wrapper, true);
			String hexAddress = getParameterAddressName(wrapper);
			
			String code_local = "" + NEW_LINE + 
				formatConditionalAssign(iStartTab + 4, Bus_RD, muxSigInput, false);
			// The read enable is set to 1 inside the address case and cleared to 0 among the
			// default assignments. Both of the following blocks test the same condition, so each
			// set always has a matching clear.
			if (isSignalRegisterReadEnableNeeded(raRegister, RaRtlParams.isPulseOutputRead(raRegister))) {
				code_local += NEW_LINE + formatConditionalAssign(iStartTab + 4, sigReadEna, formatBitValue("1", 1), false);
			}
			code += wrapText(hexAddress, code_local, iStartTab + 3); 
			
			if (isSignalRegisterReadEnableNeeded(raRegister, RaRtlParams.isPulseOutputRead(raRegister))) {
				signalEna += NEW_LINE + formatConditionalAssign(iStartTab + 1, sigReadEna, formatBitValue("0", 1), false);
			}
		} // end for wrapper. 
			
		writeFieldCode(muxInputs, code, signalEna, RErrAddr, Bus_RD, iStartTab);
		
	} // end of	generateBusReadDecode().


	public void generateBusMuxDecode(Vector<RaRtlUtils.RtlInstWrapper> vList, 
			int iBaseTabPosition, boolean bRead, PipelineReport pipelineReport) {

		// Read muxing stops here when emitReadMuxLogic returns false. Write decoding never checks
		// it.
		if (bRead && !emitReadMuxLogic(vList, iBaseTabPosition)) {
			return;
		}

		int iNumMuxLevels = RaRtlPipelineUtils.getNumMuxLevels(registerBlock, bRead);
		int iNumFFLevels  = RaRtlPipelineUtils.getNumFlipFlopLevels(registerBlock, bRead);
		 		
		int iCurrentMuxLevel = 1;
		int iFlipFlopLevel = 1;
		
		Vector<RaRtlUtils.RtlInstWrapper> vWorkFinal = bRead ? RaRtlUtils.getBusReadMuxInstances(vList, registerBlock) :
			RaRtlUtils.getBusWriteDecodeInstances(vList, registerBlock) ;
		// The report header is written only while the report is still empty, so a read pass and a
		// write pass that share one report get a single header.
		if (pipelineReport.getText().length() <= 0) {
			pipelineReport.append2(stringTable[194] + prefix2 +  "'" + NEW_LINE);
		}
		String mux_name = bRead ? stringTable[103] : stringTable[112];
		String pl = RaRtlParams.getParam(registerBlock, mux_name); // pipeline level 
		String s = indent(1) +
				iNumMuxLevels + clockSignalName +
				(bRead ? stringTable[193] : stringTable[195])  + stringTable[196]
				+ pl + "\"";
		pipelineReport.append2(s + NEW_LINE);
		
		String pipeLineDirection = bRead ? stringTable[123] : stringTable[116];
		
		// First calculate the size of the final mux. 
		int muxSources = 1;
		
		for (String muxSrc: RaRtlPipelineUtils.getPipelineMuxSizes(registerBlock, bRead)) {
			// The final mux size is the product of the per-level mux sizes. For example, sizes "4"
			// and "8" give 32 sources. A size string that is not an integer throws
			// NumberFormatException here.
			muxSources *= Integer.parseInt(muxSrc);
		}
		
		s = indent(2) + 
				vWorkFinal.size() + stringTable[198]
				+ pipeLineDirection + stringTable[197] + muxSources + "'";  
		
		pipelineReport.append2(s + NEW_LINE);
		
		// Mux levels and flip-flop levels advance together in one loop, and the loop runs until
		// the larger of the two counts is used up. A level beyond its own count is skipped, so
		// with 3 mux levels and 2 flip-flop levels the third pass emits only a mux level.
		while (iCurrentMuxLevel <= iNumMuxLevels ||
				iFlipFlopLevel <= iNumFFLevels) {
			if (iCurrentMuxLevel <= iNumMuxLevels)
				{ 
				generateMuxLevel(vList, vWorkFinal, 
						iCurrentMuxLevel, vWorkFinal.size(),   
						iBaseTabPosition, bRead, 
						pipelineReport);
				this.rtlFile.write(NEW_LINE);
				// The address error assignment is written once, right after the last mux level.
				// The flip-flop level of the same pass still follows it.
				if (iCurrentMuxLevel == iNumMuxLevels) {
					// last level mux code emitted. 
					this.rtlFile.write(
							NEW_LINE + buildAddrErrorAssign(bRead, 
							iCurrentMuxLevel, 
							iBaseTabPosition) + NEW_LINE);
				}
			}
	
			if (iFlipFlopLevel <= iNumFFLevels) { 
				generateFFLevel(vList, vWorkFinal, 
						iFlipFlopLevel, 
						vWorkFinal.size(),   
						iBaseTabPosition , bRead, 
						pipelineReport);
				this.rtlFile.write(NEW_LINE);
			} // (iFlipFlopLevel <= iNumFFLevels) 
			iCurrentMuxLevel++;
			iFlipFlopLevel++;
		} // while (iCurrentMuxLevel <= iNumMuxLevels ||; ...
		
		this.rtlFile.write(NEW_LINE);
		
		generateBusMuxDecodeFinalProcess(iBaseTabPosition, bRead);
	}
	
	public void generateBusMuxDecodeFinalProcess(int iStartTab, boolean isRead) {
		String s2 = isRead ? stringTable[0] : stringTable[1];

		String aComment = s2 + stringTable[128];
		String code = makeCommentLine(iStartTab,    aComment);
		this.rtlFile.write(code) ;
		
		String muxDirection = isRead ? stringTable[132] : stringTable[130];
		String procLabel = 
				stringTable[131] 
				+ muxDirection + stringTable[133];
	
		int gateCount = RaRtlPipelineUtils.getNumMuxLevels(
				registerBlock, isRead);
				
		int maxFFLevel = isRead ? RaRtlParams.getParamInt(registerBlock, stringTable[129])
				: RaRtlParams.getParamInt(registerBlock, stringTable[25]);
		
		String RA_Bus_RD = "";
		String Mux_ReadData = "";
		
		if (isRead) {
			RA_Bus_RD = this.getSignalReadDataName();
			Mux_ReadData = getSignalNameAfterMuxLevel( RA_Bus_RD, gateCount);
		}
		
		String RA_Read_Ack = isRead ? this.getSignalReadAckName() : 
			this.getSignalWriteAckName();
		
		String  RA_Read_AddrErr = isRead ? this.getSignalReadAddrErrName() :
			this.getSignalWriteAddrErrName();
		// RTL assignments
		String Mux_Read_Ack = getSignalNameAfterMuxLevel( RA_Read_Ack, gateCount);
		String Mux_ReadAddrErr = getSignalNameAfterMuxLevel(RA_Read_AddrErr,
				gateCount);
	
		// An even number of flip-flop levels adds one more flip-flop stage after the last mux.
		if (maxFFLevel % 2 == 0) {
				if (isRead)
					Mux_ReadData = getSignalNameAfterFFLevel(Mux_ReadData, 1);
				Mux_Read_Ack = getSignalNameAfterFFLevel(Mux_Read_Ack, 1);
				Mux_ReadAddrErr = getSignalNameAfterFFLevel(Mux_ReadAddrErr, 1);										
		}

		// The sensitivity list has the read data only on reads. Acknowledge and address error are
		// always included.
		String Mux_ReadData_Ack = Mux_Read_Ack + stringTable[108] + Mux_ReadAddrErr;
		if (isRead) {
			Mux_ReadData_Ack =  Mux_ReadData + stringTable[108] + Mux_ReadData_Ack;
		}
			
		AssignmentsPrintInfo pipeLineLvlProps = new AssignmentsPrintInfo(); 
		if (isRead)
			pipeLineLvlProps.addAssignment(RA_Bus_RD, Mux_ReadData);
		pipeLineLvlProps.addAssignment(RA_Read_Ack, Mux_Read_Ack);
		pipeLineLvlProps.addAssignment(RA_Read_AddrErr, Mux_ReadAddrErr);

		// The result of this call is thrown away; the body is built from the second call below.
		pipeLineLvlProps.getCodeAssignments(iStartTab + 1);
		String procAlwaysBody = NEW_LINE +
				pipeLineLvlProps.getCodeAssignments(iStartTab + 1);
		
		generateProcessAlwaysBlock(Mux_ReadData_Ack, procLabel,
				procAlwaysBody, iStartTab );
		this.rtlFile.write(NEW_LINE);
	}


	public abstract void generateProcessAlwaysBlock(String sensitivityListMux_ReadData_Ack, 
			String procLabel, String procAlwaysBody, int iStartTab);


	void generateMuxLevel(Vector<RaRtlUtils.RtlInstWrapper> vList, Vector<RaRtlUtils.RtlInstWrapper> vBlocks,
			int curMuxLevel, int vBlocksSize, int iStartTab, boolean isRead, PipelineReport pipelineReport) {
		this.rtlFile.write(NEW_LINE + makeCommentLine(iStartTab,
				(isRead ? stringTable[15] : stringTable[11]) + stringTable[14] + curMuxLevel));
		int numMuxes = RaRtlPipelineUtils.getNumMuxesForMuxLevel(registerBlock, curMuxLevel, vBlocksSize, isRead);
		int muxSelectionSize = RaRtlPipelineUtils.getMuxSelectionSizeForMuxLevel(registerBlock, curMuxLevel, isRead);
		int muxSize = RaRtlPipelineUtils.getMuxSizeForMuxLevel(registerBlock, curMuxLevel, isRead);
		StringBuffer description = new StringBuffer();
		if (numMuxes > 1) {
			description.append(numMuxes + stringTable[16]);
		}
		description.append(muxSelectionSize + ":" + muxSize + clockSignalName);
		description.append(isRead ? stringTable[12] : stringTable[8]);
		description.append(stringTable[9]);
		List<RaRtlPipelineUtils.MuxSelector> selectors = RaRtlPipelineUtils.getMuxSelectorsForMuxLevel(registerBlock,
				curMuxLevel, vBlocksSize, isRead, getRangeSeparator());
		// The address bus is taken after curMuxLevel - 1 flip-flop stages, so level 1 uses the
		// address with no added delay.
		String addrAfterFF = getSignalNameAfterFFLevel(applyEntityCase(isRead ? getBus().getRABus().getName()
				: getBus().getWABus().getName()), curMuxLevel - 1);
		StringBuffer selector = new StringBuffer();
		int size = selectors.size();
		for (int k = 0; k < size; k++) {
			// In write mode, every selector except the last is the registered output of an earlier
			// decode level (stringTable[13] after mux level k+1, then one flip-flop stage). Only
			// the last selector slices the write address bus.
			if (!isRead && k < size - 1) {
				selector.append(getSignalNameAfterFFLevel(getSignalNameAfterMuxLevel(stringTable[13], k + 1), 1));
			} else {
				selector.append(addrAfterFF);
				selector.append(getOpenBracket());
				selector.append(selectors.get(k).getSelectorRange());
				selector.append(getCloseBracket());
			}
			// The selector range is replaced by the full selector expression, so it must be set
			// before the separator is appended. The list is then passed on already rewritten.
			selectors.get(k).setSelectorRange(selector.toString());
			if (k < size - 1) {
				selector.append(stringTable[10]);
			}
			description.append(selector.toString());
			selector.delete(0, selector.length());
		}
		this.rtlFile.write(NEW_LINE + makeCommentLine(iStartTab, description.toString()));
		pipelineReport.append2(indent(2) + (isRead ? stringTable[6] : stringTable[7]) + stringTable[5]
				+ curMuxLevel + stringTable[4] + description.toString() + NEW_LINE);
		generateMuxLevelProcess(vList, vBlocks, selectors, vBlocksSize, curMuxLevel, isRead, iStartTab);
	}

	void generateFFLevel(List<RaRtlUtils.RtlInstWrapper> vList, List<RaRtlUtils.RtlInstWrapper> vBlocks,
			int curFFLevel, int vBlocksSize, int iStartTab, boolean isRead, PipelineReport pipelineReport) {
		this.rtlFile.write(NEW_LINE + makeCommentLine(iStartTab,
				(isRead ? stringTable[0] : stringTable[1]) + stringTable[213] + curFFLevel));
		pipelineReport.append2(indent(2) + stringTable[212] + (isRead ? stringTable[193] : stringTable[195])
				+ stringTable[213] + curFFLevel + NEW_LINE);
		generatePipelineProcessBlock_FFLevel(vList, vBlocks, curFFLevel, vBlocksSize, isRead, iStartTab);
	}

	public abstract void generatePipelineProcessBlock_FFLevel(List<RaRtlUtils.RtlInstWrapper> vList,
			List<RaRtlUtils.RtlInstWrapper> vBlocks, int curFFLevel, int vBlocksSize, 
			boolean isRead,int iStartTab);

	/**
	 * Builds the comma separated signal list of a flip-flop level and collects
	 * the pipeline signals used in it.
	 */
	String buildPipelineSignalList(List<RaRtlUtils.RtlInstWrapper> vList, List<String> pipelineSignals,
			int curFFLevel, int iStartTab, boolean isRead) {
		Vector<String> signals = new Vector<>();
		// Flip-flop level 1 samples the raw address and, for reads, every register mux input.
		// Later levels sample the outputs of the previous level instead.
		if (curFFLevel == 1) {
			signals.add(isRead ? getSignalReadAddrName() : getSignalWriteAddrName());
			if (isRead) {
				for (RaRtlUtils.RtlInstWrapper wrapper : vList) {
					signals.add(getSignalMuxInputName(wrapper));
					pipelineSignals.add(getSignalMuxInputName(wrapper));
				}
			}
		} else {
			signals.add(getSignalNameAfterFFLevel(isRead ? getSignalReadAddrName() : getSignalWriteAddrName(),
					curFFLevel - 1));
			if (isRead) {
				int numMuxes = RaRtlPipelineUtils.getNumMuxesForMuxLevel(registerBlock, curFFLevel - 1, vList.size(),
						isRead);
				for (int k = 1; k <= numMuxes; k++) {
					String muxData = getSignalNameAfterMuxLevel(getSignalReadDataName(), curFFLevel - 1);
					String signal = getSignalNameAfterFFLevel(muxData + "_" + k, 1);
					signals.add(signal);
					pipelineSignals.add(signal);
				}
			} else {
				// Write levels carry every earlier decode output from 1 to curFFLevel - 1, so
				// level 3 lists two signals.
				for (int k = 1; k < curFFLevel; k++) {
					String signal = getSignalNameAfterFFLevel(getSignalNameAfterMuxLevel(stringTable[13], k), 1);
					signals.add(signal);
					pipelineSignals.add(signal);
				}
			}
			// The strobe is added only from the last mux level onward.
			if (curFFLevel >= RaRtlPipelineUtils.getNumMuxLevels(registerBlock, isRead)) {
				signals.add(getSignalNameAfterFFLevel(isRead ? getSignalReadStrobeName() : getSignalWriteStrobeName(),
						curFFLevel - 1));
			}
			signals.add(getSignalNameAfterFFLevel(getSignalNameAfterMuxLevel(applyEntityCase(isRead
					? getBus().getRAddrErr().getName() : getBus().getWAddrErr().getName()), curFFLevel - 1), 1));
		}
		// Continuation lines are padded one space past the length of the process keyword so that
		// the list lines up after its opening bracket.
		String alignment = isRead ? RAUtils.spaces(stringTable[151].length() + 1)
				: RAUtils.spaces(stringTable[150].length() + 1);
		StringBuffer buffer = new StringBuffer();
		for (int k = 0; k < signals.size(); k++) {
			if (k > 0) {
				buffer.append("," + NEW_LINE);
				buffer.append(indent(iStartTab));
				buffer.append(alignment);
			}
			buffer.append(signals.get(k));
		}
		return buffer.toString();
	}

	public abstract String getCodeFlipFlop(AssignmentsPrintInfo assignments, AssignmentsPrintInfo resetAssignments,
			int iStartTab);

/**
 * Returns whether the name matches a fixed pipeline output or a per-register read or write enable
 * signal. The check is done by findName.
 */
public boolean isPipelineMuxOutput(String signalName) {
	
	boolean bLoose = verbose;
	List<String> availableNames = new ArrayList<String>();
	availableNames.add(stringTable[13]);
	availableNames.add(getSignalWriteAckName());
	availableNames.add(getSignalWriteAddrErrName());
	availableNames.add(stringTable[224]);
	availableNames.add(getSignalReadDataName());
	availableNames.add(getSignalReadAckName());
	availableNames.add(getSignalReadAddrErrName());
	
	for (RaRtlUtils.RtlInstWrapper wrapper: collectBlockInstances(registerBlock)) {
		// In verbose mode null wrappers or definitions are not skipped.
		if (wrapper == null && !bLoose)
			continue;
		RAInstance inst = wrapper.getInst();
		if (inst.getType() != RAObject.RAObjectType.REGISTER_INSTANCE && !bLoose) {
			continue;
		}
		RARegister r =  (RARegister) inst.getDefinition();
		if (r == null && !bLoose) {
			continue;
		}
		availableNames.add(getSignalWriteEnableName(wrapper));
		availableNames.add(getSignalReadEnableName(wrapper));
	
	} // for register...
	
	return findName(signalName, availableNames); 
}

/**
 * The register file path calls removeCustomSignals before creating the bus, and does not count
 * non-local signals. This differs from the register block overload.
 */
public List< RABlock> generateBlockRtl(RARegisterFile rf, List<String> warningListAccumulator) {
	
	prefix2 = rf.getName();

	init();
	// The bus still refers to the previous generation at this point.
	GenericBus.removeCustomSignals(registerBlock, bus);
	bus = new GenericBus(registerBlock, getDataBusSize(), this,  rf);
	return generateBlock(collectInstanceWrappers(rf.getAllInstances()),
			rf.getName(),
			getDataBusSize(), rf, warningListAccumulator);
}


public List< RABlock> generateBlockRtl(RARegisterBlock rb, List<String> warningListAccumulator) {
	// A null block, or a block whose parameter stringTable[90] is "false", produces a note and
	// returns null instead of an empty list.
	if (rb == null)
		return null;
	

	if (RaRtlParams.checkParamValue(rb.getBlock(),
			stringTable[90], Boolean.FALSE.toString())) {
				EcLog.note(stringTable[91] + rb.getName() + 
					stringTable[88]);
			return null;
		}
	
	// The block and prefix must be set before init() and the bus are created, since both read
	// these fields.
	registerBlock = rb;
	prefix2 = rb.getName();

	init();
	countNonLocalSignals(registerBlock);
	bus = new GenericBus(registerBlock, getDataBusSize(), this,  rb);
	return generateBlock(collectBlockInstances(registerBlock),
			registerBlock.getName(),
			getDataBusSize(), rb, warningListAccumulator);
}

	public String getFileName(String blockName, String codeDir) {
		
		codeDir = GeneratorUtil.validateOutputDirectory (codeDir, 
				stringTable[183], 
				registerBlock.getProject(), false);
		
		// Otherwise start from the current directory.
		if (!StringUtility.isValidNonWhiteString(codeDir)) {
			codeDir = ".";
		}
				
		String name2 = RaRtlParams.getParam ( registerBlock,  
				stringTable[182]);
		
		String fileName = buildFileName(name2,  null, null,
				null);
		fileName = codeDir + File.separator + fileName;

		return fileName;
	}


public String getCodeFieldHwLogic(RaRtlUtils.RtlInstWrapper wrapper,
		RARegister register, RAField field, boolean  isRead, boolean isHwLogic,  int iStartTab) {

	String hwCode =   getCodeFieldHwLogicUser(field, register, wrapper, 
			isRead, isHwLogic, iStartTab);
	  	
	// Default hardware logic is used only when the user logic gives back an empty string. The
	// default's read flag is false whenever isHwLogic is set.
	if (hwCode.isEmpty()) {
		hwCode = getCodeFieldHwLogicDefault(field, register, wrapper, 
				isRead && !isHwLogic,  iStartTab);
	}
	return hwCode; 
}


/**
 * Returns "" in this class for every field.
 */
public String getCodeFieldExtraLogic(RaRtlUtils.RtlInstWrapper wrapper, RAField field, int iStartTab) {
	return "";
}
}
