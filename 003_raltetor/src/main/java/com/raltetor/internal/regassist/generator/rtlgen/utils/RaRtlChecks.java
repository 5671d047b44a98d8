/*
 * Runs a fixed set of consistency checks over a register project before RTL generation and reports
 * one combined result. generate builds eight nested RACheck objects and hands them to
 * RACheckerManager.runChecks. The checks cover block address parameters, block size against
 * instance ranges, parameter validity and pipeline mux settings, block-name keyword clashes, SW/HW
 * access pairs, soft-reset logic, byte-enable compatibility and pulse outputs. Each check walks
 * the project's blocks, registers or fields, logs problems through EcLog, and returns -1 if it
 * counted any problem and 0 otherwise. Every class reads the shared RaRtlUtils.bypassFlag, which
 * decides whether several skip branches are taken. Every class keeps its own message table,
 * decoded by its own toCharKey/xorDecode pair.
 */
package com.raltetor.internal.regassist.generator.rtlgen.utils;

import com.raltetor.internal.regassist.generator.rtlgen.Generator;
import com.raltetor.regassist.dm.RAAccessType;
import com.raltetor.regassist.dm.RABlock;
import com.raltetor.regassist.dm.RAField;
import com.raltetor.regassist.dm.RAInstance;
import com.raltetor.regassist.dm.RAObject;
import com.raltetor.regassist.dm.RAParameter;
import com.raltetor.regassist.dm.RAProject;
import com.raltetor.regassist.dm.RARTLLanguageType;
import com.raltetor.regassist.dm.RARegister;
import com.raltetor.regassist.generator.RACheck;
import com.raltetor.regassist.generator.RACheckerManager;
import com.raltetor.regassist.generator.RAGenerator;
import com.raltetor.regassist.util.RAUtils;
import com.raltetor.regassist.util.StringUtility;
import com.raltetor.svassist.common.util.EcLog;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 *
 * Check the project before generating
 */
public class RaRtlChecks implements RAGenerator
{
    /**
     * Message table of the outer class, filled once during class initialisation. Index 0 names the
     * project parameter read by getProjectParamValue. Indices 1 and 2 surround the check count in
     * the note logged by generate.
     */
    private static final String[] messages =
    	{
	    	/* 00 */ xorDecode(toCharKey("")),
	    	/* 01 */ xorDecode(toCharKey("")),
	    	/* 02 */ xorDecode(toCharKey("")),
    	};
	
	/**
	 * Ignores obj and list and writes no output; the result is whatever the checker manager
	 * returns. The checks are added in a fixed order, and that list order is what the manager
	 * receives. To add a new check, append another RACheck instance here.
	 */
	public int generate(RAProject project, RAObject obj, List<String> list)
    {
    	List<RACheck> checks = new ArrayList<RACheck>();
    	
    	checks.add(new RaRtlCheckBlockAddresses());
    	checks.add(new RaRtlCheckBlockAddressesInstances());
    	checks.add(new RaRtlCheckParameters());
    	checks.add(new RaRtlCheckIdentifiers());
    	checks.add(new RaRtlCheckAccessModesCombinations());
    	checks.add(new RaRtlCheckValidSoftReset());
    	checks.add(new RaRtlCheckValidByteEnable());
    	checks.add(new RaRtlCheckPulseOutput());

    	// The count is taken from the list itself, so adding or removing a check keeps this note
    	// accurate without any other edit; with the eight checks above it reports 8.
    	EcLog.note(messages[1] + checks.size() + messages[2]);
		// The third argument is passed as false; the manager's integer result becomes the
		// generator's return value unchanged.
		return RACheckerManager.runChecks(checks, project, false);
    }
	
	/* (non-Javadoc)
	 * @see com.raltetor.regassist.generator.RAGenerator#getLanguage()
	 */
	public RAGenerator.LANG getLanguage()
	{
		// This generator produces no files of its own, yet it must still report a language to
		// satisfy RAGenerator; it reports JAVA.
		return RAGenerator.LANG.JAVA;
	}
	
    
    /**
     *
     * Check block address 
     */
    private static class RaRtlCheckBlockAddresses implements RACheck
    {
        /**
         * Message table for this check. Index 0 is the short parameter name that
         * formRtlParameterName turns into the block's address parameter name. Index 1 is the start
         * note, and indices 2, 4 and 3 wrap the block name and the bad value in the error text.
         */
        private static final String[] messages =
        	{
		    	/* 00 */ xorDecode(toCharKey("")),
		    	/* 01 */ xorDecode(toCharKey("")),
		    	/* 02 */ xorDecode(toCharKey("")),
		    	/* 03 */ xorDecode(toCharKey("")),
		    	/* 04 */ xorDecode(toCharKey("")),
        	};
    	
	    /**
	     * For each block, looks up the address parameter. A missing parameter is accepted, but a
	     * present value must parse through RaRtlUtils.getIntFromString. The parsed number is
	     * discarded; only whether parsing throws matters. Each block with an unparsable value adds
	     * one error, so two such blocks give errCount 2 and a result of -1.
	     */
	    public int check(RAProject project){
	        int errCount = 0;
		    // Checking address start of each block
	    	EcLog.note(messages[1]);
	        for(RABlock blk: project.getBlocks()){
	        	// The name is rebuilt from the same message on every iteration, so every block is
	        	// asked for the same parameter.
	        	String addrParamName = RaRtlParams.formRtlParameterName(messages[0]);
		        RAParameter param = blk.getParameter(addrParamName);
		        if (param != null)
		        {
		        	String addrVal = param.getValue();
			        try
			        {
			        	// Called only for its exception; any Exception type counts as a malformed
			        	// value here, not just NumberFormatException.
			        	RaRtlUtils.getIntFromString(addrVal);
			        }
			        catch (Exception e)
			        {
			    		EcLog.error(messages[2] + blk.getName() + messages[4] + addrVal + messages[3]);
			        	errCount ++;
			        }
		        }
	        }
	        
	        // The error count is folded into the -1/0 convention shared by all checks in this
	        // class.
	        if (errCount>0) return -1;
	        else return 0;

	    }

	    // Strings of this class are stored XOR-encoded
	    private static char[] toCharKey(String s) {
			// Turns the literal into a char array for xorDecode to modify in place. For literals
			// shorter than two characters, the first character is also XORed with the same value
			// as the slot-4 key of this class's xorDecode.
			char[] c = s.toCharArray();
			if (c.length < 2) {
				c[0] ^= 6;
			}
			return c;
		}

		/**
		 * Decodes in place: the character at index i is XORed with one of five keys chosen by i %
		 * 5. For example, index 7 uses the key in slot 2 and index 5 reuses the slot-0 key. The
		 * result is interned, so equal decoded texts share one String instance.
		 */
		private static String xorDecode(char[] e) {
			for (int i = 0; i < e.length; i++) {
				int k;
				switch (i % 5) {
					case 0: k = 49; break;
					case 1: k = 45; break;
					case 2: k = 88; break;
					case 3: k = 82; break;
					default: k = 6; break;
				}
				// XOR with the same key is its own inverse, and the cast back to char keeps the
				// low 16 bits of the int result.
				e[i] = (char) (e[i] ^ k);
			}
			return new String(e).intern();
		}
    }

    
    /**
     *
     * Check block address against instance address range
     */
    private static class RaRtlCheckBlockAddressesInstances implements RACheck{
        /**
         * Message table for this check. Index 2 is the short name of the block's address-size
         * parameter and index 5 is the start note. The remaining entries frame the block name,
         * instance name and the two hex numbers in the error.
         */
        private static final String[] messages =
        	{
		    	/* 00 */ xorDecode(toCharKey("")),  
		    	/* 01 */ xorDecode(toCharKey("")),  
		    	/* 02 */ xorDecode(toCharKey("")),  
		    	/* 03 */ xorDecode(toCharKey("")),  
		    	/* 04 */ xorDecode(toCharKey("")),  
		    	/* 05 */ xorDecode(toCharKey("")),  
		    	/* 06 */ xorDecode(toCharKey("")),  
        	};
    	
