/*
 * Generates the register-transfer source text for a register block and for the blocks and register
 * files nested in it, as the shared core of the language-specific generators. generateBlockRtl
 * sets registerBlock, builds a GenericBus and collects sorted instance wrappers, and generateBlock
 * opens an RaRtlFile, writes the file and block banners and hands the body to the subclass through
 * generateBlockCore before recursing into nested objects. Signal names come from block parameters
 * read through RaRtlParams, cased by applyEntityCase and expanded from %-variables by
 * expandVariables. Table-like declarations are queued in pendingEntries and written column-aligned
 * by printTableRows. The pipeline helpers describe read and write mux levels and flip-flop levels,
 * and the static reservedNames keeps a file from being written twice in one run.
 */
package com.raltetor.internal.regassist.generator.rtlgen;

import com.raltetor.internal.regassist.generator.rtlgen.utils.RARegisterBlock.ActiveLevel;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RARegisterBlock.EdgeSensitivity;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RARegisterBlock.LogicType;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RARegisterBlock;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlFile;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlParams;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlPipelineUtils.MuxSelector;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlPipelineUtils;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlUtils.InstComparator;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlUtils.RtlInstWrapper;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlUtils;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlVars;
import com.raltetor.regassist.dm.RAAccessType;
import com.raltetor.regassist.dm.RABlock;
import com.raltetor.regassist.dm.RABlockInterfaceSignal;
import com.raltetor.regassist.dm.RAField;
import com.raltetor.regassist.dm.RAInstance;
import com.raltetor.regassist.dm.RAInstanceContainer;
import com.raltetor.regassist.dm.RAObject.RAObjectType;
import com.raltetor.regassist.dm.RAObject;
import com.raltetor.regassist.dm.RAParameter;
import com.raltetor.regassist.dm.RAProject;
import com.raltetor.regassist.dm.RARTLLanguageType;
import com.raltetor.regassist.dm.RARegister;
import com.raltetor.regassist.dm.RARegisterFile;
import com.raltetor.regassist.dm.RARegisterInstance;
import com.raltetor.regassist.generator.GeneratorUtil;
import com.raltetor.regassist.generator.rtlgen.RARTLGenerator;
import com.raltetor.regassist.util.RAUtils;
import com.raltetor.regassist.util.RAVersion;
import com.raltetor.regassist.util.StringUtility;
import com.raltetor.svassist.common.util.EcLog;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Subclasses supply all language syntax through the abstract methods, while this class holds the
 * per-block state (registerBlock, rtlFile, bus, dataBusSize, blockIndex) and the language-neutral
 * walk over instances and fields.
 */
public abstract class Generator {
    /**
     * Line separator used in all emitted text; assigned in the static block at class load, like
     * the other static strings of this class.
     */
    public static String NEW_LINE;
    public static String DELIMITER_FIRST_LEVEL;
    public static String DELIMITER_HEADER;
    public static String SUFFIX_INTERNAL;
    
    /**
     * Appended to an instance name by getParameterAddressName and getParameterAddressNamePipelined
     * to form the name of that instance's address constant.
     */
    protected static String prefix;

    /**
     * Placed between a field's instance name and the flag suffix when getFieldReadName and
     * getFieldOutputName build write-once flag names.
     */
    protected static String busName;
    /**
     * Width of one byte lane, set to 8 in the static block; it is the divisor in every byte-index
     * computation below, so it must stay non-zero.
     */
    private static int    bitsPerByte;
    
    /**
     * Single space used between assignment parts, table columns and comment prefixes.
     */
    protected static String       SPACE;

    /**
     * File names already produced in this run; generateBlock returns early for a name found here,
     * and initGlobal clears the set before a new run.
     */
    static HashSet<String> reservedNames;
    
    /**
     * One left-hand side and right-hand side pair, kept so a group of assignments can be printed
     * with aligned operators.
     */
    static class AssignmentPrintInfo {
        private String lhs;
        private String rhs;
           
        public AssignmentPrintInfo(String lhs, String rhs){
            this.lhs = lhs;
            this.rhs = rhs;
        }
        
        public String getLhs(){
            return this.lhs;
        }
        
        public String getRhs(){
            return this.rhs;
        }
    }

    /**
     * Ordered list of assignment pairs that getCodeAssignments renders as one aligned statement
     * per line.
     */
    static class AssignmentsPrintInfo {
        private           List<AssignmentPrintInfo> assignments   = new Vector<AssignmentPrintInfo>();
        
        /**
         * Null entries are dropped here, so the list normally holds only real pairs.
         */
        private void addInfo(AssignmentPrintInfo info){
            if (info == null)
                return;
            
            this.assignments.add(info);
        }
        
        public void addAssignment(String lhs, String rhs){
            addInfo(new AssignmentPrintInfo(lhs, rhs));
        }
        
        public List<AssignmentPrintInfo> getAssignments(){
            return this.assignments;
        }
        
        private int getMaxLhsWidth(){
            return getMaxWidth(true);
        }
        
        /**
         * Returns the longest left side (lhs true) or right side among the entries; with
         * controlFlag false, null entries and blank values are skipped and an empty list gives 0.
         */
        private int getMaxWidth(boolean lhs){
            int result = 0;
            
            for (AssignmentPrintInfo current : this.assignments){
                if (!controlFlag){
                    if (current == null)
                        continue;
                }
                
                String functionValue = lhs ? current.getLhs() : current.getRhs();
                        
                if (!StringUtility.isValidNonWhiteString(functionValue)){
                    if (!controlFlag)
                        continue;
                }
                         
                if (functionValue.length() > result)
                    result = functionValue.length();
            }
                
            return result;
        }
        
        /**
         * Operator text written between the two sides of every assignment; it is computed once
         * when this nested class is loaded.
         */
        private static final String assignSymbol = decodeString(decodeChars(""));

        /**
         * Each left side is padded with spaces to the widest left side, so with left sides "a" and
         * "abc" the first gets two extra spaces and both operators line up; every line ends with
         * ";".
         */
        public String getCodeAssignments(int minTabsCount){
            StringBuffer result         = new StringBuffer();
            int          maxLhsLength   = getMaxLhsWidth();
            int          counter        = 0;

            // The counter also counts null entries, so the last-line test below compares against
            // the full list size.
            for (AssignmentPrintInfo current : this.assignments){
                if (current == null){
                    ++counter;
                    if (!controlFlag)
                        continue;
                }
                
                ++counter;
                result.append(indent(minTabsCount));
                result.append(current.getLhs());
                
                // Padding width is the widest left side minus this one's length, for example 5 - 2
                // = 3 spaces for a two-char name among names up to five chars.
                String lhsPrefix = RAUtils.spaces(maxLhsLength - current.getLhs().length());
                result.append(lhsPrefix);
                
                result.append(SPACE);
                
                result.append(assignSymbol);
                result.append(SPACE);
                result.append(current.getRhs());
                result.append(";"); //$NON-NLS-1$
                
                // No separator is added after the final entry, so the caller decides what follows
                // the block.
                if (counter < this.assignments.size())
                    result.append(NEW_LINE);
            }
            
            return result.toString();
        }

        /** 
         * Decodes a scrambled string constant.
         * 
         * @param charArray array of chars to decode
         * @return decoded string
         */
        private static String decodeString(char[] charArray) {
            // The key has five entries and the index modulo this length selects which one applies
            // to each char.
            final int CRYPT_KEY_ARRAY_LEN = 5;            
          
            char[]
                   cryptKey = new char[CRYPT_KEY_ARRAY_LEN]; 

            {
                cryptKey[0] = 106;
                cryptKey[1] = 113;
                cryptKey[2] = 40;
                cryptKey[3] = 14;
                cryptKey[4] = 34;
            }
            
            int  keyLen = charArray.length;
           
            char[] 
                    currPtr = charArray;
                        
            // Each char is XORed in place with the key entry at its position modulo five, so the
            // array passed in is overwritten and reused for the result.
            for (int charIndex = 0; (keyLen = keyLen) > charIndex; charIndex++) {
                int cryptKeyIndex  = charIndex % CRYPT_KEY_ARRAY_LEN;
                currPtr[charIndex] = (char)(currPtr[charIndex] ^ cryptKey[cryptKeyIndex]);
            }

            String result  = new String(currPtr);
            // Interning returns the pooled instance, so equal results share one String object.
            return result.intern();
        }
        
        /**
         * Converts a scrambled string into its chars for decoding.
         * 
         * @param s string to decode
         * @return char[] with the string's chars
         */
        private static char[] decodeChars(String s){
            final char[] msgArray = s.toCharArray();

            // A one-char string gets its single char XORed once more before decodeString applies
            // the positional key.
            if (msgArray.length < 2)
                msgArray[0] = (char)(msgArray[0] ^ '"');
            
            return msgArray;
        }
    }
    
 
    /**
     * A name found in user-written field expressions, with whether it was used with a following
     * '(' or '[' and so must be declared as a vector.
     */
    public class InferredSignalInfo {
        String name;
        boolean vector;

        InferredSignalInfo(String name, boolean vector){
            this.name = name;
            this.vector = vector;
        }

        public String getName(){
            return this.name;
        }

        public boolean isVector(){
            return this.vector;
        }

        void setVector(boolean vector) {
            this.vector = vector;
        }

        public String getType(){
            // The type text comes from block parameters through convertExpression: the reset
            // parameter for vectors and the clock parameter for single-bit names, the same choice
            // getTypeForWidth makes by width.
            return isVector() ? getResetParam() : getClockParam();
        }
        
        public String getRange(){
            boolean vector       = isVector();
            // Vectors take the data bus size as their width and scalars a width of 1; the
            // subclass's getIndexedName turns that width into range text.
            int mostSignificant  = vector ? getDataBusSize() : 1;
            return getIndexedName(mostSignificant);
        }
    }

    /**
     * Names found in expressions, with at most one entry per name in insertion order;
     * findNamesInExpr fills it and inferSignals prunes it.
     */
    public class InferredSignalsInfo {
        private List<InferredSignalInfo> signals = new Vector<InferredSignalInfo>();

        /**
         * A blank name is ignored; an existing name only has its vector flag replaced by the new
         * one, otherwise a new entry is appended.
         */
        private void addSignal(String name, boolean vector){
            if (!StringUtility.isValidNonWhiteString(name))
                return;

            boolean isSignalAdded = false;

            for (InferredSignalInfo current : this.signals){
                if (!controlFlag){
                    if (current == null)
                        continue;
                }

                String currentName = current.getName();

                if (!currentName.equals(name))
                    continue;

                isSignalAdded = true;

                boolean currentVector = current.isVector();
                
                // should correct type
                if (currentVector != vector)
                    current.setVector(vector);
            }

            if (!isSignalAdded)
                this.signals.add(new InferredSignalInfo(name, vector));
        }

        /**
         * Removes the first entry with that name and, with controlFlag false, returns at once, so
         * the for-each iterator is never advanced after the list changed.
         */
        private void removeSignal(String name){
            for (InferredSignalInfo current : this.signals){
                if (!controlFlag){
                    if (current == null)
                        continue;
                }

                String currentName = current.name;

                if (!currentName.equals(name))
                    continue;

                this.signals.remove(current);
                
                if (!controlFlag)
                    return;
            }
        }
        
        public List<InferredSignalInfo> getSignals(){
            return this.signals;
        }

        /**
         * Exact, case-sensitive match on the stored name.
         */
        public boolean isSignalExists(String name){
            for (InferredSignalInfo current : this.signals){
                if (!controlFlag){
                    if (current == null)
                        continue;
                }

                String currentName = current.name;
                if (currentName.equals(name))
                    return true;
            }            

            return false;
        }
        
        /**
         * Returns the vector flag of the first entry with that name, or false when no entry
         * matches.
         */
        public boolean isSignalVector(String name){
            for (InferredSignalInfo current : this.signals){
                if (!controlFlag){
                    if (current == null)
                        continue;
                }

                String currentName = current.name;
                if (currentName.equals(name))
                    return current.isVector();
            }            

            return false;            
        }
    }
    
    /**
     * Pairs a field with the wrapper of the register instance that holds it, as returned by
     * getFieldsWithOutputPortNeeded and getFieldsWithInputNeeded.
     */
    public class FieldInfo {
        private RAField             field;
        private RaRtlUtils.RtlInstWrapper instance;
        
        FieldInfo(RAField field, RaRtlUtils.RtlInstWrapper instance){
            this.field = field;
            this.instance = instance;
        }
        
        public RAField getField(){
            return this.field;
        }
        
        public RaRtlUtils.RtlInstWrapper getInstance(){
            return this.instance;
        }
    }

    Vector<String[]> stringRows = new Vector<>();
    /**
     * The block being generated; generateBlockRtl(RARegisterBlock) sets it, and every parameter
     * lookup and naming helper reads it.
     */
    RARegisterBlock registerBlock = null;
    String currentText = "";
    /**
     * Output file of the current block, opened in generateBlock and closed in its finally clause;
     * all write calls below go through it.
     */
    RaRtlFile rtlFile = null;
    int firstIndex = 0;
    int secondIndex = 0;
    int thirdIndex = 0;
    /**
     * Bus signals of the current block, replaced by each generateBlockRtl call; undoChanges asks
     * it to remove the custom signals it added to the block.
     */
    Bus bus;

