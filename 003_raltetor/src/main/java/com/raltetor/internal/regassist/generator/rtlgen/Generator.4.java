package com.raltetor.internal.regassist.generator.rtlgen;

import com.raltetor.internal.regassist.generator.rtlgen.utils.RARegisterBlock;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RARegisterBlock.ActiveLevel;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RARegisterBlock.EdgeSensitivity;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RARegisterBlock.LogicType;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlFile;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlParams;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlPipelineUtils;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlUtils;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlUtils.InstComparator;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlUtils.RtlInstWrapper;
import com.raltetor.regassist.dm.RAAccessType;
import com.raltetor.regassist.dm.RABlock;
import com.raltetor.regassist.dm.RAField;
import com.raltetor.regassist.dm.RAInstance;
import com.raltetor.regassist.dm.RAInstanceContainer;
import com.raltetor.regassist.dm.RAObject;
import com.raltetor.regassist.dm.RARegister;
import com.raltetor.regassist.dm.RARegisterFile;
import com.raltetor.regassist.generator.rtlgen.RARTLGenerator;
import com.raltetor.regassist.util.RAUtils;
import com.raltetor.svassist.common.util.EcLog;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;

public abstract class Generator {
	public static String NEW_LINE;
	public static String SUFFIX_INTERNAL;
	protected static String prefix;
	private static String suffix;
	private static int counter;
	protected static String clockSignalName;
	// names of the files generated so far
	static HashSet<String> reservedNames;

	Vector<String[]> pendingEntries = new Vector<String[]>();
	RARegisterBlock registerBlock = null;
	String prefix2 = "";
	RaRtlFile rtlFile = null;
	int blockIndex = 0;
	int bodyLevel = 0;
	int byteEnableCount = 0;
	
	Bus bus;
	public static boolean verbose;
	
	public List<RABlock> generateBlock(List<RtlInstWrapper> instances, String entityName, int dataWidth, RAObject reference, List<String> ownerName) {
		List<RABlock> blocks = new ArrayList<RABlock>();
		String objectName = null;
		if (ownerName != null && !ownerName.isEmpty()) 
			objectName = ownerName.get(0);
		String fileName = getFileName(entityName, objectName);
		// A file name already in reservedNames means this entity/owner pair was generated earlier
		// in the run; an empty list is returned so its blocks are not reported twice.
		if (reservedNames.contains(fileName)) {
			return blocks; // processed already
		}
		// The name is reserved before generation starts, so even a failed or partial write is not
		// retried later in the same run.
		reservedNames.add(fileName);
		// The data bus width is set before any header or core output, since those steps read it
		// from the shared bus.
		getBus().setDataBusSize(dataWidth);
		if (containsRegisterInstance(instances)) {
			EcLog.note(stringTable[221] + fileName + stringTable[88]);
			// Any exception from header or core generation is swallowed so the sub blocks below
			// are still produced; the block itself is then left out of the result.
			try {
				rtlFile = new RaRtlFile(fileName);
				if(rtlFile.isValid()){			
					generateFileHeader(registerBlock.getProject(), fileName, 0);
					generateBlockHeader(registerBlock, 0,reference);
					generateBlockCore(instances, entityName, 0);
					blocks.add(registerBlock.getBlock());
				} else 
					EcLog.error(stringTable[220] + fileName + stringTable[222]);
			} catch (Exception ex) {
				// the sub blocks are generated anyway
			} finally {
				// Runs on success, invalid file and exception alike, so rtlFile must be non-null
				// here; a throwing constructor would make this line throw instead.
				rtlFile.close();
			}
			// Sub blocks are collected after this file is closed, because nested generators may
			// replace the shared state used while writing it.
			List<RABlock> subBlocks = generateBlocksForInstances(instances, ownerName);
			blocks.addAll(subBlocks);
			return blocks;
		}
		// Without register instances no file is written for this entity, but its nested blocks and
		// register files are still generated.
		EcLog.note(stringTable[223] + entityName + stringTable[219]);
		List<RABlock> subBlocks = generateBlocksForInstances(instances, ownerName);
		blocks.addAll(subBlocks);
		return blocks;
	}