	    /**
	     * For each block that has an address-size parameter, compares each instance's address
	     * range from RaRtlUtils.getObjAddressRange with that size. Only a strictly larger range
	     * fails. For example, size 0x100 with a range of 0x200 logs an error, while a range of
	     * exactly 0x100 passes. Each oversized instance adds one error, so one block can
	     * contribute several.
	     */
	    public int check(RAProject project)
	    {
	    	// Read once per call, so every block in this pass uses the same flag value.
	    	boolean bypassFlag = RaRtlUtils.bypassFlag;
	        int errCount = 0;
	    	EcLog.note(messages[5]);
	        for(RABlock blk: project.getBlocks()){
		        BigInteger addrSize = null;

		        RAParameter param = blk.getParameter(RaRtlParams.formRtlParameterName(messages[2]));
		        if (param != null){
		        	String addrVal = param.getValue();
		        	// Ignore on wrong param. This is checked also as an explicit test.
	        		try{
	        			// Only NumberFormatException is caught here; a malformed value leaves
	        			// addrSize null, and the block is then skipped by the test below unless
	        			// bypassFlag is set.
	        			addrSize = RaRtlUtils.getIntFromString(addrVal);
	        		}
	        		catch (NumberFormatException nfe){ /* Ignore */ }
		        }
		        
		        // A block without address size is skipped
	        	if (addrSize==null && !bypassFlag) continue;
	        	
		        // Check if size of block can accept the address range of each instance inside the block
	        	Vector instances = blk.getAllInstances();
	        	// getAllInstances returns a raw Vector, so each element is cast to RAInstance.
	        	for (Iterator itr =  instances.iterator(); itr.hasNext();){
	        		RAInstance instance = (RAInstance) itr.next();
	        		
	        		// The range is a long; the BigInteger size is converted with longValue for the
	        		// comparison below.
	        		long objAddrRange = RaRtlUtils.getObjAddressRange(instance);
	        		if (objAddrRange > addrSize.longValue()){
	        			// Both numbers are printed through StringUtility.hexFormat with 0 as its
	        			// second argument.
	        			EcLog.error(messages[4] + blk.getName() + 
	        					messages[3] + instance.getName() + 
	        					messages[1] + 
	        					StringUtility.hexFormat(objAddrRange, 0)+
	        					messages[0] + StringUtility.hexFormat(addrSize.longValue(), 0) +
	        					messages[6]);
	        			// The count is per offending instance, not per block.
	        			errCount++;
	        		}
	        	}
	        }        	

	        if (errCount>0) return -1;
	        else return 0;
	    }

	    // Strings of this class are stored XOR-encoded
	    private static char[] toCharKey(String s) {
			char[] c = s.toCharArray();
			if (c.length < 2) {
				c[0] ^= 0x11;
			}
			return c;
		}

		private static String xorDecode(char[] e) {
			for (int i = 0; i < e.length; i++) {
				int k;
				switch (i % 5) {
					case 0: k = 60; break;
					case 1: k = 44; break;
					case 2: k = 61; break;
					case 3: k = 79; break;
					default: k = 17; break;
				}
				e[i] = (char) (e[i] ^ k);
			}
			return new String(e).intern();
		}
    }

    
    /**
     *
     * Check all parameters
     */
    private static class RaRtlCheckParameters implements RACheck{
        /**
         * Message table shared by every method of this check. From its uses, entries 12 and 21 are
         * deformed parameter names that trigger the stage-count check, 28 and 32 are the matching
         * mux-level list parameters, and 6, 7 and 9 are common message fragments. Entry 48 is the
         * start note, and only the length of entry 5 is used, as an indentation width.
         */
        private static final String[] messages =
        	{
		    	/* 00 */ xorDecode(toCharKey("")),  
		    	/* 01 */ xorDecode(toCharKey("")),  
		    	/* 02 */ xorDecode(toCharKey("")),  
		    	/* 03 */ xorDecode(toCharKey("")),  
		    	/* 04 */ xorDecode(toCharKey("")),  
		    	/* 05 */ xorDecode(toCharKey("")),  
		    	/* 06 */ xorDecode(toCharKey("")),  
		    	/* 07 */ xorDecode(toCharKey("")),  
		    	/* 08 */ xorDecode(toCharKey("")),  
		    	/* 09 */ xorDecode(toCharKey("")),  
		    	/* 10 */ xorDecode(toCharKey("")),  
		    	/* 11 */ xorDecode(toCharKey("")),  
		    	/* 12 */ xorDecode(toCharKey("")),  
		    	/* 13 */ xorDecode(toCharKey("")),  
		    	/* 14 */ xorDecode(toCharKey("")),  
		    	/* 15 */ xorDecode(toCharKey("")),  
		    	/* 16 */ xorDecode(toCharKey("")),  
				/* 17 */ xorDecode(toCharKey("")),  
		    	/* 18 */ xorDecode(toCharKey("")),  
		    	/* 19 */ xorDecode(toCharKey("")),  
		    	/* 20 */ xorDecode(toCharKey("")),  
		    	/* 21 */ xorDecode(toCharKey("")),  
		    	/* 22 */ xorDecode(toCharKey("")),  
		    	/* 23 */ xorDecode(toCharKey("")),  
		    	/* 24 */ xorDecode(toCharKey("")),  
		    	/* 25 */ xorDecode(toCharKey("")),  
		    	/* 26 */ xorDecode(toCharKey("")),  
		    	/* 27 */ xorDecode(toCharKey("")),  
		    	/* 28 */ xorDecode(toCharKey("")),  
		    	/* 29 */ xorDecode(toCharKey("")),  
		    	/* 30 */ xorDecode(toCharKey("")),  
		    	/* 31 */ xorDecode(toCharKey("")),  
		    	/* 32 */ xorDecode(toCharKey("")),  
		    	/* 33 */ xorDecode(toCharKey("")),  
		    	/* 34 */ xorDecode(toCharKey("")),  
		    	/* 35 */ xorDecode(toCharKey("")),  
		    	/* 36 */ xorDecode(toCharKey("")),  
		    	/* 37 */ xorDecode(toCharKey("")),  
		    	/* 38 */ xorDecode(toCharKey("")),  
		    	/* 39 */ xorDecode(toCharKey("")),  
		    	/* 40 */ xorDecode(toCharKey("")),  
		    	/* 41 */ xorDecode(toCharKey("")),  
		    	/* 42 */ xorDecode(toCharKey("")),  
		    	/* 43 */ xorDecode(toCharKey("")),  
		    	/* 44 */ xorDecode(toCharKey("")),  
		    	/* 45 */ xorDecode(toCharKey("")),  
		    	/* 46 */ xorDecode(toCharKey("")),  
		    	/* 47 */ xorDecode(toCharKey("")),   
		    	/* 48 */ xorDecode(toCharKey("")),   
        	};
    	
