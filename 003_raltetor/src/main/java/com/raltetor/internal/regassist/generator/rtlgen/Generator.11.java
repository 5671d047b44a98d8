package com.raltetor.internal.regassist.generator.rtlgen;

import com.raltetor.internal.regassist.generator.rtlgen.utils.RARegisterBlock;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlFile;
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
import com.raltetor.regassist.util.StringUtility;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public abstract class Generator {
    public static String NEW_LINE;
    protected static String prefix;
    private static String busName;
    private static int counter;
    protected static String clockSignalName;
    static HashSet<String> reservedNames;

    public class InferredSignalInfo {
        String name;
        boolean vector;

        InferredSignalInfo(String name, boolean isVector) {
            this.name = name;
            this.vector = isVector;
        }

        public String getName() {
            return name;
        }

        public boolean isVector() {
            return vector;
        }

        void setVector(boolean isVector) {
            this.vector = isVector;
        }

        public String getType() {
            return vector ? getResetParam() : getClockParam();
        }

        public String getRange() {
            final int bitWidth = vector ? getDataBusSize() : 1;

            return getIndexedName(bitWidth);
        }
    }

    public class FieldInfo
    {
        private RAField field;
        private RaRtlUtils.RtlInstWrapper instance;

        FieldInfo(RAField field, RaRtlUtils.RtlInstWrapper instance) {
            this.field = field;
            this.instance = instance;
        }

        public RAField getField() {
            return field;
        }

        public RaRtlUtils.RtlInstWrapper getInstance() {
            return instance;
        }
    }

    RARegisterBlock registerBlock = null;
    String prefix2 = "";
    RaRtlFile rtlFile = null;
    int blockIndex = 0;
    int bodyLevel = 0;
    public static boolean verbose;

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
        // With write pipelining, the captured data is read after the configured number of
        // flip-flop stages rather than straight from the bus.
        if (isWritePipelineEnabled(registerBlock))
            capturedDataName = getSignalNameAfterFFLevel(capturedDataName, RaRtlPipelineUtils.getNumFlipFlopLevels(registerBlock, false));

        boolean isFieldWriteNameRaw = false;
        if (isQueuedAccess (field.getAccess()))
            isFieldWriteNameRaw = false;
        else {
            isFieldWriteNameRaw = true;
        }

        String fieldName = getFieldWriteName(field, instWrapper, isFieldWriteNameRaw, false); // index to Q only if not queued
        // Queued fields write to a suffixed signal instead of the field name itself.
        if(isQueuedAccess (field.getAccess()))
            fieldName += getFieldQueuedSuffix();

        int fieldByteCount = getFieldByteCount(field, reg);
        // A byte-granular index. If counter is 8, a field at bit offset 12 starts in byte 1.
        int fieldStartByte = field.getBitOffset() / counter;
        // fieldByteCount is 1 unless the register is skipped. In that case it is the number of
        // bytes the field spans, so the loop runs once per spanned byte.
        int fieldEndByte = fieldStartByte + fieldByteCount - 1;
        boolean firstPass = isVerbose;
        // Walks the field's bytes from highest to lowest. Each result is inserted at the front, so
        // the list ends up ordered from the low byte to the high byte.
        for (int i = fieldEndByte; firstPass || i >= fieldStartByte; i--) {
            firstPass = false;
            String stringAssignment = "";
            boolean assigned = false;

            if (isWriteToBitsAny(field.getAccess())) {
                String signalName = "";
                String capturedDataFrom = "";
                // For a skipped register the slice is limited to the part of the field inside byte
                // i. The field-side index is taken relative to the field's own bit offset, while
                // the data-side index stays absolute.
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
                // Each byte gets an equal share of the field width. The integer division drops any
                // remainder when the width is not a multiple of the byte count.
                stringAssignment = padString("0", field.getBitWidth() / fieldByteCount);
                assigned = !isVerbose;
            }

            if (!assigned && isSetOnWrite(field.getAccess())) {
                stringAssignment = padString("1", field.getBitWidth() / fieldByteCount);
                assigned = !isVerbose;
            }

            // Only reached when no earlier access rule produced an assignment. Plain and queued
            // writes take the captured data slice directly, with no operator applied.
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

            // Access types matched by none of the branches yield an empty string and add nothing
            // to the list.
            if (!stringAssignment.isEmpty()) {
                // Inserting at index 0 undoes the descending loop order, so the first entry
                // belongs to fieldStartByte.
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

    public String getCodeFieldSoftResets(RARegister reg, RAField field, RaRtlUtils.RtlInstWrapper instWrapper, int numTabs) {
        boolean isVerbose = verbose;
        String code = "";

        // A field without soft-reset logic produces no code at all.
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
            // Entries whose condition is blank are skipped. Entries whose action is blank are also
            // skipped unless verbose is set.
            if (!StringUtility.isValidNonWhiteString(condition)
                    || !(StringUtility.isValidNonWhiteString(action) || isVerbose)) {
                continue;
            }
            // The action and the condition are both rewritten so that names follow the generator's
            // case rules and pipeline naming.
            String newAction = resolveSignalNames(action, field, reg, instWrapper);
            String newCondition = resolveSignalNames(condition, field, reg, instWrapper);
            String fieldNameCased = getFieldWriteNameCased(field, instWrapper);
            String stringCasedAction = formatConditionalAssign(numTabs + 1, fieldNameCased, newAction, true);
            // Only the first emitted entry gets isFirstAssign true. Skipped entries do not consume
            // it, so the subclass can open the chain on the first real condition.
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
        // Variables are expanded before names are found, because the expansion may itself
        // introduce signal names.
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

            // Keywords take constant case, and every other name takes entity case.
            String modifiedString = isKeyword(signalName) ? applyConstantCase(signalName) : applyEntityCase(signalName);

            // With write pipelining, a name that is not an output port of the block is renamed to
            // its delayed copy. Output ports keep their own name.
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
                    // A pipeline mux output is delayed by exactly one level. Any other signal is
                    // delayed by the full write-side flip-flop depth.
                    int pipeLevel = isMuxOutput ? 1 : RaRtlPipelineUtils.getNumFlipFlopLevels(registerBlock, false);
                    modifiedString = getSignalNameAfterFFLevel(modifiedString, pipeLevel);
                }
            }

            // Only occurrences enclosed by the delimiter are replaced. The name is used as a
            // regular expression, so characters special to regex take that meaning.
            String signalNameEnclosed = stringTable[184] + signalName + stringTable[184];
            expandedString = expandedString.replaceAll(signalNameEnclosed, modifiedString);
        }

        return expandedString;
    }

    boolean isFieldWritable2(RAField field) {
        if(field == null) {
            return false;
        }
        // Reads the access type without a null check, so a non-null field is expected to have an
        // access set.
        return (!field.getAccess().equals(RAAccessType.RO_NO_FIELD)
                && !field.getAccess().equals(RAAccessType.READ_ONLY));
    }

    //methods to handle instances and fields
    // get list of all fields with output port needed
    // fieldInfo contains field and containing instance
    public List<FieldInfo> getFieldsWithOutputPortNeeded(List<RaRtlUtils.RtlInstWrapper> listInstWrappers) {
        boolean isVerbose = verbose;
        List<FieldInfo> fields = new Vector<FieldInfo>();
        if (listInstWrappers == null || listInstWrappers.isEmpty()) {
            return fields;
        }

        Iterator<RaRtlUtils.RtlInstWrapper> iterWrapper = listInstWrappers.iterator();
        while(iterWrapper.hasNext()) {
            RaRtlUtils.RtlInstWrapper instWrapper = iterWrapper.next();
            RAInstance inst = instWrapper.getInst();
            // Only register instances contribute. Wrappers around other instance types are
            // skipped.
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
                // Reserved fields are never reported unless verbose is set.
                if (field != null && (!field.getReserved() || isVerbose)
                        && (isFieldOutputPortNeeded(field) || isVerbose)) {
                    fields.add(new FieldInfo(field, instWrapper));
                }
            }
        }

        return fields;
    }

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
        // A register that has no fields at all counts as direct.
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
        // Any positive value of the parameter enables pipelining. Zero or a negative value means
        // none.
        return (RaRtlParams.getParamInt(raObj, stringTable[129]) > 0) ? true : false;
    }

    public static boolean isWritePipelineEnabled(RAObject raObj) {
        return (RaRtlParams.getParamInt(raObj, stringTable[25]) > 0) ? true : false;
    }

    // helpers for decoding the string table
    private static char[] stringToChars(final String s)
    {
        char[] buf = s.toCharArray();
        if (buf.length < 2)
            buf[0] ^= (char) (0x12);
        return buf;
    }

    private static String decodeStrings(char[] buf)
    {
        int len = buf.length;
        for (int i = 0; i < len; i++) {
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
     * Returns the first bit of byte index that the field covers, which is the later of the byte
     * start and the field offset. Returns -1 when the field does not touch that byte.
     */
    public static int getFieldStartBitInByte(RAField field, int index) {
        if (field == null || index < 0 || !fieldOccupiesByte(field, index)) {
            return -1;
        }
        int data = index * counter;
        return data > field.getBitOffset() ? data : field.getBitOffset();
    }

    /**
     * Returns the last bit inside byte index, which is the earlier of the byte end and the field
     * end. Example with counter 8: offset 6, width 4, index 0 gives min(7, 9) = 7.
     */
    public static int getFieldEndBitInByte(RAField field, int index) {
        if (field == null || index < 0 || !fieldOccupiesByte(field, index)) {
            return -1;
        }
        int end = (index +1) * counter - 1;
        int offset = field.getBitOffset() + field.getBitWidth() - 1;
        return end < offset ? end : offset;
    }


    /**
     * Continuing that example, byte 0 holds 2 bits (6..7) and byte 1 holds 2 bits (8..9). A byte
     * the field does not touch gives 0.
     */
    public static int getFieldBitWidthInByte(RAField field, int index) {
        if (field == null || index < 0 || !fieldOccupiesByte(field, index)) {
            return 0;
        }
        return getFieldEndBitInByte(field, index) - getFieldStartBitInByte(field, index) + 1;
    }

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
        return field.getBitOffset() / counter;
    }

    public static int getFieldEndByteIndex(RAField field) {
        if (field == null) return -1;
        // The end index uses the field's last bit, offset + width - 1, so a field ending exactly
        // on a byte boundary does not spill into the next byte.
        return (field.getBitOffset() + field.getBitWidth() - 1) / counter;
    }

    public String getSignalNameAfterMuxLevel(String signalName, int muxLevel) {
        String name = signalName;
        // Levels of zero or below leave the name unchanged apart from casing.
        if (muxLevel > 0) {
            name = expandNameTemplate(RaRtlParams.getParam(registerBlock, stringTable[190]), null, null, null, signalName, muxLevel, -1, -1);
        }
        return applyEntityCase(name);
    }

    public String getSignalNameAfterFFLevel(String signalName, int ffLevel) {
        String name = signalName;
        if (ffLevel > 0) {
            name = expandNameTemplate(RaRtlParams.getParam(registerBlock, stringTable[178]), null, null, null, signalName, -1, -1, ffLevel);
        }
        return applyEntityCase(name);
    }

    public String getIntermediateSignalName(int muxLevel, int muxIndex, boolean primary) {
        String baseName = primary ? stringTable[224] : stringTable[13];
        // Both the level and the index must be at least 1 to apply the template. Otherwise the
        // base name is returned without entity casing.
        if (muxLevel >= 1 && muxIndex >= 1) {
            return applyEntityCase(expandNameTemplate(RaRtlParams.getParam(registerBlock, stringTable[240]), null, null, null, baseName, muxLevel, muxIndex, -1));
        }
        return baseName;
    }

    public String getPipeliningProcessLabel(boolean readSide, boolean muxStage, int stage) {
        return applyLabelCase(RaRtlPipelineUtils.getPipeliningProcessLabel(readSide, muxStage, stage));
    }

    public int getInputRegsSize(List<RaRtlUtils.RtlInstWrapper> listInstWrappers) {
        boolean isVerbose = verbose;
        int count = 0;
        Iterator<RaRtlUtils.RtlInstWrapper> iter = listInstWrappers.iterator();
        boolean checkNext = !isVerbose;
        while (!checkNext || iter.hasNext()) {
            checkNext = true;
            // Counts only wrappers whose object is a register instance.
            if (iter.next().getObj() instanceof RARegisterInstance) {
                count++;
            }
        }
        return count;
    }

    public RABlockInterfaceSignal getInterfaceSignal(String name) {
        boolean isVerbose = verbose;
        if (!StringUtility.isValidNonWhiteString(name)) {
            return null;
        }
        List<RABlockInterfaceSignal> interfaceSignals = registerBlock.getInterfaceSignals();
        // A block with no interface signal list yields null, just like a name that is not found.
        if (interfaceSignals == null) {
            return null;
        }
        Iterator<RABlockInterfaceSignal> iter = interfaceSignals.iterator();
        boolean checkNext = !isVerbose;
        while (!checkNext || iter.hasNext()) {
            checkNext = true;
            RABlockInterfaceSignal signal = iter.next();
            // Matching uses the subclass's namesEqual, so case sensitivity depends on the target
            // language.
            if ((signal != null || isVerbose) && namesEqual(name, signal.getName())) {
                return signal;
            }
        }
        return null;
    }

    public abstract boolean namesEqual(String name1, String name2);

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
