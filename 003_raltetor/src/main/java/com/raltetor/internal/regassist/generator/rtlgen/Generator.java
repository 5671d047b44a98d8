package com.raltetor.internal.regassist.generator.rtlgen;

import com.raltetor.internal.regassist.generator.rtlgen.utils.RARegisterBlock;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlFile;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlUtils;
import com.raltetor.regassist.dm.RAField;
import com.raltetor.regassist.util.RAUtils;
import com.raltetor.regassist.util.StringUtility;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public abstract class Generator {
    public static String NEW_LINE;
    public static String DELIMITER_FIRST_LEVEL;
    public static String DELIMITER_HEADER;
    public static String SUFFIX_INTERNAL;
    
    protected static String prefix;

    private static String busName;
    private static int    counter;
    
    protected static String       clockSignalName;

    static HashSet<String> reservedNames;
    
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

    static class AssignmentsPrintInfo {
        private           List<AssignmentPrintInfo> assignments   = new Vector<AssignmentPrintInfo>();
        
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
        
        private static final String assignSymbol = decodeString(decodeChars(""));

        public String getCodeAssignments(int minTabsCount){
            StringBuffer result         = new StringBuffer();
            int          maxLhsLength   = getMaxLhsWidth();
            int          counter        = 0;

            for (AssignmentPrintInfo current : this.assignments){
                if (current == null){
                    ++counter;
                    if (!controlFlag)
                        continue;
                }
                
                ++counter;
                result.append(indent(minTabsCount));
                result.append(current.getLhs());
                
                String lhsPrefix = RAUtils.spaces(maxLhsLength - current.getLhs().length());
                result.append(lhsPrefix);
                
                result.append(clockSignalName);
                
                result.append(assignSymbol);
                result.append(clockSignalName);
                result.append(current.getRhs());
                result.append(";"); //$NON-NLS-1$
                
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
                        
            for (int charIndex = 0; (keyLen = keyLen) > charIndex; charIndex++) {
                int cryptKeyIndex  = charIndex % CRYPT_KEY_ARRAY_LEN;
                currPtr[charIndex] = (char)(currPtr[charIndex] ^ cryptKey[cryptKeyIndex]);
            }

            String result  = new String(currPtr);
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

            if (msgArray.length < 2)
                msgArray[0] = (char)(msgArray[0] ^ '"');
            
            return msgArray;
        }
    }
    
 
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
            return isVector() ? getResetParam() : getClockParam();
        }
        
        public String getRange(){
            boolean vector       = isVector();
            int mostSignificant  = vector ? getDataBusSize() : 1;
            return getIndexedName(mostSignificant);
        }
    }

    public class InferredSignalsInfo {
        private List<InferredSignalInfo> signals = new Vector<InferredSignalInfo>();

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
    
    
    public class PipelineReport {
        private StringBuffer buffer = new StringBuffer();

        PipelineReport(){
        }
        
        void append(String toAppend){
            if (this.buffer == null)
                return;
            
            this.buffer.append(toAppend);
        }
        
        String getText(){
            return this.buffer == null ? "" : this.buffer.toString();
        }
    }

    Vector<String[]> stringRows = new Vector<>();
    RARegisterBlock registerBlock = null;
    String currentText = "";
    RaRtlFile rtlFile = null;
    int firstIndex = 0;
    int secondIndex = 0;
    int thirdIndex = 0;
    Bus bus;

    // Flag consulted by the loops above; it alters how null and invalid entries are skipped.
    public static boolean controlFlag;
}