	    /**
	     * Validates parameters at five levels in a fixed order: the project, each block, the
	     * register-block definitions behind each block's sub-blocks, each register, and each field
	     * of each register. An object adds one to errCount when any of its parameters fails,
	     * however many failures it has.
	     */
	    public int check(RAProject project){
	        int errCount = 0;
	    	EcLog.note(messages[48]);
	        
	        // 1. Validate project's params
	        if (validateObjectParams(project) == false) errCount++;

	        // 2. Validate block-level params
	        for(RABlock blk: project.getBlocks()){
		        // Block-level parameters are checked before that block's sub-block definitions.
		        if (validateObjectParams(blk) == false) errCount++;
		        
		        // 3. Validate instance-level params
	        	Vector subBlocks = blk.getSubBlocks(); 
	        	// Only definitions of type REGISTER_BLOCK are validated; instances with a null or
	        	// other definition are passed over. A definition reached through several instances
	        	// is validated once per instance, so its errors can appear more than once.
	        	for (Iterator itr =  subBlocks.iterator(); itr.hasNext();){
	        		RAInstance inst = (RAInstance) itr.next();
	        		
	        		// Get all definitions, filter only register blocks
	        		RAObject obj = inst.getDefinition();
	        		if (obj != null && obj.getType().equals(RAObject.RAObjectType.REGISTER_BLOCK)){
	        			if (validateObjectParams(obj) == false) errCount++;
	        		}
	        	}
	        }
	    	
	        // 4. Validate register-level params
	        for(RARegister reg: project.getRegisters()){
		        // Registers come from the project as a whole, not from each block.
		        if (validateObjectParams(reg) == false) errCount++;

	        	// 5. Validate fields-level params
		        for(RAField fld: reg.getAllFields(getProjectParamValue(project))){
			        // Fields are fetched with the project-level value from getProjectParamValue,
			        // the same value the other field-walking checks pass.
			        if (validateObjectParams(fld) == false) errCount++;
	        	}
	        }
	        
	        // -1 if any object failed, otherwise 0.
	        if (errCount>0) return -1;
	        else return 0;
	    }
	    
	    /**
	     * Checks all object paramaters using RaRtlParams
	     */
	    private static boolean validateObjectParams(RAObject obj)
	    {
	    	// Checks each parameter in turn: its name is known, it is allowed on this object type,
	    	// its value references every mandatory variable, its value passes
	    	// RaRtlParams.validateParam, and every variable it references is supported. The two
	    	// stage parameters are then checked by checkStageCount. Without bypassFlag, a failed
	    	// name or scope test skips the remaining tests for that parameter. Returns false if
	    	// any error was logged for any parameter.
	    	boolean bypassFlag = RaRtlUtils.bypassFlag;
	    	boolean err = false;
	    	// The kind label is computed once and prefixes every error logged for this object.
	    	String indicator = getObjectKindLabel(obj);
	    	
	    	List<RAParameter> params = obj.getParameters();
	    	for(Iterator itr = params.iterator(); itr.hasNext();){
	    		RAParameter p = (RAParameter)itr.next();

	    		boolean objErr = false;

	        	// Null list entries are skipped unless bypassFlag is set.
	        	if (p == null && !bypassFlag) continue;

	        	String paramName = p.getName();
	        	// Parameters whose name deforms to an empty string are skipped unless bypassFlag
	        	// is set; every later test works on the deformed name.
	        	String deformedName = RaRtlParams.deformRtlParameterName(paramName);
	        	if (deformedName.isEmpty() && !bypassFlag)
	        		continue;

	        	// Check if parameter is valid and supported
	        	boolean isParam = RaRtlParams.isParam(deformedName);
	        	// An unknown name fails, and without bypassFlag the remaining checks for this
	        	// parameter are skipped.
	        	if (!isParam){
                    err = true; objErr = true;
                    EcLog.error(indicator + messages[6] + obj.getName() + messages[40] + paramName + messages[9]);
                    if (!bypassFlag) continue;
	        	}
	    
	        	// Check if parameter is defined in the expected scope
	        	boolean isValidScope = RaRtlParams.isParamValidScope(deformedName, obj.getType());
	        	// A known parameter set on an object type it is not allowed on fails the same way.
	        	if (!isValidScope)
	        	{
                    err = true; objErr = true;
                    EcLog.error(indicator + messages[6] + obj.getName() + messages[41] + paramName + messages[9]);
                    if (!bypassFlag) continue;
	        	}

	        	// Finally, check param value according to varying criteria.
	        	List mandatoryParams = RaRtlParams.getParamMandatoryVariables(deformedName, obj.getType());
	        	if (mandatoryParams != null)
	        	{
	        		// Extract all variables
		        	List refVars = RaRtlVars.getReferencedVariables(p.getValue());

		        	// Error if one of them is not found
	        		for (Iterator mitr = mandatoryParams.iterator(); mitr.hasNext();)
	        		{
	        			String mandatoryVar = (String) mitr.next();
	    	        	if (refVars == null || refVars.contains(mandatoryVar) == false){
	                        err = true; objErr = true;
	                        EcLog.error(indicator + messages[6] + obj.getName() + messages[7] + paramName + messages[39] + RaRtlVars.formRtlVariableName(mandatoryVar) + messages[9]);
	                    }
	        		}
	        	}
	        	
	        	// Param value's format check
	        	String msg = RaRtlParams.validateParam(deformedName, p.getValue());
	        	if (!msg.isEmpty())
	        	{
                    err = true; objErr = true;
                    EcLog.error(indicator + messages[6] + obj.getName() + messages[42] + msg + "");
	        	}

	        	// Check variables that are legal and with correct syntax
	        	if (!checkVariableReferences(RaRtlVars.getReferencedVariables(p.getValue()), indicator, obj.getName(), paramName))
	        	{
	        		err = true; objErr = true;
	        	}

	        	// The stage check runs only for a parameter with no earlier error, unless
	        	// bypassFlag is set, so a value already reported is not checked again.
	        	if (!objErr || bypassFlag)
	        	{
	        		if (deformedName.equals(messages[21]) || deformedName.equals(messages[12]))
	        		{
	        			// A stage-count failure sets only err; objErr is reset for each parameter
	        			// and is not read again after this point.
	        			if (!checkStageCount(obj, deformedName)) err = true;
	        		}
	        	}
	        	
	    	}
	        // The result is true only when no parameter of this object logged an error.
	        return !err;
	    }
	    

	    /**
	     * Checks variables that are legal and with correct syntax
	     */
	    private static boolean checkVariableReferences(List v, String indicator, String objName, String paramName)
	    {
	    	// A null or empty reference list is valid. Otherwise every variable is checked, with
	    	// no early exit, and each unsupported one logs its own error.
	    	boolean valid = true;
	    	
	    	if (v == null || v.isEmpty())
	    		return valid;
    		for (Iterator itr = v.iterator();itr.hasNext();)
    		{
    			String varName = (String) itr.next();
    			if (!RaRtlVars.isSupportedVariable(varName)){
    	            // The variable is shown in the message in its RTL form, through
    	            // formRtlVariableName.
    	            EcLog.error(indicator + messages[6] + objName + messages[7] + paramName + messages[8] + RaRtlVars.formRtlVariableName(varName) + messages[9]);
                    valid = false;
    			}
    		}

	    	return valid;
	    }

	    /**
	     * Gets appropriate object string label
	     */
		private static String getObjectKindLabel(RAObject obj)
		{
			// Returns the label for the object's type. REGISTER_BLOCK, PROJECT, REGISTER and FIELD
			// each have their own entry, and any other type gets entry 2. Without bypassFlag, each
			// of the first three matches returns at once.
			boolean bypassFlag = RaRtlUtils.bypassFlag;
	    	String ln = messages[2];
	    	if (obj.getType().equals(RAObject.RAObjectType.REGISTER_BLOCK)) { ln = messages[0]; if (!bypassFlag) return ln;}
	    	if (obj.getType().equals(RAObject.RAObjectType.PROJECT)) { ln = messages[1]; if (!bypassFlag) return ln;}
	    	if (obj.getType().equals(RAObject.RAObjectType.REGISTER)) { ln = messages[3]; if (!bypassFlag) return ln;}
	    	if (obj.getType().equals(RAObject.RAObjectType.FIELD)) { ln = messages[4];}
			return ln;
		}
	    