	/**
	 * Returns false and logs an error when the configured pipeline mux sizes cannot hold all
	 * decoded instances; the size count depends on bInputMux.
	 */
	private boolean checkPipelineMuxes(List<RtlInstWrapper> instances, String entityName, boolean bInputMux) {
		int nDefinedInstances = 0;
		if (bInputMux)
			nDefinedInstances = RaRtlUtils.getBusReadMuxInstances((Vector<RtlInstWrapper>)instances, registerBlock).size();
		else
			nDefinedInstances = RaRtlUtils.getBusWriteDecodeInstances((Vector<RtlInstWrapper>)instances, registerBlock).size();
		String muxOpName = (bInputMux) ? stringTable[123] : stringTable[116];		
		List<Integer> validSizes = new ArrayList<Integer>();
		List<String> muxList = RaRtlPipelineUtils.getPipelineMuxSizes(registerBlock, bInputMux);
		for (String mux: muxList) {
			try {
				int muxValue = Integer.parseInt(mux);
				// A size below the instance count is never reported, and duplicates are skipped,
				// so each offending level appears once in the message.
				if (muxValue < nDefinedInstances || validSizes.contains(muxValue))
					continue;
				validSizes.add(muxValue);
			} catch (NumberFormatException ex) {				
			}
		}
		String sGenericName = (bInputMux) ? stringTable[103] : stringTable[112];
		String sBusSize = RaRtlParams.getParam(registerBlock, sGenericName);
		// Any single stage that is itself large enough to hold all instances is reported as a
		// misconfiguration, before the product check below.
		if (validSizes.size() > 0) {
			StringBuffer sbLevels = new StringBuffer();
			sbLevels.append(stringTable[110]);
			if (validSizes.size() > 1){
				// Pluralizes the word for more than one level, e.g. sizes 4 and 8 become a plural
				// list joined by the separator string.
				sbLevels.append('s');
			}
			sbLevels.append(' ');
			int index = 0;
			for (int val: validSizes) {
				sbLevels.append(val);
				if (index < validSizes.size() - 1){
					sbLevels.append(stringTable[108]);
				}
				++index;
			}
			sbLevels.append(' ');
			sbLevels.append((validSizes.size() > 1) ? stringTable[109] : stringTable[117]);
			sbLevels.append(stringTable[120]);
			String strOperation = (bInputMux) ? stringTable[123] : stringTable[116];
			String strHintStart = stringTable[111];
			String strCallString = stringTable[113] + strOperation + stringTable[107];
			String strMessage = stringTable[119] + entityName + stringTable[122] + RaRtlParams.formRtlParameterName(sGenericName) +
					stringTable[104] + sBusSize + stringTable[118] + sbLevels.toString() + stringTable[121] +
					muxOpName + stringTable[105] + nDefinedInstances + stringTable[106];
			EcLog.error(strMessage + NEW_LINE + RAUtils.spaces(stringTable[115].length()) + strHintStart + clockSignalName + strCallString);
			return false;
		} 
		// The total capacity is the product of all numeric stage sizes, e.g. stages 4, 4 and 2
		// give 32; an empty or all non-numeric list leaves 1.
		int nMaxCount = 1;
		for (String sizeValue: muxList) {
			try {
				int muxSize = Integer.parseInt(sizeValue);
				nMaxCount = nMaxCount * muxSize;				
			} catch (NumberFormatException ex) {
				// non-numeric sizes are skipped
			}
		}
		// Fails when the cascaded stages together cannot address every instance, e.g. 30 instances
		// with stages 4 and 4 (capacity 16).
		if (nMaxCount < nDefinedInstances) {
			EcLog.error(stringTable[119] + entityName + stringTable[122] + RaRtlParams.formRtlParameterName(sGenericName) +
					stringTable[104] + sBusSize + stringTable[114] + nDefinedInstances + stringTable[88]);
			return false;
		}
		return true;
	}
	
	/**
	 * Removes custom signals this generator added to the bus; called in a finally block after each
	 * sub block so a failure does not leave them behind.
	 */
	public void undoChanges() {
		if (bus != null) {
			bus.removeCustomSignals(registerBlock);		
		}
	}
	
