package com.raltetor.internal.regassist.generator.rtlgen;

import com.raltetor.internal.regassist.generator.rtlgen.utils.RARegisterBlock;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlFile;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlParams;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlUtils;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlUtils.RtlInstWrapper;
import com.raltetor.regassist.dm.RAAccessType;
import com.raltetor.regassist.dm.RABlockInterfaceSignal;
import com.raltetor.regassist.dm.RAField;
import com.raltetor.regassist.dm.RAInstance;
import com.raltetor.regassist.dm.RAObject;
import com.raltetor.regassist.dm.RARegister;
import com.raltetor.regassist.dm.RARegisterInstance;
import com.raltetor.regassist.util.RAUtils;
import com.raltetor.svassist.common.util.EcLog;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public abstract class  Generator {
	
	public static String NEW_LINE;
	public static String DELIMITER_HEADER;
	protected static String prefix;
    private static String busName;
    private static int counter;
    protected static String clockSignalName;

	Vector<String[]> pendingEntries = new Vector<String[]>();
	RARegisterBlock registerBlock = null;
	String prefix2 = "";
    RaRtlFile rtlFile = null;  //Shell for generated file
    int blockIndex = 0;
    /**
     * Each dimension adds |left - right| + 1 bits, whichever way it is declared. For example,
     * [7:0] and [0:7] each add 8. A null list gives 0.
     */
    protected static int totalWidth(List<RABlockInterfaceSignal.Dimension> dims) {
		int total = 0;
		if (dims != null) {
			Iterator<RABlockInterfaceSignal.Dimension> itRange = dims.iterator();
			while (itRange.hasNext()) {
				RABlockInterfaceSignal.Dimension dimension = (RABlockInterfaceSignal.Dimension) itRange.next();
				int left = dimension.getLeft();
				int right = dimension.getRight();
				if (left <right) {
					total = total + (right-left+1);  
				} else {
					total = total + (left - right + 1);
				}
			}
		}
		return total;
	}
	static HashSet<String> reservedNames;
	Bus bus;
	int bodyLevel = 0;
	int byteEnableCount = 0;
	public static boolean flowFlag;
	public Bus getBus() {
		return this.bus;
	}

	/*
	 * Extracts the bits [offset + width - 1 : offset] of a value, counted from the right
	 * of its based-number form. Returns the value itself for a 1-bit register.
	 */
	public String getBitSlice(String value, int regSize, int offset, int width) {
		// A 1-bit register has no slice to take, so the value is returned unchanged.
		if (regSize == 1) {
			return value;
		}
		// The leading character and, on the next line, the trailing character of the based-number
		// form are dropped, so only the digits are counted from the right.
		String basedValue = getVhdlBasedNumber(value, regSize, false, false).substring(1);
		String digits = basedValue.substring(0, basedValue.length() - 1);
		int length = digits.length();
		// Offset 0 with width 1 gives start = length - 2, so the slice is two digits wide (width +
		// 1) and ends at the rightmost digit. A start below zero is clamped to the first digit.
		int start = length - (offset + width + 1);
		int end = length - offset;
		if (start < 0) {
			start = 0;
		}
		// A negative end is replaced by the full length, so the slice runs to the last digit.
		if (end < 0) {
			end = length;
		}
		// When the bounds do not form a valid range inside the digits, the result is an empty
		// string and no exception is thrown.
		if (start <= digits.length() - 1 && end <= digits.length() && end >= start) {
			return digits.substring(start, end);
		}
		return "";
	}
		
	
//  Calculates the Reset value of a subfield.

    public String calculateResetValue( RARegisterInstance inst, RAField field, RARegister reg) {
    	String resetValue = "";
    	int offs = field.getBitOffset();
    	int width = field.getBitWidth();
    	
    	// 1/ try to get the reset value declared in the register_instance level
    	String localInstResetVal = inst.getResetValue();

        // Precedence is instance reset value, then field reset value, then register reset value.
        // The first non-empty one wins and the others are ignored.
        if (localInstResetVal != null && localInstResetVal.length() > 0) {
        	resetValue = getBitSlice(localInstResetVal, reg.getSize(), offs, width);
        } else {
        	String localFieldResetVal = field.getResetValue();
        	if (localFieldResetVal != null && localFieldResetVal.length() > 0) {
        		// The field value is returned as declared. Only the instance and register values
        		// are sliced, because they cover the whole register.
        		resetValue = localFieldResetVal;
        	} else {
        		String localRegResetVal = reg.getResetValue();
        		if (localRegResetVal != null && localRegResetVal.length() > 0) {
        			resetValue = getBitSlice(localRegResetVal, reg.getSize(), offs, width);
        		}
        	}
        }
    	
    	// This is the empty string when none of the three levels declares a reset value.
    	return resetValue;
    }
	
	public String getFieldNaming() {
		return RaRtlParams.getParam(registerBlock, stringTable[209]);
	}
	public String getFieldInstanceName(RAField field, RtlInstWrapper inst) {
		return expandVariables(getFieldNaming(), field, null, inst);
	}

		/*
	 * Generates Definition section of Register.
	 * I.e. section, containing Register and Field definition.
	 */ 
	public void generateRegisterHeader(RtlInstWrapper inst, List<RAField> fields, int indentLevel) {
		RARegisterInstance regInstance = (RARegisterInstance) inst.getInst();
		RARegister reg = (RARegister)regInstance.getDefinition();
		
		// This prefix starts every comment line in the header. Each line begins on a new line at
		// the requested indent.
		String commentSym = NEW_LINE + indent(indentLevel) + getCommentPrefix()+ Generator.clockSignalName;
		// +++++++++++++++++++++++++++++++++++++++
		// +++  Generates Register Definition +++
		// +++++++++++++++++++++++++++++++++++++++
		this.rtlFile.write(NEW_LINE + NEW_LINE + NEW_LINE + indent(indentLevel) + getCommentPrefix() + DELIMITER_HEADER);
		String localStr = "";   
        localStr += commentSym + stringTable[158] + reg.getName();
		if (reg.getDescription() != null && reg.getDescription().length() > 0) {
			localStr += NEW_LINE + indent(indentLevel) + indentBlock(reg.getDescription(), indent(1).length(), 0, 3);
		}
		localStr += commentSym + indent(1) + stringTable[166];
		if(reg.getAccess() != null) localStr += reg.getAccess().toString();
		localStr += commentSym + indent(1) + stringTable[165];
		if(reg.getAddressOffset() != null) localStr += reg.getAddressOffset();
		localStr += commentSym + indent(1) + stringTable[162];
		if(reg.getHwAccess() != null) localStr += reg.getHwAccess().toString();
		if (isSignalAltResetNeeded(reg)) {
			localStr += commentSym + indent(1) + stringTable[159];
			localStr += getRegisterResetName(reg)+ stringTable[164] + getSyncResetKeyword(reg) + ")";
		}
		if (!RaRtlParams.isPulseOutputNone(reg) ) {
			localStr += commentSym + indent(1) + stringTable[154];
			String localSignal = RaRtlParams.getParam(reg, stringTable[163]);
			localStr += localSignal;
			localStr += stringTable[164];
			if (RaRtlParams.checkParamValue(reg, stringTable[163], "R")) {
				localStr += stringTable[167];
			} else     if (RaRtlParams.checkParamValue(reg, stringTable[163], "W")) {
				localStr += stringTable[156];
			} else {
				localStr += stringTable[168];
			}
			localStr += ")";
		} 

		localStr += commentSym; 
		this.rtlFile.write(localStr);
		String localStrStr = "";
		localStrStr += commentSym + stringTable[155] + inst.getName();
		if (regInstance.getDescription() != null && regInstance.getDescription().length() > 0) {
			localStrStr += NEW_LINE + indent(indentLevel) + indentBlock(regInstance.getDescription(), indent(1).length(), 0, 3);
		}
		localStrStr += commentSym + indent(1) + stringTable[165] + inst.getAddressOffset();
		localStrStr += commentSym + indent(1) + stringTable[161];
		if (regInstance.getResetValue() != null) localStrStr += regInstance.getResetValue().toString();
		localStrStr += commentSym ;
		this.rtlFile.write(localStrStr);
		
		//--Fields	
		this.rtlFile.write(commentSym + stringTable[157]);
		StringBuffer sb = new StringBuffer();
		Iterator<RAField> itField = fields.iterator();
		while(itField.hasNext()) {
			// The two blank spaces for a 1-bit field take the place of the "msb:" prefix, which
			// keeps single-bit and multi-bit offsets roughly aligned.
			RAField eachField = itField.next();  //no need to check eachField existence
			int fieldWidth = eachField.getBitWidth();
			int fieldOffset = eachField.getBitOffset();
			sb.append(commentSym + RAUtils.spaces(2));	//add two spaces
			if(fieldWidth == 1) { sb.append(RAUtils.spaces(2)); }
			// The upper bit is offset + width - 1. For example, offset 4 with width 3 prints
			// "6:4".
			if(fieldWidth > 1) { sb.append(fieldOffset + fieldWidth -1 + ":"); }
			sb.append(Integer.valueOf(fieldOffset).toString()+ RAUtils.spaces(2));
			sb.append(eachField.getName());
			sb.append(stringTable[164]);
			sb.append(stringTable[153]);
			if(eachField.getAccess() != null) sb.append(eachField.getAccess().toString());
			sb.append(stringTable[108]);
			sb.append(stringTable[160]);
			if(eachField.getHwAccess() != null) sb.append(eachField.getHwAccess().toString());
			sb.append(")");
			if (eachField.getReserved()){
				//reserved
				sb.append(stringTable[152]);
			}				
			
			this.rtlFile.write(sb.toString()); //write once for each line
			// The buffer is cleared after each write so that every field gets its own comment
			// line.
			sb.delete(0, sb.length());
		}
	}
	

    
    //  ----------------------------------------------------------------------------------------------------------
	//  check if the list of register instances has at least one register instance, and return true in this case !
	//  ----------------------------------------------------------------------------------------------------------
	private static boolean containsRegisterInstance(List<RtlInstWrapper> instList) {
		// A null list counts as having no register instance.
		if (instList == null) return false;
		else {
			Iterator<RtlInstWrapper> it = instList.iterator();
			while(it.hasNext()) {
				RtlInstWrapper inst = (RtlInstWrapper)it.next();
				if (RaRtlUtils.isRegInst(inst)) return true;
			}
		}
		return false;
	}
	
	void addTableRow(String itemDefParamName, String accessModeParamName, String synchInputParamName, String synchOutputParamName, String commentLine, String lastCol) {
		itemDefParamName =  itemDefParamName == null ? "" : itemDefParamName;
		accessModeParamName = accessModeParamName == null ? "" : accessModeParamName;
		synchInputParamName = synchInputParamName == null ? "" : synchInputParamName;
        synchOutputParamName = synchOutputParamName == null ? "" : synchOutputParamName;
        commentLine = commentLine == null ? "" : commentLine;
        // Null columns are stored as empty strings so that the length and padding arithmetic in
        // printTableRows works. lastCol is stored unchanged, and printTableRows calls length() on
        // it.
        String[] pendingRawEntry = new String[] {itemDefParamName, accessModeParamName, synchInputParamName, synchOutputParamName, commentLine, lastCol};
        pendingEntries.add(pendingRawEntry);
	}
	
	void printTableRows(int indentLevel) {
		int column0Length = 0;
		int column1Length = 0;
		int column2Length = 0;
		int column3Length = 0;
		// Column 5 is padded to a width of 1. A longer last column gives a negative count to
		// RAUtils.spaces.
		int column5Length = 1;
		// The first pass finds the widest entry in each of the first four columns so that the
		// second pass can pad every row to the same width.
		for(int i=0;i < pendingEntries.size(); i++) {
			String[] arr = pendingEntries.elementAt(i);
			if (arr[0].length() > column0Length) column0Length = arr[0].length();
			if (arr[1].length() > column1Length) column1Length = arr[1].length();
			if (arr[2].length() > column2Length) column2Length = arr[2].length();
			if (arr[3].length() > column3Length) column3Length = arr[3].length();
		}
		// One extra space separates column 0 from column 1, but only when some row has a non-empty
		// first column.
		if(column0Length != 0) { column0Length++; }
		for(int i=0;i < pendingEntries.size(); i++) {
			String[] arr = pendingEntries.elementAt(i);
			this.rtlFile.write(NEW_LINE + indent(indentLevel) + arr[0] + RAUtils.spaces(column0Length - arr[0].length()) + arr[1] + RAUtils.spaces(column1Length - arr[1].length()) + (clockSignalName + arr[2] + RAUtils.spaces(column2Length - arr[2].length())) + (clockSignalName + arr[3] + RAUtils.spaces(column3Length - arr[3].length()))+ arr[5] + RAUtils.spaces(column5Length - arr[5].length()));
			// The comment text, when present, follows the padded row on the same output line.
			if (!arr[4].isEmpty()) this.rtlFile.write(clockSignalName +getCommentPrefix() +clockSignalName+arr[4]);
		}
		// The queue is emptied after printing, so rows added later start a new table with freshly
		// measured widths.
		pendingEntries.clear();
	}
	
	/*
	 * Splits a multi-line text into its lines.
	 */
	public String[] convertText2Lines(String msg) {
		String[] result = null;
		// A message of length 0 or 1 yields a single empty line. This means a one-character
		// message is dropped rather than split.
		if (msg != null && msg.length()>1) {
			return result = msg.split("\n");
		} else {
			result = new String[1];
			result[0] = "";
			return result;
		}
	}
	
	//queue every comment line except the first one as a table row.
	public void addCommentToPrintQueue(String[] commentLines) {
		if (commentLines ==null) return;
		// The flag starts false, so the first line is skipped. The caller prints the first line in
		// a different position.
		boolean first = false;
		for (String line : commentLines) {
			if (first) { //need to add comment
				this.addTableRow("", "", "", "", line, "");
			} else {
				first = true;
			}
		}
	}
	

	public abstract void addOutputPortToPrintQueue(String paramName, int bitWidth, String value, boolean isGeneric, boolean isLast);
	public abstract void addInputPortToPrintQueue(String paramName, int bitWidth, String value);

	/*
	 * Method returns string, containing the indentation unit "n" times.
	 * @param n - number of indentation units
	 * @return - the indentation string
	 */
	public static String indent(int n) {
		StringBuffer sb = new StringBuffer();
		for(int i=0;i<n;i++)
			sb.append(stringTable[36]);
		return sb.toString();
	}
	
	public String indentMultiLine(String message, int indentLevel) {
		StringBuffer sb = new StringBuffer();
		for(int i=0;i<indentLevel;i++)
			sb.append(stringTable[36]);
		String indent = sb.toString();
		// NEW_LINE is used as a regular expression here. The first line gets the indent from the
		// prefix, and every later line gets it through the replacement.
		return indent + message.replaceAll(NEW_LINE, NEW_LINE + indent);
	}
	

	public String getFieldInputHwSuffix(RAAccessType accessType) {
		// A null access type gives no suffix.
		if (accessType == null) { 
			return "";
		}  else if ( isWrite1ToClear(accessType) ) 
		{
			return  RaRtlParams.getParam(registerBlock, stringTable[98]); 
		} else if ( isWrite0ToSet(accessType)) {
			return RaRtlParams.getParam(registerBlock, stringTable[95]); 
		} else if ( isWrite1ToSet(accessType)) {
			return RaRtlParams.getParam(registerBlock, stringTable[97]); 
		} else if ( isWrite0ToClear(accessType)) {
			return RaRtlParams.getParam(registerBlock, stringTable[96]); 
		} else if ( RaRtlUtils.isAccessWriteSimple(accessType) || accessType.equals(RAAccessType.RW_WRITE_0_TO_TOGGLE) || accessType.equals(RAAccessType.RW_WRITE_1_TO_TOGGLE) ) {
			return  RaRtlParams.getParam(registerBlock, stringTable[94]);
		}
		return  "";
	}


	/**
	 * @return Returns the dataBusSize.
	 */
	public int getDataBusSize() {
		// This returns bodyLevel.
		return bodyLevel;
	}

	/**
	 * @return Returns the byteEnableWidth.
	 */
	public int getByteEnableWidth() {
		// This returns byteEnableCount.
		return byteEnableCount;
	}



	


	//  Access parameters of the block
	public String getSignalClockName() {
	    return applyEntityCase(RaRtlParams.getParam(registerBlock, stringTable[24]));
	}
	
	public boolean isSignalAltResetActiveHigh() {
		return RaRtlParams.checkParamValue(registerBlock, stringTable[31], RARegisterBlock.ActiveLevel.HIGH.toString());
	}
	
	public boolean isSignalAltResetSync() {
		return RaRtlParams.checkParamValue(registerBlock, stringTable[18], stringTable[19]);
	}
	
	public String getSignalAltResetName() {
		return applyEntityCase( RaRtlParams.getParam(registerBlock, stringTable[135]));
	}
	
	public String getSignalAltResetBlockLabelPrefix() {
		return RaRtlParams.getParam(registerBlock, stringTable[139]);
	}
	
	public String getSignalWriteAddrName() {
    	return applyEntityCase(RaRtlParams.getParam(registerBlock, stringTable[53]));
	}

	public String getSignalReadAddrName() {
		return applyEntityCase(RaRtlParams.getParam(registerBlock, stringTable[38]));
	}
	
	public String getSignalWriteDataName() {
		return applyEntityCase( RaRtlParams.getParam(registerBlock, stringTable[40]));
	}

	public String getSignalReadDataName() {
		return applyEntityCase( RaRtlParams.getParam(registerBlock, stringTable[48]));
	}

	public String getSignalWriteStrobeName() {
		return applyEntityCase(RaRtlParams.getParam(registerBlock, stringTable[54]));
	}

	public String getSignalReadStrobeName() {
		return applyEntityCase(RaRtlParams.getParam(registerBlock, stringTable[56]));
	}

	public String getSignalReadAddrErrName() {
		return applyEntityCase(RaRtlParams.getParam(registerBlock, stringTable[30]));
	}

	public String getSignalWriteAddrErrName() {
		return applyEntityCase(RaRtlParams.getParam(registerBlock, stringTable[46]));
	}
	
	/**
	 * Returns true when the field has effect in the hardware or the software interfaces.
	 * This is to remove the fields that are not used at all.
	 *
	 * @param field
	 * @return
	 */
	protected boolean isFieldEmittable(RAField field) {
		// Reserved fields are never emitted, whatever their access.
		if (field.getReserved()) {
	        return false;
        }
		
        // The field is neither visible on the SW/HW interfaces
        RAAccessType access = field.getAccess();
        // A field with RO_NO_FIELD software access and simple hardware write access is dropped,
        // unless it has conditional logic that still gives it an effect.
        if (access != null && access.equals(RAAccessType.RO_NO_FIELD)) {
            RAAccessType hwAccess = field.getHwAccess();
            if (RaRtlUtils.isAccessWriteSimple(hwAccess)) {
                if (field.getConditionalLogicList().isEmpty()) {
                    return false;
                }
            }
        }
        return true;
    }

	/**
	 * Return true if an output port must be generated for the given field.
	 *
	 * @param field
	 * @return
	 */
	public boolean isFieldOutputPortNeeded(RAField field) {
		// An output port is created only when the field parameter selects it. Fields with no
		// software view, or with hardware access that is not readable, are then excluded.
		if (!RaRtlParams.checkParamValue(field, stringTable[32], stringTable[33]))
			return false;
		
        // The field is not visible on the HW interfaces
        RAAccessType access = field.getAccess();
        if (access != null && access.equals(RAAccessType.RO_NO_FIELD)) {
            return false;
        }
        // Output field must have a read hw_access_mode
        RAAccessType hwAccessMode = field.getHwAccess();
        // A null hardware access mode passes this check.
        if (hwAccessMode != null && !RaRtlUtils.isAccessRead(hwAccessMode))
            return false;
        
        // The field has no effect over the hardware interface
        return isFieldEmittable(field);	
	}

	public boolean isFieldOutputTempNeeded(RAField field) {
		// A temporary is needed only for an emittable field that has neither an output port nor
		// the internal-only setting.
		if (isFieldOutputPortNeeded(field))
			return false;
		
        if (isFieldInternalOnly(field)) {
            return false;
        }		
        return isFieldEmittable(field);
	}

	private boolean isFieldInternalOnly(RAField field) {
		if (!RaRtlParams.checkParamValue(field, stringTable[32], stringTable[102]))
			return false;
		
        return isFieldEmittable(field);		
	}
	
	/**
	 * Create output port for each field, define outputs that are instantiated in a register.
	 *
	 * @param instances
	 * @param indentLevel
	 */
	public void generateFieldsOutputPorts(List<RtlInstWrapper> instances, int indentLevel) {
		if (instances == null || instances.isEmpty()) {
			return;
		}
		boolean headerWritten = false;
		for (RtlInstWrapper list: instances) {
			RAInstance inst = list.getInst();			
			// Only register instances contribute fields. Other instance types are skipped.
			if (inst.getType() != RAObject.RAObjectType.REGISTER_INSTANCE) continue;

			RARegister reg = (RARegister)inst.getDefinition();
			List<RAField> fields = RaRtlUtils.getAllFields(reg, registerBlock);
			for(RAField field: fields) {
				if (!isFieldOutputPortNeeded(field))
                    continue;
				String hwWriteSignalName = getFieldWriteSmallName(field, list);
				// A field whose write signal name is already a block interface signal gets no port
				// of its own. A note is logged instead.
				if (isBlockInterfaceSignal(hwWriteSignalName)) {
				    EcLog.note(stringTable[142] + field.getName() + stringTable[23] + inst.getName() + stringTable[22] + getFieldWriteSmallName(field, list) + stringTable[21]);
				    continue;
				}
				// The section comment is written once, before the first port, and only if at least
				// one port is queued.
				if (!headerWritten) {
					this.rtlFile.write(NEW_LINE + makeCommentLine(indentLevel, stringTable[143]));
					headerWritten = true;
				}				
				this.addOutputPortToPrintQueue(getFieldWriteSmallName(field, list), field.getBitWidth(), "", isFieldConstantValue(field), false);
			}
		}
		// The indent is written even when no port was queued.
		writeIndent(indentLevel);
	}
    
    public String getDirectionOutput() {
        return "";
    }
    /*
     * Check whether any of Register of the block/list has write access. 
     */
    boolean hasSwWriteAccess(List<RtlInstWrapper> instances, boolean handleWeirdWrite, boolean isAsic) {
        // The instances list must not be null. The loop returns at the first register that has
        // software write access.
        Iterator<RtlInstWrapper> it = instances.iterator();
        while(it.hasNext()) {
        	RtlInstWrapper reg = (RtlInstWrapper)it.next();
        	RAInstance inst = reg.getInst();
        	if( RaRtlUtils.isRegInst(reg)) {
        		if ( RaRtlUtils.isSwAccessMode_W((RARegister)inst.getDefinition(), handleWeirdWrite, isAsic) ) {
        			return true;
        		}
        	}
        }
        return false;
    }

    /*
     * Check whether any of Register of the block/list has read access. 
     */
    boolean hasSwReadAccess(List<RtlInstWrapper> instances) {
        // The instances list must not be null. The loop returns at the first register that has
        // software read access.
        Iterator<RtlInstWrapper> it = instances.iterator();
        while(it.hasNext()) {
        	RtlInstWrapper reg = (RtlInstWrapper)it.next();
        	RAInstance inst = reg.getInst();
        	if( RaRtlUtils.isRegInst(reg)) {
        		if ( RaRtlUtils.isSwAccessMode_R((RARegister)inst.getDefinition()) ) {
        			return true;
        		}
        	}
        }
        return false;
    }
}