		/**
		 * Checks stage count vs mux structure
		 */
		private static boolean checkStageCount(RAObject obj, String paramName)
		{
			// A null object or an undefined or blank value is accepted. Otherwise the value must
			// parse as an integer. Zero is accepted with no further checks, and a value above
			// RaRtlPipelineUtils.getNumStagesMax fails. Any other value is passed on to
			// checkMuxLevels, and when that fails for a block, a note proposes mux sizes based on
			// the block's instance count.
			if (obj == null) return true;
			
			// Legal if undefined
			String paramValue = RaRtlParams.getParam(obj, paramName);
			if (!StringUtility.isValidNonWhiteString(paramValue))
				return true;
			
	    	int stageCount = -1;
	    	String indicator = getObjectKindLabel(obj);
	    	try{
	    		// Integer.valueOf rejects surrounding spaces and non-digits, so "2" parses while
	    		// "2 " or "two" is logged and fails.
	    		stageCount = Integer.valueOf(paramValue);
	    	}
	    	catch (NumberFormatException nfe){
	    		EcLog.error(indicator + messages[6] + obj.getName() + messages[7] + RaRtlParams.formRtlParameterName(paramName) + messages[36] + paramValue + messages[9]);
	    		return false;
	    	}
	    	
	    	// Zero needs no further checks; otherwise it must not exceed the maximal stage count.
	    	if (stageCount == 0) return true;
	    	
	    	// For example, if getNumStagesMax returns 3, a value of 5 fails here, while 3 goes on
	    	// to the mux-level checks.
	    	int maxStageCount = RaRtlPipelineUtils.getNumStagesMax();
	    	if (stageCount > maxStageCount)
	    	{
	    		EcLog.error(indicator + messages[6] + obj.getName() + messages[7] + RaRtlParams.formRtlParameterName(paramName) + messages[46] + stageCount + messages[47] + maxStageCount + "" );
	    		return false;
	    	}
	    	
	    	boolean ret = true;

	    	// checkMuxLevels logs its own errors; this method adds only the hint note below.
	    	ret = checkMuxLevels(paramName, indicator, obj);
	    	if (!ret)
	    	{
	    		// The proposal note is only logged for blocks, since only blocks have instances to
	    		// count.
	    		if (obj instanceof RABlock)
	    		{
	    			String pName;
		        	// The read-mux stage parameter maps to the mux-level list named by entry 28,
		        	// and the write-decode stage parameter to entry 32, matching the mapping in
		        	// checkMuxLevels.
		        	boolean isReadMux = paramName.equals(messages[12]);
		        	pName = (isReadMux ? messages[28] : messages[32]);
		        	
		    		// The proposal depends only on how many bus read-mux or write-decode instances
		    		// the block has.
		    		List blocks = RaRtlUtils.getAllInstancesFromBlock((RABlock)obj);
		        	String muxLevel = RaRtlPipelineUtils.getProposedMuxSizesStr
		        	(
			        	isReadMux ? 
		        			RaRtlUtils.getBusReadMuxInstances((Vector)blocks, obj).size() :
	    					RaRtlUtils.getBusWriteDecodeInstances((Vector)blocks, obj).size()  
		        	);
	    	        EcLog.note(messages[44] + RaRtlParams.formRtlParameterName(pName) + messages[43] + obj.getName() + messages[45] + muxLevel +"");
	    		}
	        	
	    	}

	    	return ret;
		}
		
		/**
		 * Checks the mux levels list of the block against its instances
		 */
		private static boolean checkMuxLevels(String paramName, String indicator, RAObject obj)
		{
			// Maps the stage parameter to its mux-level list, which must then be defined. The list
			// must have exactly getNumMuxLevels entries, each an integer and a power of two
			// greater than 1. For blocks, no entry may be greater than or equal to the number of
			// bus instances, and the product of the entries must cover that number. Returns false
			// at the first failing rule.
			boolean bypassFlag = RaRtlUtils.bypassFlag;
	    	if (paramName == null || obj == null) return true;
	    	
	    	String pName = "";
	    	boolean isReadMux = false;
	    	
	    	// Without bypassFlag, a match on entry 21 leaves the block at once. A name matching
	    	// neither entry leaves pName empty and isReadMux false, so the parameter looked up
	    	// next is the one named by the empty string.
	    	mux_kind:{
		    	if (paramName.equals(messages[21])){
		    		isReadMux = false;
		    		pName = messages[32];
		    		if (!bypassFlag) break mux_kind;
		    	}
		    	if (paramName.equals(messages[12])){
		    		isReadMux = true;
		    		pName = messages[28];
		    	}
	    	}

	    	// Error if undefined
			String paramValue = RaRtlParams.getParam(obj, pName);
			if (!StringUtility.isValidNonWhiteString(paramValue))
			{
    	        EcLog.error(indicator + messages[6] + obj.getName() + messages[7] + RaRtlParams.formRtlParameterName(pName) + messages[10]);
	    		return false;
			}
	    	
    		// The hint is built from four fragments joined by spaces; the power-of-two error below
    		// uses a shorter hint that omits the body fragment.
    		String muxTypeStr = isReadMux ? messages[14] : messages[27];
    		String hintHead = messages[11];
    		String hintBody = messages[13];
    		String hintParam = messages[33] + muxTypeStr + messages[38];
    		String hintSetting = messages[19] + muxTypeStr + messages[15];
    		String fullHint = hintHead + " " + hintBody + " " + hintParam + " " + hintSetting;
	    	
	    	// Prepare mux levels list
	    	List muxLevels = new ArrayList();
	    	// The list keeps the string entries returned by RaRtlUtils.getList; each rule below
	    	// parses them again.
	    	muxLevels.addAll(RaRtlUtils.getList(paramValue));
	    	list_integrity_check:{
		    	
		    	// Number of mux levels must match the mux depth of the object
		    	int muxLevelsCount = RaRtlPipelineUtils.getNumMuxLevels(obj, isReadMux);
		    	// The count must match exactly. For example, if two mux levels are expected, the
		    	// list "4,4,2" fails here.
		    	if (muxLevels.size() != muxLevelsCount)
		    	{
		            EcLog.error(formatErrorMessage(
		            		indicator + messages[6] + obj.getName() + messages[7] + RaRtlParams.formRtlParameterName(pName) + messages[36] + paramValue + messages[24] + muxLevelsCount + messages[16],
		            		fullHint
		            	));
		    		return false;
		    	}
		    	
		    	// If any mux level value is not integer, error. Must be integer.
		    	for (Iterator itr = muxLevels.iterator(); itr.hasNext();)
		    	{
		    		String mslice_size = (String) itr.next();
		    		try{
		    			// The first non-integer entry fails the whole list.
		    			Integer.valueOf(mslice_size);
		    		}
			    	catch (NumberFormatException nfe){
			            EcLog.error(formatErrorMessage(
			            		indicator + messages[6] + obj.getName() + messages[7] + RaRtlParams.formRtlParameterName(pName) + messages[36] + paramValue + messages[37],
			            		fullHint
			            	));
			    		return false;
			    	}
		    	}

		    	// All level sizes must be powers of 2 greater than 1
		    	for (Iterator itr = muxLevels.iterator(); itr.hasNext();)
		    	{
		    		String mslice_size = (String) itr.next();
		    		try{
		    			int sz = Integer.valueOf(mslice_size);
		    			// For example, 2, 4 and 8 pass, while 0, 1 and 6 fail.
		    			if (sz <= 1 || !RaRtlUtils.isPowerOfTwo(sz)){
				            EcLog.error(formatErrorMessage(
				            		indicator + messages[6] + obj.getName() + messages[7] + RaRtlParams.formRtlParameterName(pName) + messages[36] + paramValue + messages[20],
				            		hintHead + " " + hintParam + " " + hintSetting
				            	));
				    		return false;
		    			}
		    		}
			    	catch (NumberFormatException nfe){ /* Already checked. */ }
		    	}
	    	}
	    	
	    	// Objects other than blocks have no instances to compare with, so they stop after the
	    	// list checks.
	    	if (!(obj instanceof RABlock))
	    		return true;
	    	
	    	List blocks = RaRtlUtils.getAllInstancesFromBlock((RABlock)obj);
	    	
	    	// Starts at 1 so that it holds the product of the entries after the loop below.
	    	int muxSliceCount = 1;
	    	int numInstances = isReadMux ? 
	    						RaRtlUtils.getBusReadMuxInstances((Vector)blocks, obj).size() :
	    							RaRtlUtils.getBusWriteDecodeInstances((Vector)blocks, obj).size();  
	    	    	
	    	check_slices:{

		    	
	    		boolean outOfRangeFail = false;
	    		List outRangeItems = new ArrayList();
		    	for (Iterator itr = muxLevels.iterator(); itr.hasNext();)
		    	{
		    		String slice_size_str = (String) itr.next();

		    		try
		    		{
		    			int slice_size = Integer.parseInt(slice_size_str);
		    			
		    			// If is above the size of the data, add as a report
		    			if (slice_size >= numInstances && !outRangeItems.contains(slice_size)){
		    				outOfRangeFail = true;
		    				outRangeItems.add(slice_size);
		    			}
		    		}
			    	catch (NumberFormatException nfe){ /* Ignore */ }
		    	}
		    	if (outOfRangeFail)
		    	{
		    		// Appends 's' to the lead fragment when more than one size is reported, and
		    		// picks entry 18 or 25 by the same count.
		    		StringBuffer split_sizes = new StringBuffer();
		    		split_sizes.append(messages[22]);
		    		if (outRangeItems.size() > 1)
		    			split_sizes.append('s');
		    		split_sizes.append(' ');
		    		
		    		// The break at the top makes this equivalent to looping while k is below the
		    		// list size; the separator from entry 35 goes only between items.
		    		for (int k=0;;k++)
		    		{
		    			if (k>=outRangeItems.size()) break;
		    			Integer split_size = (Integer)outRangeItems.get(k);
		    			
		    			split_sizes.append(split_size.intValue());
		    			if (k<outRangeItems.size() - 1)
		    				split_sizes.append(messages[35]);
		    		}

		    		split_sizes.append(' ');
		    		split_sizes.append(outRangeItems.size() > 1 ? messages[18] : messages[25]);
		    		split_sizes.append(messages[30]);
		    		
		    		String msg = messages[31] + obj.getName() + messages[7] + RaRtlParams.formRtlParameterName(pName) + messages[36] + RaRtlParams.getParam(obj, pName) + messages[29] + split_sizes + messages[23] + muxTypeStr + messages[26] + numInstances + messages[17];
		    		String shortHint = hintHead + " " + hintSetting;
		    		// The hint goes on a second line, indented by the length of entry 5, the same
		    		// layout formatErrorMessage produces.
		    		EcLog.error(msg + "\n" + RAUtils.spaces(messages[5].length()) + shortHint);
		    		return false;
		    	}
		    	

		    	// Check if the slices are sufficient first
		    	for (Iterator itr = muxLevels.iterator(); itr.hasNext();)
		    	{
		    		String slice_size_str = (String) itr.next();
		    		
		    		try
		    		{
		    			int slice_size = Integer.parseInt(slice_size_str);
		    			
		    			// For example, "4,2" gives a product of 8. With 10 instances that is too
		    			// few and fails below, while with 8 instances both entries are below 8 and
		    			// the product is enough, so the list passes.
		    			muxSliceCount *= slice_size;
		    		}
			    	catch (NumberFormatException nfe){ /* Ignore previous report */ }
		    	}
		    	
		    	// If less than what is required (blocks count), error
		    	if (muxSliceCount < numInstances){
		    		String msg = messages[31] + obj.getName() + messages[7] + RaRtlParams.formRtlParameterName(pName) + messages[36] + RaRtlParams.getParam(obj, pName) + messages[34] + numInstances + messages[9];
		    		EcLog.error(msg);
		    		return false;
		    	}
	    	}
	    	
			return true;
		}
		