	// get all defaults and everything that is needed during RTL generation
	public void init() {		
		// The value -1 marks the byte enable count as unknown so it is read again for each block
		// instead of reusing a previous block's count.
		byteEnableCount = -1; // force reading number of byte enable signals
		RaRtlUtils.init();
	}
	
	public static void initGlobal() {
		// Must be called once per generation run, otherwise files from an earlier run block
		// regeneration under the same names.
		reservedNames.clear();
	}
	
	boolean hasClockParam() {
		return !RaRtlParams.getParam(registerBlock, stringTable[93]).isEmpty();
	}
		
	boolean hasResetParam() {
		return !RaRtlParams.getParam(registerBlock, stringTable[210]).isEmpty();
	}
	
	// hook for language specific conversion of expressions; returns the input unchanged by default
	protected String convertExpression(String s) {
		return s;
	}
	
	String getClockParam() {
		return convertExpression(RaRtlParams.getParam(registerBlock, stringTable[93]));
	}		

	String getResetParam() {
		return convertExpression(RaRtlParams.getParam(registerBlock, stringTable[210]));
	}
	
	String getEnableParam() {
		return convertExpression(RaRtlParams.getParam(registerBlock, stringTable[171]));
	}
	
	String getSyncParam() {
		return convertExpression(RaRtlParams.getParam(registerBlock, stringTable[140]));
	}
	
	// get the right clocking edge name - language dependent
	String getResetEdge() {
		// The two returned keywords are swapped relative to getResetLevel: a negative edge maps to
		// the same keyword as a low level.
		return RaRtlParams.checkParamValue(registerBlock, stringTable[144], EdgeSensitivity.NEGATIVE.toString()) ? stringTable[146] : stringTable[145];
	}
	
	String getResetLevel() {
		return RaRtlParams.checkParamValue(registerBlock, stringTable[170], ActiveLevel.HIGH.toString()) ? stringTable[145] : stringTable[146];
	}
	
	String getResetSignalName() {
		String rstName = RaRtlParams.getParam(registerBlock, stringTable[45]);
		rstName = applyEntityCase(rstName);
		return rstName;
	}
	
	/**
	 * Registers that need a signal based alternate reset use that reset; a null register or any
	 * other register falls back to the block default reset.
	 */
	String getRegisterResetName(RARegister reg){
		if(reg != null && isSignalAltResetNeeded(reg)){
			return getSignalAltResetName(); // Signal based Reset
		}
		return getDefaultResetName();
	}
	
	String getDefaultResetName() {
		String rstName = RaRtlParams.getParam(registerBlock, stringTable[45]);
		rstName = applyEntityCase(rstName);
		return rstName;
	}
	
	/**
	 * The active level follows the same selection as getRegisterResetName so name and polarity
	 * always match for a register.
	 */
	boolean isRegisterResetActiveHigh(RARegister reg){
		if(reg != null && isSignalAltResetNeeded(reg)){
			return isSignalAltResetActiveHigh(); //  Signal Based Reset
		}
		return RaRtlParams.checkParamValue(registerBlock, stringTable[170], ActiveLevel.HIGH.toString());
	}
	
	protected static boolean isWrite0ToSet(RAAccessType access) {
		if(access == null)
			return false;
		if (access.equals(RAAccessType.RW_WRITE_0_TO_SET) ||
			access.equals(RAAccessType.RW_CLEAR_ON_READ_WRITE_0_TO_SET) ||			
			access.equals(RAAccessType.WO_WRITE_0_TO_SET)) {
			return true;
		}
		return false;
	}
	
	protected static boolean isWrite1ToSet(RAAccessType access) {
		if(access == null)
			return false;
		if (access.equals(RAAccessType.RW_WRITE_1_TO_SET) ||
			access.equals(RAAccessType.RW_CLEAR_ON_READ_WRITE_1_TO_SET) ||			
			access.equals(RAAccessType.WO_WRITE_1_TO_SET)) {
			return true;
		}
		return false;
	}
	
