package com.raltetor.internal.regassist.generator.rtlgen;

import com.raltetor.internal.regassist.generator.rtlgen.utils.RARegisterBlock;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlFile;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlParams;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlPipelineUtils;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlUtils;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlUtils.RtlInstWrapper;
import com.raltetor.regassist.dm.RAAccessType;
import com.raltetor.regassist.dm.RABlockInterfaceSignal;
import com.raltetor.regassist.dm.RAField;
import com.raltetor.regassist.dm.RAInstance;
import com.raltetor.regassist.dm.RAObject;
import com.raltetor.regassist.dm.RARegister;
import com.raltetor.regassist.util.RAUtils;
import com.raltetor.regassist.util.StringUtility;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public abstract class Generator
{
    static HashSet<String> reservedNames;

    protected static String prefix;
    protected static String clockSignalName;

    public static String NEW_LINE;

    String                       prefix2               = "";
    RARegisterBlock              registerBlock         = null;
    RaRtlFile                    rtlFile               = null;
    Bus                          bus;
    private static String        busName;
    int                          blockIndex            = 0;
    int                          bodyLevel             = 0;
    private static int           counter;
    int                          byteEnableCount       = 0;

    Vector<String[]>             pendingEntries        = new Vector<String[]>();
    public static boolean        verbose;

    /**
     * Whether signal names are compared case-sensitively
     * 
     * @return true if names are case-sensitive
     */
    abstract boolean isCaseSensitive();

    /**
     * Declares the write-once flag signals of all fields with software or hardware write-once access
     */
    void writeWriteOnceSignals( List<RtlInstWrapper> instances, int level )
    {
        boolean signalUnused = true;
        for (RtlInstWrapper w : instances)
        {
            RAInstance i = w.getInst();
            // Non-register instances and reserved fields are skipped unless verbose is set.
            if (i.getType() != RAObject.RAObjectType.REGISTER_INSTANCE && !verbose)
            {
                continue;
            }
            RARegister reg = (RARegister) i.getDefinition();
            Vector<RAField> fields = RaRtlUtils.getAllFields(reg, registerBlock);

            for (RAField field : fields)
            {
                if (field.getReserved() && !verbose)
                {
                    continue;
                }
                boolean isSWWriteOnce = RaRtlUtils.isAccessWriteOnce(field.getAccess());
                // Hardware write-once gets a flag only when the field has no conditional logic,
                // the same rule buildFieldWriteLines uses, so declarations and drivers stay
                // paired.
                boolean isHWWriteOnce = RaRtlUtils.isAccessWriteOnce(field.getHwAccess()) && (field.getConditionalLogicList() == null || field.getConditionalLogicList().isEmpty());
                // The section header is written once, before the first flag declared in the whole
                // list, and not at all when no field needs a flag.
                if (signalUnused && (isSWWriteOnce || isHWWriteOnce))
                {
                    this.rtlFile.write(NEW_LINE + NEW_LINE + makeCommentLine(level, stringTable[134]));
                    signalUnused = false;
                }
                if (isSWWriteOnce)
                {
                    // write one signal for the field
                    addLocalSignalWithIndent(getFieldReadName(field, w), 1, "", false, level);
                }
                if (isHWWriteOnce)
                {
                    addLocalSignalWithIndent(getFieldOutputName(field, w), 1, "", false, level);
                }
            }
        }
    }

    /**
     * Name of the flag signal for a field with software write-once access
     */
    String getFieldReadName( RAField field, RtlInstWrapper iw )
    {
        // The software flag name is the field instance name plus the bus name and a fixed suffix,
        // cased like entity names; the hardware flag differs only in the suffix, so both can exist
        // for one field.
        String writeName = getFieldInstanceName(field, iw) + busName + stringTable[200];
        return applyEntityCase(writeName);
    }

    /**
     * Name of the flag signal for a field with hardware write-once access
     */
    String getFieldOutputName( RAField field, RtlInstWrapper iw )
    {
        String writeName = getFieldInstanceName(field, iw) + busName + stringTable[211];
        return applyEntityCase(writeName);
    }

    /**
     * Is given name the reset or the clock signal name
     */
    boolean isClockOrModeName( String theString, boolean isPort )
    {
        // The reset and clock names are compared using the language's case sensitivity; isPort
        // does not affect the result.
        if (isCaseSensitive())
        {
            if (theString.equals(getResetSignalName()) || theString.equals(getSignalClockName()))
            {
                return true;
            }
        }
        else
        {
            if (theString.equalsIgnoreCase(getResetSignalName()) || theString.equalsIgnoreCase(getSignalClockName()))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Determines if the string specified is a reserved signal name
     * 
     * @param theString
     * @return true if it is a reserved name
     */
    boolean isReservedSignalName( String theString, boolean isPort )
    {
        boolean name_match = false;

        return name_match;
    }

    /**
     * Determines if the string specified is a pre-defined signal name
     * 
     * @param theString
     * @return true if it is a reserved name
     */
    boolean isSpecialSignal( String theString, boolean isPort )
    {
        if (isClockOrModeName(theString, isPort) || isReservedSignalName(theString, isPort))
        {
            return true;
        }
        return false;
    }

    boolean isIgnoredSignal( String theString, boolean isPort )
    {

        return false;
    }

    boolean isSpecialOrIgnoredSignal( String theString, boolean isPort )
    {
        if (isSpecialSignal(theString, isPort) || isIgnoredSignal(theString, isPort))
        {
            return true;
        }
        return false;
    }

    boolean isSignalKeyword( String theString, boolean isPort )
    {
        return isSpecialOrIgnoredSignal(theString, isPort);
    }

    /**
     * Checks for conflict names and change, used to inst names
     * 
     * @param theString
     * @return theString or case modified theString
     */
    String caseSignalName( String theString, boolean isPort )
    {
        if (isSignalKeyword(theString, isPort))
        {
            return applyEntityCase(theString);
        }
        return theString;
    }

    abstract boolean usesSignedTypes();

    /**
     * Compares two names, honouring the case sensitivity of the language
     */
    boolean namesEqual( String first, String second )
    {
        if (isCaseSensitive())
        {
            return first.equals(second);
        }
        return first.equalsIgnoreCase(second);
    }

    /**
     * Generates the rtl code for the field
     * 
     * @param field
     * @param reg
     * @param iw
     * @param mIndent
     * @return String
     */
    String buildFieldAssignment( RAField field, RARegister reg, RtlInstWrapper iw, int mIndent )
    {
        String comments = "";
        String readValue = "";
        String constValue = getFieldConstantValue(iw, reg, field);
        String sigMuxInputName;
        // Fields that cannot be read, or are reserved, put the default read value on the mux
        // input: a keyword name is recased, anything else is padded to the field width.
        if (!RaRtlUtils.isAccessRead(field.getAccess()) || field.getReserved())
        {
            readValue = getSignalNameAtLevel(getParameterBusDefaultReadName(), getDataBusSize(), field.getBitWidth(), field.getBitOffset());
            if (field.getDefaultReadValue() != null && !field.getDefaultReadValue().isEmpty())
            {
                // The default read value is checked as a keyword with isCaseSensitive() passed as
                // the isPort flag.
                if (isSignalKeyword(field.getDefaultReadValue(), isCaseSensitive()))
                {
                    readValue = caseSignalName(field.getDefaultReadValue(), isCaseSensitive());
                }
                else
                {
                    readValue = padString(field.getDefaultReadValue(), field.getBitWidth());
                }
            }
            comments += stringTable[125];
            if (field.getReserved())
            {
                comments += (stringTable[127] + field.getName());
            }
            else
            {
                comments += (field.getAccess() + stringTable[126] + field.getName());
            }
        }
        else if (field.getAccess().equals(RAAccessType.RO_NO_FIELD) && RaRtlUtils.isAccessWriteSimple(field.getHwAccess()) && field.getConditionalLogicList().isEmpty())
        {
            readValue = getSignalNameAfterFFLevel(getFieldInputName(field, iw), RaRtlPipelineUtils.getNumFlipFlopLevels(this.registerBlock, false));
        }
        else if (constValue.isEmpty() || !field.getHwAccess().equals(RAAccessType.NONE))
        {
            readValue = getFieldWriteNameCased(field, iw);
        }
        else
        {
            readValue = constValue;
            // a field without hardware access but with a constant value uses the constant inline
            RAField.RAFieldConditionalLogic enum1 = getFieldFirstConditionalLogic(field);
            if (enum1 != null)
            {
                comments = enum1.getComment();
            }
        }
        // get the mux input
        sigMuxInputName = getSignalNameAtLevel(getSignalMuxInputName(iw), getBusWidth(), field.getBitWidth(), field.getBitOffset());
        return NEW_LINE + formatAssignment(mIndent, sigMuxInputName, readValue, comments);
    }

    void writeLocalInterfaceSignals( int level )
    {
        List interfaceSignals = this.registerBlock.getInterfaceSignals();
        String semi = ";";
        if (interfaceSignals != null && interfaceSignals.size() != 0)
        {
            Iterator it = interfaceSignals.iterator();
            while (it.hasNext())
            {
                RABlockInterfaceSignal sig = (RABlockInterfaceSignal) it.next();
                // Only local interface signals are declared here; one indent is written after them
                // even when there are none.
                if (sig.getDirection() == RABlockInterfaceSignal.Direction.LOCAL)
                {
                    generateInterfaceSignal(sig, semi);
                }
            }
        }
        writeIndent(level);
    }

    /**
     * Value assigned to a write-once flag signal
     */
    abstract String getSignalTypeName( boolean isConst );

    /**
     * @param name is name of signal
     * @return String
     */
    abstract String getSignalPrefix( String name, boolean isInternal );

    /**
     * Returns list of lines that drive the write-once flags of a field.
     */
    List<String> buildFieldWriteLines( RAField theField, RtlInstWrapper iw, boolean doInput, boolean doOutput, boolean write, int level )
    {
        List<String> result = new ArrayList<String>();
        String assignment = "";
        if (doInput)
        {
            if (RaRtlUtils.isAccessWriteOnce(theField.getAccess()))
            {
                String assignmentFieldReadName = getFieldReadName(theField, iw);
                assignment = formatConditionalAssign(level, assignmentFieldReadName, getSignalTypeName(write), true);
                result.add(assignment);
            }
        }
        if (doOutput)
        {
            boolean isHwWriteOnce = RaRtlUtils.isAccessWriteOnce(theField.getHwAccess());
            // Must match the condition in writeWriteOnceSignals so that every flag driven here has
            // been declared.
            if (isHwWriteOnce && (theField.getConditionalLogicList() == null || theField.getConditionalLogicList().isEmpty()))
            {
                String assignmentFieldOutputName = getFieldOutputName(theField, iw);
                assignment = formatConditionalAssign(level, assignmentFieldOutputName, getSignalTypeName(write), true);
                result.add(assignment);
            }
        }
        return result;
    }

    String applyEntityCase( String inString )
    {
        String paramValue = RaRtlParams.getParam(this.registerBlock, stringTable[238]);
        return RaRtlUtils.caseString(inString, paramValue);
    }

    String applyPortCase( String inString )
    {
        String paramValue = RaRtlParams.getParam(this.registerBlock, stringTable[169]);
        return RaRtlUtils.caseString(inString, paramValue);
    }

    String applySignalCase( String inString )
    {
        String paramValue = RaRtlParams.getParam(this.registerBlock, stringTable[214]);
        return RaRtlUtils.caseString(inString, paramValue);
    }

    String applyModuleCase( String inString )
    {
        String paramValue = RaRtlParams.getParam(this.registerBlock, stringTable[85]);
        return RaRtlUtils.caseString(inString, paramValue);
    }

    String applyTypeCase( String inString )
    {
        String paramValue = RaRtlParams.getParam(this.registerBlock, stringTable[201]);
        return RaRtlUtils.caseString(inString, paramValue);
    }

    String applyNetCase( String inString )
    {
        String paramValue = RaRtlParams.getParam(this.registerBlock, stringTable[136]);
        return RaRtlUtils.caseString(inString, paramValue);
    }

    String applyConstantCase( String inString )
    {
        String paramValue = RaRtlParams.getParam(this.registerBlock, stringTable[189]);
        return RaRtlUtils.caseString(inString, paramValue);
    }

    String applyRegisterCase( String inString )
    {
        String paramValue = RaRtlParams.getParam(this.registerBlock, stringTable[17]);
        return RaRtlUtils.caseString(inString, paramValue);
    }

    String getFieldInputName( RAField field, RtlInstWrapper iw )
    {
        String result = getFieldInstanceName(field, iw) + getFieldInputHwSuffix(field.getHwAccess());
        return applyEntityCase(result);
    }

    String getFieldWriteSmallName( RAField field, RtlInstWrapper iw )
    {
        return applyEntityCase(getFieldWriteNameSmall(field, iw, true, false));
    }

    String getFieldWriteNameCased( RAField field, RtlInstWrapper iw )
    {
        return applyEntityCase(getFieldWriteName(field, iw, true, false));
    }

    String getFieldWriteNameWithCase( RAField field, RtlInstWrapper iw )
    {
        return applyEntityCase(getFieldWriteName(field, iw, true, true));
    }

    boolean isFlipFlopEnabled()
    {
        return false;
    }

    /**
     * Formats a number as a VHDL bit literal of the given width, padding or truncating its binary digits.
     */
    public String getVhdlBasedNumber( String value, int width, boolean compactUniform, boolean forceDoubleQuotes )
    {
        // A null value is treated as empty and, unless it matches the accepted pattern, ends up as
        // zero.
        if (value == null)
        {
            value = "";
        }
        if (!value.matches(stringTable[68]))
        {
            if (value.startsWith(stringTable[70]))
            {
                value = RaRtlUtils.getHexOffset(value, "");
                value = RAUtils.convertHexToBinary(value);
            }
            else
            {
                value = RaRtlUtils.getBinOffset(value);
                // An unparsable or empty binary offset falls back to a single "0", which the
                // padding step then repeats to the full width.
                if ((value == null) || (value.isEmpty()))
                {
                    value = "0";
                }
            }
        }
        // A single digit is repeated to the full width, so "1" at width 4 becomes "1111", while a
        // longer value is padded on the left with zeros, so "101" becomes "0101".
        if (value.length() < width)
        {
            // a single digit is repeated, anything longer is padded with zeros
            StringBuffer padding = new StringBuffer();
            String padDigit = "0";
            if (value.length() == 1)
            {
                padDigit = value;
            }
            for (int j = value.length(); j < width; j++)
            {
                padding.append(padDigit);
            }
            value = padding.toString() + value;
        }
        // Values wider than the target keep only their lowest width digits, so "110101" at width 4
        // becomes "0101".
        if (value.length() > width)
        {
            value = value.substring(value.length() - width, value.length());
        }
        // One-digit results are quoted as a bit literal with single quotes unless double quotes
        // are forced; longer results use double quotes or, when compactUniform is set and every
        // digit is the same, a compact form built around that one digit.
        if (value.length() == 1)
        {
            if (!forceDoubleQuotes)
            {
                value = "'" + value + "'";
            }
            else
            {
                value = "\"" + value + "\"";
            }
        }
        else
        {
            if (compactUniform)
            {
                boolean mixed = false;
                // The scan stops at the first digit that differs from the first one, so only
                // uniform values get the compact form.
                for (int k = 1; k < value.length(); k++)
                {
                    if (value.charAt(k) != value.charAt(0))
                    {
                        mixed = true;
                        break;
                    }
                }
                if (!mixed)
                {
                    value = "(" + applyConstantCase(stringTable[72]) + clockSignalName + stringTable[69] + clockSignalName + "'" + value.charAt(0) + stringTable[71];
                }
                else
                {
                    value = "\"" + value + "\"";
                }
            }
            else
            {
                value = "\"" + value + "\"";
            }
        }
        return value;
    }

    protected String quoteString( String text )
    {
        String quote = clockSignalName;
        return quote + text + quote;
    }

    /**
     * Get the operator placed before the hardware value when writing to bits of a field.
     * 
     * @param theAccess is the access mode to the field
     */
    abstract String getCodeFieldAccessOperator( RAAccessType theAccess );

    /**
     * Get the operator end placed after the hardware value when writing to bits of a field.
     * 
     * @param theAccess is the access mode to the field
     */
    abstract String getCodeFieldAccessOperatorEnd( RAAccessType theAccess );

    /**
     * writes the expression required to write the contents of the field into the register's state element.
     * 
     */
    String getFieldAssignmentExpression( RAField theField, RtlInstWrapper iw )
    {
        if (theField == null)
        {
            return "";
        }
        String retStr = "";

        RAAccessType hrlAccessType = theField.getHwAccess();
        // Fields that hardware can only read or not access at all get no hardware write
        // expression; read-only-no-field fields with simple hardware write are read directly
        // elsewhere, so they get none either.
        if (hrlAccessType.equals(RAAccessType.READ_ONLY) || hrlAccessType.equals(RAAccessType.NONE))
        {
            return "";
        }
        else if (RaRtlUtils.isAccessWriteSimple(hrlAccessType) && theField.getAccess().equals(RAAccessType.RO_NO_FIELD))
        {
            return "";
        }

        // write access to the field from hardware
        int nFF = RaRtlPipelineUtils.getNumFlipFlopLevels(this.registerBlock, false);
        String hardWrFieldInputName = getSignalNameAfterFFLevel(getFieldInputName(theField, iw), nFF);
        String regFieldWrName = getFieldWriteNameCased(theField, iw);

        // Bitwise write modes combine the current field value with the input using the language's
        // operator pair; other modes take the input as the new value.
        if (isWriteToBitsAny(hrlAccessType))
        {
            retStr = regFieldWrName + getCodeFieldAccessOperator(hrlAccessType) + hardWrFieldInputName + getCodeFieldAccessOperatorEnd(hrlAccessType);
        }
        else
        {
            retStr = hardWrFieldInputName;
        }
        return retStr;
    }

    /**
     * indentBlock - indent the text block second level for right comment position third level for tab position
     * final form: <spaces><comment separator><spaces><text>
     */
    String indentBlock( String inStr, int indent, int mCmntFHPos, int mCmntTabSize )
    {
        // An empty block returns an empty string rather than a bare comment marker.
        if (inStr.isEmpty())
        {
            return "";
        }
        char fName[] = new char[indent];
        Arrays.fill(fName, ' ');
        String fsName = new String(fName);

        char tName[] = new char[mCmntFHPos];
        Arrays.fill(tName, ' ');
        String headerId = new String(tName);

        char hdName[] = new char[mCmntTabSize];
        Arrays.fill(hdName, ' ');
        String hName = new String(hdName);

        String commentStr = headerId + getCommentPrefix() + hName;
        String result = commentStr + inStr;
        // replace new line with indented comment plus fsName's indent
        result = result.replaceAll(NEW_LINE, NEW_LINE + fsName + commentStr);

        return result;
    }

    /**
     * @param instList
     * @return all fields of the register instances in the list
     */
    public List<RAField> getAllFieldsForInstances( Vector<RtlInstWrapper> instList )
    {
        List<RAField> fields = new ArrayList<RAField>();
        for (RtlInstWrapper iw : instList)
        {
            RAInstance ri = iw.getInst();
            // Fields are collected only from register instances unless verbose is set, in which
            // case every instance definition is cast to a register.
            if (RaRtlUtils.isRegInst(iw) || verbose)
            {
                RARegister reg = (RARegister) ri.getDefinition();
                fields.addAll(RaRtlUtils.getAllFields(reg, registerBlock));
            }
        }
        return fields;
    }

    /**
     * Checks the register type parameter of the register.
     * 
     * @param theReg
     * @return false for a missing register
     */
    protected static boolean isRegisterSkipped( RARegister theReg )
    {
        boolean rValue = false;
        // A null register is reported as not skipped.
        if (null == theReg)
            return rValue;
        String strRgisterType = RaRtlParams.getParam(theReg, stringTable[191]);
        // Only one specific value of the register type parameter marks a register as skipped.
        if (strRgisterType.equals(stringTable[192]))
            rValue = true;
        return rValue;
    }

    protected String buildMultiByteAssignments( RtlInstWrapper iw, RAField field, String fieldMuxName, List<String> internalList, String prefixedFieldMuxName, boolean conditional,
            int level )
    {
        String data = "";
        if (fieldMuxName.isEmpty() || internalList == null || internalList.size() < 1)
        {
            return data;
        }
        // Bytes are numbered from the field's bit offset divided by the static counter, so counter
        // is the number of bits per byte lane and must be non-zero before this runs; with counter
        // 8 and offset 12, byte 1 is the first lane.
        int startingByte = (field.getBitOffset()) / counter;
        // One lane per entry of internalList, so the list must hold exactly one value per byte the
        // field spans and be ordered from the lowest lane upward.
        int endingByte = startingByte + internalList.size() - 1;
        // Lanes are emitted from the highest index down, while internalList is read with i -
        // startingByte, so the lowest lane still takes the first list entry.
        for (int i = endingByte; i >= startingByte; --i)
        {
            String byteName = prefixedFieldMuxName;
            // A single byte enable is not indexed; only a wider enable gets the lane number in
            // brackets.
            if (getByteEnableWidth() > 1)
            {
                byteName += getOpenIndexBracket() + i + getCloseIndexBracket();
            }
            boolean isBusSignal = RaRtlParams.getParam(registerBlock, stringTable[74]).equals(stringTable[75]);
            byteName = getSignalPrefix(byteName, isBusSignal);

            List<String> infoList = new ArrayList<String>();

            // ordinary signal assignment
            String infoLine = formatConditionalAssign(level + 1, getSignalNameAtLevel(fieldMuxName, field.getWidth(), getFieldBitWidthInByte(field, i),
                    getFieldStartBitInByte(field, i) - field.getBitOffset()), internalList.get(i - startingByte), conditional);
            if (!infoLine.isEmpty())
            {
                infoList.add(infoLine);
            }

            // write-once flag assignments of the field
            List<String> codeFieldAccessList = buildFieldWriteLines(field, iw, true, false, true, level + 1);
            for (String v : codeFieldAccessList)
            {
                if (StringUtility.isValidNonWhiteString(v) || verbose)
                {
                    infoList.add(v);
                }
            }

            data = data + NEW_LINE + joinLines(byteName, infoList, level);
        }
        return data;
    }

    abstract String getOpenBracket();

    abstract String getCloseBracket();

    abstract String getRangeSeparator();

    protected String getOpenIndexBracket()
    {
        return getOpenBracket();
    }

    protected String getCloseIndexBracket()
    {
        return getCloseBracket();
    }

    /**
     * @param baseSignalName is the name of actual signal with out sliced
     * @param sliceAware -- whether a single bit is indexed as well
     * @param bitWidth is the width of field
     * @param startBit is the start bit of the slice
     * @return the name of the sliced signal
     */
    protected String buildSliceName( String baseSignalName, boolean sliceAware, int bitWidth, int startBit )
    {
        String Name = baseSignalName;
        // A one-bit signal is indexed only when sliceAware is set; wider signals always get a
        // high-to-low range, so width 4 from bit 8 gives [11 to 8] in the language's range syntax.
        if (bitWidth == 1)
        {
            if (sliceAware)
            {
                Name += getOpenBracket() + (bitWidth + startBit - 1) + getCloseBracket();
            }
        }
        else
        {
            Name += getOpenBracket() + (bitWidth + startBit - 1) + getRangeSeparator() + (startBit) + getCloseBracket();
        }
        return Name;
    }

    abstract String formatLine( int size, boolean allOneOrallZero );

    /**
     * 
     * generate the byte enable for the set-on-read and clear-on-read register
     * 
     * @param register
     * @return
     */
    protected List<String> buildFieldSlices( RARegister register, RAField field )
    {
        List<String> rItem = new ArrayList<String>();

        // A field without an access type yields an empty list rather than failing later on the
        // access checks.
        if (field.getAccess() == null)
        {
            return rItem;
        }
        int numField = getFieldByteCount(field, register);

        // counter must be non-zero here as well; the byte range runs from the field's first byte
        // for getFieldByteCount bytes.
        int startByte = (field.getBitOffset()) / counter;
        int endByte = startByte + numField - 1;
        for (int i = endByte; i >= startByte; --i)
        {
            int bitWidth = field.getWidth();
            // A skipped register type slices the field per byte lane; otherwise each line covers
            // the whole field width.
            if (isRegisterSkipped(register))
            {
                bitWidth = getFieldBitWidthInByte(field, i);
            }

            String strLine = "";
            // Set-on-read produces an all-ones line and clear-on-read an all-zeros line; any other
            // access adds nothing, so the list can be empty.
            if (isSetOnRead(field.getAccess()))
            {
                strLine = formatLine(bitWidth, true);
            }
            else if (isClearOnRead(field.getAccess()))
            {
                strLine = formatLine(bitWidth, false);
            }
            if (!strLine.isEmpty())
            {
                // Lines are inserted at the front while lanes run downward, so the returned list
                // is ordered from the lowest byte up.
                rItem.add(0, strLine);
            }
        }
        return rItem;
    }
}