		/**
		 * Joins the message and its explanation on two lines, indenting the second by the length
		 * of entry 5 so both lines line up in the log.
		 */
		private static String formatErrorMessage(String msg, String explanation)
		{
			return msg + "\n" + RAUtils.spaces(messages[5].length()) + explanation;
		}

	    // Strings of this class are stored XOR-encoded
	    private static char[] toCharKey(String s) {
			// Same scheme as the other classes; here the extra XOR for short literals uses this
			// class's slot-4 key value.
			char[] c = s.toCharArray();
			if (c.length < 2) {
				c[0] ^= 0x3e;
			}
			return c;
		}

		/**
		 * Keys differ from those of the other classes, so each class's table can only be decoded
		 * with its own methods.
		 */
		private static String xorDecode(char[] e) {
			for (int i = 0; i < e.length; i++) {
				int k;
				switch (i % 5) {
					case 0: k = 52; break;
					case 1: k = 33; break;
					case 2: k = 84; break;
					case 3: k = 54; break;
					default: k = 62; break;
				}
				e[i] = (char) (e[i] ^ k);
			}
			return new String(e).intern();
		}
    }

    
    /**
     *
     * Check block names against reserved keywords
     */
    private static class RaRtlCheckIdentifiers implements RACheck{
        /**
         * Message table for this check. Entry 0 is the start note, entry 2 is the short name of
         * the block's language parameter, and entries 6 and 3 are the language labels used for the
         * Verilog and VHDL branches.
         */
        private static final String[] messages =
        	{
		    	/* 00 */ xorDecode(toCharKey("")),   
		    	/* 01 */ xorDecode(toCharKey("")),    
		    	/* 02 */ xorDecode(toCharKey("")),    
		    	/* 03 */ xorDecode(toCharKey("")),    
		    	/* 04 */ xorDecode(toCharKey("")),    
		    	/* 05 */ xorDecode(toCharKey("")),    
		    	/* 06 */ xorDecode(toCharKey("")),    
        	};
    	
	    /**
	     * Only block names are checked. For each block, the language parameter picks which keyword
	     * set from RaRtlLang the name is tested against, and each clashing block logs one error.
	     */
	    public int check(RAProject project){
	    	boolean bypassFlag = RaRtlUtils.bypassFlag;
	        int errCount = 0;
	    	EcLog.note(messages[0]);
	    	
	    	
	        for(RABlock blk: project.getBlocks()){
	        	// Get RTL language for check
	        	boolean isVerilog = true;
	        	RAParameter param = blk.getParameter(RaRtlParams.formRtlParameterName(messages[2]));
	        	if (param != null)
	        	{
	        		// Without the parameter the block is treated as Verilog. With it, the value is
	        		// mapped through RARTLLanguageType.getValue and tested with
	        		// isVlogLanguageType.
	        		isVerilog = RARTLLanguageType.isVlogLanguageType(RARTLLanguageType.getValue(param.getValue()));
	        	}
	        	
	        	// Execute by language
	        	boolean conflictFound = false;
	        	String langName = "";
	        	if (isVerilog)
	        	{
	        		conflictFound = RaRtlLang.isVlogKeyword(blk.getName());
	        		langName = messages[6];
	        		// When bypassFlag is set, the Verilog result and label are overwritten by the
	        		// VHDL test, so only VHDL keywords decide.
	        		if (bypassFlag)
	        		{
	        			conflictFound = RaRtlLang.isVhdlKeyword(blk.getName());
	        			langName = messages[3];
	        		}
	        	}
	        	else {
	        		conflictFound = RaRtlLang.isVhdlKeyword(blk.getName());
	        		langName = messages[3];
	        	}

	        	// Report if conflicts
	        	if (conflictFound)
	        	{
		    		EcLog.error(messages[5] + blk.getName() + messages[1] + langName + messages[4]);
		        	errCount ++;
	        	}
	        }

	        if (errCount>0) return -1;
	        else return 0;
	    }