	protected static boolean isWrite0ToClear(RAAccessType access) {
		if(access == null)
			return false;
		if (access.equals(RAAccessType.RW_WRITE_0_TO_CLEAR) ||
			access.equals(RAAccessType.RW_SET_ON_READ_WRITE_0_TO_CLEAR) ||			
			access.equals(RAAccessType.WO_WRITE_0_TO_CLEAR)) {
			return true;
		}
		return false;
	}
	
	protected static boolean isWrite1ToClear(RAAccessType access) {
		if(access == null)
			return false;
		if (access.equals(RAAccessType.RW_WRITE_1_TO_CLEAR) ||
			access.equals(RAAccessType.RW_SET_ON_READ_WRITE_1_TO_CLEAR) ||			
			access.equals(RAAccessType.WO_WRITE_1_TO_CLEAR)) {
			return true;
		}
		return false;
	}
	
	protected static boolean isWrite1ToToggle(RAAccessType access) {
		if(access == null)
			return false;
		return (access.equals(RAAccessType.RW_WRITE_1_TO_TOGGLE));
	}
	
	protected static boolean isWrite0ToToggle(RAAccessType access) {
		if(access == null)
			return false;
		return (access.equals(RAAccessType.RW_WRITE_0_TO_TOGGLE));
	}
	
	boolean isWriteToBitsAny(RAAccessType access) {
		if(access == null)
			return false;
		if (isWrite0ToClear(access) || isWrite0ToSet(access) || 
			isWrite1ToClear(access) || isWrite1ToSet(access) || 
			isWrite1ToToggle(access) || isWrite0ToToggle(access)) 
			return true;
		return false;
	}
	
	protected static boolean isClearOnWrite(RAAccessType access) {
		if(access == null)
			return false;
		if(access.equals(RAAccessType.RW_CLEAR_ON_WRITE) ||
			access.equals(RAAccessType.RW_SET_ON_READ_CLEAR_ON_WRITE))
			return true;
		return false;		
	}
	
	protected static boolean isSetOnWrite(RAAccessType access) {
		if(access == null)
			return false;
		if(access.equals(RAAccessType.RW_SET_ON_WRITE) || 
			access.equals(RAAccessType.RW_CLEAR_ON_READ_SET_ON_WRITE))
			return true;
		return false;
	}
	
	protected static boolean isSetOnRead(RAAccessType access) {
		if(access == null)
			return false;
		if(access.equals(RAAccessType.RO_SET_ON_READ) || 
			access.equals(RAAccessType.RW_SET_ON_READ) || 
			access.equals(RAAccessType.RW_SET_ON_READ_CLEAR_ON_WRITE) || 
			access.equals(RAAccessType.RW_SET_ON_READ_WRITE_0_TO_CLEAR) || 
			access.equals(RAAccessType.RW_SET_ON_READ_WRITE_1_TO_CLEAR))
			return true;
		return false;
	}
	
	protected static boolean isClearOnRead(RAAccessType access) {
		if(access == null)
			return false;
		if(access.equals(RAAccessType.RO_CLEAR_ON_READ) || 
			access.equals(RAAccessType.RW_CLEAR_ON_READ) || 
			access.equals(RAAccessType.RW_CLEAR_ON_READ_SET_ON_WRITE) || 
			access.equals(RAAccessType.RW_CLEAR_ON_READ_WRITE_0_TO_SET) || 
			access.equals(RAAccessType.RW_CLEAR_ON_READ_WRITE_1_TO_SET))
			return true;
		return false;		
	}
	
	static boolean isReadSideEffect(RAAccessType access) {
		if(isClearOnRead(access) || isSetOnRead(access))
			return true;
		return false;
	}
	
	
	boolean isOnWriteAction(RAAccessType access) {
		if(isClearOnWrite(access) || isSetOnWrite(access))
			return true;
		return false;
	}
	