    // Flag consulted by the loops above; it alters how null and invalid entries are skipped.
    public static boolean controlFlag;
	String blockText = "";
	// encoded string table, decoded once at class load
	private static final String[] stringTable = {decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars("")),
			decodeStrings(stringToChars("")), decodeStrings(stringToChars(""))};

	static {
		NEW_LINE = "\n";
		DELIMITER_FIRST_LEVEL = decodeStrings(stringToChars(""));
		DELIMITER_HEADER = decodeStrings(stringToChars(""));
		SUFFIX_INTERNAL = decodeStrings(stringToChars(""));
		prefix = decodeStrings(stringToChars(""));
		busName = decodeStrings(stringToChars(""));
		// Byte-lane width used by the byte-enable and per-byte field helpers.
		bitsPerByte = 8;
		SPACE = " ";
		// Starts empty; generateBlock fills it with file names and initGlobal clears it.
		reservedNames = new HashSet<>();
	}

	/**
	 * Returns the subclass's range text for a signal of the given width, used by
	 * InferredSignalInfo.getRange.
	 */
	abstract String getIndexedName(int bitWidth);

	/**
	 * Widths above 1 take the reset parameter and width 1 the clock parameter, each after
	 * convertExpression.
	 */
	public String getTypeForWidth(int width)
	{
		return (width>1) ? getResetParam() :getClockParam();
	}

	/**
	 * Writes the body of the block's file; generateBlock calls it after the file and block
	 * banners.
	 */
	abstract int generateBlockCore(List<RaRtlUtils.RtlInstWrapper> instances, String typeId, int level);

	abstract String getIndexRange();

	abstract String getFieldName(RAField field);

	abstract void writeLine(String text);

	abstract void writeBlock(String prefix, String beginText, String endText);

	abstract void generateObject(RAObject object, List<RaRtlUtils.RtlInstWrapper> instances, int level, boolean genCurrent);

	abstract void emitObjectCode(RAObject object, List<RaRtlUtils.RtlInstWrapper> instances, int level, boolean genCurrent);

	abstract void writeConditional(String prefix, String beginText, String endText);

	abstract void writeRange(int index, int level, boolean flag);

	abstract void generateInstances(List<RaRtlUtils.RtlInstWrapper> instances, int level, int registerIndex, boolean genCurrent);

	abstract void writeAssignment(String prefix, String beginText, String endText);

	abstract void writeIndent(int level);

	abstract void generateInterfaceSignal(RABlockInterfaceSignal signal, String name);

	abstract String getCodeFieldSwLogic(RaRtlUtils.RtlInstWrapper rw, RARegister reg, RAField field, int indent);

	abstract String getCodeFieldReset(RARegisterInstance instance, RARegister reg, RAField field, RaRtlUtils.RtlInstWrapper rw,
			boolean flag, int indent);

	abstract String getCodeFieldBlockBegin(RARegisterInstance instance, RaRtlUtils.RtlInstWrapper rw, RARegister reg,
			RAField field, boolean flag, int indent);

	abstract String getCodeFieldBlockEnd(RaRtlUtils.RtlInstWrapper rw, RARegister reg, RAField field, boolean flag1,
			boolean flag2, int indent);

	abstract String getCodeFieldHwLogicUser(RAField field, RARegister reg, RaRtlUtils.RtlInstWrapper rw, boolean flag1,
			boolean flag2, int indent);

	abstract String getCodeFieldHwLogicDefault(RAField field, RARegister reg, RaRtlUtils.RtlInstWrapper rw, boolean flag,
			int indent);

	/**
	 * Wraps a piece of code under a selector name; generateBusReadDecode uses it to place each
	 * register's read branch under its address constant.
	 */
	abstract String wrapText(String target, String source, int indent);

	/**
	 * Wraps lines under a condition name; buildPipelineBlock and buildMultiByteAssignments pass a
	 * strobe or byte-enable name here.
	 */
	abstract String joinLines(String name, List<String> items, int indent);

	/**
	 * Returns a literal for the text at the given width; callers use it for the 0 and 1 values of
	 * enables and write actions.
	 */
	abstract String padString(String text, int bitWidth);

	/**
	 * Receives the pieces built by generateBusReadDecode: the mux input list, the per-address
	 * branches, the default enable assignments and the error and data bus names.
	 */
	abstract void writeFieldCode(String muxInputs, String cases, String defaults, String readAddrErr, String readData, int indent);
	
	// Dynamic
	Vector<String[]> signalLines = new Vector<String[]>();
	/**
	 * Name of the block or register file being generated; the %-variable for the block name and
	 * the pipeline report header read it.
	 */
	String currentBlockName = "";
	// index separating the user I/O ports from the generic bus ports
	int blockIndex = 0;
	/**
	 * Widest register size among the collected instances; collectBlockInstances and
	 * collectInstanceWrappers reset it to 0 and collectInstance raises it.
	 */
	int dataBusSize = 0;
	
	/**
	 * When set, the filters joined to it with || or "&& !verbose" are bypassed, and loops that
	 * start with a marker of 0 call next() once before any hasNext() check.
	 */
	public static boolean	verbose;
	
	abstract void generatePipelineStages(
			List<RtlInstWrapper> targetRegInsts,
			List<RtlInstWrapper> allInstances,
			List<MuxSelector> maxPipesBaseAddresses, int i, int pos,
			boolean isRead, int indentLevel);
	
	/**
	 * Emits one pipeline step for mux level pos: the mux section, then the flip-flop section, then
	 * the strobe wrapper, the address error and the acknowledge, as text returned to the caller.
	 */
	String buildPipelineBlock(
			List<RtlInstWrapper> targetRegInsts,
			List<RtlInstWrapper> allInstances,
			List<String> prevMuxBlockNames,
			List<MuxSelector> maxPipesBaseAddresses, int i, int pos,
			int indentLevel, boolean isRead) {
		String targetRegNames, prevLevMuxBlock;
		// adds parts: mux -> ff
		boolean verbose = Generator.verbose;
		// Number of mux levels for this direction; it decides below whether this step also closes
		// with a flip-flop stage.
		int maxDepth = RaRtlPipelineUtils.getNumMuxLevels(registerBlock, isRead);
		StringBuffer rv = new StringBuffer();
		rv.append(NEW_LINE);
		List<String> muxBlocksNames = new Vector<String>();
		/*
		 * build mux section
		 */
		rv.append(buildMuxBlock(targetRegInsts, allInstances,
				prevMuxBlockNames, muxBlocksNames, i, pos, indentLevel, isRead));
		rv.append(NEW_LINE);
		// True only at or past the last mux level; with three mux levels, pos 3 gives true and pos
		// 2 gives false.
		boolean generateFFAtThisLevel = pos >= maxDepth ? true : false;
		List<String> targetAddressNames = new Vector<String>();
		// One address constant per instance, except that the write side leaves out registers whose
		// fields all pass directly from input to output.
		for(RtlInstWrapper nInst : allInstances) {
			// the write side skips instances routed straight from input to output
			if (!isRead && directIpToOpAllFields(nInst) && !verbose) {
				continue;
			}
			targetAddressNames
					.add(getParameterAddressNamePipelined(nInst, isRead));
		}
		
		// The flip-flop block is indented one level deeper when it will be wrapped under a strobe
		// below.
		String ffBlock = buildFFBlock(allInstances, targetAddressNames,
				muxBlocksNames, maxPipesBaseAddresses, pos, maxDepth,
				generateFFAtThisLevel ? indentLevel + 1 : indentLevel, isRead);
		String muxExpr = ffBlock;
		// At the last level the flip-flop text is wrapped under the strobe after flip-flop level
		// pos - 1; for pos 3 that is the strobe after level 2.
		if(generateFFAtThisLevel) {
			List<String> muxFFs = new Vector<String>();
			muxFFs.add(ffBlock);
			String signalName = getSignalPrefix(
					getSignalNameAfterFFLevel(
							isRead ? getSignalReadStrobeName()
									: getSignalWriteStrobeName(), pos - 1),
					true);
			muxExpr = joinLines(signalName, muxFFs, indentLevel);
		}
		// without a flip-flop at this level the address error is assigned instead
		if((!generateFFAtThisLevel || verbose) && pos > 1) {
			// Level 1 has no previous level to register an error from, so only pos above 1 gets
			// the error assignment.
			muxExpr = muxExpr + NEW_LINE
					+ buildAddrErrorAssign(isRead, pos, indentLevel);
		}
		rv.append(muxExpr);
		// the acknowledge follows the strobe of the previous flip-flop level
		if (generateFFAtThisLevel) {
			prevLevMuxBlock = isRead ? getSignalReadAckName()
					: getSignalWriteAckName();
			targetRegNames = isRead ? getSignalReadStrobeName()
					: getSignalWriteStrobeName();
			// The acknowledge after mux level pos is assigned the strobe as registered after
			// flip-flop level pos - 1.
			rv.append(NEW_LINE
					+ formatAssignment(indentLevel,
							getSignalNameAfterMuxLevel(prevLevMuxBlock,
									pos),
							getSignalNameAfterFFLevel(targetRegNames,
									pos - 1), ""));
		}
		return rv.toString();
	}
	
	/**
	 * Builds the address error for mux level i from the level i - 1 signal as registered by one
	 * flip-flop stage; isRead picks the read error, otherwise the
	 * write error.
	 */
	String buildAddrErrorAssign(boolean isRead, int i, int indentLevel) {
		String prevLevMuxBlock = isRead ? getSignalReadAddrErrName()
				: getSignalWriteAddrErrName();
		String addrErrStmt = getSignalNameAfterMuxLevel(prevLevMuxBlock, i);
		// The right side joins the previous level's error after one flip-flop stage, a
		// constant-cased operator word from the table, and this level's error name followed by an
		// entity-cased "x".
		String strobeStmt = formatAssignment(indentLevel,
				addrErrStmt,
				getSignalNameAfterFFLevel(
						getSignalNameAfterMuxLevel(prevLevMuxBlock, i - 1),
						1)
						+ SPACE
						+ applyConstantCase(Generator.stringTable[80])
						+ SPACE + addrErrStmt + applyEntityCase("x"),
				"");
		return strobeStmt;
	}
	
	abstract String buildMuxBlock(
			List<RtlInstWrapper> targetRegInstanse,
			List<RtlInstWrapper> allInstances,
			List<String> prevMuxBlockNames, List<String> muxBlocksNames,
			int i, int pos, int indentLevel, boolean isRead);
	
	abstract String buildFFBlock(List<RtlInstWrapper> targetRegInstanse,
			List<String> targetAddressNames, List<String> muxBlocksNames,
			List<MuxSelector> maxPipesBaseAddresses, int i, int maxDepth,
			int indentLevel, boolean isRead);
	
	String getSignalNameAtLevel(String sName, int signalWidth, int bitWidth,
			int startBit) {
		// When signalWidth matches bitWidth the whole signal is used as is; otherwise a slice of it
		// is built.
		if(signalWidth == bitWidth) {
			return sName;
		}
		else {
			// Example: sName d, signalWidth 32, bitWidth 4, startBit 8 gives d with the range 11
			// down to 8 in the subclass's bracket and separator syntax.
			return buildSliceName(sName, true, bitWidth, startBit);
		}
	}
	
	int getBusWidth() {
		// The bus width is the widest collected register, so both names return the same value.
		return getDataBusSize();
	}
	
	abstract String formatAssignment(int indentLevel, String sName, String sValue,
			String comment);
	
	abstract String formatConditionalAssign(int indentLevel, String sName,
			String sValue, boolean factor);
	
	abstract String getCommentPrefix();
	
	abstract String decorateIdentifier(String string);
	
	abstract String getFieldSignalName(RtlInstWrapper wrapper, RAField field,
			int indentLevel);
	
	abstract String getStatementTerminator();
	
	/**
	 * Writes the file banner: tool version, project name, versionString, a system property value
	 * and the generation time, then the description and parameter list when they are present. Each
	 * header line starts with a new line, the indent for indentLevel and the language comment prefix.
	 */
	public void generateFileHeader(RAProject head, String versionString,
			int indentLevel) {
		boolean verbose = Generator.verbose;
		// buf holds a line break, the indent and the comment prefix, and is reused as the start of
		// every later banner line.
		StringBuffer buf = new StringBuffer();
		buf = buf.append(NEW_LINE);
		buf = buf.append(indent(indentLevel));
		buf = buf.append(Generator.this.getCommentPrefix());
		// The first line has no leading line break, so the banner begins where the file currently
		// ends.
		StringBuffer firstLinePrefix = new StringBuffer();
		firstLinePrefix = firstLinePrefix.append(Generator.indent(indentLevel))
				.append(Generator.this.getCommentPrefix());
		// Banner order: delimiter, a title line, the tool version, delimiter, project name,
		// versionString, delimiter, a system property value, and the time formatted with a pattern
		// from the table.
		rtlFile.write(firstLinePrefix.toString() + Generator.DELIMITER_FIRST_LEVEL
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
		// Each line break in the description is replaced by a new comment line, so a multi-line
		// description stays inside the comment block.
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
		// Only parameters with a non-empty RTL name are listed, sorted by ParameterNameComparator.
		List<RAParameter> parameters = filterParameters(head.getProject()
				.getParameters());
		if(parameters != null && !parameters.isEmpty()) {
			rtlFile.write(buf.toString() + Generator.DELIMITER_FIRST_LEVEL
					+ buf.toString() + Generator.stringTable[226]);
			// Names are padded to the longest name so the values line up; with names CLK and
			// WIDTH, CLK gets two spaces.
			int len = getMaxParamNameLength(parameters);
			Iterator parameterIter = parameters.iterator();
			// The marker starts at 1 so the first pass checks hasNext(); with verbose set it
			// starts at 0 and the first next() runs without a check.
			int i = verbose ? 0 : 1;
			while(true) {
				if(i != 0) {
					if(!parameterIter.hasNext()) {
						break;
					}
				}
				RAParameter parameter = null;
				i = 0;
				parameter = (RAParameter)parameterIter.next();
				if(parameter != null || verbose) {
					rtlFile.write(buf.toString()
							+ Generator.stringTable[177] + parameter.getName()
							+ RAUtils.spaces(len - parameter.getName().length())
							+ Generator.stringTable[172] + parameter.getValue());
				}
				i = 1;
			}
		}
		// Appending to buf changes it in place; it is not used after this, and the banner ends
		// with a delimiter line and a line break.
		String lastLine = buf.append(Generator.DELIMITER_FIRST_LEVEL)
				.append(Generator.NEW_LINE).toString();
		rtlFile.write(lastLine);
	}
	
	public void generateBlockHeader(RARegisterBlock regBlock, int indentLevel,
			RAObject addressMapOrRegBlock) {
		boolean verbose = Generator.verbose;
		// lineStart and buf are the same StringBuffer, so linePrefix captures line break, indent
		// and comment prefix once for every line below.
		StringBuffer lineStart = new StringBuffer().append(NEW_LINE).append(
				indent(indentLevel));
		StringBuffer buf = lineStart.append(getCommentPrefix());
		String linePrefix = buf.toString();
		
		// The name and address range come from addressMapOrRegBlock, which may be the block or a
		// register file, while the description and parameters below come from regBlock.
		rtlFile.write(linePrefix + Generator.DELIMITER_FIRST_LEVEL
				+ linePrefix + Generator.stringTable[173]
				+ addressMapOrRegBlock.getName()
				+ linePrefix + Generator.stringTable[176]
				+ StringUtility.hexFormat(
						RaRtlUtils.getObjAddressRange(addressMapOrRegBlock), 0));
		if(regBlock.getDescription() != null
				&& !regBlock.getDescription().isEmpty()) {
			rtlFile.write(linePrefix + Generator.DELIMITER_FIRST_LEVEL
					+ linePrefix + Generator.stringTable[174]
					+ linePrefix + Generator.stringTable[177]
					+ regBlock.getDescription().replaceAll(
							Generator.NEW_LINE,
							linePrefix + Generator.stringTable[177]));
		}
		// The same filtered and sorted parameter list as the file banner, taken from the block
		// this time.
		List<RAParameter> parameters = filterParameters(regBlock.getParameters());
		if(parameters != null && !parameters.isEmpty()) {
			rtlFile.write(linePrefix + Generator.DELIMITER_FIRST_LEVEL
					+ linePrefix + Generator.stringTable[175]);
			int len = getMaxParamNameLength(parameters);
			Iterator<RAParameter> parameterIter = parameters.iterator();
			
			int i = verbose ? 0 : 1;
			while(true) {
				if(i != 0) {
					if(!parameterIter.hasNext()) {
						break;
					}
				}
				i = 0;
				RAParameter parameter = parameterIter.next();
				rtlFile.write(linePrefix + Generator.stringTable[177]
						+ parameter.getName()
						+ RAUtils.spaces(len - parameter.getName().length())
						+ Generator.stringTable[172] + parameter.getValue());
				i = 1;
			}
		}
		// Closes the block banner with a delimiter line and a line break.
		rtlFile.write(linePrefix
				+ Generator.DELIMITER_FIRST_LEVEL + Generator.NEW_LINE);
	}
	
	/**
	 * Returns the length of the longest parameter name, or 0 for a null or empty list; callers pad
	 * each name by the difference.
	 */
	private static int getMaxParamNameLength(List<RAParameter> parameterList) {
		boolean verbose = Generator.verbose;
		int maxlength = 0;
		// A null list gives 0, so the padding computed from it is simply each name's negative
		// length trimmed by RAUtils.spaces.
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
			RAParameter parameter = (RAParameter)parameterIter.next();
			if((parameter != null || verbose)
					&& parameter.getName().length() > maxlength) {
				maxlength = parameter.getName().length();
			}
			i = 1;
		}
		return maxlength;
	}
	
	/**
	 * Builds a new sorted list of the parameters whose name RaRtlParams.deformRtlParameterName
	 * maps to non-empty text; a null input gives an empty list, never null.
	 */
	private static List<RAParameter> filterParameters(List<RAParameter> parameters) {
		boolean verbose = Generator.verbose;
		List<RAParameter> rv = new ArrayList<RAParameter>();
		if(parameters == null)
			return rv;
		int i = verbose ? 0 : 1;
		Iterator<RAParameter> parameterIter = parameters.iterator();
		while(true) {
			if(i != 0) {
				if(!parameterIter.hasNext()) {
					break;
				}
			}
			i = 0;
			RAParameter parameter = parameterIter.next();
			// With verbose false, null entries are skipped, and a name whose deformed form is
			// empty is left out.
			if((parameter != null || verbose)
					&& !RaRtlParams.deformRtlParameterName(
							parameter.getName()).isEmpty()) {
				rv.add(parameter);
			}
			i = 1;
		}
		// Sorting happens on the copy, so the model's parameter list keeps its order.
		Collections.sort(rv, new ParameterNameComparator());
		return rv;
	}
	
	/**
	 * Hook for extra local declarations; the default writes nothing, and generateInternalSignals
	 * calls it after the read mux inputs.
	 */
	public void generateAuxiliarySignals(List<RtlInstWrapper> allInstances,
			int indentLevel) {}
	
	public abstract void generateBusAddressFinals(
			List<RtlInstWrapper> allInstances, int indentLevel);
	
	public abstract void generateInternalSignalsExtra(
			List<RtlInstWrapper> allInstances, int indentLevel);
	
	public void generateInternalSignals(List<RtlInstWrapper> allInstances,
			int indentLevel) {
		// Declarations are written in a fixed order: field input locals, field output locals,
		// enables, read mux inputs, subclass extras, pipeline signals, field bit assignments,
		// write-once flags and LOCAL interface signals.
		generateFieldsInputLocals(allInstances, indentLevel);
		generateFieldsOutputLocals(allInstances, indentLevel);
		writeEnableSignals(allInstances, indentLevel);
		writeReadMuxInputs(allInstances, indentLevel);
		generateAuxiliarySignals(allInstances, indentLevel);
		generatePipelineSignals(allInstances, indentLevel);
		writeFieldBitAssignments(allInstances, indentLevel);
		writeWriteOnceSignals(allInstances, indentLevel);
		writeLocalInterfaceSignals(indentLevel);
		generateInternalSignalsExtra(allInstances, indentLevel);
		if(RaRtlPipelineUtils.getNumMuxLevels(registerBlock, true) <= 1
				|| RaRtlPipelineUtils.getNumMuxLevels(registerBlock, false) <= 1) {
			// only when one direction has at most one mux level
			generateBusAddressFinals(allInstances, indentLevel);
		}
	}
	
	/**
	 * Declares the pipeline signals of each direction whose flip-flop level parameter is above 0:
	 * all stage signals first, write before read, then the mux stage inputs and inter-level
	 * ranges.
	 */
	private void generatePipelineSignals(List<RtlInstWrapper> allInstances,
			int indentLevel) {
		boolean writePipelined = isWritePipelineEnabled(registerBlock);
		boolean readPipelined = isReadPipelineEnabled(registerBlock);
		if(writePipelined) {
			writePipelineStages(allInstances, indentLevel, false);
		}
		if(readPipelined) {
			writePipelineStages(allInstances, indentLevel, true);
		}
		if(writePipelined) {
			writeMuxStages(allInstances, indentLevel, false);
			writeMuxLevels(allInstances, indentLevel, false);
		}
		if(readPipelined) {
			writeMuxStages(allInstances, indentLevel, true);
			writeMuxLevels(allInstances, indentLevel, true);
		}
	}
	
	public abstract String[] getLanguageKeywords();
	
	public abstract String getLanguagePortsSeparator();
	
	/**
	 * Queues one output port per pulse kind a register requests, writing the section title before
	 * the first one; registers without pulse output add nothing.
	 */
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
				if(nInst.getType() == RAObjectType.REGISTER_INSTANCE || verbose) {
					RARegister register = (RARegister)nInst.getDefinition();
					if((register != null || verbose)
							&& (!RaRtlParams.isPulseOutputNone(register) || verbose)) {
						if(!title) {
							// The title is written once, before the first pulse port is queued.
							rtlFile.write(NEW_LINE + NEW_LINE
									+ indent(i) + indentBlock(
											stringTable[82], 0, 0, 1));
							title = true;
						}
						// A register can request both kinds, in which case it gets a write pulse
						// port and a read pulse port.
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
		// Only the indent is written here; the queued ports are printed later by printTableRows.
		writeIndent(i);
	}
	
	/**
	 * Writes the port sections in order: field outputs, field and reset inputs, byte enables,
	 * inferred signals, pulse ports, then user ports and generic bus ports with the acknowledges.
	 */
	public void generateInterface(List<RtlInstWrapper> allInstances, int indentLevel) {
		boolean verbose = Generator.verbose;
		generateFieldsOutputPorts(allInstances, indentLevel);
		generateInputPorts(allInstances, indentLevel);
		generateByteEnableSection(allInstances, indentLevel);
		// shouldRemove false makes inferSignals drop field, pulse and interface names as well, so
		// only names defined nowhere else become ports.
		InferredSignalsInfo inferredSignals = findNames(allInstances, false);
		generateInferredSignals(inferredSignals, indentLevel);
		generatePulseFlagOutputPorts(allInstances, indentLevel);
		List<RABlockInterfaceSignal> blockPorts = RaRtlUtils
				.getBlockInterfacePorts(registerBlock);
		// printTableRows runs after each group, so the column widths of user ports and bus ports
		// are computed separately.
		if(blockPorts != null && (!blockPorts.isEmpty())) {
			List<RABlockInterfaceSignal> filteredPorts = getUserIoPorts();
			if(filteredPorts != null && (!filteredPorts.isEmpty())) {
				rtlFile.write(NEW_LINE + NEW_LINE
						+ makeCommentLine(indentLevel, stringTable[66]));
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
			printTableRows(indentLevel);
			filteredPorts = getGenericBusPorts();
			if(filteredPorts != null && (!filteredPorts.isEmpty())) {
				rtlFile.write(NEW_LINE + NEW_LINE
						+ makeCommentLine(indentLevel, stringTable[64]));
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
			// The read acknowledge is queued with isLast true, so the subclass can treat it as the
			// final port of the list.
			addOutputPortToPrintQueue(getSignalWriteAckName(), 1,
					stringTable[65], false, false);
			addOutputPortToPrintQueue(getSignalReadAckName(), 1,
					stringTable[67], false, true);
			printTableRows(indentLevel);
		}
	}
	
	/**
	 * Returns the ports at indices 0 up to blockIndex, capped at the list size; with five ports
	 * and blockIndex 3 these are indices 0 to 2.
	 */
	public List<RABlockInterfaceSignal> getUserIoPorts() {
		boolean verbose = Generator.verbose;
		List<RABlockInterfaceSignal> filtered = new Vector<RABlockInterfaceSignal>();
		List<RABlockInterfaceSignal> ports = RaRtlUtils
				.getBlockInterfacePorts(registerBlock);
		if(ports == null || ports.isEmpty()) {
			return filtered;
		}
		// The cap keeps elementAt in range when blockIndex exceeds the port count.
		int upperIndex = blockIndex;
		if(blockIndex > ports.size()) {
			upperIndex = ports.size();
		}
		
		int n = verbose ? 0 : 1;
		int i = 0;
		while(true) {
			if(n != 0) {
				if(!(i < upperIndex)) break;
			}
			n = 0;
			// The list is cast to Vector for elementAt, so RaRtlUtils.getBlockInterfacePorts must
			// return a Vector.
			if(!((((Vector<RABlockInterfaceSignal>)ports).elementAt(i) == null) && (!verbose))) {
				filtered.add(((Vector<RABlockInterfaceSignal>)ports).elementAt(i));
			}
			n = 1;
			i++;
		}
		return filtered;
	}
	
	/**
	 * Returns the ports from blockIndex to the end; with five ports and blockIndex 3 these are
	 * indices 3 and 4, and none when blockIndex is at or past the size.
	 */
	public List<RABlockInterfaceSignal> getGenericBusPorts() {
		boolean verbose = Generator.verbose;
		List<RABlockInterfaceSignal> filtered = new Vector<RABlockInterfaceSignal>();
		List<RABlockInterfaceSignal> ports = RaRtlUtils.getBlockInterfacePorts(registerBlock);
		if(ports == null || ports.isEmpty()) {
			return filtered;
		}
		if(blockIndex >= ports.size()) {
			return filtered;
		}
		
		int n = verbose ? 0 : 1;
		int i = blockIndex;
		while(true) {
			if(n != 0) {
				if(!(i < ports.size())) break;
			}
			n = 0;
			if(!((((Vector<RABlockInterfaceSignal>)ports).elementAt(i) == null) && (!verbose))) {
				filtered.add(((Vector<RABlockInterfaceSignal>)ports).elementAt(i));
			}
			n = 1;
			i++;
		}
		return filtered;
	}
	
	/**
	 * Declares each inferred signal with its type and range after a one-time section comment, then
	 * flushes the queued rows; a null info does nothing.
	 */
	public void generateInferredSignals(InferredSignalsInfo infSignals, int indentLevel){
		boolean verbose = Generator.verbose;
		if(infSignals == null) {
			return;
		}
		// A block parameter holding a particular table value turns off the declaration of inferred
		// signals entirely.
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
						+ makeCommentLine(indentLevel, stringTable[26])
						+ NEW_LINE);
				title=true;
			}
			
			// The subclass receives the name, the type from the clock or reset parameter, and the
			// range text for the signal's width.
			writeConditional(signal.getName(),
					signal.getType(), signal.getRange());
			n = 1;
		}
		printTableRows(indentLevel);
		if(title) {
			rtlFile.write(NEW_LINE);
		}
	}

	/**
	 * Rows queued by addTableRow as direction, type, range, name, comment and last column;
	 * printTableRows writes and clears them.
	 */
	Vector<String[]> pendingEntries = new Vector<String[]>();
	/**
	 * Byte-enable port width; init sets it to -1 and generateByteEnablePort sets the computed
	 * value.
	 */
	int byteEnableCount = 0;
	
	/**
	 * Writes the file for this block when it has register instances, then generates nested blocks
	 * and register files and returns every RABlock produced, in that order.
	 */
	public List<RABlock> generateBlock(List<RtlInstWrapper> instances, String entityName, int dataWidth, RAObject reference, List<String> params) {
		List<RABlock> blocks = new ArrayList<RABlock>();
		String outputDir = null;
		// The first element of params is the output directory; with no params the directory is
		// resolved in getFileName.
		if (params != null && !params.isEmpty()) 
			outputDir = params.get(0);
		String fileName = getFileName(entityName, outputDir);
		// A file name already produced in this run returns an empty list and skips the nested
		// objects as well.
		if (reservedNames.contains(fileName)) {
			return blocks; // processed already
		}
		reservedNames.add(fileName);
		// The bus takes the width computed while collecting instances before any code is written.
		getBus().setDataBusSize(dataWidth);
		// Only a list with at least one register instance gets a file; otherwise just the nested
		// objects are generated.
		if (containsRegisterInstance(instances)) {
			EcLog.note(stringTable[221] + fileName + stringTable[88]);
			// Any exception from the header or body is swallowed, the file is closed in finally
			// and the nested objects are still generated.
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
				rtlFile.close();
			}
			List<RABlock> subBlocks = generateBlocksForInstances(instances, params);
			blocks.addAll(subBlocks);
			return blocks;
		}
		EcLog.note(stringTable[223] + entityName + stringTable[219]);
		List<RABlock> subBlocks = generateBlocksForInstances(instances, params);
		blocks.addAll(subBlocks);
		return blocks;
	}

	/**
	 * Checks the configured mux sizes of one direction against the instance count: fails when any
	 * numeric size alone covers all instances, or when the product of the sizes is below the
	 * count.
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
				// Only distinct sizes at or above the instance count are kept; with 10 instances
				// and sizes 16 and 2, size 16 is kept and the check fails.
				if (muxValue < nDefinedInstances || validSizes.contains(muxValue))
					continue;
				validSizes.add(muxValue);
			} catch (NumberFormatException ex) {				
			}
		}
		String sGenericName = (bInputMux) ? stringTable[103] : stringTable[112];
		String sBusSize = RaRtlParams.getParam(registerBlock, sGenericName);
		// Any kept size means a single mux level already reaches every instance, which is reported
		// as an error with a hint.
		if (validSizes.size() > 0) {
			StringBuffer sbLevels = new StringBuffer();
			sbLevels.append(stringTable[110]);
			// The plural form adds an "s" when more than one size is listed.
			if (validSizes.size() > 1){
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
			EcLog.error(strMessage + NEW_LINE + RAUtils.spaces(stringTable[115].length()) + strHintStart + SPACE + strCallString);
			return false;
		} 
		// The product of all numeric sizes is the number of inputs the mux tree can take; sizes 4
		// and 4 give 16, enough for 10 instances, while 4 and 2 give 8, which fails.
		int nMaxCount = 1;
		for (String sizeValue: muxList) {
			try {
				int muxSize = Integer.parseInt(sizeValue);
				nMaxCount = nMaxCount * muxSize;				
			} catch (NumberFormatException ex) {
				// non-numeric sizes are skipped
			}
		}
		if (nMaxCount < nDefinedInstances) {
			EcLog.error(stringTable[119] + entityName + stringTable[122] + RaRtlParams.formRtlParameterName(sGenericName) +
					stringTable[104] + sBusSize + stringTable[114] + nDefinedInstances + stringTable[88]);
			return false;
		}
		return true;
	}
	
	/**
	 * Removes the custom signals this generator's bus added to the block;
	 * generateBlocksForInstances calls it in a finally clause after each nested block.
	 */
	public void undoChanges() {
		if (bus != null) {
			bus.removeCustomSignals(registerBlock);		
		}
	}
	
	// get all defaults and everything that is needed during RTL generation
	public void init() {		
		byteEnableCount = -1; // force reading number of byte enable signals
		RaRtlUtils.init();
	}
	
	/**
	 * Clears the set of produced file names so the next run may write the same files again.
	 */
	public static void initGlobal() {
		reservedNames.clear();
	}
	
	boolean hasClockParam() {
		// True when the block's clock parameter is non-empty.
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
		// The clock and reset parameters pass through convertExpression, which a subclass may
		// override to rewrite the expression.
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
		// A NEGATIVE edge picks the second of two table words and any other value the first;
		// getResetLevel uses the same words the other way round.
		return RaRtlParams.checkParamValue(registerBlock, stringTable[144], EdgeSensitivity.NEGATIVE.toString()) ? stringTable[146] : stringTable[145];
	}
	
	String getResetLevel() {
		// An active-HIGH reset picks the first table word and any other level the second.
		return RaRtlParams.checkParamValue(registerBlock, stringTable[170], ActiveLevel.HIGH.toString()) ? stringTable[145] : stringTable[146];
	}
	
	/**
	 * Reads the same parameter as getDefaultResetName and returns the same entity-cased value.
	 */
	String getResetSignalName() {
		String rstName = RaRtlParams.getParam(registerBlock, stringTable[45]);
		rstName = applyEntityCase(rstName);
		return rstName;
	}
	
	/**
	 * A register whose parameters request a signal-based reset uses the alternate reset name;
	 * every other register and a null register use the block reset name.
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
	 * The alternate reset's active level replaces the block's level for registers that request it.
	 */
	boolean isRegisterResetActiveHigh(RARegister reg){
		if(reg != null && isSignalAltResetNeeded(reg)){
			return isSignalAltResetActiveHigh(); //  Signal Based Reset
		}
		return RaRtlParams.checkParamValue(registerBlock, stringTable[170], ActiveLevel.HIGH.toString());
	}
	
	protected static boolean isWrite0ToSet(RAAccessType access) {
		// Each access classifier returns false for null and true only for the listed modes.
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
	
	/**
	 * True for any of the six write-bits modes: set, clear or toggle on a 0 or a 1 write.
	 */
	boolean isWriteToBitsAny(RAAccessType access) {
		if(access == null)
			return false;
		if (isWrite0ToClear(access) || isWrite0ToSet(access) || 
			isWrite1ToClear(access) || isWrite1ToSet(access) || 
			isWrite1ToToggle(access) || isWrite0ToToggle(access)) 
			return true;
		return false;
	}
	
	/**
	 * Covers the plain clear-on-write mode and the combined set-on-read, clear-on-write mode.
	 */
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
	
	/**
	 * Every mode that sets the field on read, alone or combined with a write action.
	 */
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
	
	/**
	 * True for any mode that changes the field when it is read.
	 */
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
	 * Registers without fields use the register's own access; otherwise any field with a read side
	 * effect makes it true, and onlyImplemented skips reserved fields.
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
		// The reset is synchronous when the block's logic type parameter names a known type other
		// than ASYNC; an unknown value gives null and so asynchronous.
		RARegisterBlock.LogicType type = RARegisterBlock.LogicType.getValue(RaRtlParams.getParam(registerBlock, stringTable[101]));
		boolean bIsSync = ((type != null ) && !(type.equals(LogicType.ASYNC)));
		
		// A register with a signal-based reset uses that reset's own sync setting instead.
		if(reg != null && isSignalAltResetNeeded(reg)){ 
			bIsSync = isSignalAltResetSync();  // Signal based Reset
		}
		return bIsSync;
	}
	
	String getSyncResetKeyword(RARegister reg) {
		return isSyncReset(reg) ? stringTable[19] : stringTable[217];
	}
	
	/**
	 * Builds a prefix from the table plus register, field and instance names joined by "_", for
	 * example CTRL, EN and r0 give CTRL_EN_r0 after the prefix, then adds suffixes and an optional
	 * label prefix.
	 */
	String buildFieldSignalName(RARegister reg, RAField field, RtlInstWrapper wrapper, boolean bOutputField) {
		String fieldName = stringTable[141] + reg.getName() + "_" + field.getName() + "_" + wrapper.getName();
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
			fieldName = getSignalAltResetBlockLabelPrefix() + fieldName;
		}
		return fieldName;
	}
	
	/**
	 * Only the eight plain write-0 or write-1 set or clear modes; unlike isWriteToBitsAny it
	 * leaves out toggles and modes combined with a read action.
	 */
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
	
	/**
	 * The two queued modes, whose fields get the queued suffix on their write names.
	 */
	protected static boolean isQueuedAccess(RAAccessType access) {
		if(RAAccessType.WRITE_ONLY_QUEUED.equals(access) ||
			RAAccessType.READ_WRITE_QUEUED.equals(access)) {
			return true;
		}
		return false;
	}
	
	/**
	 * The four plain modes that clear or set on read; combined modes such as clear-on-read with
	 * set-on-write are not included here, unlike isReadSideEffect.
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
	
	/**
	 * Generates each nested block with a new generator from RaRtlGeneratorFactory and each
	 * register file with this generator, collecting all blocks returned; a null list gives an
	 * empty list.
	 */
	List<RABlock> generateBlocksForInstances(List<RtlInstWrapper> instances, List<String> params) {
		List<RABlock> blocks = new ArrayList<RABlock>();
		if (instances == null) {
			return blocks;
		}
		for (RtlInstWrapper inst: instances){
			RAObject definition = inst.getObj();
			// An instance is replaced by its definition so blocks and register files are
			// recognized whether placed directly or through an instance.
			if (definition instanceof RAInstance)
				definition = ((RAInstance)definition).getDefinition();
			if (definition instanceof RABlock){
				RARegisterBlock subBlock = RARTLGenerator.createRegisterBlock((RABlock)definition);
				
				Generator generator = RaRtlGeneratorFactory.getGenerator(subBlock);				
				try {
					List<RABlock> subBlocks = generator.generateBlockRtl(subBlock, params);
					if (subBlocks != null) {
						blocks.addAll(subBlocks);
					}
				} finally {
					// The nested generator's bus changes are undone even when generation throws.
					generator.undoChanges();
				}
			}
				
			if (definition instanceof RARegisterFile) {
				// generateBlockRtl for a register file reassigns currentBlockName, bus and
				// dataBusSize on this generator, so code after this loop sees the register file's
				// values.
				List<RABlock> subBlocks = generateBlockRtl((RARegisterFile)definition, params);
				if (subBlocks != null){
					blocks.addAll(subBlocks);
				}
			}
		}
		return blocks;
	}
	
	/**
	 * dataBusSize is reset and then grows to the widest included register size while instances are
	 * collected.
	 */
	List<RtlInstWrapper>  collectBlockInstances(RARegisterBlock block) {
		List<RtlInstWrapper> instanceList = new Vector<RtlInstWrapper>(); 
		List<String> objects = block.getObjectNames();
		boolean sortList = true;		
		dataBusSize = 0;
		for(String o:objects){			
			RAObject object = block.getObject(o);
			// A name with no object is logged and skipped.
			if (object == null) {
				EcLog.error(stringTable[180] + o + stringTable[181]);
				continue;
			}
			// Containers contribute every instance they hold rather than themselves.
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
                
			// The list is always sorted with InstComparator before the check below.
			if (sortList)
				Collections.sort(instanceList,new InstComparator());
			checkWrappers(instanceList);
			return instanceList;
	}
	
	/**
	 * Returns null for a null or empty list; generateBlock then finds no register instance and
	 * generateBlocksForInstances returns an empty list.
	 */
	private List<RtlInstWrapper> collectInstanceWrappers(List<RAInstance> instances) {
		if (instances == null || instances.size() == 0) {
			return null;
		}
		List<RtlInstWrapper> instanceList = new Vector<RtlInstWrapper>();
		dataBusSize = 0;
		boolean isOk = true;
		for(RAInstance o:instances){
			if(!collectInstance(o,instanceList))
				isOk = false;
		}
		// The list is sorted only when every instance had an address offset.
		if (isOk)
			Collections.sort(instanceList,new InstComparator());
		checkWrappers(instanceList);
		return instanceList;
	}
         
	/**
	 * Adds a wrapper for the instance unless its register definition is missing or external, and
	 * returns false when the address offset is empty even though the instance is still added.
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
			// External registers are noted and left out of the list.
			if (bAdd && register.isExternal()) {
				EcLog.note(stringTable[86] + object.getName() + stringTable[89] + 
						register.getName() + stringTable[88]);
				bAdd = false;
			}
			// Only registers that are actually added raise dataBusSize, so external registers do not
			// widen it.
			if (bAdd && dataBusSize < register.getSize()) {
				dataBusSize = register.getSize();
			}						
		}		
		if (bAdd) {
			RaRtlUtils.addInstanceWrapper(instanceList, object, registerBlock.getBlock());
		}
		return isOK;
	}

	/**
	 * Accepts every list; the callers ignore the result.
	 */
	protected static boolean checkWrappers(List<RtlInstWrapper> instList) {
		return true;
	}
	// When set, the first pass of each loop below runs without checking the loop condition.
	public static boolean cVal;

	/**
	 * Counts the interface signals whose direction is not LOCAL, stores the count in blockIndex
	 * and returns it; four signals with one LOCAL give 3.
	 */
	int countNonLocalSignals(RARegisterBlock pBlock) {
		boolean cVal = Generator.cVal;
		this.blockIndex = 0;
		Iterator it = pBlock.getInterfaceSignals().iterator();
		boolean skipCheck = cVal;

		// With cVal false this is a plain hasNext() loop; with it set, the first next() runs
		// unchecked.
		while (skipCheck || it.hasNext()) {
			skipCheck = false;
			if (((RABlockInterfaceSignal) it.next()).getDirection() != RABlockInterfaceSignal.Direction.LOCAL) {
				this.blockIndex++;
			}
		}

		return this.blockIndex;
	}

	String expandVariables(String pBaseName, RAField pField, RARegister pReg,
		RaRtlUtils.RtlInstWrapper pRtlInstWrapper) {
		// Count arguments of -1 and null signals expand the related variables to "-1" and null.
		return this.expandVariables(pBaseName, pField, pReg, pRtlInstWrapper, (String) null, -1, -1, -1);
	}

	/**
	 * Copies pSource, replacing each %-variable with its value from resolveVariable and leaving
	 * any other '%' as text.
	 */
	String expandVariables(String pSource, RAField pField, RARegister pReg, RaRtlUtils.RtlInstWrapper pWrapper,
		String pSignals, int pNumberOfRAs, int pNumberOfPALs, int pNumberOfMuxInputs) {
		boolean cVal = Generator.cVal;
		StringBuffer buffer = new StringBuffer();
		List vars = RaRtlVars.getSupportedVariables();
		int previndex = 0;
		int index = 0;
		boolean skipSearch = cVal;

		// Char code 37 is '%'; the loop ends when no '%' remains after index.
		while (skipSearch || (index = pSource.indexOf(37, index)) != -1) {
			skipSearch = false;
			// Copies the plain text between the previous match and this '%'.
			if (previndex <= index) {
				buffer.append(pSource.substring(previndex, index));
			}

			// Try each supported variable at the '%' just found
			int varIndex = 0;
			boolean skipCheck = cVal;
			// The first variable in list order whose formed name matches at the '%' wins, so a
			// name that begins another longer name must come later in the list to keep the longer
			// one reachable.
			while (skipCheck || varIndex < vars.size()) {
				skipCheck = false;
				String varName = RaRtlVars.formRtlVariableName((String) vars.get(varIndex));
				// index points at a '%', so only formed names that start with '%' can match here.
				if (!pSource.regionMatches(index, varName, 0, varName.length())) {
					varIndex++;
					continue;
				}

				buffer.append(this.resolveVariable(varName, pField, pReg, pWrapper, pSignals, pNumberOfRAs,
					pNumberOfPALs, pNumberOfMuxInputs));
				// Scanning resumes just after the variable, so its value is never scanned again.
				index += varName.length();
				previndex = index;
				if (!cVal) {
					break;
				}

				varIndex++;
			}

			// No variable matched: keep the '%' as plain text
			if (varIndex >= vars.size()) {
				// No variable matched, so the '%' is copied and the scan moves one char on.
				buffer.append('%');
				index++;
				previndex = index;
			}
		}

		// Copies whatever follows the last match; a source with no '%' is returned whole.
		if (previndex < pSource.length()) {
			buffer.append(pSource.substring(previndex, pSource.length()));
		}

		return buffer.toString();
	}

	/**
	 * Maps one formed variable name to its value; an unknown name gives "".
	 */
	private String resolveVariable(String pVariableName, RAField pField, RARegister pReg,
		RaRtlUtils.RtlInstWrapper pWrapper, String pSignals, int pNumberOfRAs, int pNumberOfPALs,
		int pNumberOfMuxInputs) {
		String var = "";
		if (pVariableName.equals(RaRtlVars.formRtlVariableName(stringTable[42]))) {
			var = this.getSignalMuxInputName(pWrapper);
		} else if (pVariableName.equals(RaRtlVars.formRtlVariableName(stringTable[49]))) {
			var = this.getSignalWriteAckName();
		} else if (pVariableName.equals(RaRtlVars.formRtlVariableName(stringTable[58]))) {
			var = this.getSignalReadAckName();
		} else if (pVariableName.equals(RaRtlVars.formRtlVariableName(stringTable[50]))) {
			var = this.getSignalWriteEnableName(pWrapper, true);
		} else if (pVariableName.equals(RaRtlVars.formRtlVariableName(stringTable[63]))) {
			var = this.getSignalReadEnableName(pWrapper, true);
		} else if (pVariableName.equals(RaRtlVars.formRtlVariableName(stringTable[24]))) {
			var = this.getSignalClockName();
		} else if (pVariableName.equals(RaRtlVars.formRtlVariableName(stringTable[45]))) {
			var = this.getRegisterResetName(pReg);
		} else if (pVariableName.equals(RaRtlVars.formRtlVariableName(stringTable[53]))) {
			var = this.getSignalWriteAddrName();
		} else if (pVariableName.equals(RaRtlVars.formRtlVariableName(stringTable[38]))) {
			var = this.getSignalReadAddrName();
		} else if (pVariableName.equals(RaRtlVars.formRtlVariableName(stringTable[48]))) {
			var = this.getSignalReadDataName();
		} else if (pVariableName.equals(RaRtlVars.formRtlVariableName(stringTable[40]))) {
			var = this.getSignalWriteDataName();
		} else if (pVariableName.equals(RaRtlVars.formRtlVariableName(stringTable[54]))) {
			var = this.getSignalWriteStrobeName();
		} else if (pVariableName.equals(RaRtlVars.formRtlVariableName(stringTable[56]))) {
			var = this.getSignalReadStrobeName();
		} else if (pVariableName.equals(RaRtlVars.formRtlVariableName(stringTable[30]))) {
			var = this.getSignalReadAddrErrName();
		} else if (pVariableName.equals(RaRtlVars.formRtlVariableName(stringTable[46]))) {
			var = this.getSignalWriteAddrErrName();
		} else if (pVariableName.equals(RaRtlVars.formRtlVariableName(stringTable[39]))) {
			var = this.getFieldWriteNameCased(pField, pWrapper);
		} else if (pVariableName.equals(RaRtlVars.formRtlVariableName(stringTable[47]))) {
			var = this.getFieldWriteNameWithCase(pField, pWrapper);
		} else if (pVariableName.equals(RaRtlVars.formRtlVariableName(stringTable[62]))) {
			// The field and instance names are the only variables that tolerate a null field or
			// wrapper.
			var = pField != null ? pField.getName() : "";
		} else if (pVariableName.equals(RaRtlVars.formRtlVariableName(stringTable[41]))) {
			var = pWrapper != null ? pWrapper.getName() : "";
		} else if (pVariableName.equals(RaRtlVars.formRtlVariableName(stringTable[44]))) {
			var = this.currentBlockName;
		} else if (pVariableName.equals(RaRtlVars.formRtlVariableName(stringTable[59]))) {
			// One block parameter compared to a table value picks VHDL_93, otherwise VLOG_2005.
			if (RaRtlParams.checkParamValue(this.registerBlock, stringTable[43], stringTable[60])) {
				var = RARTLLanguageType.VHDL_93.toString();
			} else {
				var = RARTLLanguageType.VLOG_2005.toString();
			}
		} else if (pVariableName.equals(RaRtlVars.formRtlVariableName(stringTable[55]))) {
			var = this.getStatementTerminator();
		} else if (pVariableName.equals(RaRtlVars.formRtlVariableName(stringTable[52]))) {
			var = this.registerBlock.getProject().getName();
		} else if (pVariableName.equals(RaRtlVars.formRtlVariableName(stringTable[57]))) {
			var = pSignals;
		} else if (pVariableName.equals(RaRtlVars.formRtlVariableName(stringTable[37]))) {
			// Counts are written as decimal text, so -1 appears when the caller did not supply
			// one.
			var = pNumberOfRAs + "";
		} else if (pVariableName.equals(RaRtlVars.formRtlVariableName(stringTable[51]))) {
			var = pNumberOfPALs + "";
		} else if (pVariableName.equals(RaRtlVars.formRtlVariableName(stringTable[61]))) {
			var = pNumberOfMuxInputs + "";
		}

		return var;
	}

	/**
	 * Gathers identifiers from the conditional and soft-reset logic of every non-reserved field of
	 * every register instance, then lets inferSignals drop the names that are defined elsewhere.
	 */
	public InferredSignalsInfo findNames(List<RaRtlUtils.RtlInstWrapper> pInstances, boolean shouldRemove) {
		boolean cVal = Generator.cVal;
		InferredSignalsInfo info = new InferredSignalsInfo();
		Iterator it = pInstances.iterator();
		boolean skipCheck = cVal;

		while (skipCheck || it.hasNext()) {
			skipCheck = false;
			RaRtlUtils.RtlInstWrapper rw = (RaRtlUtils.RtlInstWrapper) it.next();
			RAInstance inst = rw.getInst();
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
				if (condLogicList == null && !cVal) {
					continue;
				}

				Iterator condLogicIter = condLogicList.iterator();
				boolean skipLogicCheck = cVal;
				while (skipLogicCheck || condLogicIter.hasNext()) {
					skipLogicCheck = false;
					RAField.RAFieldConditionalLogic condLogic = (RAField.RAFieldConditionalLogic) condLogicIter.next();
					// Variables are expanded and names cased before scanning, so the names found
					// are the ones that will appear in the output.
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

		this.inferSignals(info, pInstances, shouldRemove);
		return info;
	}

	/**
	 * Returns the cased write names of internal-only fields, which are declared locally and so
	 * must not become inferred ports.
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
	 * Hook returning extra signal names to exclude from inference; the default list is empty.
	 */
	public List<String> getFieldAuxilarySignals(List<RaRtlUtils.RtlInstWrapper> instances) {
		List signals = new ArrayList();
		return signals;
	}

	/**
	 * Returns the write names, queued suffix included, of non-reserved queued fields of register
	 * instances.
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
					// Non-queued fields are always skipped, whatever the flags say.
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
	 * All generated field names that inferSignals removes from the inferred set.
	 */
	private List<String> collectAllSignals(List<RaRtlUtils.RtlInstWrapper> pInstances) {
		List fieldAssignedValues = new ArrayList();
		fieldAssignedValues.addAll(this.collectWritableFieldSignals(pInstances));
		fieldAssignedValues.addAll(this.collectFieldSignals(pInstances));
		fieldAssignedValues.addAll(this.getFieldAuxilarySignals(pInstances));
		return fieldAssignedValues;
	}

	/**
	 * Removes from the inferred set every name the generator defines: field names, pulse names and
	 * interface signals (only when shouldRemove is false), then bus signals, language keywords and
	 * per-instance enable and mux names.
	 */
	private void inferSignals(InferredSignalsInfo info, List<RaRtlUtils.RtlInstWrapper> pInstances,
		boolean shouldRemove) {
		boolean cVal = Generator.cVal;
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
						// The short-circuit means the name with the second table suffix is removed
						// only when neither the plain pulse name nor the first suffixed name was
						// present, and only for write-bit or read-side-effect fields.
						if (!this.removeExistingSignal(info, pulseName)
							&& !this.removeExistingSignal(info, pulseName + stringTable[138])
							&& (isWriteBitAccess || isReadSideEffectAccess)) {
							this.removeExistingSignal(info, pulseName + stringTable[137]);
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

		// Clock, reset, bus address, data, strobe and error signals, acknowledges and the
		// default-read constant are never inferred.
		String[] s = new String[] { this.getSignalClockName(), this.getDefaultResetName(),
			this.getBus().getRABus().getName(), this.getBus().getRAddrErr().getName(),
			this.getBus().getRDBus().getName(), this.getBus().getRStrobe().getName(),
			this.getBus().getWABus().getName(), this.getBus().getWAddrErr().getName(),
			this.getBus().getWDBus().getName(), this.getBus().getWStrobe().getName(),
			this.getSignalWriteAckName(), this.getSignalReadAckName(),
			this.getParameterBusDefaultReadName(),
			this.getBus().getRAddrErr().getName() + stringTable[138],
			this.getBus().getRDBus().getName() + stringTable[138] };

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
	 * Removes the name when present and reports whether it was.
	 */
	private boolean removeExistingSignal(InferredSignalsInfo info, String name) {
		if (info.isSignalExists(name)) {
			info.removeSignal(name);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Removes every inferred name that is a language keyword, one per pass, calling itself again
	 * after each removal with a fresh iterator so the list is never modified under a live
	 * iterator.
	 */
	public void removeKeywords(InferredSignalsInfo info) {
		boolean cVal = Generator.cVal;
		boolean removed = false;
		Iterator itr = info.getSignals().iterator();
		boolean skipCheck = cVal;

		// Removes one keyword per pass, then starts over with a fresh iterator
		while (skipCheck || itr.hasNext()) {
			skipCheck = false;
			InferredSignalInfo signal = (InferredSignalInfo) itr.next();
			if (!this.isKeyword(signal.getName())) {
				continue;
			}

			removed = true;
			info.removeSignal(signal.getName());
			if (!cVal) {
				break;
			}
		}

		if (removed) {
			// Recursion ends on the first pass that finds no keyword, so the depth is the keyword
			// count plus one.
			this.removeKeywords(info);
		}
	}

	/**
	 * Case-insensitive comparison against the subclass keyword list; blank words are never
	 * keywords.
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

	/**
	 * Finds identifiers in src with a table pattern, case-insensitively, and adds each one to info
	 * with its vector flag.
	 */
	public void findNamesInExpr(String src, InferredSignalsInfo info) {
		boolean cVal = Generator.cVal;
		Matcher matcher = Pattern.compile(stringTable[124], Pattern.CASE_INSENSITIVE).matcher(src);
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
				// Names that are part of a variable, a based literal or a directive are not
				// signals.
				continue;
			}

			String name = src.substring(start, end);
			// A name followed by '(' or '[' (after optional whitespace) is taken as a vector
			boolean isVector = false;
			// Whitespace after the name is skipped; a following '(' or '[' marks it as a vector,
			// so "a [3]" is a vector and "a + 1" is not.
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

			// A name already known as a vector keeps that flag; otherwise addSignal records it or
			// raises it, so "x + x(1)" ends with x as a vector.
			if (info.isSignalExists(name) && info.isSignalVector(name)) {
				continue;
			}

			info.addSignal(name, isVector);
		}
	}
    /**
     * Sums the widths of all dimensions, each counted as the distance between its bounds plus one;
     * [7:0] and [3:0] give 8 + 4 = 12, and null gives 0.
     */
    protected static int totalWidth(List<RABlockInterfaceSignal.Dimension> dims) {
		int total = 0;
		if (dims != null) {
			Iterator<RABlockInterfaceSignal.Dimension> itRange = dims.iterator();
			while (itRange.hasNext()) {
				RABlockInterfaceSignal.Dimension dimension = itRange.next();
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
	public static boolean flowFlag;
	public Bus getBus() {
		return this.bus;
	}

	/*
	 * Extracts the bits [offset + width - 1 : offset] of a value, counted from the right
	 * of its based-number form. Returns the value itself for a 1-bit register.
	 */
	public String getBitSlice(String value, int regSize, int offset, int width) {
		if (regSize == 1) {
			return value;
		}
		// The literal's opening quote is removed here and its closing quote on the next line,
		// leaving only the binary digits.
		String basedValue = getVhdlBasedNumber(value, regSize, false, false).substring(1);
		String digits = basedValue.substring(0, basedValue.length() - 1);
		int length = digits.length();
		// Offset 0 with width 1 gives start = length - 1, so the slice is the rightmost digit.
		// A start below zero is clamped to the first digit.
		int start = length - (offset + width);
		// For digits 10100101 with offset 4 and width 4, start is 0 and end 4, giving 1010, which
		// are bits 7 to 4.
		int end = length - offset;
		if (start < 0) {
			start = 0;
		}
		// An offset past the digits makes end negative, and it is reset to the full length.
		if (end < 0) {
			end = length;
		}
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
    	String instResetVal = inst.getResetValue();

        if (instResetVal != null && instResetVal.length() > 0) {
        	// The slice uses the register size, so the instance value is read as a whole-register
        	// value.
        	resetValue = getBitSlice(instResetVal, reg.getSize(), offs, width);
        } else {
        	String fieldResetVal = field.getResetValue();
        	if (fieldResetVal != null && fieldResetVal.length() > 0) {
        		resetValue = fieldResetVal;
        	} else {
        		String regResetVal = reg.getResetValue();
        		if (regResetVal != null && regResetVal.length() > 0) {
        			resetValue = getBitSlice(regResetVal, reg.getSize(), offs, width);
        		}
        	}
        }
    	
    	return resetValue;
    }
	
	public String getFieldNaming() {
		// The naming pattern for field instances, read from a block parameter.
		return RaRtlParams.getParam(registerBlock, stringTable[209]);
	}
	public String getFieldInstanceName(RAField field, RtlInstWrapper inst) {
		// The pattern is expanded with the field and instance but no register, so register-based
		// variables have nothing to use.
		return expandVariables(getFieldNaming(), field, null, inst);
	}

		/*
	 * Generates Definition section of Register.
	 * I.e. section, containing Register and Field definition.
	 */ 
	public void generateRegisterHeader(RtlInstWrapper inst, List<RAField> fields, int indentLevel) {
		RARegisterInstance regInstance = (RARegisterInstance) inst.getInst();
		RARegister reg = (RARegister)regInstance.getDefinition();
		
		// Prefix of every header line: line break, indent, comment prefix and one space.
		String commentSym = NEW_LINE + indent(indentLevel) + getCommentPrefix()+ Generator.SPACE;
		// +++++++++++++++++++++++++++++++++++++++
		// +++  Generates Register Definition +++
		// +++++++++++++++++++++++++++++++++++++++
		this.rtlFile.write(NEW_LINE + NEW_LINE + NEW_LINE + indent(indentLevel) + getCommentPrefix() + DELIMITER_HEADER);
		String regDefinition = "";   
        regDefinition += commentSym + stringTable[158] + reg.getName();
		if (reg.getDescription() != null && reg.getDescription().length() > 0) {
			// The description is re-indented as a comment block with a three-space tab.
			regDefinition += NEW_LINE + indent(indentLevel) + indentBlock(reg.getDescription(), indent(1).length(), 0, 3);
		}
		regDefinition += commentSym + indent(1) + stringTable[166];
		if(reg.getAccess() != null) regDefinition += reg.getAccess().toString();
		regDefinition += commentSym + indent(1) + stringTable[165];
		if(reg.getAddressOffset() != null) regDefinition += reg.getAddressOffset();
		regDefinition += commentSym + indent(1) + stringTable[162];
		if(reg.getHwAccess() != null) regDefinition += reg.getHwAccess().toString();
		if (isSignalAltResetNeeded(reg)) {
			regDefinition += commentSym + indent(1) + stringTable[159];
			// Registers with a signal-based reset show the reset name and its sync or async
			// keyword.
			regDefinition += getRegisterResetName(reg)+ stringTable[164] + getSyncResetKeyword(reg) + ")";
		}
		if (!RaRtlParams.isPulseOutputNone(reg) ) {
			regDefinition += commentSym + indent(1) + stringTable[154];
			String pulseOutput = RaRtlParams.getParam(reg, stringTable[163]);
			regDefinition += pulseOutput;
			regDefinition += stringTable[164];
			// The pulse parameter value R picks the read wording, W the write wording, and
			// anything else a third wording.
			if (RaRtlParams.checkParamValue(reg, stringTable[163], "R")) {
				regDefinition += stringTable[167];
			} else     if (RaRtlParams.checkParamValue(reg, stringTable[163], "W")) {
				regDefinition += stringTable[156];
			} else {
				regDefinition += stringTable[168];
			}
			regDefinition += ")";
		} 

		regDefinition += commentSym; 
		this.rtlFile.write(regDefinition);
		String instDefinition = "";
		instDefinition += commentSym + stringTable[155] + inst.getName();
		if (regInstance.getDescription() != null && regInstance.getDescription().length() > 0) {
			instDefinition += NEW_LINE + indent(indentLevel) + indentBlock(regInstance.getDescription(), indent(1).length(), 0, 3);
		}
		instDefinition += commentSym + indent(1) + stringTable[165] + inst.getAddressOffset();
		instDefinition += commentSym + indent(1) + stringTable[161];
		if (regInstance.getResetValue() != null) instDefinition += regInstance.getResetValue().toString();
		instDefinition += commentSym ;
		this.rtlFile.write(instDefinition);
		
		//--Fields	
		this.rtlFile.write(commentSym + stringTable[157]);
		StringBuffer sb = new StringBuffer();
		Iterator<RAField> itField = fields.iterator();
		while(itField.hasNext()) {
			RAField eachField = itField.next();  //no need to check eachField existence
			int fieldWidth = eachField.getBitWidth();
			int fieldOffset = eachField.getBitOffset();
			sb.append(commentSym + RAUtils.spaces(2));	//add two spaces
			// Single-bit fields get two spaces in place of an msb prefix so the offsets line up.
			if(fieldWidth == 1) { sb.append(RAUtils.spaces(2)); }
			// Wider fields print msb:lsb; offset 4 and width 3 give 6:4.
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
			// The buffer is cleared so each field line is written on its own.
			sb.delete(0, sb.length());
		}
	}
	

    
    //  ----------------------------------------------------------------------------------------------------------
	//  check if the list of register instances has at least one register instance, and return true in this case !
	//  ----------------------------------------------------------------------------------------------------------
	private static boolean containsRegisterInstance(List<RtlInstWrapper> instList) {
		// True when any wrapper in the list is a register instance; a null list gives false.
		if (instList == null) return false;
		else {
			Iterator<RtlInstWrapper> it = instList.iterator();
			while(it.hasNext()) {
				RtlInstWrapper inst = it.next();
				if (RaRtlUtils.isRegInst(inst)) return true;
			}
		}
		return false;
	}
	
	/**
	 * Null strings in the first five columns become ""; lastCol is stored as given, so callers
	 * pass a non-null value for it.
	 */
	void addTableRow(String direction, String type, String range, String name, String commentLine, String lastCol) {
		direction =  direction == null ? "" : direction;
		type = type == null ? "" : type;
		range = range == null ? "" : range;
        name = name == null ? "" : name;
        commentLine = commentLine == null ? "" : commentLine;
        String[] row = new String[] {direction, type, range, name, commentLine, lastCol};
        pendingEntries.add(row);
	}
	
	/**
	 * Writes every queued row with each column padded to its widest value, then clears the queue
	 * so the next group is measured on its own.
	 */
	void printTableRows(int indentLevel) {
		int column0Length = 0;
		int column1Length = 0;
		int column2Length = 0;
		int column3Length = 0;
		int column5Length = 1;
		for(int i=0;i < pendingEntries.size(); i++) {
			String[] arr = pendingEntries.elementAt(i);
			if (arr[0].length() > column0Length) column0Length = arr[0].length();
			if (arr[1].length() > column1Length) column1Length = arr[1].length();
			if (arr[2].length() > column2Length) column2Length = arr[2].length();
			if (arr[3].length() > column3Length) column3Length = arr[3].length();
		}
		// Column 0 gets one extra space when used; directions "in" and "out" give width 4, so "in"
		// is followed by two spaces.
		if(column0Length != 0) { column0Length++; }
		for(int i=0;i < pendingEntries.size(); i++) {
			String[] arr = pendingEntries.elementAt(i);
			// Columns 2 and 3 each start with a space and the last column is padded to at least
			// one char.
			this.rtlFile.write(NEW_LINE + indent(indentLevel) + arr[0] + RAUtils.spaces(column0Length - arr[0].length()) + arr[1] + RAUtils.spaces(column1Length - arr[1].length()) + (SPACE + arr[2] + RAUtils.spaces(column2Length - arr[2].length())) + (SPACE + arr[3] + RAUtils.spaces(column3Length - arr[3].length()))+ arr[5] + RAUtils.spaces(column5Length - arr[5].length()));
			// The comment column is written only when non-empty, after the comment prefix.
			if (!arr[4].isEmpty()) this.rtlFile.write(SPACE +getCommentPrefix() +SPACE+arr[4]);
		}
		pendingEntries.clear();
	}
	
	/*
	 * Splits a multi-line text into its lines.
	 */
	public String[] convertText2Lines(String msg) {
		// Splits on "\n"; null or text shorter than two chars gives a single empty line.
		String[] result = null;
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
		boolean first = false;
		for (String line : commentLines) {
			if (first) { //need to add comment
				// Each extra line becomes a row with only the comment column filled, so
				// printTableRows writes it as a trailing comment.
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
	
	/**
	 * Indents the first line and every line after a line break by the same number of units.
	 */
	public String indentMultiLine(String message, int indentLevel) {
		StringBuffer sb = new StringBuffer();
		for(int i=0;i<indentLevel;i++)
			sb.append(stringTable[36]);
		String indent = sb.toString();
		return indent + message.replaceAll(NEW_LINE, NEW_LINE + indent);
	}
	

	/**
	 * Maps the hardware access mode to the input-port suffix parameter for that kind of write;
	 * toggles share the simple-write suffix, and null or any other mode gives "".
	 */
	public String getFieldInputHwSuffix(RAAccessType accessType) {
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
		// This returns dataBusSize.
		return dataBusSize;
	}

	/**
	 * @return Returns the byteEnableWidth.
	 */
	public int getByteEnableWidth() {
		// Returns -1 after init until generateByteEnablePort stores the computed width.
		return byteEnableCount;
	}



	


	//  Access parameters of the block
	public String getSignalClockName() {
	    // Each signal name getter reads one block parameter and applies entity case, so renaming
	    // happens only through the parameters.
	    return applyEntityCase(RaRtlParams.getParam(registerBlock, stringTable[24]));
	}
	
	public boolean isSignalAltResetActiveHigh() {
		return RaRtlParams.checkParamValue(registerBlock, stringTable[31], RARegisterBlock.ActiveLevel.HIGH.toString());
	}
	
	public boolean isSignalAltResetSync() {
		// True when the alternate reset's sync parameter holds the table's sync keyword, the same
		// word getSyncResetKeyword returns for synchronous resets.
		return RaRtlParams.checkParamValue(registerBlock, stringTable[18], stringTable[19]);
	}
	
	public String getSignalAltResetName() {
		return applyEntityCase( RaRtlParams.getParam(registerBlock, stringTable[135]));
	}
	
	public String getSignalAltResetBlockLabelPrefix() {
		// The label prefix is returned uncased, unlike the signal names.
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
		if (field.getReserved()) {
	        return false;
        }
		
        // The field is neither visible on the SW/HW interfaces
        RAAccessType access = field.getAccess();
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
		// The field parameter must hold the port value; the checks below then reject fields
		// without a hardware read.
		if (!RaRtlParams.checkParamValue(field, stringTable[32], stringTable[33]))
			return false;
		
        // The field is not visible on the HW interfaces
        RAAccessType access = field.getAccess();
        if (access != null && access.equals(RAAccessType.RO_NO_FIELD)) {
            return false;
        }
        // Output field must have a read hw_access_mode
        RAAccessType hwAccessMode = field.getHwAccess();
        // A null hardware access passes this check.
        if (hwAccessMode != null && !RaRtlUtils.isAccessRead(hwAccessMode))
            return false;
        
        // The field has no effect over the hardware interface
        return isFieldEmittable(field);	
	}

	/**
	 * True for emittable fields that have neither an output port nor internal-only handling.
	 */
	public boolean isFieldOutputTempNeeded(RAField field) {
		if (isFieldOutputPortNeeded(field))
			return false;
		
        if (isFieldInternalOnly(field)) {
            return false;
        }		
        return isFieldEmittable(field);
	}

	private boolean isFieldInternalOnly(RAField field) {
		// Reads the same field parameter as isFieldOutputPortNeeded but tests a different value.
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
		for (RtlInstWrapper wrapper: instances) {
			RAInstance inst = wrapper.getInst();			
			if (inst.getType() != RAObject.RAObjectType.REGISTER_INSTANCE) continue;

			RARegister reg = (RARegister)inst.getDefinition();
			List<RAField> fields = RaRtlUtils.getAllFields(reg, registerBlock);
			for(RAField field: fields) {
				if (!isFieldOutputPortNeeded(field))
                    continue;
				String hwWriteSignalName = getFieldWriteSmallName(field, wrapper);
				// A field whose output name equals a block interface signal is noted and gets no
				// port.
				if (isBlockInterfaceSignal(hwWriteSignalName)) {
				    EcLog.note(stringTable[142] + field.getName() + stringTable[23] + inst.getName() + stringTable[22] + getFieldWriteSmallName(field, wrapper) + stringTable[21]);
				    continue;
				}
				if (!headerWritten) {
					this.rtlFile.write(NEW_LINE + makeCommentLine(indentLevel, stringTable[143]));
					headerWritten = true;
				}				
				// Constant-value fields are queued with the generic flag set.
				this.addOutputPortToPrintQueue(getFieldWriteSmallName(field, wrapper), field.getBitWidth(), "", isFieldConstantValue(field), false);
			}
		}
		writeIndent(indentLevel);
	}
    
    public String getDirectionOutput() {
        return "";
    }
    /*
     * Check whether any of Register of the block/list has write access. 
     */
    boolean hasSwWriteAccess(List<RtlInstWrapper> instances, boolean handleWeirdWrite, boolean isAsic) {
        Iterator<RtlInstWrapper> it = instances.iterator();
        while(it.hasNext()) {
        	RtlInstWrapper reg = it.next();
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
        Iterator<RtlInstWrapper> it = instances.iterator();
        while(it.hasNext()) {
        	RtlInstWrapper reg = it.next();
        	RAInstance inst = reg.getInst();
        	if( RaRtlUtils.isRegInst(reg)) {
        		if ( RaRtlUtils.isSwAccessMode_R((RARegister)inst.getDefinition()) ) {
        			return true;
        		}
        	}
        }
        return false;
    }

	/**
	 * Collects report text; the text is kept until it is asked for.
	 */
	public class PipelineReport{
		private StringBuffer buffer=new StringBuffer();
		PipelineReport(){
		}
		void append(String data){
		    // This guard keeps append and getText working if the buffer is ever unset. In that
		    // case getText returns an empty string.
		    if(buffer==null) return;
		    buffer.append(data);
		}
		String getText(){
		    return buffer==null?"":buffer.toString();
		}
	}

	/**
	 * True only when the register carries the alternate-reset parameter and its value equals a
	 * table value; a missing parameter gives false.
	 */
	public boolean isSignalAltResetNeeded(RARegister reg) {
		String name = RaRtlParams.formRtlParameterName(stringTable[187]);
		RAParameter param = reg.getParameter(name);
		if (param == null) {
			return false;
		}
		String value = param.getValue();
		return (value.equals(stringTable[186]));
	}

	/**
	 * Queue the alternate reset and field input ports, writing a comment line if any was added.
	 */
	public void generateInputPorts(List<RtlInstWrapper> registerList, int beginLevel) {
		// Both helpers always run, so reset and field ports are queued together before the one
		// section comment.
		boolean altResetAdded = generateAltResetInputPort(registerList);
		boolean fieldsAdded = generateFieldsInputPorts(registerList);
		if (altResetAdded || fieldsAdded) {
			rtlFile.write(NEW_LINE+NEW_LINE+makeCommentLine(beginLevel,stringTable[73]));
		}
		writeIndent(beginLevel);
	}

    private void generateByteEnableSection( List<RtlInstWrapper> registerList,int beginLevel) {
    	generateByteEnablePort(registerList,beginLevel);
    }

    private void generateByteEnablePort( List<RtlInstWrapper> registerList,int beginLevel) {
         // The width is stored before the check, so getByteEnableWidth reflects this list even
         // when no port is written.
         byteEnableCount = computeByteEnableWidth(registerList);
         if(getByteEnableWidth()<=0)return;
		String comment = stringTable[148];

        rtlFile.write(NEW_LINE+NEW_LINE+makeCommentLine(beginLevel,comment));
        // One byte-enable input port of byteEnableCount bits, named by a block parameter.
        addInputPortToPrintQueue(applyEntityCase(RaRtlParams.getParam(registerBlock,stringTable[147])), byteEnableCount,"");
        writeIndent(beginLevel);
    }


    /**
     * Returns the widest real width among register instances for which isRegisterSkipped is true,
     * or -1 when there is none.
     */
    private int maxRegisterWidth(List<RtlInstWrapper> registerList) {
        int maxRegisterWidth = -1;
        for (int index = 0; index < registerList.size(); index++) {

             if (Generator.verbose||RaRtlUtils.isRegInst(registerList.get(index))) {
                 RAInstance instance = registerList.get(index).getInst();
                 RARegister  ptr_reg = (RARegister)instance.getDefinition();
                 if (Generator.verbose || ptr_reg != null) {
                     if (Generator.verbose|| isRegisterSkipped(ptr_reg)) {
                         int registerWidth = ptr_reg.getWidthReal();

                         if (registerWidth > maxRegisterWidth)
                             maxRegisterWidth = registerWidth;
                     }
                 }
             }
        }
        return maxRegisterWidth;
    }
	// number of byte-enable bits needed for the widest register, or -1 if there is none
	protected int computeByteEnableWidth(List<RtlInstWrapper> registerList) {
		int maxRegisterWidth = maxRegisterWidth(registerList);
    	if (maxRegisterWidth <= 0)
            return  -1;
        // Ceiling division: a 33-bit widest register with bitsPerByte 8 gives 4, plus 1 for the
        // remainder, so 5 byte enables. bitsPerByte must be nonzero.
        int i = maxRegisterWidth/bitsPerByte;
        if(maxRegisterWidth%bitsPerByte>0) ++i;
        return i;
	}

    public boolean  generateAltResetInputPort( List<RtlInstWrapper> registerList) {
    	boolean needed=false;
    	if (registerList == null )
            return needed;

        // A single flag is enough, because one alternate reset input serves every register that
        // needs it.
        int bAltResetPortNeeded = 0;
        for(int index = 0; index < registerList.size(); index++){
        	RtlInstWrapper rtlObject = registerList.get(index);
			RAInstance instance = rtlObject.getInst();
			if (Generator.verbose|| instance != null) {
				if (RaRtlUtils.isRegInst(rtlObject)) { // the instance is register instance and not array or module..
					RARegister  ptr_reg = (RARegister)instance.getDefinition();
					if (Generator.verbose|| ptr_reg != null) {
						if (isSignalAltResetNeeded(ptr_reg)) {
							// Only add an alt reset to the reset list if there is a signal alternate reset parameter
							bAltResetPortNeeded = 1;
						}
					}
				}
			}
        }

        // one alternate reset input port serves all registers that need it
        if (bAltResetPortNeeded == 1) {
            // The port is one bit wide and named from the alternate reset parameter.
            addInputPortToPrintQueue(applyEntityCase(getSignalAltResetName()),1,stringTable[239]);
            needed=true;
        }

        return needed;
	}


    /**
     * Check if a field will become a written register
     * @param field RAField
     * @return boolean true if field is writable
     */
    protected boolean isFieldWritable(RAField field) {
        // Fields with conditional logic get their value from that logic, so they never count as
        // writable here.
        if (field.getReserved()) return false;
        if (!RaRtlUtils.isAccessWrite(field.getHwAccess(),false)) return false;
        if (getFieldFirstConditionalLogic(field) != null) return false;
        return true;
    }

    /**
     * Check if a field meets the criteria to have an input port to the generated code: it must
     * carry the matching RTL parameter value and be writable.
     * @param field RAField
     * @return boolean true if field is a candidate
     */
    private boolean isFieldInputCandidate(RAField field) {
        if (!RaRtlParams.checkParamValue(field, stringTable[34], stringTable[33])) return false;

        return isFieldWritable(field);

    }

    /**
     * Check if a field meets the criteria to be implemented as a local signal in the generated
     * code: it must carry the matching RTL parameter value and be writable.
     * @param field RAField
     * @return boolean true if field is a candidate
     */
    private boolean isFieldLocalCandidate(RAField field) {

        if (!RaRtlParams.checkParamValue(field, stringTable[34], stringTable[102])) return false;

        return isFieldWritable(field);
    }

    /**
     * Compares with namesEqual, so the language's case rule decides a match; a block or interface
     * list that is missing gives false.
     */
    boolean isBlockInterfaceSignal(String name){
        RABlock block = registerBlock.getBlock();
        if(block==null)return false;
        List intf= block.getInterfaceSignals();
        if(intf==null)return false;
        Iterator iterator =intf.iterator();
        while(iterator.hasNext() ){
            RABlockInterfaceSignal interfaceSignal=(RABlockInterfaceSignal)(iterator.next());
            if(namesEqual(interfaceSignal.getName(),name))return true;
        }
        return false;
    }

    /**
     * Loop through list of register instances, and generate the port name and callback.
     *
     * @return Whether or not an input port was generated.
     */
    public boolean  generateFieldsInputPorts( List<RtlInstWrapper> registerList) {
        boolean portAdded = false;

        if (registerList == null) return portAdded;
        if (registerList.size() == 0) return portAdded;
        // Loop through the register instances.
        for(int index = 0; index < registerList.size(); index++){
            RtlInstWrapper rtlObject = registerList.get(index);
            RAInstance instance = rtlObject.getInst();

            if (Generator.verbose|| instance.getType()==RAObject.RAObjectType.REGISTER_INSTANCE) {  // the instance is register instance and not array or module..

                RARegister  ptr_reg = (RARegister)instance.getDefinition();

                // Loop through the fields of the register (including all hiearchy)
                List fields = RaRtlUtils.getAllFields(ptr_reg,registerBlock);
                for(int fieldIndex = 0; fieldIndex < fields.size(); fieldIndex++) {
                    RAField field = (RAField)fields.get(fieldIndex);  // Get the field.

                    if (Generator.verbose|| isFieldInputCandidate(field)){
                        // A field input whose name equals a block interface signal is noted and
                        // skipped.
                        if(isBlockInterfaceSignal(getFieldInputName(field,rtlObject))){
                            EcLog.note(stringTable[20]+field.getName()+stringTable[23]+instance.getName()+stringTable[22]+getFieldInputName(field,rtlObject)+stringTable[21]);
                            if(!Generator.verbose)continue;
                        }
                        addInputPortToPrintQueue(
                        		getFieldInputName(field,rtlObject), field.getBitWidth(), "");
                        portAdded = true;
                    }
                }
            }
        }
        return  portAdded;
    }


    /**
     * Loop through list of registers and generate the local signals for field inputs.
     */
    public void  generateFieldsInputLocals( List<RtlInstWrapper> registerList,int beginLevel) {
    	boolean firstLocalSignal=true;

        String comment = stringTable[234];

        for(int index = 0; index < registerList.size(); index++){
        	RtlInstWrapper rtlObject = registerList.get(index);
			RAInstance instance = rtlObject.getInst();
			if (Generator.verbose|| instance.getType()==RAObject.RAObjectType.REGISTER_INSTANCE)  // the instance is register instance and not array or module..

			{
				RARegister  ptr_reg = (RARegister)instance.getDefinition();

				// Loop through the fields of the register (including all hiearchy)
				List fields = RaRtlUtils.getAllFields(ptr_reg,registerBlock);
				for(int fieldIndex = 0; fieldIndex < fields.size(); fieldIndex++) {

					RAField field = (RAField)fields.get(fieldIndex);

					if (Generator.verbose|| isFieldLocalCandidate(field) )
					{
					  	if (firstLocalSignal)
					    {
					    	firstLocalSignal = false;
					    	rtlFile.write(NEW_LINE + makeCommentLine(beginLevel,comment));
					    }
					  	addLocalSignal(getFieldInputName(field,rtlObject),
                        		field.getBitWidth(), "",true);
					}
				}
			}
        }
        writeIndent(beginLevel);

        // One blank line follows the section only when something was declared.
        if (!firstLocalSignal)   // we wrote some signals
        { 	rtlFile.write(NEW_LINE); }
    }


    abstract void addLocalFieldOutput(String name,int bitWidth,String description,RAField field);
    abstract void addLocalSignal(String name,int bitWidth,String description,boolean instLocal);
    /**
     * Declares the signal and then writes the indent for the next line.
     */
    void addLocalSignalWithIndent(String name,int bitWidth,String description,boolean instLocal, int level){
    	addLocalSignal(name,bitWidth,description,instLocal);
    	writeIndent(level);
    }
    /**
     * Loop through list of registers and generate the local declarations for field outputs.
     */
    public void  generateFieldsOutputLocals( List<RtlInstWrapper> registerList,int beginLevel) {

    	boolean firstLocalSignal=true;

        String comment = stringTable[81];


        for(int index = 0; index < registerList.size(); index++){
        	RtlInstWrapper rtlObject = registerList.get(index);
			RAInstance instance = rtlObject.getInst();

			if (Generator.verbose|| instance.getType()==RAObject.RAObjectType.REGISTER_INSTANCE)  // the instance is register instance and not array or module..
			{
				RARegister  ptr_reg = (RARegister)instance.getDefinition();

				// Loop through the fields of the register
				List fields = RaRtlUtils.getAllFields(ptr_reg,registerBlock);
				for(int fieldIndex = 0; fieldIndex < fields.size(); fieldIndex++) {
					RAField field = (RAField)fields.get(fieldIndex);

					if (Generator.verbose|| isFieldInternalOnly(field))
					{
					  	if (firstLocalSignal)
					    {
					    	firstLocalSignal = false;
					    	rtlFile.write(NEW_LINE + makeCommentLine(beginLevel,comment));
					    }

						addLocalFieldOutput( getFieldWriteNameCased(field,rtlObject),
								field.getBitWidth(),"",field);


					}
				}
			}
        }
        writeIndent(beginLevel);
        rtlFile.write(NEW_LINE);

        if (!firstLocalSignal)   // we wrote some signals
        {
        	rtlFile.write(NEW_LINE);
        }
    }


    /**
     * Appends the queued suffix before the internal suffix; getFieldWriteName appends them the
     * other way round, so one queued field without a port gets two different names from the two
     * methods.
     */
    public String getFieldWriteNameSmall(RAField field,RtlInstWrapper rtlObject,boolean internal,boolean queued){
    	String str=getFieldInstanceName(field,rtlObject);
    	
    	// queued suffix
    	   if(queued && this.isQueuedAccess(field.getAccess())){
           	str+=getFieldQueuedSuffix();
           }
    	   
    	// The internal suffix is added only when the field has no output port.
    	if(internal){
    		if(!isFieldOutputPortNeeded(field))
    		str+=SUFFIX_INTERNAL;
    		   
    	   }
    	
    	return str;
       }
    String getInternalSuffix() { return SUFFIX_INTERNAL;  }

    String getInternalFieldSuffix(RAField field) {  return getInternalSuffix();  }

    /**
	 * Generates the correct name for a field write
	 * based on field and reg instance.
	 */
	 public String getFieldWriteName(RAField field, RtlInstWrapper rtlObject,boolean internal, boolean queued){

    	   String str=getFieldInstanceName(field,rtlObject);
         if(internal){
        	 // The internal suffix is added when no port is needed or when flip-flops are enabled,
        	 // which the default hook never reports.
        	 if(!isFieldOutputPortNeeded(field)||isFlipFlopEnabled())
        		 str+=getInternalFieldSuffix(field);

         }
         if(queued && isQueuedAccess(field.getAccess())){
           str+=getFieldQueuedSuffix();
         }
    	   return str;
       }

	/**
	 * Create an indented comment line holding the given text.
	 */
	public String makeCommentLine(int bodyLevel, String comment)  {
		// Indent, comment prefix, a space and the text, with no line break.
		return indent(bodyLevel)+
			getCommentPrefix()+
			SPACE+comment;

	}
    public String getSignalWriteAckName() {
        return applyEntityCase(RaRtlParams.getParam(registerBlock, stringTable[49]));
    }
    public String getSignalReadAckName() {
        return applyEntityCase(RaRtlParams.getParam(registerBlock, stringTable[58]));
    }

    public abstract String getSignalWriteEnableName(RtlInstWrapper reg_instWrapper, boolean exceptionHandling);
	public String getSignalWriteEnableName(RtlInstWrapper reg_instWrapper) {
		// Enable names are the enable prefix parameter plus the instance name, cased as entities.
		return applyEntityCase(RaRtlParams.getParam(registerBlock,stringTable[188])+reg_instWrapper.getName());
	}

    public abstract String getSignalReadEnableName(RtlInstWrapper reg_instWrapper, boolean exceptionHandling);

 	public String getSignalReadEnableName(RtlInstWrapper reg_instWrapper) {
		return applyEntityCase(RaRtlParams.getParam(registerBlock, stringTable[185]) + reg_instWrapper.getName());
	}
	public String getSignalMuxInputName(RtlInstWrapper reg_instWrapper) {
		return applyEntityCase(RaRtlParams.getParam(registerBlock, stringTable[237]) + reg_instWrapper.getName());
	}
	public String getParameterAddressName(RtlInstWrapper reg_instWrapper) {
		// The instance name plus the static prefix, decorated by the subclass.
		return decorateIdentifier(reg_instWrapper.getName()+prefix);
	}
	public String getParameterAddressNamePipelined(RtlInstWrapper reg_instWrapper, boolean usePipeline) {
		// Pipelined address constants get one of two table suffixes, chosen by direction.
		return decorateIdentifier(reg_instWrapper.getName()+prefix+(usePipeline?stringTable[235]:stringTable[236]));
	}
	public String getParameterBusDefaultReadName() {
		// Name of the constant that supplies data bus bits no field covers.
		return decorateIdentifier(RaRtlParams.getParam(registerBlock, stringTable[29]));
	}
	public String getParameterBusDefaultReadValue() {
		return RaRtlParams.getParam(registerBlock, stringTable[202]);
	}

	/**
	 * Generate the bus read, pipelined or not.
	 */
	void emitReadPipeline(Vector<RtlInstWrapper> registerList,int bodyLevel,Generator.PipelineReport report)
	{
        // A pipelined read returns after the mux decode; the direct decode below runs for an
        // unpipelined read.
        if(isReadPipelineEnabled(registerBlock)) {

        	generateBusMuxDecode(registerList,bodyLevel,true,report);
        	if(!Generator.verbose){
        		return;
        	}
		}

        generateBusReadDecode(registerList,bodyLevel);//the non registered version
	}
	/**
	 * Generate the read mux assignments of the readable registers. Data bus bits that no field
	 * covers are assigned from the default read value.
	 * @return true if the mux section header was written
	 */
	boolean emitReadMuxLogic(Vector<RtlInstWrapper> registerList,int bodyLevel) {
	    String message = stringTable[99];
        // The section banner is held here and written only when the first readable field is found.
        String logicText = Generator.NEW_LINE + Generator.NEW_LINE +Generator.NEW_LINE
        		+ indent(bodyLevel)+getCommentPrefix()
        		+ Generator.DELIMITER_FIRST_LEVEL
        		+ Generator.NEW_LINE
        		+ indent(bodyLevel)+getCommentPrefix()
        		+indent(10)
        		+message + Generator.NEW_LINE
        		+ indent(bodyLevel)+getCommentPrefix()
        		+Generator.DELIMITER_FIRST_LEVEL;

        for(int index = 0; index < registerList.size(); index++){
            RtlInstWrapper rtlObject = registerList.get(index);
            RAInstance instance = rtlObject.getInst();
            if (Generator.verbose||instance.getType()==RAObject.RAObjectType.REGISTER_INSTANCE)  // the instance is register instance and not array or module..
            {
                RARegister  ptr_reg = (RARegister)instance.getDefinition();
                String muxInputName = getSignalMuxInputName(rtlObject);

                boolean needSwDataOut= RaRtlUtils.isSwAccessMode_R(ptr_reg);

                StringBuffer returnVal=new StringBuffer();

                boolean hit = false;

                List fields = RaRtlUtils.getAllFields(ptr_reg,registerBlock);
                for(int fieldIndex = 0; fieldIndex < fields.size(); fieldIndex++) {
                	RAField field = (RAField)fields.get(fieldIndex);
                    // A field is read when its own access is readable or the register is readable
                    // by software.
                    if (Generator.verbose|| RaRtlUtils.isAccessRead(field.getAccess()) ||needSwDataOut) { // readable field, or the register is software-readable
                        hit=true;
                        if(logicText.length()!=0){
                            rtlFile.write(logicText);
                            logicText="";
                        }
                        returnVal.append(buildFieldAssignment(field,ptr_reg,rtlObject,bodyLevel));
                    }
                }
                String body = returnVal.toString();
                // Registers with no field to read get no mux assignments.
                if (!hit && !Generator.verbose) continue;

                // mark the data bus bits covered by fields with "x"
                List<String> busBits = new ArrayList<String>(getDataBusSize());
                // Marks each data bus bit a field covers with "x"; bits past the bus width are
                // ignored.
                for (int busBit = 0; busBit < getDataBusSize(); busBit++) {
                    busBits.add("-");
                }
                List allFields = RaRtlUtils.getAllFields(ptr_reg,registerBlock);
                for (int fieldNum = 0; fieldNum < allFields.size(); fieldNum++) {
                    RAField field = (RAField)allFields.get(fieldNum);
                    for (int busBit = field.getBitOffset(); busBit < field.getBitOffset() + field.getBitWidth(); busBit++) {
                        if (busBit < busBits.size()) {
                            busBits.set(busBit, "x");
                        }
                    }
                }

                // assign each run of uncovered bits from the default read value
                int rangeStart = -1;
                // Each run of uncovered bits gets one assignment from the default-read constant;
                // with an 8-bit bus and fields on bits 0 to 3, the run is bits 4 to 7, width 4
                // starting at bit 4.
                for (int busBit = 0; busBit < busBits.size(); busBit++) {
                    boolean covered = busBits.get(busBit).equalsIgnoreCase("x");
                    if (!covered && rangeStart == -1) {
                        rangeStart = busBit;
                    }
                    // The run ends at a covered bit (exclusive) or at the last bus bit
                    // (inclusive); fields on bits 0-1 and 4-7 give a run of width 2 starting at
                    // bit 2.
                    if ((covered || busBit == busBits.size() - 1) && rangeStart != -1) {
                        int rangeEnd = busBit;
                        if (busBit == busBits.size() - 1) {
                            rangeEnd = busBit + 1;
                        }
                        String muxSlice = getSignalNameAtLevel(muxInputName, getBusWidth(), rangeEnd - rangeStart, rangeStart);
                        String defaultSlice = getSignalNameAtLevel(getParameterBusDefaultReadName(), getDataBusSize(), rangeEnd - rangeStart, rangeStart);
                        // Each default assignment is placed before the field assignments already
                        // in body.
                        body = NEW_LINE + formatAssignment(bodyLevel, muxSlice, defaultSlice, "") + SPACE
                                + getCommentPrefix() + stringTable[100] + body;
                        rangeStart = -1;
                    }
                }
                rtlFile.write(body + NEW_LINE);
            }
        }
        // True once the banner was written; an empty list or no readable field gives false, and
        // the callers then emit no decode.
        return logicText.length() <= 0;
    }
	
	/**
	 * Generates the read decode logic that drives the read data bus
	 * from the mux inputs of the readable registers.
	 */
	void  generateBusReadDecode(Vector<RaRtlUtils.RtlInstWrapper> vList, int iStartTab)	{
	
		boolean bLoose = verbose;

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
			
			if (raInstance.getType() != RAObject.RAObjectType.REGISTER_INSTANCE && !bLoose)
				continue;
			RARegister raRegister = (RARegister) raInstance.getDefinition();
			boolean bReadDetected = false;
			
			String muxSigInput = getSignalMuxInputName(wrapper);
			boolean isMode_R = RaRtlUtils.isSwAccessMode_R(raRegister);

			List<RAField> vFields = RaRtlUtils.getAllFields(raRegister, registerBlock);
			
			for (RAField f: vFields) {
				// A register counts as read when any field is readable or the register itself is
				// readable by software.
				if (!RaRtlUtils.isAccessRead(f.getAccess()) && !isMode_R && !bLoose)
					continue;
				bReadDetected = true;
			}
			
			if (!bReadDetected && !bLoose)
				continue;
			
			// Each mux input goes on its own line, aligned under a table word.
			muxInputs += "," + NEW_LINE + indent(iStartTab) +
				RAUtils.spaces(stringTable[92].length()) +
				getSignalMuxInputName(wrapper);
				
			String sigReadEna = getSignalReadEnableName(wrapper, true);
			String hexAddress = getParameterAddressName(wrapper);
			
			String addressCode = "" + NEW_LINE + 
				formatConditionalAssign(iStartTab + 4, Bus_RD, muxSigInput, false);
			// A read enable is set to 1 in the register's branch and defaulted to 0 below only
			// when isSignalRegisterReadEnableNeeded asks for one.
			if (isSignalRegisterReadEnableNeeded(raRegister, RaRtlParams.isPulseOutputRead(raRegister))) {
				addressCode += NEW_LINE + formatConditionalAssign(iStartTab + 4, sigReadEna, padString("1", 1), false);
			}
			code += wrapText(hexAddress, addressCode, iStartTab + 3); 
			
			if (isSignalRegisterReadEnableNeeded(raRegister, RaRtlParams.isPulseOutputRead(raRegister))) {
				signalEna += NEW_LINE + formatConditionalAssign(iStartTab + 1, sigReadEna, padString("0", 1), false);
			}
		} // end for wrapper. 
			
		writeFieldCode(muxInputs, code, signalEna, RErrAddr, Bus_RD, iStartTab);
		
	} // end of	generateBusReadDecode().


	/**
	 * Emits the pipelined read or write decode: the report header, mux levels and flip-flop levels
	 * in turn, then the final process that drives the outputs.
	 */
	public void generateBusMuxDecode(Vector<RaRtlUtils.RtlInstWrapper> vList, 
			int iBaseTabPosition, boolean bRead, PipelineReport pipelineReport) {

		if (bRead && !emitReadMuxLogic(vList, iBaseTabPosition)) {
			return;
		}

		int iNumMuxLevels = RaRtlPipelineUtils.getNumMuxLevels(registerBlock, bRead);
		int iNumFFLevels  = RaRtlPipelineUtils.getNumFlipFlopLevels(registerBlock, bRead);
		 		
		int iCurrentMuxLevel = 1;
		int iFlipFlopLevel = 1;
		
		Vector<RaRtlUtils.RtlInstWrapper> vWorkFinal = bRead ? RaRtlUtils.getBusReadMuxInstances(vList, registerBlock) :
			RaRtlUtils.getBusWriteDecodeInstances(vList, registerBlock) ;
		// The report header is added only once per report.
		if (pipelineReport.getText().length() <= 0) {
			pipelineReport.append(stringTable[194] + currentBlockName +  "'" + NEW_LINE);
		}
		String mux_name = bRead ? stringTable[103] : stringTable[112];
		String pl = RaRtlParams.getParam(registerBlock, mux_name); // pipeline level 
		String s = indent(1) +
				iNumMuxLevels + SPACE +
				(bRead ? stringTable[193] : stringTable[195])  + stringTable[196]
				+ pl + "\"";
		pipelineReport.append(s + NEW_LINE);
		
		String pipeLineDirection = bRead ? stringTable[123] : stringTable[116];
		
		// First calculate the size of the final mux. 
		int muxSources = 1;
		
		// The final mux size is the product of the configured sizes; sizes 4 and 8 give 32 inputs.
		for (String muxSrc: RaRtlPipelineUtils.getPipelineMuxSizes(registerBlock, bRead)) {
			muxSources *= Integer.parseInt(muxSrc);
		}
		
		s = indent(2) + 
				vWorkFinal.size() + stringTable[198]
				+ pipeLineDirection + stringTable[197] + muxSources + "'";  
		
		pipelineReport.append(s + NEW_LINE);
		
		// Mux and flip-flop levels alternate; with two mux levels and one flip-flop level the
		// order is mux 1, flip-flop 1, mux 2.
		while (iCurrentMuxLevel <= iNumMuxLevels ||
				iFlipFlopLevel <= iNumFFLevels) {
			if (iCurrentMuxLevel <= iNumMuxLevels)
				{ 
				generateMuxLevel(vList, vWorkFinal, 
						iCurrentMuxLevel, vWorkFinal.size(),   
						iBaseTabPosition, bRead, 
						pipelineReport);
				this.rtlFile.write(NEW_LINE);
				// The address error is assigned once, after the last mux level.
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
		// Writes the final process, driving the read data (read only), acknowledge and address
		// error outputs from their values after the last mux level.
		String directionLabel = isRead ? stringTable[0] : stringTable[1];

		String aComment = directionLabel + stringTable[128];
		String code = makeCommentLine(iStartTab,    aComment);
		this.rtlFile.write(code) ;
		
		String muxDirection = isRead ? stringTable[132] : stringTable[130];
		String procLabel = 
				stringTable[131] 
				+ muxDirection + stringTable[133];
	
		int numMuxLevels = RaRtlPipelineUtils.getNumMuxLevels(
				registerBlock, isRead);
				
		int maxFFLevel = isRead ? RaRtlParams.getParamInt(registerBlock, stringTable[129])
				: RaRtlParams.getParamInt(registerBlock, stringTable[25]);
		
		String RA_Bus_RD = "";
		String Mux_ReadData = "";
		
		if (isRead) {
			RA_Bus_RD = this.getSignalReadDataName();
			Mux_ReadData = getSignalNameAfterMuxLevel( RA_Bus_RD, numMuxLevels);
		}
		
		String ackName = isRead ? this.getSignalReadAckName() : 
			this.getSignalWriteAckName();
		
		String  addrErrName = isRead ? this.getSignalReadAddrErrName() :
			this.getSignalWriteAddrErrName();
		// RTL assignments
		String muxAck = getSignalNameAfterMuxLevel( ackName, numMuxLevels);
		String muxAddrErr = getSignalNameAfterMuxLevel(addrErrName,
				numMuxLevels);
	
		// An even number of flip-flop levels adds one more flip-flop stage after the last mux.
		if (maxFFLevel % 2 == 0) {
				// An even flip-flop level count selects the values after one more flip-flop stage
				// instead.
				if (isRead)
					Mux_ReadData = getSignalNameAfterFFLevel(Mux_ReadData, 1);
				muxAck = getSignalNameAfterFFLevel(muxAck, 1);
				muxAddrErr = getSignalNameAfterFFLevel(muxAddrErr, 1);										
		}

		// The sensitivity list orders the read data first, then the acknowledge and the error.
		String sensitivityList = muxAck + stringTable[108] + muxAddrErr;
		if (isRead) {
			sensitivityList =  Mux_ReadData + stringTable[108] + sensitivityList;
		}
			
		// The assignments are aligned as a group, so the operators line up.
		AssignmentsPrintInfo assignments = new AssignmentsPrintInfo(); 
		if (isRead)
			assignments.addAssignment(RA_Bus_RD, Mux_ReadData);
		assignments.addAssignment(ackName, muxAck);
		assignments.addAssignment(addrErrName, muxAddrErr);

		assignments.getCodeAssignments(iStartTab + 1);
		String procAlwaysBody = NEW_LINE +
				assignments.getCodeAssignments(iStartTab + 1);
		
		generateProcessAlwaysBlock(sensitivityList, procLabel,
				procAlwaysBody, iStartTab );
		this.rtlFile.write(NEW_LINE);
	}


	public abstract void generateProcessAlwaysBlock(String sensitivityList, 
			String procLabel, String procAlwaysBody, int iStartTab);


	/**
	 * Writes the comments for one mux level, builds the selector text of each mux and passes the
	 * selectors to generatePipelineStages.
	 */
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
		// The description shows the selection size and mux size as selection:size.
		description.append(muxSelectionSize + ":" + muxSize + SPACE);
		description.append(isRead ? stringTable[12] : stringTable[8]);
		description.append(stringTable[9]);
		List<RaRtlPipelineUtils.MuxSelector> selectors = RaRtlPipelineUtils.getMuxSelectorsForMuxLevel(registerBlock,
				curMuxLevel, vBlocksSize, isRead, getRangeSeparator());
		String addrAfterFF = getSignalNameAfterFFLevel(applyEntityCase(isRead ? getBus().getRABus().getName()
				: getBus().getWABus().getName()), curMuxLevel - 1);
		StringBuffer selector = new StringBuffer();
		int size = selectors.size();
		for (int k = 0; k < size; k++) {
			// On the write side every selector but the last comes from the registered decode
			// output of the next mux level; the last always slices the address bus after flip-flop
			// level curMuxLevel - 1.
			if (!isRead && k < size - 1) {
				selector.append(getSignalNameAfterFFLevel(getSignalNameAfterMuxLevel(stringTable[13], k + 1), 1));
			} else {
				selector.append(addrAfterFF);
				selector.append(getOpenBracket());
				selector.append(selectors.get(k).getSelectorRange());
				selector.append(getCloseBracket());
			}
			// The stored range is replaced by the full selector text before the separator is
			// added, so each selector holds only its own expression.
			selectors.get(k).setSelectorRange(selector.toString());
			if (k < size - 1) {
				selector.append(stringTable[10]);
			}
			description.append(selector.toString());
			selector.delete(0, selector.length());
		}
		this.rtlFile.write(NEW_LINE + makeCommentLine(iStartTab, description.toString()));
		pipelineReport.append(indent(2) + (isRead ? stringTable[6] : stringTable[7]) + stringTable[5]
				+ curMuxLevel + stringTable[4] + description.toString() + NEW_LINE);
		generatePipelineStages(vList, vBlocks, selectors, vBlocksSize, curMuxLevel, isRead, iStartTab);
	}

	/**
	 * Writes the comment and report line for one flip-flop level and lets the subclass emit its
	 * process.
	 */
	void generateFFLevel(List<RaRtlUtils.RtlInstWrapper> vList, List<RaRtlUtils.RtlInstWrapper> vBlocks,
			int curFFLevel, int vBlocksSize, int iStartTab, boolean isRead, PipelineReport pipelineReport) {
		this.rtlFile.write(NEW_LINE + makeCommentLine(iStartTab,
				(isRead ? stringTable[0] : stringTable[1]) + stringTable[213] + curFFLevel));
		pipelineReport.append(indent(2) + stringTable[212] + (isRead ? stringTable[193] : stringTable[195])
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
				// Each read mux of the previous level gets one registered output; two muxes give
				// the data name after that level with _1 and _2, each after one flip-flop stage.
				int numMuxes = RaRtlPipelineUtils.getNumMuxesForMuxLevel(registerBlock, curFFLevel - 1, vList.size(),
						isRead);
				for (int k = 1; k <= numMuxes; k++) {
					String muxData = getSignalNameAfterMuxLevel(getSignalReadDataName(), curFFLevel - 1);
					String signal = getSignalNameAfterFFLevel(muxData + "_" + k, 1);
					signals.add(signal);
					pipelineSignals.add(signal);
				}
			} else {
				// The write side carries every earlier level's registered decode output forward.
				for (int k = 1; k < curFFLevel; k++) {
					String signal = getSignalNameAfterFFLevel(getSignalNameAfterMuxLevel(stringTable[13], k), 1);
					signals.add(signal);
					pipelineSignals.add(signal);
				}
			}
			// The strobe is carried only from the last mux level on.
			if (curFFLevel >= RaRtlPipelineUtils.getNumMuxLevels(registerBlock, isRead)) {
				signals.add(getSignalNameAfterFFLevel(isRead ? getSignalReadStrobeName() : getSignalWriteStrobeName(),
						curFFLevel - 1));
			}
			signals.add(getSignalNameAfterFFLevel(getSignalNameAfterMuxLevel(applyEntityCase(isRead
					? getBus().getRAddrErr().getName() : getBus().getWAddrErr().getName()), curFFLevel - 1), 1));
		}
		// Continuation lines are aligned by the length of a table word plus one.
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
 * True when the name matches a pipeline mux output or an enable name of any register instance in
 * the block, compared with the language's case rule.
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
	
	// collectBlockInstances also resets and recomputes dataBusSize from registerBlock's instances
	// as a side effect.
	for (RaRtlUtils.RtlInstWrapper wrapper: collectBlockInstances(registerBlock)) {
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
 * Generates a register file with this generator; registerBlock stays unchanged, so parameters
 * still come from the enclosing block.
 */
public List< RABlock> generateBlockRtl(RARegisterFile rf, List<String> params) {
	
	currentBlockName = rf.getName();

	init();
	// Custom signals of the previous bus are removed before a new bus replaces it.
	GenericBus.removeCustomSignals(registerBlock, bus);
	bus = new GenericBus(registerBlock, getDataBusSize(), this,  rf);
	// Java evaluates arguments left to right, so getDataBusSize() here already sees the width
	// computed by collectInstanceWrappers, and generateBlock passes it to the bus built above with
	// the older width.
	return generateBlock(collectInstanceWrappers(rf.getAllInstances()),
			rf.getName(),
			getDataBusSize(), rf, params);
}


/**
 * Generates a register block; null gives null, and a block whose generate parameter is false is
 * noted and returns null.
 */
public List< RABlock> generateBlockRtl(RARegisterBlock rb, List<String> params) {
	if (rb == null)
		return null;
	

	if (RaRtlParams.checkParamValue(rb.getBlock(),
			stringTable[90], Boolean.FALSE.toString())) {
				EcLog.note(stringTable[91] + rb.getName() + 
					stringTable[88]);
			return null;
		}
	
	registerBlock = rb;
	currentBlockName = rb.getName();

	init();
	// blockIndex is computed before the bus is built and before any port code uses it.
	countNonLocalSignals(registerBlock);
	bus = new GenericBus(registerBlock, getDataBusSize(), this,  rb);
	return generateBlock(collectBlockInstances(registerBlock),
			registerBlock.getName(),
			getDataBusSize(), rb, params);
}

	public String getFileName(String blockName, String codeDir) {
		
		// The output directory is validated against the project; a blank result falls back to the
		// current directory.
		codeDir = GeneratorUtil.validateOutputDirectory (codeDir, 
				stringTable[183], 
				registerBlock.getProject(), false);
		
		// Otherwise start from the current directory.
		if (!StringUtility.isValidNonWhiteString(codeDir)) {
			codeDir = ".";
		}
				
		String fileNamePattern = RaRtlParams.getParam ( registerBlock,  
				stringTable[182]);
		
		// The file name pattern is expanded without a field, register or instance, so the field
		// and instance name variables expand to "".
		String fileName = expandVariables(fileNamePattern,  null, null,
				null);
		fileName = codeDir + File.separator + fileName;

		return fileName;
	}


public String getCodeFieldHwLogic(RaRtlUtils.RtlInstWrapper wrapper,
		RARegister register, RAField field, boolean  isRead, boolean isHwLogic,  int iStartTab) {

	// User logic is used when present; otherwise the default logic, whose flag is true only for a
	// read that is not hardware-driven logic.
	String hwCode =   getCodeFieldHwLogicUser(field, register, wrapper, 
			isRead, isHwLogic, iStartTab);
	  	
	if (hwCode.isEmpty()) {
		hwCode = getCodeFieldHwLogicDefault(field, register, wrapper, 
				isRead && !isHwLogic,  iStartTab);
	}
	return hwCode; 
}


public String getCodeFieldExtraLogic(RaRtlUtils.RtlInstWrapper wrapper, RAField field, int iStartTab) {
	// Hook for extra code after a field block; the default adds nothing.
	return "";
}

    /**
     * Writes a field's logic block (begin, reset, soft resets, software logic, hardware logic,
     * end) and returns false without writing when both logic parts are empty.
     */
    public boolean generateFieldLogicBlock(RARegisterInstance rinst, RaRtlUtils.RtlInstWrapper wrapper, RARegister reg, RAField field, int level)
    {
        String swLogic = getCodeFieldSwLogic(wrapper, reg, field, level + 1);
        // An empty software part makes the hardware part treat the field as read only.
        String hwLogic = getCodeFieldHwLogic(wrapper, reg, field, swLogic.isEmpty(), field.hasSrConditionalLogic(), level + 1);
        if (swLogic.isEmpty() && hwLogic.isEmpty())
            return false;

        rtlFile.write(getCodeFieldBlockBegin(rinst, wrapper, reg, field, true, level));
        rtlFile.write(getCodeFieldReset(rinst, reg, field, wrapper, false, level + 1));
        rtlFile.write(getCodeFieldSoftResets(reg, field, wrapper, level + 1));
        rtlFile.write(swLogic);
        rtlFile.write(hwLogic);
        // The end is told to close the software part when software logic exists or when a
        // write-once hardware field has no conditional logic.
        boolean writeEnd = !swLogic.isEmpty() || RaRtlUtils.isAccessWriteOnce(field.getHwAccess()) && (field.getConditionalLogicList() == null || field.getConditionalLogicList().isEmpty());
        rtlFile.write(getCodeFieldBlockEnd(wrapper, reg, field, true, writeEnd, level));
        return true;
    }

    /**
     * Writes one plain assignment of the field's first conditional action to its write name; false
     * when the field has no logic or the subclass returns empty text.
     */
    public boolean generateFieldLogicAssignment(RaRtlUtils.RtlInstWrapper wrapper, RARegister reg, RAField field, int level)
    {
        RAField.RAFieldConditionalLogic logic = getFieldFirstConditionalLogic(field);
        if (logic == null)
            return false;
        String rhs = expandVariables(logic.getAction(), field, reg, wrapper);
        String out = getFieldWriteNameCased(field, wrapper);
        String text = formatAssignment(level, out, rhs, logic.getComment());
        if (text.isEmpty())
            return false;
        rtlFile.write(NEW_LINE + text);
        return true;
    }

    /**
     * Returns the first entry of the conditional logic list, or null for a null field or an empty
     * list.
     */
    public RAField.RAFieldConditionalLogic getFieldFirstConditionalLogic(RAField field)
    {
        if (field == null)
            return null;
        List logicList = field.getConditionalLogicList();
        if (logicList == null || logicList.size() < 1)
            return null;
        return (RAField.RAFieldConditionalLogic) logicList.get(0);
    }

    /**
     * True only for software read-only fields with hardware read-only or no hardware access and
     * exactly one logic entry whose condition is empty.
     */
    public boolean isFieldConstantValue(RAField field)
    {
        if (field == null)
            return false;
        RAAccessType access = field.getAccess();
        if (access == null || !access.equals(RAAccessType.READ_ONLY))
            return false;
        RAAccessType hwAccess = field.getHwAccess();
        if (hwAccess == null || (!hwAccess.equals(RAAccessType.READ_ONLY) && !hwAccess.equals(RAAccessType.NONE)))
            return false;
        List logicList = field.getConditionalLogicList();
        if (logicList == null || logicList.size() != 1)
            return false;
        return ((RAField.RAFieldConditionalLogic) logicList.get(0)).getCondition().isEmpty();
    }

    public String getFieldConstantValue(RaRtlUtils.RtlInstWrapper wrapper, RARegister reg, RAField field)
    {
        if (!isFieldConstantValue(field))
            return "";
        RAField.RAFieldConditionalLogic logic = getFieldFirstConditionalLogic(field);
        if (logic == null)
            return "";
        // The value is the expanded action of that single entry.
        return expandVariables(logic.getAction(), field, reg, wrapper);
    }

    public void generateFieldLogic(RARegisterInstance rinst, RaRtlUtils.RtlInstWrapper wrapper, RARegister reg, RAField field, int level)
    {
        boolean generated = false;
        if (isFieldConstantValue(field)) {
            // A constant with no hardware access is written inline by buildFieldAssignment, so no
            // logic is generated for it here.
            if (field.getHwAccess().equals(RAAccessType.NONE))
                generated = false;
            else {
                generated = generateFieldLogicAssignment(wrapper, reg, field, level);
                if (verbose)
                    generated = generateFieldLogicBlock(rinst, wrapper, reg, field, level);
            }
        } else {
            generated = generateFieldLogicBlock(rinst, wrapper, reg, field, level);
        }
        // Extra logic follows only a field that produced code.
        if (generated)
            rtlFile.write(getCodeFieldExtraLogic(wrapper, field, level));
    }

    /**
     * Writes a field's banner: name with a reserved mark, width and offset, software and hardware
     * access, then its description.
     */
    private void writeFieldHeader(RAField field, int level)
    {
        RAAccessType access = field.getAccess();
        RAAccessType hwAccess = field.getHwAccess();
        String hwName = "";
        if (hwAccess != null)
            hwName = hwAccess.toString();
        rtlFile.write("" + NEW_LINE + NEW_LINE + indent(level) + getCommentPrefix() + DELIMITER_HEADER);
        addTableRow("",
            getCommentPrefix() + SPACE + indent(1) + Generator.stringTable[207] + field.getName()
            + (field.getReserved() ? Generator.stringTable[205] : ""),
            "", "", "", "");
        addTableRow("",
            getCommentPrefix() + SPACE + indent(1) + Generator.stringTable[206] + field.getBitWidth(),
            Generator.stringTable[208] + field.getBitOffset(), "", "", "");
        addTableRow("",
            getCommentPrefix() + SPACE + indent(1) + Generator.stringTable[203] + access.toString(),
            Generator.stringTable[204] + hwName, "", "", "");
        // The three rows are flushed together so their columns line up.
        printTableRows(level);
        rtlFile.write(NEW_LINE + indent(level) + getCommentPrefix() + DELIMITER_HEADER);
        if (field.getDescription() != null && !field.getDescription().isEmpty()) {
            rtlFile.write(NEW_LINE + indentBlock(field.getDescription(), 0, indent(level).length(), 3));
            rtlFile.write(NEW_LINE + indent(level) + getCommentPrefix());
        }
    }

    /**
     * Writes a register header and then each field's banner and logic for every register instance,
     * in list order.
     */
    public void generateFieldsLogic(Vector<RaRtlUtils.RtlInstWrapper> instances, int level)
    {
        Iterator instIt = instances.iterator();
        // The wrapper variable doubles as the loop's state: it is fetched when null and cleared
        // before each continue.
        for (RaRtlUtils.RtlInstWrapper wrapper = null; wrapper != null || instIt.hasNext(); ) {
            if (wrapper == null)
                wrapper = (RaRtlUtils.RtlInstWrapper) instIt.next();
            RAInstance inst = wrapper.getInst();
            if (inst.getType() != RAObject.RAObjectType.REGISTER_INSTANCE && !verbose) {
                wrapper = null;
                continue;
            }
            RARegisterInstance rinst = (RARegisterInstance) inst;
            RARegister reg = (RARegister) inst.getDefinition();
            generateRegisterHeader(wrapper, RaRtlUtils.getAllFields(reg, registerBlock), level + 1);
            Iterator fieldIt = RaRtlUtils.getAllFields(reg, registerBlock).iterator();
            for (RAField field = null; field != null || fieldIt.hasNext(); ) {
                if (field == null)
                    field = (RAField) fieldIt.next();
                // The banner is written before the reserved check, so reserved fields are listed
                // but get no logic.
                writeFieldHeader(field, level + 1);
                if (field.getReserved() && !verbose) {
                    field = null;
                    continue;
                }
                // Queued fields get separate software and hardware blocks, which replace the
                // normal logic.
                if (isQueuedAccess(field.getAccess())) {
                    writeFieldLogicSplit(rinst, wrapper, reg, field, level + 1);
                    if (!verbose) {
                        field = null;
                        continue;
                    }
                }
                generateFieldLogic(rinst, wrapper, reg, field, level + 1);
                field = null;
            }
            wrapper = null;
        }
    }

    public String getFieldQueuedSuffix()
    {
        return RaRtlParams.getParam(registerBlock, Generator.stringTable[35]);
    }

    // Writes the software-side block and the hardware-side block of a field separately
    private void writeFieldLogicSplit(RARegisterInstance rinst, RaRtlUtils.RtlInstWrapper wrapper, RARegister reg, RAField field, int level)
    {
        // The software block uses the queued flag and resets with flag true; the hardware block
        // below adds soft resets and the field signal name before the hardware logic.
        String swLogic = getCodeFieldSwLogic(wrapper, reg, field, level + 1);
        String hwLogic = getCodeFieldHwLogic(wrapper, reg, field, false, false, level + 1);
        if (swLogic.isEmpty() && hwLogic.isEmpty())
            return;

        rtlFile.write(NEW_LINE + SPACE + getCommentPrefix() + Generator.stringTable[216]);
        rtlFile.write(getCodeFieldBlockBegin(rinst, wrapper, reg, field, false, level));
        rtlFile.write(getCodeFieldReset(rinst, reg, field, wrapper, true, level + 1));
        rtlFile.write(swLogic);
        rtlFile.write(getCodeFieldBlockEnd(wrapper, reg, field, false, !swLogic.isEmpty(), level));

        rtlFile.write(NEW_LINE + NEW_LINE + SPACE + getCommentPrefix() + Generator.stringTable[215]);
        rtlFile.write(getCodeFieldBlockBegin(rinst, wrapper, reg, field, true, level));
        rtlFile.write(getCodeFieldReset(rinst, reg, field, wrapper, false, level + 1));
        rtlFile.write(getCodeFieldSoftResets(reg, field, wrapper, level + 1));
        rtlFile.write(getFieldSignalName(wrapper, field, level + 1));
        rtlFile.write(hwLogic);
        rtlFile.write(getCodeFieldBlockEnd(wrapper, reg, field, true, !swLogic.isEmpty(), level));
        rtlFile.write(getCodeFieldExtraLogic(wrapper, field, level));
    }

    /**
     * Software write access is checked with handleWeirdWrite false and isAsic true.
     */
    public static boolean isSignalRegisterWriteEnableNeeded(RARegister reg)
    {
        return RaRtlUtils.isSwAccessMode_W(reg, false, true);
    }

    /**
     * With skipPulseCheck true any software-readable register needs an enable; otherwise only a
     * register with a read side effect on a non-reserved field does.
     */
    public static boolean isSignalRegisterReadEnableNeeded(RARegister reg, boolean skipPulseCheck)
    {
        if (skipPulseCheck)
            return RaRtlUtils.isSwAccessMode_R(reg);
        return hasSideEffectAccess(reg, true);
    }

    /**
     * Declares the write and read enable of each register instance that needs them, followed by
     * the section comment when any was written.
     */
    void writeEnableSignals(List<RaRtlUtils.RtlInstWrapper> instances, int level)
    {
        Iterator it = instances.iterator();
        boolean wroteComment = false;
        for (RaRtlUtils.RtlInstWrapper wrapper = null; it.hasNext() || wrapper != null; ) {
            if (wrapper == null)
                wrapper = (RaRtlUtils.RtlInstWrapper) it.next();
            RAInstance inst = wrapper.getInst();
            if (inst.getType() != RAObject.RAObjectType.REGISTER_INSTANCE && !verbose) {
                wrapper = null;
                continue;
            }
            RARegister reg = (RARegister) inst.getDefinition();
            if (isSignalRegisterWriteEnableNeeded(reg)) {
                // With signed types in use, registers that have a pulse output for that direction
                // get no enable declaration here.
                if (!usesSignedTypes() || !RaRtlParams.isPulseOutputWrite(reg)) {
                    writeLine(getSignalWriteEnableName(wrapper, true));
                    wroteComment = true;
                }
            }
            if (isSignalRegisterReadEnableNeeded(reg, RaRtlParams.isPulseOutputRead(reg)) &&
                (!usesSignedTypes() || !RaRtlParams.isPulseOutputRead(reg))) {
                writeLine(getSignalReadEnableName(wrapper, true));
                wroteComment = true;
            }
            wrapper = null;
        }
        if (wroteComment)
            rtlFile.write(makeCommentLine(level, Generator.stringTable[179]));
        writeIndent(level);
    }

    void writeReadMuxInputs(List<RaRtlUtils.RtlInstWrapper> instances, int level)
    {
        Iterator it = instances.iterator();
        boolean wroteComment = false;
        for (RaRtlUtils.RtlInstWrapper wrapper = null; wrapper != null || it.hasNext(); ) {
            if (wrapper == null)
                wrapper = (RaRtlUtils.RtlInstWrapper) it.next();
            RAInstance inst = wrapper.getInst();
            if (inst.getType() != RAObject.RAObjectType.REGISTER_INSTANCE && !verbose) {
                wrapper = null;
                continue;
            }
            RARegister reg = (RARegister) inst.getDefinition();
            // Each software-readable register gets one mux input declared with the index range,
            // after a one-time section comment.
            if (RaRtlUtils.isSwAccessMode_R(reg) || verbose) {
                if (!wroteComment) {
                    rtlFile.write(NEW_LINE + NEW_LINE + makeCommentLine(level, Generator.stringTable[218]));
                    wroteComment = true;
                }
                writeBlock(getSignalMuxInputName(wrapper), "", getIndexRange());
                wrapper = null;
                continue;
            }
            wrapper = null;
        }
        writeIndent(level);
    }

    /**
     * Declares the signals of every pipeline stage of one direction; each mux level is followed by
     * a flip-flop stage while the stage number does not exceed the flip-flop levels.
     */
    private void writePipelineStages(List<RaRtlUtils.RtlInstWrapper> instances, int level, boolean readMode)
    {
        int muxLevels = RaRtlPipelineUtils.getNumMuxLevels(registerBlock, readMode);
        int ffLevels = RaRtlPipelineUtils.getNumFlipFlopLevels(registerBlock, readMode);
        int mux = 1;
        int stage = 1;
        String modeStr = readMode ? Generator.stringTable[0] : Generator.stringTable[1];
        rtlFile.write(NEW_LINE + NEW_LINE + makeCommentLine(level, Generator.stringTable[77] + modeStr));
        for (; mux <= muxLevels; mux++, stage++) {
            rtlFile.write(NEW_LINE + makeCommentLine(level, modeStr + SPACE +
                (readMode ? Generator.stringTable[78] : Generator.stringTable[79]) +
                Generator.stringTable[14] + mux));
            writePipelineMuxStage(registerBlock, instances, stage, readMode);
            writeIndent(level);
            // With three mux levels and two flip-flop levels the order is mux 1, flip-flop 1, mux
            // 2, flip-flop 2, mux 3.
            if (stage <= ffLevels) {
                rtlFile.write(NEW_LINE + makeCommentLine(level, Generator.stringTable[76] + stage));
                writePipelineFlopStage(registerBlock, instances, stage, readMode);
            }
            writeIndent(level);
        }
    }

    /**
     * Declares the signals a pipeline mux stage drives: the data (read) or decode (write) output of each
     * mux of the stage, the acknowledge and the address error after the stage.
     */
    private void writePipelineMuxStage(RARegisterBlock block, List<RaRtlUtils.RtlInstWrapper> instances, int stage, boolean readMode)
    {
        String data = getSignalNameAfterMuxLevel(readMode ? getSignalReadDataName() : Generator.stringTable[13], stage);
        // Read data signals are bus-wide, while write decode signals are as wide as the level's
        // selection size.
        int width = readMode ? getDataBusSize() : RaRtlPipelineUtils.getMuxSelectionSizeForMuxLevel(block, stage, readMode);
        // One data or decode signal per mux of the stage, named for each mux by
        // RaRtlPipelineUtils.
        for (String name : RaRtlPipelineUtils.getSignalNameAfterEachMux(block, data, stage, pipelineInputCount(block, instances, readMode)))
            addLocalSignal(applyEntityCase(name), width, "", false);
        addLocalSignal(getSignalNameAfterMuxLevel(readMode ? getSignalReadAckName() : getSignalWriteAckName(), stage), 1, "", false);
        addLocalSignal(getSignalNameAfterMuxLevel(readMode ? getSignalReadAddrErrName() : getSignalWriteAddrErrName(), stage), 1, "", false);
    }

    /**
     * Declares the signals a pipeline flip-flop stage drives: the registered address, mux outputs,
     * strobe and address error that the next stage reads (see buildPipelineSignalList).
     */
    private void writePipelineFlopStage(RARegisterBlock block, List<RaRtlUtils.RtlInstWrapper> instances, int stage, boolean readMode)
    {
        RABlockInterfaceSignal addressBus = readMode ? getBus().getRABus() : getBus().getWABus();
        // The registered address takes the total width of the address bus's packed dimensions.
        addLocalSignal(getSignalNameAfterFFLevel(readMode ? getSignalReadAddrName() : getSignalWriteAddrName(), stage),
                totalWidth(addressBus.getPackedDimensions()), "", false);
        String data = getSignalNameAfterMuxLevel(readMode ? getSignalReadDataName() : Generator.stringTable[13], stage);
        int width = readMode ? getDataBusSize() : RaRtlPipelineUtils.getMuxSelectionSizeForMuxLevel(block, stage, readMode);
        for (String name : RaRtlPipelineUtils.getSignalNameAfterEachMux(block, data, stage, pipelineInputCount(block, instances, readMode)))
            addLocalSignal(getSignalNameAfterFFLevel(name, 1), width, "", false);
        addLocalSignal(getSignalNameAfterFFLevel(readMode ? getSignalReadStrobeName() : getSignalWriteStrobeName(), stage), 1, "", false);
        addLocalSignal(getSignalNameAfterFFLevel(getSignalNameAfterMuxLevel(readMode ? getSignalReadAddrErrName()
                : getSignalWriteAddrErrName(), stage), 1), 1, "", false);
    }

    private int pipelineInputCount(RARegisterBlock block, List<RaRtlUtils.RtlInstWrapper> instances, boolean readMode)
    {
        // The list is cast to Vector, so callers must pass a Vector.
        return readMode ? RaRtlUtils.getBusReadMuxInstances((Vector) instances, block).size()
            : RaRtlUtils.getBusWriteDecodeInstances((Vector) instances, block).size();
    }

    private void writeMuxStages(List<RaRtlUtils.RtlInstWrapper> instances, int level, boolean readMode)
    {
        int numMuxLevels = RaRtlPipelineUtils.getNumMuxLevels(registerBlock, readMode);
        // The read side declares the inputs of the first mux level and the write side those of the
        // last.
        int currentStage = readMode ? 1 : numMuxLevels;
        Vector buses = readMode
            ? RaRtlUtils.getBusReadMuxInstances((Vector) instances, registerBlock)
            : RaRtlUtils.getBusWriteDecodeInstances((Vector) instances, registerBlock);
        Vector busList = new Vector<>();
        // Write registers that pass all fields straight through do not take part in the write
        // decode.
        if (!readMode) {
            Iterator it = buses.iterator();
            for (RaRtlUtils.RtlInstWrapper wrapper = null; wrapper != null || it.hasNext(); ) {
                if (wrapper == null)
                    wrapper = (RaRtlUtils.RtlInstWrapper) it.next();
                if (wrapper != null || verbose) {
                    if (!directIpToOpAllFields(wrapper))
                        busList.add(wrapper);
                }
                wrapper = null;
            }
        } else {
            busList.addAll(buses);
        }
        int muxSize = RaRtlPipelineUtils.getMuxSizeForMuxLevel(registerBlock, currentStage, readMode);
        // The number of muxes comes from the filtered bus count, and each mux writes exactly
        // muxSize inputs, so generateInstances must handle positions past the end of busList.
        int numMuxes = RaRtlPipelineUtils.getNumMuxesForMuxLevel(registerBlock, currentStage, busList.size(), readMode);
        // The section comment names the direction.
        String modeStr = readMode ? Generator.stringTable[0] : Generator.stringTable[1];
        rtlFile.write(NEW_LINE + NEW_LINE + makeCommentLine(level, Generator.stringTable[2] + modeStr));
        for (int mux = 1; mux <= numMuxes; mux++) {
            rtlFile.write(NEW_LINE + makeCommentLine(level, Generator.stringTable[3] + mux));
            for (int input = 0; input < muxSize; input++) {
                generateInstances(busList, mux, input, readMode);
            }
            writeIndent(level);
        }
    }

    private void writeMuxLevels(List<RaRtlUtils.RtlInstWrapper> instances, int level, boolean readMode)
    {
        int muxLevels = RaRtlPipelineUtils.getNumMuxLevels(registerBlock, readMode);
        int numBuses = readMode
            ? RaRtlUtils.getBusReadMuxInstances((Vector) instances, registerBlock).size()
            : RaRtlUtils.getBusWriteDecodeInstances((Vector) instances, registerBlock).size();
        rtlFile.write(NEW_LINE + makeCommentLine(level, Generator.stringTable[149]));
        // One range per boundary between mux levels, so three levels give two ranges.
        for (int mux = 1; mux <= muxLevels - 1; mux++)
            writeRange(mux, numBuses, readMode);
        writeIndent(level);
    }

    /**
     * Declares the write bit signal of each queued, non-read-only, non-reserved field.
     */
    void writeFieldBitAssignments(List<RaRtlUtils.RtlInstWrapper> instances, int level)
    {
        Iterator it = instances.iterator();
        boolean wroteComment = false;
        for (RaRtlUtils.RtlInstWrapper wrapper = null; it.hasNext() || wrapper != null; ) {
            if (wrapper == null)
                wrapper = (RaRtlUtils.RtlInstWrapper) it.next();
            RAInstance inst = wrapper.getInst();
            if (inst.getType() != RAObject.RAObjectType.REGISTER_INSTANCE && !verbose) {
                wrapper = null;
                continue;
            }
            RARegister reg = (RARegister) inst.getDefinition();
            Iterator fieldIt = RaRtlUtils.getAllFields(reg, registerBlock).iterator();
            for (RAField field = null; fieldIt.hasNext() || field != null; ) {
                if (field == null)
                    field = (RAField) fieldIt.next();
                RAAccessType access = field.getAccess();
                if ((isQueuedAccess(access) || verbose) &&
                    access != RAAccessType.READ_ONLY &&
                    (!field.getReserved() || verbose))
                {
                    if (!wroteComment) {
                        rtlFile.write(NEW_LINE + NEW_LINE + makeCommentLine(level, Generator.stringTable[199]));
                        wroteComment = true;
                    }
                    String typeName = getEnableParam();
                    // One-bit fields take the enable parameter as type and wider fields the sync
                    // parameter.
                    if (field.getBitWidth() > 1)
                        typeName = getSyncParam();
                    writeAssignment(getFieldWriteNameWithCase(field, wrapper), typeName, getFieldName(field));
                    field = null;
                    continue;
                }
                field = null;
            }
            wrapper = null;
        }
        writeIndent(level);
    }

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
        boolean headerNeeded = true;
        for (RtlInstWrapper w : instances)
        {
            RAInstance i = w.getInst();
            if (i.getType() != RAObject.RAObjectType.REGISTER_INSTANCE && !verbose)
            {
                continue;
            }
            RARegister reg = (RARegister) i.getDefinition();
            List<RAField> fields = RaRtlUtils.getAllFields(reg, registerBlock);

            for (RAField field : fields)
            {
                if (field.getReserved() && !verbose)
                {
                    continue;
                }
                boolean isSWWriteOnce = RaRtlUtils.isAccessWriteOnce(field.getAccess());
                // The hardware flag is declared only when the field has no conditional logic, the
                // same rule buildFieldWriteLines uses.
                boolean isHWWriteOnce = RaRtlUtils.isAccessWriteOnce(field.getHwAccess()) && (field.getConditionalLogicList() == null || field.getConditionalLogicList().isEmpty());
                if (headerNeeded && (isSWWriteOnce || isHWWriteOnce))
                {
                    this.rtlFile.write(NEW_LINE + NEW_LINE + makeCommentLine(level, stringTable[134]));
                    headerNeeded = false;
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
        // The instance name, busName and a software flag suffix, cased as entities;
        // getFieldOutputName differs only in the suffix.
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
        // The language's case rule decides whether the reset and clock names must match exactly.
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
        // Only reset and clock names are recased; any other name is returned as given.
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
        // Case-sensitive languages compare exactly and others ignore case.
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
        // Unreadable or reserved fields read the default-read constant's bits at the field
        // position.
        if (!RaRtlUtils.isAccessRead(field.getAccess()) || field.getReserved())
        {
            readValue = getSignalNameAtLevel(getParameterBusDefaultReadName(), getDataBusSize(), field.getBitWidth(), field.getBitOffset());
            // A field default read value that names the clock or reset is recased; any other value
            // becomes a literal of the field width.
            if (field.getDefaultReadValue() != null && !field.getDefaultReadValue().isEmpty())
            {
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
            // Direct read-only fields read their hardware input after the write pipeline's
            // flip-flop levels.
            readValue = getSignalNameAfterFFLevel(getFieldInputName(field, iw), RaRtlPipelineUtils.getNumFlipFlopLevels(this.registerBlock, false));
        }
        else if (constValue.isEmpty() || !field.getHwAccess().equals(RAAccessType.NONE))
        {
            // Fields that are not constants, or that have hardware access, read their own write
            // signal.
            readValue = getFieldWriteNameCased(field, iw);
        }
        else
        {
            readValue = constValue;
            // a field without hardware access but with a constant value uses the constant inline
            RAField.RAFieldConditionalLogic conditionalLogic = getFieldFirstConditionalLogic(field);
            if (conditionalLogic != null)
            {
                comments = conditionalLogic.getComment();
            }
        }
        // get the mux input
        sigMuxInputName = getSignalNameAtLevel(getSignalMuxInputName(iw), getBusWidth(), field.getBitWidth(), field.getBitOffset());
        // The left side is the mux input sliced to the field's bits.
        return NEW_LINE + formatAssignment(mIndent, sigMuxInputName, readValue, comments);
    }

    /**
     * Declares every LOCAL interface signal with ";" as separator.
     */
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
        // Each case helper reads its own case parameter and lets RaRtlUtils.caseString apply it.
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

    String applyLabelCase( String inString )
    {
        String paramValue = RaRtlParams.getParam(this.registerBlock, RaRtlParams.PARAM_CASE_BLOCK_LABELS_NAME);
        return RaRtlUtils.caseString(inString, paramValue);
    }

    String getFieldInputName( RAField field, RtlInstWrapper iw )
    {
        // The instance name plus the hardware input suffix for the field's access, cased as
        // entities.
        String result = getFieldInstanceName(field, iw) + getFieldInputHwSuffix(field.getHwAccess());
        return applyEntityCase(result);
    }

    String getFieldWriteSmallName( RAField field, RtlInstWrapper iw )
    {
        // The small name variant includes the internal suffix but not the queued suffix.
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
        // Hook for subclasses that register field outputs; the default reports false.
        return false;
    }

    /**
     * Formats a number as a VHDL bit literal of the given width, padding or truncating its binary digits.
     */
    public String getVhdlBasedNumber( String value, int width, boolean compactUniform, boolean forceDoubleQuotes )
    {
        if (value == null)
        {
            value = "";
        }
        // A value that already matches the table pattern is used as is; a value with the table's
        // hex prefix is converted to binary, and anything else is read through getBinOffset,
        // defaulting to "0".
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
                if ((value == null) || (value.isEmpty()))
                {
                    value = "0";
                }
            }
        }
        // A single digit is repeated to fill the width and longer values are padded with zeros: 1
        // at width 4 gives 1111, 10 gives 0010.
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
        // Too many digits keep only the low ones; 110011 at width 4 gives 0011.
        if (value.length() > width)
        {
            value = value.substring(value.length() - width, value.length());
        }
        // One digit becomes a char literal in single quotes unless double quotes are forced.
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
                    // When all digits are equal and compactUniform is set, the value is written as
                    // a parenthesized form built from table words around the single repeated
                    // digit.
                    value = "(" + applyConstantCase(stringTable[72]) + SPACE + stringTable[69] + SPACE + "'" + value.charAt(0) + stringTable[71];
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
        // Wraps the text in a space on each side.
        String quote = SPACE;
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

        RAAccessType hwAccess = theField.getHwAccess();
        // Fields hardware cannot write produce no expression.
        if (hwAccess.equals(RAAccessType.READ_ONLY) || hwAccess.equals(RAAccessType.NONE))
        {
            return "";
        }
        else if (RaRtlUtils.isAccessWriteSimple(hwAccess) && theField.getAccess().equals(RAAccessType.RO_NO_FIELD))
        {
            return "";
        }

        // write access to the field from hardware
        int nFF = RaRtlPipelineUtils.getNumFlipFlopLevels(this.registerBlock, false);
        // The hardware input is taken after the write pipeline's flip-flop levels.
        String hardWrFieldInputName = getSignalNameAfterFFLevel(getFieldInputName(theField, iw), nFF);
        String regFieldWrName = getFieldWriteNameCased(theField, iw);

        // Write-bits modes combine the field's own write name with the input through the
        // subclass's operator; other modes assign the input directly.
        if (isWriteToBitsAny(hwAccess))
        {
            retStr = regFieldWrName + getCodeFieldAccessOperator(hwAccess) + hardWrFieldInputName + getCodeFieldAccessOperatorEnd(hwAccess);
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
    String indentBlock( String inStr, int indent, int commentPos, int tabSize )
    {
        if (inStr.isEmpty())
        {
            return "";
        }
        // Continuation lines start with indent spaces, and every line gets commentPos spaces, the
        // comment prefix and tabSize spaces.
        char indentChars[] = new char[indent];
        Arrays.fill(indentChars, ' ');
        String indentText = new String(indentChars);

        char commentPosChars[] = new char[commentPos];
        Arrays.fill(commentPosChars, ' ');
        String commentIndent = new String(commentPosChars);

        char tabChars[] = new char[tabSize];
        Arrays.fill(tabChars, ' ');
        String tabText = new String(tabChars);

        String commentStr = commentIndent + getCommentPrefix() + tabText;
        String result = commentStr + inStr;
        // replace new line with indented comment plus indentText's indent
        result = result.replaceAll(NEW_LINE, NEW_LINE + indentText + commentStr);

        // With indent 2, commentPos 0 and tabSize 3, each line reads prefix, three spaces, text,
        // and each later line starts with two more spaces.
        return result;
    }

    /**
     * @param instList
     * @return all fields of the register instances in the list
     */
    public List<RAField> getAllFieldsForInstances( Vector<RtlInstWrapper> instList )
    {
        // All fields of the register instances in the list, in list order.
        List<RAField> fields = new ArrayList<RAField>();
        for (RtlInstWrapper iw : instList)
        {
            RAInstance ri = iw.getInst();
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
        if (null == theReg)
            return rValue;
        // True only when the register-type parameter equals a table value; getFieldByteCount and
        // the byte-wise helpers treat true as splitting fields per byte lane.
        String strRgisterType = RaRtlParams.getParam(theReg, stringTable[191]);
        if (strRgisterType.equals(stringTable[192]))
            rValue = true;
        return rValue;
    }

    protected String buildMultiByteAssignments( RtlInstWrapper iw, RAField field, String fieldName, List<String> values, String byteEnableName, boolean conditional,
            int level )
    {
        String data = "";
        // An empty field name or no values gives "".
        if (fieldName.isEmpty() || values == null || values.size() < 1)
        {
            return data;
        }
        // Bytes are numbered from the field's bit offset divided by the static bitsPerByte, so bitsPerByte
        // is the number of bits per byte lane and must be non-zero before this runs; with bitsPerByte
        // 8 and offset 12, byte 1 is the first lane.
        int startingByte = (field.getBitOffset()) / bitsPerByte;
        // One lane per entry of values, so the list must hold exactly one value per byte the
        // field spans and be ordered from the lowest lane upward.
        int endingByte = startingByte + values.size() - 1;
        // Lanes are emitted from the highest index down, while values is read with i -
        // startingByte, so the lowest lane still takes the first list entry.
        for (int i = endingByte; i >= startingByte; --i)
        {
            // With bitsPerByte 8, a field at offset 4 of width 8 and two values, lane 1 writes
            // field bits 7:4 from the second value and lane 0 bits 3:0 from the first.
            String byteName = byteEnableName;
            // The byte enable is indexed by lane only when the port has more than one bit.
            if (getByteEnableWidth() > 1)
            {
                byteName += getOpenIndexBracket() + i + getCloseIndexBracket();
            }
            // A block parameter decides whether the byte enable name gets the bus prefix.
            boolean isBusSignal = RaRtlParams.getParam(registerBlock, stringTable[74]).equals(stringTable[75]);
            byteName = getSignalPrefix(byteName, isBusSignal);

            List<String> lines = new ArrayList<String>();

            // ordinary signal assignment
            String assignLine = formatConditionalAssign(level + 1, getSignalNameAtLevel(fieldName, field.getWidth(), getFieldBitWidthInByte(field, i),
                    getFieldStartBitInByte(field, i) - field.getBitOffset()), values.get(i - startingByte), conditional);
            // The subclass may return "" for an assignment, in which case only the flag lines are
            // wrapped.
            if (!assignLine.isEmpty())
            {
                lines.add(assignLine);
            }

            // write-once flag assignments of the field
            List<String> writeOnceLines = buildFieldWriteLines(field, iw, true, false, true, level + 1);
            // The software write-once flag is set in every lane's block.
            for (String v : writeOnceLines)
            {
                if (StringUtility.isValidNonWhiteString(v) || verbose)
                {
                    lines.add(v);
                }
            }

            // Each lane's lines are wrapped under its byte enable name.
            data = data + NEW_LINE + joinLines(byteName, lines, level);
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
        String sliceName = baseSignalName;
        // One-bit slices are indexed only when sliceAware is set; wider slices always get a range,
        // for example width 4 from bit 8 gives 11 down to 8.
        if (bitWidth == 1)
        {
            if (sliceAware)
            {
                sliceName += getOpenBracket() + (bitWidth + startBit - 1) + getCloseBracket();
            }
        }
        else
        {
            sliceName += getOpenBracket() + (bitWidth + startBit - 1) + getRangeSeparator() + (startBit) + getCloseBracket();
        }
        return sliceName;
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
        // Returns one literal per byte the field spans, lowest lane first, for set-on-read and
        // clear-on-read fields; other modes give an empty list.
        List<String> slices = new ArrayList<String>();

        if (field.getAccess() == null)
        {
            return slices;
        }
        int byteCount = getFieldByteCount(field, register);

        // bitsPerByte must be non-zero here as well; the byte range runs from the field's first byte
        // for getFieldByteCount bytes.
        int startByte = (field.getBitOffset()) / bitsPerByte;
        // Lanes are visited from the highest down and each line is put at the front, so the list
        // ends up lowest lane first.
        int endByte = startByte + byteCount - 1;
        for (int i = endByte; i >= startByte; --i)
        {
            int bitWidth = field.getWidth();
            // A byte-wise register uses the field's width in that byte; otherwise each line spans
            // the whole field.
            if (isRegisterSkipped(register))
            {
                bitWidth = getFieldBitWidthInByte(field, i);
            }

            String line = "";
            if (isSetOnRead(field.getAccess()))
            {
                line = formatLine(bitWidth, true);
            }
            else if (isClearOnRead(field.getAccess()))
            {
                line = formatLine(bitWidth, false);
            }
            if (!line.isEmpty())
            {
                slices.add(0, line);
            }
        }
        return slices;
    }

    /**
     * Appends each line of the list on its own line, skipping blank lines; a null buffer gets
     * nothing.
     */
    static void appendNewLines(StringBuffer code, List<String> lines) {
        boolean isVerbose = verbose;
        if (code == null) {
            return;
        }

        Iterator<String> iter = lines.iterator();
        boolean checkNext = !isVerbose;
        while (!checkNext || iter.hasNext()) {
            checkNext = true;
            String line = iter.next();
            if (StringUtility.isValidNonWhiteString(line) || isVerbose) {
                code.append(NEW_LINE + line);
            }
        }
    }

    // methods related to fields
    protected List<String> getFieldWriteAssignments(RaRtlUtils.RtlInstWrapper instWrapper, RARegister reg, RAField field) {
        boolean isVerbose = verbose;
        List<String> assignmentCodeList = new ArrayList<String>();
        if (field.getAccess() == null) {
            return assignmentCodeList;
        }

        String capturedDataName = getSignalWriteDataName();
        // With a write pipeline the data is taken after its flip-flop levels.
        if (isWritePipelineEnabled(registerBlock))
            capturedDataName = getSignalNameAfterFFLevel(capturedDataName, RaRtlPipelineUtils.getNumFlipFlopLevels(registerBlock, false));

        boolean isFieldWriteNameRaw = false;
        if (isQueuedAccess (field.getAccess()))
            isFieldWriteNameRaw = false;
        else {
            isFieldWriteNameRaw = true;
        }

        // Queued fields use the raw name with the queued suffix, others the internal-name variant.
        String fieldName = getFieldWriteName(field, instWrapper, isFieldWriteNameRaw, false); // index to Q only if not queued
        if(isQueuedAccess (field.getAccess()))
            fieldName += getFieldQueuedSuffix();

        int fieldByteCount = getFieldByteCount(field, reg);
        // A byte-granular index. If bitsPerByte is 8, a field at bit offset 12 starts in byte 1.
        int fieldStartByte = field.getBitOffset() / bitsPerByte;
        // A byte-wise register spans one entry per byte; otherwise fieldByteCount is 1 and one
        // entry covers the whole field.
        int fieldEndByte = fieldStartByte + fieldByteCount - 1;
        boolean firstPass = isVerbose;
        for (int i = fieldEndByte; firstPass || i >= fieldStartByte; i--) {
            firstPass = false;
            String stringAssignment = "";
            boolean assigned = false;

            // Write-bits modes combine the field's current value with the written data through the
            // subclass operator.
            if (isWriteToBitsAny(field.getAccess())) {
                String signalName = "";
                String capturedDataFrom = "";
                if (isRegisterSkipped(reg)) {
                    signalName = getSignalNameAtLevel(applyEntityCase(fieldName), field.getBitWidth(),
                        getFieldBitWidthInByte(field, i), getFieldStartBitInByte(field, i)
                        - field.getBitOffset());
                    capturedDataFrom = getSignalNameAtLevel(capturedDataName, getSignalDataBitWidth(),
                        getFieldBitWidthInByte(field, i), getFieldStartBitInByte(field, i));
                    if (isVerbose) {
                        signalName = getSignalNameAtLevel(applyEntityCase(fieldName), field.getBitWidth(), field.getBitWidth(), 0);
                        capturedDataFrom = getSignalNameAtLevel(capturedDataName, getSignalDataBitWidth(), field.getBitWidth(), field.getBitOffset());
                    }
                }
                else {
                    signalName = getSignalNameAtLevel(applyEntityCase(fieldName), field.getBitWidth(), field.getBitWidth(), 0);
                    capturedDataFrom = getSignalNameAtLevel(capturedDataName, getSignalDataBitWidth(), field.getBitWidth(), field.getBitOffset());
                }

                stringAssignment = "(" + signalName + getCodeFieldAccessOperator(field.getAccess()) + capturedDataFrom
                        + getCodeFieldAccessOperatorEnd(field.getAccess()) + ")";
                assigned = !isVerbose;
            }

            if (!assigned && isClearOnWrite(field.getAccess())) {
                // The literal width is the field width divided by the byte count; a 16-bit
                // clear-on-write field over 2 bytes gives two 8-bit zeros.
                stringAssignment = padString("0", field.getBitWidth() / fieldByteCount);
                assigned = !isVerbose;
            }

            if (!assigned && isSetOnWrite(field.getAccess())) {
                stringAssignment = padString("1", field.getBitWidth() / fieldByteCount);
                assigned = !isVerbose;
            }

            // Simple writes, queued writes and plain read-side-effect read-write modes take the
            // written data bits directly, per byte when the register is byte-wise.
            if (!assigned && (field.getAccess().equals(RAAccessType.RW_CLEAR_ON_READ) || field.getAccess().equals(RAAccessType.RW_SET_ON_READ)
                    || (field.getAccess().equals(RAAccessType.READ_WRITE_QUEUED)) || (field.getAccess().equals(RAAccessType.WRITE_ONLY_QUEUED))
                    || RaRtlUtils.isAccessWriteSimple(field.getAccess()))) {
                int fieldBitWidth = field.getBitWidth();
                int fieldDataStartBit = field.getBitOffset();
                if (isRegisterSkipped(reg)) {
                    fieldBitWidth = getFieldBitWidthInByte(field, i);
                    fieldDataStartBit = getFieldStartBitInByte(field, i);
                }
                stringAssignment = getSignalNameAtLevel(capturedDataName, getSignalDataBitWidth(), fieldBitWidth, fieldDataStartBit);
            }

            if (!stringAssignment.isEmpty()) {
                // Entries are added at the front, so the list ends with the lowest byte first.
                assignmentCodeList.add(0, stringAssignment);
            }
        }
        return assignmentCodeList;
    }

    // number of bytes the field spans when the register is written byte-wise, otherwise 1
    private int getFieldByteCount(RAField field, RARegister reg) {
        if (isRegisterSkipped(reg)) {
            return getFieldEndByteIndex(field) - getFieldStartByteIndex(field) + 1;
        }
        return 1;
    }

    abstract int getSignalDataBitWidth();

    /**
     * Returns the soft-reset assignments of a field, one per conditional entry that has a
     * condition and an action, telling the subclass which one is first.
     */
    public String getCodeFieldSoftResets(RARegister reg, RAField field, RaRtlUtils.RtlInstWrapper instWrapper, int numTabs) {
        boolean isVerbose = verbose;
        String code = "";

        List<RAField.RAFieldConditionalLogic> condLogicList = field.getSoftResetConditionalLogicList();
        if (condLogicList == null || condLogicList.size() == 0) {
            return "";
        }

        boolean firstConditionalLogic = true;
        boolean firstIfElseChecked = false;
        Iterator<RAField.RAFieldConditionalLogic> iterCond = condLogicList.iterator();
        while(iterCond.hasNext()) {
            RAField.RAFieldConditionalLogic condLogic = iterCond.next();
            String condition = condLogic.getCondition();
            String action = condLogic.getAction();
            // Entries without a condition are skipped; entries without an action are skipped
            // unless verbose is set.
            if (!StringUtility.isValidNonWhiteString(condition)
                    || !(StringUtility.isValidNonWhiteString(action) || isVerbose)) {
                continue;
            }
            String newAction = resolveSignalNames(action, field, reg, instWrapper);
            String newCondition = resolveSignalNames(condition, field, reg, instWrapper);
            String fieldNameCased = getFieldWriteNameCased(field, instWrapper);
            String stringCasedAction = formatConditionalAssign(numTabs + 1, fieldNameCased, newAction, true);
            // The first flag lets the subclass open the chain differently from the later entries.
            code += getCodeSoftResetAssignment(reg, condLogic, firstConditionalLogic, newCondition, stringCasedAction, numTabs);
            firstConditionalLogic = false;

            if(!firstIfElseChecked) {
                firstIfElseChecked = true;
            }
        }

        return code;
    }

    abstract String getCodeSoftResetAssignment(RARegister reg, RAField.RAFieldConditionalLogic condLogic, boolean isFirstAssign,
            String newCondition, String stringCasedAction, int numTabs);

    // resolve signal names, indexing and spacing to account for case and arrays 
    // must expand variables first since might change to signal names
    protected String resolveSignalNames(String string, RAField field, RARegister reg, RaRtlUtils.RtlInstWrapper instWrapper) {
        boolean isVerbose = verbose;
        // Variables are expanded before names are searched, because expansion can produce signal
        // names.
        String expandedString = expandVariables(string, field, reg, instWrapper);

        InferredSignalsInfo infSigInfo = new InferredSignalsInfo();
        findNamesInExpr(expandedString, infSigInfo);

        boolean isPipelineEnabled = isWritePipelineEnabled(registerBlock);

        Iterator<InferredSignalInfo> iter = infSigInfo.getSignals().iterator();
        boolean checkNext = !isVerbose;
        while(!checkNext || iter.hasNext()) {
            checkNext = true;
            InferredSignalInfo sigInfo = iter.next();
            if (sigInfo == null && !isVerbose) {
                continue;
            }

            String signalName = sigInfo.getName();

            // Keywords take constant case and all other names entity case.
            String modifiedString = isKeyword(signalName) ? applyConstantCase(signalName) : applyEntityCase(signalName);

            // With a write pipeline, names that are not block output ports refer to registered
            // copies and get a flip-flop level suffix.
            if (!isKeyword(signalName) && isPipelineEnabled) {
                List<RABlockInterfaceSignal> blockPorts = registerBlock.getInterfaceSignals();
                boolean isNotFound = true;
                Iterator<RABlockInterfaceSignal> iterPorts = blockPorts.iterator();
                boolean checkNextPort = !isVerbose;
                while(!checkNextPort || iterPorts.hasNext()) {
                    checkNextPort = true;
                    RABlockInterfaceSignal blockPort = iterPorts.next();
                    if (blockPort == null && !isVerbose
                            || blockPort.getDirection() != RABlockInterfaceSignal.Direction.OUT && !isVerbose
                            || blockPort.getName() == null
                            || !blockPort.getName().equalsIgnoreCase(signalName)) {
                        continue;
                    }

                    isNotFound = false;
                    if (!isVerbose) {
                        break;
                    }
                }

                if (isNotFound) {
                    boolean isMuxOutput = isPipelineMuxOutput(modifiedString);
                    // Pipeline mux outputs are one flip-flop stage behind; any other name is as
                    // many stages behind as the write pipeline has.
                    int pipeLevel = isMuxOutput ? 1 : RaRtlPipelineUtils.getNumFlipFlopLevels(registerBlock, false);
                    modifiedString = getSignalNameAfterFFLevel(modifiedString, pipeLevel);
                }
            }

            String signalNameEnclosed = stringTable[184] + signalName + stringTable[184];
            // Only occurrences of the name wrapped in the table delimiter on both sides are
            // replaced, and the wrapped name is used as a regular expression.
            expandedString = expandedString.replaceAll(signalNameEnclosed, modifiedString);
        }

        return expandedString;
    }

    /**
     * False for null and for read-only or no-field software access.
     */
    boolean isFieldSwWritable(RAField field) {
        if(field == null) {
            return false;
        }
        return (!field.getAccess().equals(RAAccessType.RO_NO_FIELD)
                && !field.getAccess().equals(RAAccessType.READ_ONLY));
    }

    //methods to handle instances and fields
    // get list of all fields with output port needed
    // fieldInfo contains field and containing instance
    public List<FieldInfo> getFieldsWithOutputPortNeeded(List<RaRtlUtils.RtlInstWrapper> listInstWrappers) {
        // Lists every non-reserved field of a register instance that needs an output port.
        boolean isVerbose = verbose;
        List<FieldInfo> fields = new Vector<FieldInfo>();
        if (listInstWrappers == null || listInstWrappers.isEmpty()) {
            return fields;
        }

        Iterator<RaRtlUtils.RtlInstWrapper> iterWrapper = listInstWrappers.iterator();
        while(iterWrapper.hasNext()) {
            RaRtlUtils.RtlInstWrapper instWrapper = iterWrapper.next();
            RAInstance inst = instWrapper.getInst();
            if (inst == null && !isVerbose
                    || inst.getType() != RAObject.RAObjectType.REGISTER_INSTANCE && !isVerbose) {
                continue;
            }

            List<RAField> allFields = RaRtlUtils.getAllFields((RARegister) inst.getDefinition(), registerBlock);
            Iterator<RAField> iterField = allFields.iterator();
            boolean checkNextField = !isVerbose;
            while(!checkNextField || iterField.hasNext()) {
                checkNextField = true;
                RAField field = iterField.next();
                if (field != null && (!field.getReserved() || isVerbose)
                        && (isFieldOutputPortNeeded(field) || isVerbose)) {
                    fields.add(new FieldInfo(field, instWrapper));
                }
            }
        }

        return fields;
    }

    /**
     * True when every field of a register instance is software RO_NO_FIELD with a simple hardware
     * write and no conditional logic; a register with no fields also gives true.
     */
    public boolean directIpToOpAllFields(RaRtlUtils.RtlInstWrapper instWrapper) {
        boolean isVerbose = verbose;
        if (instWrapper == null) {
            return false;
        }

        RAInstance inst = instWrapper.getInst();
        if (!RaRtlUtils.isRegInst(instWrapper)) {
            return false;
        }

        RARegister reg = (RARegister) inst.getDefinition();
        if (reg == null) {
            return false;
        }

        // every field must be read-only with a simple hardware write and no conditional logic
        boolean allFieldsDirect = true;
        List<RAField> list = RaRtlUtils.getAllFields(reg, registerBlock);
        Iterator<RAField> iter = list.iterator();
        boolean checkNext = !isVerbose;
        while(!checkNext || iter.hasNext()) {
            checkNext = true;
            RAField field = iter.next();
            if (field == null && !isVerbose
                    || field.getAccess().equals(RAAccessType.RO_NO_FIELD)
                    && RaRtlUtils.isAccessWriteSimple(field.getHwAccess())
                    && field.getConditionalLogicList().isEmpty()) {
                continue;
            }

            allFieldsDirect = false;
            if (!isVerbose) {
                break;
            }
        }
        return allFieldsDirect;
    }

    // fieldInfo contains field and containing instance
    // finds out if input is needed to register fields
    public List<FieldInfo> getFieldsWithInputNeeded(List<RaRtlUtils.RtlInstWrapper> listInstWrappers) {
        boolean isVerbose = verbose;
        List<FieldInfo> fields = new Vector<FieldInfo>();

        if (listInstWrappers == null || listInstWrappers.isEmpty()) {
            return fields;
        }

        Iterator<RaRtlUtils.RtlInstWrapper> iterWrapper = listInstWrappers.iterator();
        while(iterWrapper.hasNext()) {
            RaRtlUtils.RtlInstWrapper instWrapper = iterWrapper.next();
            RAInstance inst = instWrapper.getInst();
            if (inst == null && !isVerbose
                    || inst.getType() != RAObject.RAObjectType.REGISTER_INSTANCE && !isVerbose) {
                continue;
            }

            RARegister reg = (RARegister) inst.getDefinition();
            List<RAField> allFields = RaRtlUtils.getAllFields(reg, registerBlock);
            Iterator<RAField> iterField = allFields.iterator();
            boolean checkNextField = !isVerbose;
            while(!checkNextField || iterField.hasNext()) {
                checkNextField = true;
                RAField field = iterField.next();
                if (field != null && (!field.getReserved() || isVerbose)
                        && (isFieldWritable(field) || RaRtlUtils.directIpToOpFieldExists(reg, registerBlock) || isVerbose)) {
                    fields.add(new FieldInfo(field, instWrapper));
                }
            }
        }

        return fields;
    }

    /*
     * Method used to detect if there is any pipeline registers/logic on the read-side
     * return true if any read-side pipelining on the unit/block
     * return false if no pipeline registers/logic
     */
    public static boolean isReadPipelineEnabled(RAObject raObj) {
        // Read pipelining is on when the read flip-flop level parameter is above 0; the write
        // check below uses its own parameter.
        return (RaRtlParams.getParamInt(raObj, stringTable[129]) > 0) ? true : false;
    }

    public static boolean isWritePipelineEnabled(RAObject raObj) {
        return (RaRtlParams.getParamInt(raObj, stringTable[25]) > 0) ? true : false;
    }

    // helpers for decoding the string table
    private static char[] stringToChars(final String s)
    {
        char[] buf = s.toCharArray();
        // A one-char input gets its char XORed once more before the positional decoding.
        if (buf.length < 2)
            buf[0] ^= (char) (0x12);
        return buf;
    }

    private static String decodeStrings(char[] buf)
    {
        int len = buf.length;
        for (int i = 0; i < len; i++) {
            // Each char is XORed in place with one of five fixed values chosen by its index modulo
            // five, then the result is interned.
            switch (i % 5) {
            case 0: buf[i] ^= 0x5b;
            break;
            case 1: buf[i] ^= 0x22;
            break;
            case 2: buf[i] ^= 0x74;
            break;
            case 3: buf[i] ^= 0x1e;
            break;
            case 4: buf[i] ^= 0x12;
            }
        }

        String s = new String(buf);
        return s.intern();
    }

    /**
     * Returns the first bit of the field inside byte index, or -1 when the field does not touch
     * it; offset 6, width 4 gives 6 for byte 0 and 8 for byte 1.
     */
    public static int getFieldStartBitInByte(RAField field, int index) {
        if (field == null || index < 0 || !fieldOccupiesByte(field, index)) {
            return -1;
        }
        int byteStart = index * bitsPerByte;
        return byteStart > field.getBitOffset() ? byteStart : field.getBitOffset();
    }

    /**
     * Returns the last bit inside byte index, which is the earlier of the byte end and the field
     * end. Example with bitsPerByte 8: offset 6, width 4, index 0 gives min(7, 9) = 7.
     */
    public static int getFieldEndBitInByte(RAField field, int index) {
        if (field == null || index < 0 || !fieldOccupiesByte(field, index)) {
            return -1;
        }
        int byteEnd = (index +1) * bitsPerByte - 1;
        int fieldEnd = field.getBitOffset() + field.getBitWidth() - 1;
        return byteEnd < fieldEnd ? byteEnd : fieldEnd;
    }


    /**
     * Number of field bits inside byte index, 0 when it is outside; offset 6, width 4 gives 7 - 6
     * + 1 = 2 for byte 0 and 9 - 8 + 1 = 2 for byte 1.
     */
    public static int getFieldBitWidthInByte(RAField field, int index) {
        if (field == null || index < 0 || !fieldOccupiesByte(field, index)) {
            return 0;
        }
        return getFieldEndBitInByte(field, index) - getFieldStartBitInByte(field, index) + 1;
    }

    /**
     * True when index lies between the field's first and last byte, both included.
     */
    public static boolean fieldOccupiesByte(RAField field, int index) {
        if (field == null || index < 0) {
            return false;
        }

        if (index < getFieldStartByteIndex(field) || index > getFieldEndByteIndex(field)) {
            return false;
        }
        return true;
    }

    public static int getFieldStartByteIndex(RAField field) {
        if (field == null) return -1;
        // The byte that holds the field's first bit; offset 12 gives byte 1 with bitsPerByte 8.
        return field.getBitOffset() / bitsPerByte;
    }

    public static int getFieldEndByteIndex(RAField field) {
        if (field == null) return -1;
        // The byte that holds the field's last bit; offset 6, width 4 gives 9 / 8 = 1.
        return (field.getBitOffset() + field.getBitWidth() - 1) / bitsPerByte;
    }

    public String getSignalNameAfterMuxLevel(String signalName, int muxLevel) {
        String name = signalName;
        if (muxLevel > 0) {
            // Level 0 only applies case; higher levels expand a pattern parameter with the signal
            // and the mux level passed in the register count slot.
            name = expandVariables(RaRtlParams.getParam(registerBlock, stringTable[190]), null, null, null, signalName, muxLevel, -1, -1);
        }
        return applyEntityCase(name);
    }

    public String getSignalNameAfterFFLevel(String signalName, int ffLevel) {
        String name = signalName;
        if (ffLevel > 0) {
            // The flip-flop level is passed in the mux-input count slot of expandVariables, so the
            // pattern must use that variable to show it.
            name = expandVariables(RaRtlParams.getParam(registerBlock, stringTable[178]), null, null, null, signalName, -1, -1, ffLevel);
        }
        return applyEntityCase(name);
    }

    public String getIntermediateSignalName(int muxLevel, int muxIndex, boolean primary) {
        String baseName = primary ? stringTable[224] : stringTable[13];
        if (muxLevel >= 1 && muxIndex >= 1) {
            // The level and index are passed in the register and PAL count slots; a level or index
            // below 1 returns the base name uncased.
            return applyEntityCase(expandVariables(RaRtlParams.getParam(registerBlock, stringTable[240]), null, null, null, baseName, muxLevel, muxIndex, -1));
        }
        return baseName;
    }

    public String getPipeliningProcessLabel(boolean readSide, boolean muxStage, int stage) {
        // The label comes from RaRtlPipelineUtils and is cased as a block label.
        return applyLabelCase(RaRtlPipelineUtils.getPipeliningProcessLabel(readSide, muxStage, stage));
    }

    public int getInputRegsSize(List<RaRtlUtils.RtlInstWrapper> listInstWrappers) {
        boolean isVerbose = verbose;
        int count = 0;
        Iterator<RaRtlUtils.RtlInstWrapper> iter = listInstWrappers.iterator();
        boolean checkNext = !isVerbose;
        // Counts the wrappers whose object is a register instance.
        while (!checkNext || iter.hasNext()) {
            checkNext = true;
            if (iter.next().getObj() instanceof RARegisterInstance) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the block interface signal whose name matches under the language's case rule, or
     * null for a blank name or no match.
     */
    public RABlockInterfaceSignal getInterfaceSignal(String name) {
        boolean isVerbose = verbose;
        if (!StringUtility.isValidNonWhiteString(name)) {
            return null;
        }
        List<RABlockInterfaceSignal> interfaceSignals = registerBlock.getInterfaceSignals();
        if (interfaceSignals == null) {
            return null;
        }
        Iterator<RABlockInterfaceSignal> iter = interfaceSignals.iterator();
        boolean checkNext = !isVerbose;
        while (!checkNext || iter.hasNext()) {
            checkNext = true;
            RABlockInterfaceSignal signal = iter.next();
            if ((signal != null || isVerbose) && namesEqual(name, signal.getName())) {
                return signal;
            }
        }
        return null;
    }

    /**
     * True when any list entry matches the name under the language's case rule; a null name gives
     * false.
     */
    public boolean findName(String name, List<String> names) {
        boolean isVerbose = verbose;
        if (name == null) {
            return false;
        }
        Iterator<String> iter = names.iterator();
        boolean checkNext = !isVerbose;
        while (!checkNext || iter.hasNext()) {
            checkNext = true;
            String candidate = iter.next();
            if ((candidate != null || isVerbose) && namesEqual(name, candidate)) {
                return true;
            }
        }
        return false;
    }

    public abstract String getResetValue(RABlockInterfaceSignal signal);
}