	    // Strings of this class are stored XOR-encoded
	    private static char[] toCharKey(String s) {
			char[] c = s.toCharArray();
			if (c.length < 2) {
				c[0] ^= 0x67;
			}
			return c;
		}

		private static String xorDecode(char[] e) {
			for (int i = 0; i < e.length; i++) {
				int k;
				switch (i % 5) {
					case 0: k = 17; break;
					case 1: k = 109; break;
					case 2: k = 36; break;
					case 3: k = 118; break;
					default: k = 103; break;
				}
				e[i] = (char) (e[i] ^ k);
			}
			return new String(e).intern();
		}
    }

    
    /**
     *
     * Check fields access modes combinations
     */
    private static class RaRtlCheckAccessModesCombinations implements RACheck
    {
        /**
         * Message table for this check. Entry 5 is the start note, entries 3 and 0 are the
         * register and field prefixes, and entries 1, 2 and 4 place the two access values in both
         * errors.
         */
        private static final String[] messages =
        	{
		    	/* 00 */ xorDecode(toCharKey("")),     
		    	/* 01 */ xorDecode(toCharKey("")),     
		    	/* 02 */ xorDecode(toCharKey("")),     
		    	/* 03 */ xorDecode(toCharKey("")),     
		    	/* 04 */ xorDecode(toCharKey("")),     
		    	/* 05 */ xorDecode(toCharKey("")),     
        	};
    	
	    /**
	     * Tests each register's SW/HW access pair first. An illegal pair logs an error and,
	     * without bypassFlag, skips that register's fields. Each remaining field is then tested
	     * unless it is reserved or carries conditional logic, which exempts it from the pair check
	     * when bypassFlag is off.
	     */
	    public int check(RAProject project)
	    {
	    	boolean bypassFlag = RaRtlUtils.bypassFlag;
	        int errCount = 0;
	    	EcLog.note(messages[5]);

	    	// Checking all registers and fields to be valid combinations
	        for(RARegister reg: project.getRegisters()){

	        	if (!isValidAccessCombination(reg.getAccess(), reg.getHwAccess()))
	        	{
		    		EcLog.error(messages[3] + reg.getName() + messages[1] + reg.getAccess() + messages[2] + reg.getHwAccess() + messages[4]);
		        	errCount ++;
	        		if (!bypassFlag) continue;
	        	}

	        	// Fields are fetched with the project-level value shared by the other
	        	// field-walking checks.
	        	for(RAField fld: reg.getAllFields(RaRtlChecks.getProjectParamValue(project))){

		        	// Reserved fields are skipped
		        	if (fld.getReserved() && !bypassFlag)
		        		continue;

		        	// Read-only fields with a single unconditional logic entry are legal
		        	if 		(
		        							fld.getAccess() != null &&
		        							fld.getAccess().equals(RAAccessType.READ_ONLY) &&
		        							fld.getHwAccess() != null && 
		        							(fld.getHwAccess().equals(RAAccessType.READ_ONLY) ||
		        							fld.getHwAccess().equals(RAAccessType.NONE)) &&
		        							fld.getConditionalLogicList() != null &&
		        							fld.getConditionalLogicList().size() == 1 &&
		        							(
		        									fld.getConditionalLogicList().get(0).getCondition() == null ||
		        									((fld.getConditionalLogicList().get(0).getCondition()).isEmpty() &&
		        									!bypassFlag)
		        							)
		        				)
		        			continue;
		        	
		        	// Without bypassFlag, any field with at least one conditional-logic entry is
		        	// passed over, including those not caught by the read-only rule above.
		        	if (
		        			(fld.getConditionalLogicList() != null && !fld.getConditionalLogicList().isEmpty()) &&
		        			!bypassFlag
		        		) continue;
		        	
		        	if (!isValidAccessCombination(fld.getAccess(), fld.getHwAccess()))
		        	{
			    		EcLog.error(messages[0] + fld.getName() + messages[1] + fld.getAccess() + messages[2] + fld.getHwAccess() + messages[4]);
			        	errCount ++;
		        	}
	        	}
	        }
	        
	        if (errCount>0) return -1;
	        else return 0;

	    }

	    /**
	     * Define legal combinations of SW/HW access pairs.
	     * @param swAccess RAAccessType
	     * @param hwAccess RAAccessType
	     * @return True if combination is legal, False otherwise.
	     */
	    private static boolean isValidAccessCombination(RAAccessType swAccess, RAAccessType hwAccess)
	    {
	    	// A pair is illegal when both sides are read-only or both are write-only. On the HW
	    	// side, NONE counts as both read-only and write-only. For example, SW READ_ONLY with
	    	// HW NONE is false, SW WRITE_ONLY with HW NONE is false, and SW READ_WRITE is true
	    	// with any HW value. equals is called on both arguments, so both must be non-null.
	    	boolean is_hw_ro = (
	    			hwAccess.equals(RAAccessType.READ_ONLY) ||
	    			hwAccess.equals(RAAccessType.NONE)
					);
	    	
	    	boolean is_sw_ro = (
	    			swAccess.equals(RAAccessType.READ_ONLY) || 
	    			swAccess.equals(RAAccessType.RO_NO_FIELD) ||
	    			swAccess.equals(RAAccessType.RO_CLEAR_ON_READ) ||
	    			swAccess.equals(RAAccessType.RO_SET_ON_READ)
	    			);
	    	if (is_hw_ro && is_sw_ro)
	    		return false;

	    	boolean is_hw_wo = (
	    			hwAccess.equals(RAAccessType.WRITE_ONLY) ||
	    		   (hwAccess.equals(RAAccessType.WO_WRITE_ONCE) ||
	    			hwAccess.equals(RAAccessType.WO_WRITE_1_TO_SET) ||
	    			hwAccess.equals(RAAccessType.WO_WRITE_0_TO_SET) ||
	    			hwAccess.equals(RAAccessType.WO_WRITE_1_TO_CLEAR) ||
	    			hwAccess.equals(RAAccessType.WO_WRITE_0_TO_CLEAR)) ||
	    			hwAccess.equals(RAAccessType.NONE) 
					);
	    	
	    	// WRITE_ONLY_QUEUED is listed only on the software side.
	    	boolean is_sw_wo = (
	    			swAccess.equals(RAAccessType.WRITE_ONLY) ||
	    			swAccess.equals(RAAccessType.WRITE_ONLY_QUEUED) ||
		    	   (swAccess.equals(RAAccessType.WO_WRITE_ONCE) ||
		    		swAccess.equals(RAAccessType.WO_WRITE_1_TO_SET) ||
		    		swAccess.equals(RAAccessType.WO_WRITE_0_TO_SET) ||
		    		swAccess.equals(RAAccessType.WO_WRITE_1_TO_CLEAR) ||
		    		swAccess.equals(RAAccessType.WO_WRITE_0_TO_CLEAR) )
	    			);
	    	if (is_hw_wo && is_sw_wo) return false;
	    	
    		return true;
	    }

	    // Strings of this class are stored XOR-encoded
	    private static char[] toCharKey(String s) {
			char[] c = s.toCharArray();
			if (c.length < 2) {
				c[0] ^= 0x44;
			}
			return c;
		}

		private static String xorDecode(char[] e) {
			for (int i = 0; i < e.length; i++) {
				int k;
				switch (i % 5) {
					case 0: k = 13; break;
					case 1: k = 15; break;
					case 2: k = 37; break;
					case 3: k = 17; break;
					default: k = 68; break;
				}
				e[i] = (char) (e[i] ^ k);
			}
			return new String(e).intern();
		}
    }