	/**
	 * A register without fields is judged by its own access type. With onlyImplemented set,
	 * reserved fields are ignored unless verbose is on.
	 */
	static boolean hasSideEffectAccess(RARegister reg, boolean onlyImplemented) {
		if(RaRtlUtils.getAllFieldsUnresolved(reg).isEmpty())			
			return isReadSideEffect(reg.getAccess());
		for (RAField f: RaRtlUtils.getAllFieldsUnresolved(reg)) {
			if (onlyImplemented && f.getReserved() && !verbose)
				continue;
			if(isReadSideEffect(f.getAccess())){					
				return true;
			}			
		}
		return false;
	}
	
	boolean isSyncReset(RARegister reg) {
		RARegisterBlock.LogicType type = RARegisterBlock.LogicType.getValue(RaRtlParams.getParam(registerBlock, stringTable[101]));
		// A missing or unrecognised logic type parameter yields null and is treated as
		// asynchronous reset.
		boolean bIsSync = ((type != null ) && !(type.equals(LogicType.ASYNC)));
		
		// A signal based alternate reset overrides the block wide logic type for that register.
		if(reg != null && isSignalAltResetNeeded(reg)){ 
			bIsSync = isSignalAltResetSync();  // Signal based Reset
		}
		return bIsSync;
	}
	
	String getSyncResetKeyword(RARegister reg) {
		return isSyncReset(reg) ? stringTable[19] : stringTable[217];
	}
	
	String buildFieldSignalName(RARegister reg, RAField field, RtlInstWrapper wrapper, boolean bOutputField) {
		String fieldName = stringTable[141] + reg.getName() + "_" + field.getName() + "_" + wrapper.getName();
		// The queued suffix is only added to the output side name, so the internal and output
		// names of a queued field differ.
		if (bOutputField && isQueuedAccess(field.getAccess())) {
			// add queued suffix
			fieldName += getFieldQueuedSuffix();
		}
		if (!isFieldOutputPortNeeded(field)) {
			// add the internal suffix when no output port is needed
			fieldName += SUFFIX_INTERNAL;
		}
		//Add Signal Based Reset prefix in Generic Name
		if(isSignalAltResetNeeded(reg))	{
			// The alternate reset prefix is added last so it stays in front of any suffixes
			// already appended.
			fieldName = getSignalAltResetBlockLabelPrefix() + fieldName;
		}
		return fieldName;
	}
	
	protected static boolean isWriteBitAccess(RAAccessType access) {
		if(RAAccessType.RW_WRITE_0_TO_CLEAR.equals(access) ||
			RAAccessType.RW_WRITE_0_TO_SET.equals(access) ||
			RAAccessType.RW_WRITE_1_TO_CLEAR.equals(access) ||
			RAAccessType.RW_WRITE_1_TO_SET.equals(access) ||
			RAAccessType.WO_WRITE_0_TO_CLEAR.equals(access) ||
			RAAccessType.WO_WRITE_0_TO_SET.equals(access) ||
			RAAccessType.WO_WRITE_1_TO_CLEAR.equals(access) ||
			RAAccessType.WO_WRITE_1_TO_SET.equals(access)) {
			return true;
		}
		return false;
	}
	
