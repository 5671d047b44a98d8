package com.raltetor.internal.regassist.generator.rtlgen;

import com.raltetor.internal.regassist.generator.rtlgen.utils.RARegisterBlock;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlFile;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlParams;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlPipelineUtils;
import com.raltetor.internal.regassist.generator.rtlgen.utils.RaRtlUtils;
import com.raltetor.regassist.dm.RAAccessType;
import com.raltetor.regassist.dm.RAField;
import com.raltetor.regassist.dm.RAInstance;
import com.raltetor.regassist.dm.RAObject;
import com.raltetor.regassist.dm.RARegister;
import com.raltetor.regassist.dm.RARegisterInstance;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public abstract class Generator
{
    static HashSet<String> reservedNames;
    protected static String prefix;
    protected static String clockSignalName;
    public static boolean verbose;
    public static String NEW_LINE;
    public static String DELIMITER_HEADER;
    private static String busName;
    private static int counter;
    Vector<String[]> pendingEntries = new Vector<>();
    RaRtlFile rtlFile = null;
    RARegisterBlock registerBlock = null;
    int blockIndex = 0;

    public boolean generateFieldLogicBlock(RARegisterInstance rinst, RaRtlUtils.RtlInstWrapper wrapper, RARegister reg, RAField field, int level)
    {
        String swLogic = getCodeFieldSwLogic(wrapper, reg, field, level + 1);
        // An empty software part is passed on, so the hardware part can adapt when it is the only
        // logic inside the block.
        String hwLogic = getCodeFieldHwLogic(wrapper, reg, field, swLogic.isEmpty(), field.hasSrConditionalLogic(), level + 1);
        // When both parts are empty, nothing is written, not even the block begin and end, and the
        // caller skips the extra logic.
        if (swLogic.isEmpty() && hwLogic.isEmpty())
            return false;

        rtlFile.write(getCodeFieldBlockBegin(rinst, wrapper, reg, field, true, level));
        rtlFile.write(getCodeFieldReset(rinst, reg, field, wrapper, false, level + 1));
        rtlFile.write(getCodeFieldSoftResets(reg, field, wrapper, level + 1));
        rtlFile.write(swLogic);
        rtlFile.write(hwLogic);
        // The block end needs its closing part when software logic exists, or when hardware access
        // is write-once with no conditional logic. The && binds tighter than ||, so the list check
        // applies only to the write-once case.
        boolean writeEnd = !swLogic.isEmpty() || RaRtlUtils.isAccessWriteOnce(field.getHwAccess()) && (field.getConditionalLogicList() == null || field.getConditionalLogicList().isEmpty());
        rtlFile.write(getCodeFieldBlockEnd(wrapper, reg, field, true, writeEnd, level));
        return true;
    }

    public boolean generateFieldLogicAssignment(RaRtlUtils.RtlInstWrapper wrapper, RARegister reg, RAField field, int level)
    {
        // Only the first conditional logic entry is used for the assignment; any condition it
        // carries is ignored here.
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

    public RAField.RAFieldConditionalLogic getFieldFirstConditionalLogic(RAField field)
    {
        if (field == null)
            return null;
        List logicList = field.getConditionalLogicList();
        // A null or empty logic list both give null, so callers only have to test for null.
        if (logicList == null || logicList.size() < 1)
            return null;
        return (RAField.RAFieldConditionalLogic) logicList.get(0);
    }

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
        // A field with no entries, or with more than one, is never treated as constant.
        if (logicList == null || logicList.size() != 1)
            return false;
        // An empty condition means the action applies without a condition, which is what makes the
        // value constant.
        return ((RAField.RAFieldConditionalLogic) logicList.get(0)).getCondition().isEmpty();
    }

    public String getFieldConstantValue(RaRtlUtils.RtlInstWrapper wrapper, RARegister reg, RAField field)
    {
        if (!isFieldConstantValue(field))
            return "";
        RAField.RAFieldConditionalLogic logic = getFieldFirstConditionalLogic(field);
        if (logic == null)
            return "";
        return expandVariables(logic.getAction(), field, reg, wrapper);
    }

    public void generateFieldLogic(RARegisterInstance rinst, RaRtlUtils.RtlInstWrapper wrapper, RARegister reg, RAField field, int level)
    {
        boolean generated = false;
        // A constant field is read-only for software and read-only or none for hardware, with
        // exactly one unconditional logic entry. Hardware access none gives no output, and
        // otherwise it becomes a plain assignment.
        if (isFieldConstantValue(field)) {
            if (field.getHwAccess().equals(RAAccessType.NONE))
                generated = false;
            else {
                generated = generateFieldLogicAssignment(wrapper, reg, field, level);
                // In verbose mode the full block is written after the assignment, and the result
                // of that block replaces the assignment's result in deciding whether extra logic
                // follows.
                if (verbose)
                    generated = generateFieldLogicBlock(rinst, wrapper, reg, field, level);
            }
        } else {
            generated = generateFieldLogicBlock(rinst, wrapper, reg, field, level);
        }
        // Extra logic is appended only when something was written for this field, so skipped
        // fields leave no trailing output.
        if (generated)
            rtlFile.write(getCodeFieldExtraLogic(wrapper, field, level));
    }

    private void writeFieldHeader(RAField field, int level)
    {
        RAAccessType access = field.getAccess();
        RAAccessType hwAccess = field.getHwAccess();
        String hwName = "";
        if (hwAccess != null)
            hwName = hwAccess.toString();
        rtlFile.write("" + NEW_LINE + NEW_LINE + indent(level) + getCommentPrefix() + DELIMITER_HEADER);
        addTableRow("",
            getCommentPrefix() + clockSignalName + indent(1) + Generator.stringTable[207] + field.getName()
            + (field.getReserved() ? Generator.stringTable[205] : ""),
            "", "", "", "");
        addTableRow("",
            getCommentPrefix() + clockSignalName + indent(1) + Generator.stringTable[206] + field.getBitWidth(),
            Generator.stringTable[208] + field.getBitOffset(), "", "", "");
        addTableRow("",
            getCommentPrefix() + clockSignalName + indent(1) + Generator.stringTable[203] + access.toString(),
            Generator.stringTable[204] + hwName, "", "", "");
        printTableRows(level);
        rtlFile.write(NEW_LINE + indent(level) + getCommentPrefix() + DELIMITER_HEADER);
        if (field.getDescription() != null && !field.getDescription().isEmpty()) {
            rtlFile.write(NEW_LINE + indentBlock(field.getDescription(), 0, indent(level).length(), 3));
            rtlFile.write(NEW_LINE + indent(level) + getCommentPrefix());
        }
    }

    public void generateFieldsLogic(Vector<RaRtlUtils.RtlInstWrapper> instances, int level)
    {
        Iterator instIt = instances.iterator();
        // Each loop keeps the current element in a variable that is set to null at the end of
        // every pass; the next element is fetched only while it is null, so every path through the
        // body, including skips, must reset it.
        for (RaRtlUtils.RtlInstWrapper wrapper = null; wrapper != null || instIt.hasNext(); ) {
            if (wrapper == null)
                wrapper = (RaRtlUtils.RtlInstWrapper) instIt.next();
            RAInstance inst = wrapper.getInst();
            // Unless verbose is set, only register instances are processed, and the cast to
            // RARegisterInstance below depends on this filter. In verbose mode every instance type
            // reaches that cast.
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
                // The field header is written before the reserved check, so reserved fields still
                // get their comment header in the output even when no logic follows.
                writeFieldHeader(field, level + 1);
                if (field.getReserved() && !verbose) {
                    field = null;
                    continue;
                }
                // Queued-access fields get separate software and hardware blocks. Outside verbose
                // mode that output replaces the normal field logic; in verbose mode both are
                // written.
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
        String swLogic = getCodeFieldSwLogic(wrapper, reg, field, level + 1);
        // Both flags are false here, unlike the combined block, so the hardware part is produced
        // as if software logic existed and no conditional logic were present.
        String hwLogic = getCodeFieldHwLogic(wrapper, reg, field, false, false, level + 1);
        if (swLogic.isEmpty() && hwLogic.isEmpty())
            return;

        rtlFile.write(NEW_LINE + clockSignalName + getCommentPrefix() + Generator.stringTable[216]);
        rtlFile.write(getCodeFieldBlockBegin(rinst, wrapper, reg, field, false, level));
        // The software block is written first, with the reset flag set to true and no soft resets.
        // The hardware block that follows gets the normal reset, the soft resets and the signal
        // name.
        rtlFile.write(getCodeFieldReset(rinst, reg, field, wrapper, true, level + 1));
        rtlFile.write(swLogic);
        rtlFile.write(getCodeFieldBlockEnd(wrapper, reg, field, false, !swLogic.isEmpty(), level));

        rtlFile.write(NEW_LINE + NEW_LINE + clockSignalName + getCommentPrefix() + Generator.stringTable[215]);
        rtlFile.write(getCodeFieldBlockBegin(rinst, wrapper, reg, field, true, level));
        rtlFile.write(getCodeFieldReset(rinst, reg, field, wrapper, false, level + 1));
        rtlFile.write(getCodeFieldSoftResets(reg, field, wrapper, level + 1));
        rtlFile.write(getFieldSignalName(wrapper, field, level + 1));
        rtlFile.write(hwLogic);
        // The hardware block end is chosen by whether software logic exists, the same test as for
        // the software block end.
        rtlFile.write(getCodeFieldBlockEnd(wrapper, reg, field, true, !swLogic.isEmpty(), level));
        rtlFile.write(getCodeFieldExtraLogic(wrapper, field, level));
    }

    public static boolean isSignalRegisterWriteEnableNeeded(RARegister reg)
    {
        return RaRtlUtils.isSwAccessMode_W(reg, false, true);
    }

    public static boolean isSignalRegisterReadEnableNeeded(RARegister reg, boolean skipPulseCheck)
    {
        // When the read output is a pulse, plain software read mode decides whether the enable is
        // needed; otherwise only side-effect reads require it.
        if (skipPulseCheck)
            return RaRtlUtils.isSwAccessMode_R(reg);
        return hasSideEffectAccess(reg, true);
    }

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
                // With signed types, pulse-output registers get no write enable line here, and the
                // read check below applies the same rule.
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
        // The trailing comment is written only if at least one enable line was produced, so an
        // empty list writes only the indent.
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
            if (RaRtlUtils.isSwAccessMode_R(reg) || verbose) {
                // The section comment is written once, before the first read mux input, and only
                // if some register is readable or verbose is set.
                if (!wroteComment) {
                    rtlFile.write(NEW_LINE + NEW_LINE + makeCommentLine(level, Generator.stringTable[218]));
                    wroteComment = true;
                }
                writeBlock(getSignalMuxInputName(wrapper), "", getBlockName());
                wrapper = null;
                continue;
            }
            wrapper = null;
        }
        writeIndent(level);
    }

    private void writePipelineStages(List<RaRtlUtils.RtlInstWrapper> instances, int level, boolean readMode)
    {
        int muxLevels = RaRtlPipelineUtils.getNumMuxLevels(registerBlock, readMode);
        int ffLevels = RaRtlPipelineUtils.getNumFlipFlopLevels(registerBlock, readMode);
        int mux = 1;
        int stage = 1;
        String modeStr = readMode ? Generator.stringTable[0] : Generator.stringTable[1];
        rtlFile.write(NEW_LINE + NEW_LINE + makeCommentLine(level, Generator.stringTable[77] + modeStr));
        // Mux level and stage advance together. A flip-flop stage follows a mux stage only while
        // stage is no more than ffLevels, so for 3 mux levels and 1 flip-flop level only stage 1
        // gets flops.
        for (; mux <= muxLevels; mux++, stage++) {
            rtlFile.write(NEW_LINE + makeCommentLine(level, modeStr + clockSignalName +
                (readMode ? Generator.stringTable[78] : Generator.stringTable[79]) +
                Generator.stringTable[14] + mux));
            writePipelineMuxStage(registerBlock, instances, stage, readMode);
            writeIndent(level);
            if (stage <= ffLevels) {
                rtlFile.write(NEW_LINE + makeCommentLine(level, Generator.stringTable[76] + stage));
                writePipelineFlopStage(registerBlock, instances, stage, readMode);
            }
            writeIndent(level);
        }
    }

    private void writeMuxStages(List<RaRtlUtils.RtlInstWrapper> instances, int level, boolean readMode)
    {
        int numMuxLevels = RaRtlPipelineUtils.getNumMuxLevels(registerBlock, readMode);
        // Read muxing starts its size lookup at level 1, while the write decode starts at the last
        // mux level.
        int currentStage = readMode ? 1 : numMuxLevels;
        Vector buses = readMode
            ? RaRtlUtils.getBusReadMuxInstances((Vector) instances, registerBlock)
            : RaRtlUtils.getBusWriteDecodeInstances((Vector) instances, registerBlock);
        Vector busList = new Vector<>();
        if (!readMode) {
            Iterator it = buses.iterator();
            for (RaRtlUtils.RtlInstWrapper wrapper = null; wrapper != null || it.hasNext(); ) {
                if (wrapper == null)
                    wrapper = (RaRtlUtils.RtlInstWrapper) it.next();
                // The wrapper is never null here, so this test is always true. Instances whose
                // fields all go directly from input to output are left out of the write bus list.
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
        // muxSize inputs, so writeMuxInput must handle positions past the end of busList.
        int numMuxes = RaRtlPipelineUtils.getNumMuxesForMuxLevel(registerBlock, currentStage, busList.size(), readMode);
        String modeStr = readMode ? Generator.stringTable[0] : Generator.stringTable[1];
        rtlFile.write(NEW_LINE + NEW_LINE + makeCommentLine(level, Generator.stringTable[2] + modeStr));
        for (int mux = 1; mux <= numMuxes; mux++) {
            rtlFile.write(NEW_LINE + makeCommentLine(level, Generator.stringTable[3] + mux));
            for (int input = 0; input < muxSize; input++) {
                writeMuxInput(busList, mux, input, readMode);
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
        // Ranges are written for levels 1 through muxLevels minus 1, so with one mux level or
        // fewer no range is written.
        for (int mux = 1; mux <= muxLevels - 1; mux++)
            writeRange(mux, numBuses, readMode);
        writeIndent(level);
    }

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
                // Read-only fields never get a bit assignment. Other fields need queued access and
                // must not be reserved, though verbose lifts both of these conditions.
                if ((isQueuedAccess(access) || verbose) &&
                    access != RAAccessType.READ_ONLY &&
                    (!field.getReserved() || verbose))
                {
                    if (!wroteComment) {
                        rtlFile.write(NEW_LINE + NEW_LINE + makeCommentLine(level, Generator.stringTable[199]));
                        wroteComment = true;
                    }
                    String priorityEn = getEnableParam();
                    // One-bit fields use the enable parameter and wider fields use the sync
                    // parameter.
                    if (field.getBitWidth() > 1)
                        priorityEn = getSyncParam();
                    writeAssignment(getFieldWriteNameWithCase(field, wrapper), priorityEn, getFieldName(field));
                    field = null;
                    continue;
                }
                field = null;
            }
            wrapper = null;
        }
        writeIndent(level);
    }
}