    /**
     *
     * Check validity of soft reset usage for particular fields
     */
    private static class RaRtlCheckValidSoftReset implements RACheck{
        /**
         * Message table for this check. Entry 10 is the start note, and entries 4 and 2 begin
         * every error with the register and field names.
         */
        private static final String[] messages =
        	{
		    	/* 00 */ xorDecode(toCharKey("")),    
		    	/* 01 */ xorDecode(toCharKey("")),    
		    	/* 02 */ xorDecode(toCharKey("")),    
		    	/* 03 */ xorDecode(toCharKey("")),    
		    	/* 04 */ xorDecode(toCharKey("")),    
		    	/* 05 */ xorDecode(toCharKey("")),    
		    	/* 06 */ xorDecode(toCharKey("")),    
		    	/* 07 */ xorDecode(toCharKey("")),    
		    	/* 08 */ xorDecode(toCharKey("")),    
		    	/* 09 */ xorDecode(toCharKey("")),    
		    	/* 10 */ xorDecode(toCharKey("")),    
        	};
        
	    /**
	     * A null project gives 0 without logging the start note. Every field of every register
	     * goes through checkSoftResetLogic, and each failing field adds one to the count.
	     */
	    public int check(RAProject project){
	    	boolean bypassFlag = RaRtlUtils.bypassFlag;
	    	if (project == null) return 0;
	    	
	    	EcLog.note(messages[10]);
	        int errCount = 0;
	    
	        for(RARegister reg: project.getRegisters()){
	        	if (reg == null && !bypassFlag) continue;
	        	
		        for(RAField fld: reg.getAllFields(RaRtlChecks.getProjectParamValue(project))){
	        	
			        if (!checkSoftResetLogic(fld, reg))
		        	{
			        	errCount ++;
		        	}
		        	
		        }
	        }

	        if (errCount>0) return -1;
	        else return 0;
	    }
	    
	    /**
	     * Checks the soft reset conditional logic of a field
	     */
	    private static boolean checkSoftResetLogic(RAField fld, RARegister reg)
	    {
	    	// Null, reserved and fields without soft-reset logic pass. A field whose access pair
	    	// is incompatible logs one error and returns at once. Otherwise each soft-reset entry
	    	// must have both a condition and an action or neither. All entries are examined, and
	    	// each half-defined one logs its own error.
	    	boolean bypassFlag = RaRtlUtils.bypassFlag;
	    	if (fld == null || reg == null)
	    		return true;
	    	
	    	// Check reserved fields first
	    	if (fld.getReserved()) return true;
	    	
	    	List cl = fld.getSoftResetConditionalLogicList();
	    	if (cl == null || cl.isEmpty()) return true;
	    	
	    	if (!isSoftResetCompatible(fld))
	    	{
	    		EcLog.error(messages[4] + reg.getName() + messages[2] + fld.getName() + messages[8] + fld.getAccess() + messages[0] + fld.getHwAccess() + messages[5]);
	    		return false;
	    	}

	    	boolean legalTypesDefn = true;
	    	// This prefix is shared by the per-entry errors below.
	    	String des = messages[4] + reg.getName() + messages[2] + fld.getName() + messages[3];
	    	for (Iterator cl_itr = cl.iterator();cl_itr.hasNext();)
	    	{
	    		RAField.RAFieldConditionalLogic rcl = (RAField.RAFieldConditionalLogic)cl_itr.next();

	    		if (rcl == null && !bypassFlag) continue;
	    		
	        	String condEq 	= rcl.getCondition(); 
	    		String action 	= rcl.getAction();

	        	// For example, a blank condition with a non-blank action logs an error here, while
	        	// an entry with both blank logs nothing.
	        	if (!StringUtility.isValidNonWhiteString(condEq) && StringUtility.isValidNonWhiteString(action))
	        	{
			        EcLog.error(des + messages[6]+ action + messages[7]);
		        	legalTypesDefn = false;
	        	}
	        	if (!StringUtility.isValidNonWhiteString(action) && StringUtility.isValidNonWhiteString(condEq))
	        	{
			        EcLog.error(des + messages[1]+ condEq + messages[9]);
		        	legalTypesDefn = false;
	        	}
	    	}
	    	
	    	return legalTypesDefn;	    			
	    }


	    /**
	     * Check compatibiiity of the field with soft reset
	     */
	    private static boolean isSoftResetCompatible(RAField fld)
	    {
	    	// A null field is incompatible, but a null access on either side is accepted.
	    	// RO_NO_FIELD with HW READ_WRITE is rejected. SW READ_ONLY with HW READ_ONLY or NONE
	    	// is rejected when the field has exactly one conditional-logic entry and that entry
	    	// has a non-blank condition with a blank action, or a null or empty condition. Any
	    	// other number of entries passes.
	    	if (fld == null) return false;
	    	
	    	RAAccessType sw_access = fld.getAccess();
	    	RAAccessType hw_access = fld.getHwAccess();
	    	if (sw_access == null || hw_access == null) return true;
	    	
	    	if (sw_access.equals(RAAccessType.RO_NO_FIELD) && hw_access.equals(RAAccessType.READ_WRITE)) 	return false;
	    	// && binds tighter than ||, so this reads as (READ_ONLY and READ_ONLY) or (READ_ONLY
	    	// and NONE).
	    	if (
	    			sw_access.equals(RAAccessType.READ_ONLY) && hw_access.equals(RAAccessType.READ_ONLY)			||
	    			sw_access.equals(RAAccessType.READ_ONLY) && hw_access.equals(RAAccessType.NONE)
	    	   )
	    	{
	        	List cl = fld.getConditionalLogicList();
	        	if (cl != null && cl.size() == 1)
	        	{
	        		if (StringUtility.isValidNonWhiteString(((RAField.RAFieldConditionalLogic)cl.get(0)).getCondition()) &&
	        				!StringUtility.isValidNonWhiteString(((RAField.RAFieldConditionalLogic)cl.get(0)).getAction())
	        		   )
		        		return false;
	        		if (((RAField.RAFieldConditionalLogic)cl.get(0)).getCondition() == null ||
	        			 ((RAField.RAFieldConditionalLogic)cl.get(0)).getCondition().isEmpty())
		        		return false;
	        	}
	    	}
	    	
	    	return true;
	    }

	    // Strings of this class are stored XOR-encoded
	    private static char[] toCharKey(String s) {
			char[] c = s.toCharArray();
			if (c.length < 2) {
				c[0] ^= 0x37;
			}
			return c;
		}

		private static String xorDecode(char[] e) {
			for (int i = 0; i < e.length; i++) {
				int k;
				switch (i % 5) {
					case 0: k = 47; break;
					case 1: k = 102; break;
					case 2: k = 87; break;
					case 3: k = 69; break;
					default: k = 55; break;
				}
				e[i] = (char) (e[i] ^ k);
			}
			return new String(e).intern();
		}
    }
    
    
    /**
     *
     * Check if byte enable is used on fields according to their correlating access modes SW-HW
     */
    private static class RaRtlCheckValidByteEnable implements RACheck{
    	