	protected static boolean isQueuedAccess(RAAccessType access) {
		if(RAAccessType.WRITE_ONLY_QUEUED.equals(access) ||
			RAAccessType.READ_WRITE_QUEUED.equals(access)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Unlike the other access checks, a null access throws here.
	 */
	protected static boolean isReadSideEffectAccess(RAAccessType access) {
		if(access.equals(RAAccessType.RO_CLEAR_ON_READ) ||
			access.equals(RAAccessType.RO_SET_ON_READ) ||
			access.equals(RAAccessType.RW_CLEAR_ON_READ) ||
			access.equals(RAAccessType.RW_SET_ON_READ)) {
			return true;
		}
		return false;
	}    
	
	List<RABlock> generateBlocksForInstances(List<RtlInstWrapper> instances, List<String> owners) {
		List<RABlock> blocks = new ArrayList<RABlock>();
		if (instances == null) {
			return blocks;
		}
		for (RtlInstWrapper inst: instances){
			RAObject definition = inst.getObj();
			// Instances are resolved to their definitions; only block and register file
			// definitions produce sub blocks, registers are skipped.
			if (definition instanceof RAInstance)
				definition = ((RAInstance)definition).getDefinition();
			if (definition instanceof RABlock){
				RARegisterBlock subBlock = RARTLGenerator.createRegisterBlock((RABlock)definition);
				
				// Each nested block gets its own generator from the factory, since it may target a
				// different language or bus than this one.
				Generator generator = RaRtlGeneratorFactory.getGenerator(subBlock);				
				try {
					List<RABlock> subBlocks = generator.generateBlockRtl(subBlock, owners);
					if (subBlocks != null) {
						blocks.addAll(subBlocks);
					}
				} finally {
					generator.undoChanges();
				}
			}
				
			if (definition instanceof RARegisterFile) {
				List<RABlock> subBlocks = generateBlockRtl((RARegisterFile)definition, owners);
				if (subBlocks != null){
					blocks.addAll(subBlocks);
				}
			}
		}
		return blocks;
	}
	
	/**
	 * bodyLevel is reset and then grows to the widest included register size while instances are
	 * collected.
	 */
	List<RtlInstWrapper>  collectBlockInstances(RARegisterBlock block) {
		List<RtlInstWrapper> instanceList = new Vector<RtlInstWrapper>(); 
		List<String> objects = block.getObjectNames();
		boolean sortList = true;		
		bodyLevel = 0;
		for(String o:objects){			
			RAObject object = block.getObject(o);
			if (object == null) {
				EcLog.error(stringTable[180] + o + stringTable[181]);
				continue;
			}
			if (object instanceof RAInstanceContainer) {
				// process all instances
				for (RAInstance instance: ((RAInstanceContainer)object).getAllInstances()){
					collectInstance(instance,instanceList);
				}
				continue;
			}
			if (!(object instanceof RAInstance)) {
				continue;
			}
			collectInstance((RAInstance)object,instanceList);
		}
                
			// Sorting is always applied here, even when some instance lacks an address offset.
			if (sortList)
				Collections.sort(instanceList,new InstComparator());
			checkWrappers(instanceList);
			return instanceList;
	}
	
	private List<RtlInstWrapper> collectInstanceWrappers(List<RAInstance> instances) {
		if (instances == null || instances.size() == 0) {
			return null;
		}
		List<RtlInstWrapper> instanceList = new Vector<RtlInstWrapper>();
		bodyLevel = 0;
		boolean isOk = true;
		for(RAInstance o:instances){
			if(!collectInstance(o,instanceList))
				isOk = false;
		}
		// The list is only sorted when every instance has an address offset, since the comparator
		// needs one to order them.
		if (isOk)
			Collections.sort(instanceList,new InstComparator());
		checkWrappers(instanceList);
		return instanceList;
	}
         
	/**
	 * Returns false only when the address offset is missing or empty; such an instance is still
	 * added. External registers and register instances without a definition are skipped but still
	 * return true.
	 */
	private boolean collectInstance(RAInstance object, List<RtlInstWrapper> instanceList){
		boolean isOK = true;
		boolean bAdd = true;
		String address = object.getAddressOffset();
		if(address == null || address.length() == 0) {
			EcLog.note(stringTable[87] + object.getName() + "\"");
			isOK = false;
		}
		RAInstance.RAObjectType type = object.getType();
		if (RAInstance.RAObjectType.REGISTER_INSTANCE == type) {
			RARegister register = (RARegister)object.getDefinition();
			if (register == null) {
				bAdd = false;
			}
			if (bAdd && register.isExternal()) {
				EcLog.note(stringTable[86] + object.getName() + stringTable[89] + 
						register.getName() + stringTable[88]);
				bAdd = false;
			}
			// Only registers that are actually added raise bodyLevel, so external registers do not
			// widen it.
			if (bAdd && bodyLevel < register.getSize()) {
				bodyLevel = register.getSize();
			}						
		}		
		if (bAdd) {
			RaRtlUtils.addInstanceWrapper(instanceList, object, registerBlock.getBlock());
		}
		return isOK;
	}

	protected static boolean checkWrappers(List<RtlInstWrapper> instList) {
		return true;
	}
	
}