        /**
         * Message table for this check. Entry 3 is the start note, entry 2 is the register
         * parameter read through getParam, and entry 5 is the value that exempts a register. The
         * remaining entries frame the error.
         */
        private static final String[] messages =
        	{
		    	/* 00 */ xorDecode(toCharKey("")),    
		    	/* 01 */ xorDecode(toCharKey("")),    
		    	/* 02 */ xorDecode(toCharKey("")),    
		    	/* 03 */ xorDecode(toCharKey("")),    
		    	/* 04 */ xorDecode(toCharKey("")),    
		    	/* 05 */ xorDecode(toCharKey("")),    
		    	/* 06 */ xorDecode(toCharKey("")),    
		    	/* 07 */ xorDecode(toCharKey("")),    
        	};

        
	    /**
	     * Registers whose parameter equals the exempting value are skipped unless bypassFlag is
	     * set. Every field of the others is tested with isByteEnableCompatible, and each failing
	     * field adds one error.
	     */
	    public int check(RAProject project)
	    {
	    	boolean bypassFlag = RaRtlUtils.bypassFlag;
	        int errCount = 0;
	    	EcLog.note(messages[3]);
	    	
	        for(RARegister reg: project.getRegisters())
	        {
	        	// equals is called on the getParam result, so this relies on getParam returning a
	        	// string for every register.
	        	if (RaRtlParams.getParam(reg, messages[2]).equals(messages[5]) && !bypassFlag) continue;
	        	
		        for(RAField fld: reg.getAllFields(RaRtlChecks.getProjectParamValue(project)))
		        {
		        	
		        	if (fld == null && !bypassFlag) continue;

			        if (!isByteEnableCompatible(fld))
		        	{
		        		errCount ++;
			    		EcLog.error(messages[1] + reg.getName() + messages[7] + fld.getName() + messages[4] + fld.getAccess() + messages[0] + fld.getHwAccess() + messages[6]);
		        	}
		        }
	        }

	        if (errCount>0) return -1;
	        else return 0;
	    }

	    /**
	     * Check compatibility of access setting of field to byte enable setting
	     */
	    private static boolean isByteEnableCompatible(RAField fld)
	    {
	    	// Applies the same rules as isSoftResetCompatible in the soft-reset check but is a
	    	// separate copy, so editing one leaves the other unchanged.
	    	if (fld == null) return false;
	    	
	    	RAAccessType sw_access = fld.getAccess();
	    	RAAccessType hw_access = fld.getHwAccess();
	    	
	    	if (sw_access == null || hw_access == null) return true;
	    	
	    	if (sw_access.equals(RAAccessType.RO_NO_FIELD) && hw_access.equals(RAAccessType.READ_WRITE)) 	return false;
	    	if (
	    			sw_access.equals(RAAccessType.READ_ONLY) && hw_access.equals(RAAccessType.READ_ONLY)			||
	    			sw_access.equals(RAAccessType.READ_ONLY) && hw_access.equals(RAAccessType.NONE)
	    	   )
	    	{
	        	List cl = fld.getConditionalLogicList();
	        	if (cl != null && cl.size() == 1)
	        	{
	        		if (StringUtility.isValidNonWhiteString(((RAField.RAFieldConditionalLogic)cl.get(0)).getCondition()) &&
	        				!StringUtility.isValidNonWhiteString(((RAField.RAFieldConditionalLogic)cl.get(0)).getAction())
	        		   )
		        		return false;
	        		if (((RAField.RAFieldConditionalLogic)cl.get(0)).getCondition() == null ||
	        			 ((RAField.RAFieldConditionalLogic)cl.get(0)).getCondition().isEmpty())
		        		return false;
	        	}
	    	}
	    	
	    	return true;
	    }

	    // Strings of this class are stored XOR-encoded
	    private static char[] toCharKey(String s) {
			char[] c = s.toCharArray();
			if (c.length < 2) {
				c[0] ^= 0x44;
			}
			return c;
		}

		private static String xorDecode(char[] e) {
			for (int i = 0; i < e.length; i++) {
				int k;
				switch (i % 5) {
					case 0: k = 44; break;
					case 1: k = 108; break;
					case 2: k = 40; break;
					case 3: k = 61; break;
					default: k = 68; break;
				}
				e[i] = (char) (e[i] ^ k);
			}
			return new String(e).intern();
		}
    }

    
    /**
     *
     * Check usage of pulse output against the register read/write enables
     */
    private static class RaRtlCheckPulseOutput implements RACheck
    {
    	
        /**
         * Message table for this check. Entry 4 is the start note, entry 1 is the parameter named
         * and shown in the error, and entries 2 and 5 are the write and read labels.
         */
        private static final String[] messages =
        	{
		    	/* 00 */ xorDecode(toCharKey("")),     
		    	/* 01 */ xorDecode(toCharKey("")),     
		    	/* 02 */ xorDecode(toCharKey("")),     
		    	/* 03 */ xorDecode(toCharKey("")),     
		    	/* 04 */ xorDecode(toCharKey("")),     
		    	/* 05 */ xorDecode(toCharKey("")),     
		    	/* 06 */ xorDecode(toCharKey("")),     
		    	/* 07 */ xorDecode(toCharKey("")),     
		    	/* 08 */ xorDecode(toCharKey("")),     
        	};

        
	    /**
	     * A register fails when pulse output on write is set but Generator reports no write enable
	     * is needed, or pulse output on read is set but no read enable is needed. Each failing
	     * register logs one error even if both conditions hold, and the write label wins.
	     */
	    public int check(RAProject project){
        	EcLog.note(messages[4]);
	        int errCount = 0;
		    
		    for (Iterator itr = project.getRegisters().iterator(); itr.hasNext();)
		    {
		    	RARegister reg = (RARegister) itr.next();

		    	boolean sw_pulse_wr_rd = RaRtlParams.isPulseOutputWrite(reg)
		    			&& !Generator.isSignalRegisterWriteEnableNeeded(reg);
		        boolean sw_pulse_rd = RaRtlParams.isPulseOutputRead(reg)
		        		&& !Generator.isSignalRegisterReadEnableNeeded(reg, RaRtlParams.isPulseOutputRead(reg));

		        if (!sw_pulse_wr_rd && !sw_pulse_rd)
		        	continue;

		        String accessKind = sw_pulse_wr_rd ? messages[2] : messages[5];
		        String msg = messages[6] + reg.getName() + messages[8] + RaRtlParams.formRtlParameterName(messages[1]) + "" + messages[7]
		        		+ RaRtlParams.getParam(reg, messages[1]) + messages[0] + accessKind + messages[3];
		        errCount++;
		        EcLog.error(msg);
		    }

	        if (errCount>0) return -1;
	        else return 0;
	    }

	    // Strings of this class are stored XOR-encoded
	    private static char[] toCharKey(String s) {
			char[] c = s.toCharArray();
			if (c.length < 2) {
				c[0] ^= 0x7b;
			}
			return c;
		}

		private static String xorDecode(char[] e) {
			for (int i = 0; i < e.length; i++) {
				int k;
				switch (i % 5) {
					case 0: k = 14; break;
					case 1: k = 7; break;
					case 2: k = 45; break;
					case 3: k = 54; break;
					default: k = 123; break;
				}
				e[i] = (char) (e[i] ^ k);
			}
			return new String(e).intern();
		}
    }
    
    /**
     * Reads the project parameter named by entry 0 of the outer table. The parameters,
     * access-mode, soft-reset and byte-enable checks pass this value to getAllFields, so all four
     * walk the same field set.
     */
    private static String getProjectParamValue(RAProject project)
    {
    	return RaRtlParams.getParam(project, messages[0]);
    }
    
    // Strings of this class are stored XOR-encoded
    private static char[] toCharKey(String s) {
		// Used only to build the outer message table; each nested class has its own pair.
		char[] c = s.toCharArray();
		if (c.length < 2) {
			c[0] ^= 0x3c;
		}
		return c;
	}

	/**
	 * Same scheme as the nested classes but with the outer class's own five keys, chosen by index
	 * modulo 5.
	 */
	private static String xorDecode(char[] e) {
		for (int i = 0; i < e.length; i++) {
			int k;
			switch (i % 5) {
				case 0: k = 53; break;
				case 1: k = 36; break;
				case 2: k = 89; break;
				case 3: k = 80; break;
				default: k = 60; break;
			}
			e[i] = (char) (e[i] ^ k);
		}
		return new String(e).intern();
	}

}
