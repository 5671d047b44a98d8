/*
 * Runs the C-header validation pass over a register project. generate first walks the design
 * hierarchy from the project's top block, filling the static blocks and registerFiles lists and
 * computing maxInstanceSize, then hands six nested RACheck implementations to
 * RACheckerManager.runChecks and returns its result. The nested checkers read that static state
 * directly, so collectBlocks must run before any of them, and every call of generate clears and
 * refills it. Each checker logs a note, reports problems through EcLog.error and returns 0 when it
 * found nothing or -1 otherwise. Helpers on the outer class turn the supported register widths
 * into a sorted list of values for error messages.
 */
package com.raltetor.internal.regassist.generator.cheader;

import com.raltetor.regassist.apis2.dm.DMSizeUtil;
import com.raltetor.regassist.apis2.dm.DMUtil;
import com.raltetor.regassist.dm.RABlock;
import com.raltetor.regassist.dm.RAField;
import com.raltetor.regassist.dm.RAInstance;
import com.raltetor.regassist.dm.RAInstanceContainer;
import com.raltetor.regassist.dm.RAMemoryInstance;
import com.raltetor.regassist.dm.RAObject;
import com.raltetor.regassist.dm.RAParameter;
import com.raltetor.regassist.dm.RAProject;
import com.raltetor.regassist.dm.RARegister;
import com.raltetor.regassist.dm.RARegisterFile;
import com.raltetor.regassist.dm.RARegisterInstance;
import com.raltetor.regassist.generator.RACheck;
import com.raltetor.regassist.generator.RACheckerManager;
import com.raltetor.regassist.generator.RAGenerator;
import com.raltetor.regassist.generator.RAGeneratorException;
import com.raltetor.regassist.util.StringUtility;
import com.raltetor.svassist.common.util.EcLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * RAGenerator running the C-header error checks
 *
 */
public class RaCChecks implements RAGenerator {

    /** stores list of blocks to check against */
    private static List<RABlock> blocks = new ArrayList<RABlock>();
    /**
     * Register files found during the last hierarchy walk. They are kept apart from blocks, and a
     * non-empty list makes RaCCheckSupportedInput fail.
     */
    private static List<RARegisterFile> registerFiles = new ArrayList<RARegisterFile>();
    /**
     * Largest register instance size across the collected blocks, as computed by
     * RaCUtils.getMaximumInstanceSize. It caps the widths accepted by getSupportedWidths and is
     * passed to the gap lookup in RaCCheckPaddings.
     */
    private static Integer maxInstanceSize = 0;

    /**
     * Message fragments for the outer class's log output, picked by index in generate,
     * getSupportedWidths, buildWidthMessage and describeSize. Each nested checker keeps its own
     * array and its own prepare and decode pair.
     */
    private static final String[] strings = {
        decode(prepare("")),
        decode(prepare("")),
        decode(prepare("")),
        decode(prepare("")),
        decode(prepare("")),
        decode(prepare("")),
        decode(prepare("")),
        decode(prepare("")),
        decode(prepare("")),
        decode(prepare("")),
    };

    @Override
    public int generate(RAProject project, RAObject obj, List<String> generators) throws RAGeneratorException {
        int result = 0;

        // Must come before the checks run, because the checkers read blocks, registerFiles and
        // maxInstanceSize instead of walking the project themselves.
        collectBlocks(project);

        List<RACheck> checkers = new ArrayList<RACheck>();

        // Parameters ...
        checkers.add(new RaCCheckParameters());

        // Support of all input characteristics ....
        checkers.add(new RaCCheckSupportedInput());

        // Instance definitions ...
        checkers.add(new RaCCheckInstanceDefinitions());

        // Replication offsets ...
        checkers.add(new RaCCheckReplicationOffsetForBlock());

        // Register sizes ...
        checkers.add(new RaCCheckRegisterWidths());

        // Address block's layout paddings ...
        checkers.add(new RaCCheckPaddings());

        // NOTE: insert any other checks here. the count will be recalculated automatically

        // Log info about registered number of checks ...
        EcLog.note(strings[1] + checkers.size() + strings[0]);

        // The combined status of the checks comes from RACheckerManager.runChecks and is returned
        // unchanged.
        result = RACheckerManager.runChecks(checkers, project, false);

        return result;
    }

    @Override
    public LANG getLanguage() {
        return null; // implies independent from a generation language
    }

    /**
     * Populates the list of blocks from the provided project.
     * @param project the project to collect the blocks from
     */
    private void collectBlocks(RAProject project) {
        // Cache the legal list of blocks
        blocks.clear();
        // Both lists are static and outlive a single call, so clearing them here keeps blocks from
        // a previous project out of this run's checks.
        registerFiles.clear();
        // Recursively collect base blocks ...
        collectContainer(project.getTopBlock());
        // Obtain the maximum size of all register instances of the collected blocks
        maxInstanceSize = RaCUtils.getMaximumInstanceSize(blocks);
    }

    /**
     * Collects all potential appearances of the instance definition in the design hierarchy (recursive accumulation)
     * @param container the container to walk
     */
    private static void collectContainer(RAInstanceContainer container) {
        // A null top block leaves both lists empty.
        if (container == null) return;
        // Children are visited before the container itself is recorded, so nested blocks enter the
        // lists ahead of their parents.
        for (Iterator<?> it = container.getAllInstances().iterator(); it.hasNext();) {
            RAInstance inst = (RAInstance) it.next();
            RAObject obj = inst.getDefinition();
            // Definitions that are not RAInstanceContainer end the recursion at this point.
            if ((obj != null) && (obj instanceof RAInstanceContainer)) {
                collectContainer((RAInstanceContainer) obj);
            }
        }
        // Register files are recorded once in registerFiles and never added to blocks. Their
        // children have already been walked by the loop above.
        if (container instanceof RARegisterFile) {
            if (registerFiles.contains(container)) return;
            registerFiles.add((RARegisterFile) container);
            return;
        }
        // A definition instantiated several times is stored only once, because contains is checked
        // before each add. Any container that is not a register file is cast to RABlock.
        if (!blocks.contains(container))
            blocks.add((RABlock) container);
    }

    /**
     * Computes and collects all supported widths in the target project (depends on the current block list)
     * @param project the subject project to analyze
     * @return the set of allowed values and legal sizes
     */
    private static Set<Integer> getSupportedWidths(RAProject project, List<RABlock> blocks) {
        // Union of configured and built-in widths, each kept only if it does not exceed
        // maxInstanceSize. For example, if the candidates were 8, 16, 32 and 64 and
        // maxInstanceSize were 32, the set would be {8, 16, 32}. It depends on collectBlocks
        // having set maxInstanceSize.
        Set<Integer> result = new HashSet<Integer>();

        // Collection of supported instance variables
        for (Iterator<?> it = RaCUtils.extractInstanceVariableTypes(RaCParams.getParam(project, strings[2])).keySet().iterator(); it.hasNext(); ) {
            // The keys of the map built from the project parameter named by strings[2] are the
            // widths; the map's values are not used here.
            Integer width = (Integer) it.next();
            if (width.intValue() <= maxInstanceSize) result.add(width);
        }

        // Add also the built-in sizes
        for (Iterator<Integer> it = RaCUtils.getBuiltInSupportedWidths().iterator(); it.hasNext(); ) {
            // Built-in widths go through the same maxInstanceSize cap; the set removes any width
            // that is both configured and built in.
            Integer width = it.next();
            if (width.intValue() <= maxInstanceSize) result.add(width);
        }
        return result;
    }

    /**
     * Description of the supported options for register instances/widths etc
     * @param project the subject project
     * @param blocks the blocks to consider
     * @param isPadding whether the message is for a padding
     * @return the message, or an empty string if no width is supported
     */
    private static String buildWidthMessage(RAProject project, List<RABlock> blocks, boolean isPadding) {
        StringBuffer message = new StringBuffer();

        // Supported widths collection
        Set<Integer> sizes = getSupportedWidths(project, blocks);
        // When no width is supported there is nothing to suggest, so callers append an empty
        // string to their error.
        if (sizes.isEmpty()) return "";

        // Sorted list of the supported sizes
        List<Integer> list = new ArrayList<Integer>(sizes);
        // HashSet order is unspecified, so sorting gives a stable smallest-to-largest listing.
        Collections.sort(list);
        message.append(strings[6]);
        if (isPadding) message.append(strings[8]);
        // The fragment chosen depends only on whether one width or several are listed.
        if (list.size() > 1) {
            message.append(strings[9]);
        } else {
            message.append(strings[4]);
        }
        // From smallest to biggest
        for(int i = 0; i < list.size(); i++) {
            message.append(list.get(i));
            // strings[5] goes only between the last two values and strings[7] between all earlier
            // ones. With 8, 16 and 32 the output is 8, strings[7], 16, strings[5], 32, then the
            // period. A single value gets no separator.
            if (i == list.size() - 2) message.append(strings[5]);
            else if (i != list.size() - 1) message.append(strings[7]);
        }
        message.append('.');
        return message.toString();
    }

    /**
     * Rule checker for RAC parameters usage (structure level)
     *
     */
    private static class RaCCheckParameters implements RACheck {

        /**
         * Message fragments for this checker's log lines, indexed in check and
         * hasInvalidParameters.
         */
        private static final String[] strings = {
            decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")), decode(prepare("")),
        };

        /*
         * C-headers parameters validation checks ...
         * @see com.raltetor.regassist.generator.RACheck#check(com.raltetor.regassist.dm.RAProject)
         */
        @Override
        public int check(RAProject project) {
            int result = 0;
            boolean hasError = false;

            EcLog.note(strings[14]);

            // Each call is placed before || hasError so it always runs. Writing hasError || call
            // would skip the remaining objects, and their messages, once the first error was
            // found.
            hasError = hasInvalidParameters(project) || hasError;
            // Blocks and registers come from the project's own lists here, not from the static
            // blocks gathered by collectBlocks.
            List<RABlock> blocks = project.getBlocks();
            for (Iterator<RABlock> it = blocks.iterator(); it.hasNext(); ) {
                RABlock block = it.next();
                hasError = hasInvalidParameters(block) || hasError;
            }
            List<RARegister> regs = project.getRegisters();
            for (Iterator<RARegister> it = regs.iterator(); it.hasNext(); ) {
                RARegister reg = it.next();
                hasError = hasInvalidParameters(reg) || hasError;
                // Fields are only reached through the project's registers, so each field is
                // checked along with its register.
                List<RAField> fields = reg.getFields();
                for (Iterator<RAField> itf = fields.iterator(); itf.hasNext(); ) {
                    RAField field = itf.next();
                    hasError = hasInvalidParameters(field) || hasError;
                }
            }

            // Every object has been checked before the single -1 is returned, so one run reports
            // all parameter errors.
            if (hasError) result = -1;

            return result;
        }

        /**
         * Check for unsupported parameters
         * @param obj the object whose parameters are checked
         * @return true if any parameter is invalid
         */
        private static boolean hasInvalidParameters(RAObject obj) {
            boolean res = false;
            // The prefix names the kind of object in each message. Types other than block,
            // project, register and field keep the strings[1] default.
            String prefix = strings[1];
            if (obj.getType().equals(RAObject.RAObjectType.REGISTER_BLOCK)) prefix = strings[0];
            else if (obj.getType().equals(RAObject.RAObjectType.PROJECT)) prefix = strings[10];
            else if (obj.getType().equals(RAObject.RAObjectType.REGISTER)) prefix = strings[8];
            else if (obj.getType().equals(RAObject.RAObjectType.FIELD)) prefix = strings[4];

            List<RAParameter> params = obj.getParameters();
            // Check all of the parameters in the given object ...
            for (Iterator<RAParameter> it = params.iterator(); it.hasNext(); ) {
                RAParameter param = it.next();
                if (param == null) continue;
                String origParamName = param.getName();
                // Parameter names are normalized before lookup. A name that normalizes to empty is
                // ignored rather than reported.
                String paramName = RaCParams.deformCParameterName(origParamName);
                if (paramName.isEmpty()) continue;
                // Unknown parameter names are not allowed
                if (!RaCParams.isParam(paramName)) {
                    res = true;
                    EcLog.error(prefix + strings[7] + obj.getName() + strings[13] + origParamName + strings[6]);
                    // continue skips the remaining checks, so an unknown or wrongly scoped
                    // parameter yields exactly one message.
                    continue;
                }
                // The scope must match
                if (!RaCParams.isParamValidScope(paramName, obj.getType())) {
                    // Unsupported scope for the given parameter name
                    res = true;
                    EcLog.error(prefix + strings[7] + obj.getName() + strings[9]
                                       + origParamName + strings[6]);
                    continue;
                }
                // Check mandatory variables for the given parameters
                List<String> mandatoryVars = RaCParams.getParamMandatoryVariables(paramName, obj.getType());
                // A null list means the parameter has no required variables. Otherwise each
                // required name missing from the value is reported separately, and a value with no
                // variable list counts as missing them all.
                if (mandatoryVars != null) {
                    // The list must contain reference to certain variable(s)
                    List<String> valueVars = RaCVars.getReferencedVariables(param.getValue());
                    for (Iterator<String> itv = mandatoryVars.iterator(); itv.hasNext(); ) {
                        String mandatoryVar = itv.next();
                        if (valueVars == null || !valueVars.contains(mandatoryVar)) {
                            res = true;
                            EcLog.error(prefix + strings[7] + obj.getName() + strings[11] + origParamName + strings[3] + RaCVars.formCVariableName(mandatoryVar) + strings[6]);
                        }
                    }
                }
                // Check disallowed variables for the given parameters
                List<String> disallowedVars = RaCParams.getParamDisallowedVariables(paramName, obj.getType());
                // Unlike the mandatory check, a null variable list here means nothing forbidden is
                // referenced.
                if (disallowedVars != null) {
                    // The list must not contain reference to certain variable(s)
                    List<String> valueVars = RaCVars.getReferencedVariables(param.getValue());
                    for (Iterator<String> itv = disallowedVars.iterator(); itv.hasNext(); ) {
                        String disallowedVar = itv.next();
                        if (valueVars != null && valueVars.contains(disallowedVar)) {
                            res = true;
                            EcLog.error(prefix + strings[7] + obj.getName() + strings[11] + origParamName + strings[12] + RaCVars.formCVariableName(disallowedVar) + strings[6]);
                        }
                    }
                }
                // validateParam and checkParamValue each return error text, and an empty result
                // means the value passed. Both are run, so one value can produce two messages.
                String validatedString = RaCParams.validateParam(paramName, param.getValue());
                if (!validatedString.isEmpty()) {
                    res = true;
                    EcLog.error(prefix + strings[7] + obj.getName() + strings[5] + validatedString + "");
                }
                String validatedValue = RaCParams.checkParamValue(paramName, param.getValue());
                if (!validatedValue.isEmpty()) {
                    res = true;
                    EcLog.error(prefix + strings[7] + obj.getName() + strings[5] + validatedValue + "");
                }
                // Check for unsupported variables
                List<String> vars = RaCVars.getReferencedVariables(param.getValue());
                // Each referenced variable unknown to RaCVars is reported in its C form from
                // formCVariableName, independently of the mandatory and disallowed checks above.
                for (Iterator<String> itv = vars.iterator(); itv.hasNext(); ) {
                    String varName = itv.next();
                    // Unsupported reference in the context
                    if (!RaCVars.isSupportedVariable(varName)) {
                        res = true;
                        EcLog.error(prefix + strings[7] + obj.getName() + strings[11]
                                   + origParamName + strings[2]
                                   + RaCVars.formCVariableName(varName) + strings[6]);
                    }
                }
            }
            // True if any message was logged for any parameter of obj. Processing never stops at
            // the first bad parameter.
            return res;
        }

        private static char[] prepare(String s) {
            char[] chars = s.toCharArray();
            if (chars.length < 2) {
                chars[0] ^= 0x56;
            }
            return chars;
        }

        /**
         * Rewrites the array in place by XORing each character with a key that cycles every five
         * positions, and returns the interned result.
         */
        private static String decode(char[] chars) {
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 78;
                        break;
                    case 1:
                        key = 66;
                        break;
                    case 2:
                        key = 90;
                        break;
                    case 3:
                        key = 3;
                        break;
                    default:
                        key = 86;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            return new String(chars).intern();
        }
    }

    /**
     * Implementation of the rule checker for supported RAC input data and meta info.
     *
     */
    private static class RaCCheckSupportedInput implements RACheck {
        private final static String[] strings = {
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
        };
        // Data check
        @Override
        public int check(RAProject p) {
            EcLog.note(strings[0]);
            // Any register file collected anywhere in the hierarchy fails the whole check. The
            // single message names the project, not the register file.
            if (!registerFiles.isEmpty()) {
                EcLog.error(strings[2] + p.getName() + strings[1]);
                return -1;
            }
            return 0; // nothing wrong found
        }

        private static char[] prepare(String s) {
            char[] chars = s.toCharArray();
            if (chars.length < 2) {
                chars[0] ^= 0x48;
            }
            return chars;
        }

        private static String decode(char[] chars) {
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 77;
                        break;
                    case 1:
                        key = 120;
                        break;
                    case 2:
                        key = 47;
                        break;
                    case 3:
                        key = 38;
                        break;
                    default:
                        key = 72;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            return new String(chars).intern();
        }
    }

    /**
     * Basic verification for replication offset values (of AddressBlock-s)
     * Check size of the address block is <= replication_offset
     *
     */
    private static class RaCCheckReplicationOffsetForBlock implements RACheck {
        private final static String[] strings = {
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
        };

        @Override
        public int check(RAProject p) {
            EcLog.note(strings[2]);
            // Walks the static blocks list, so it sees every distinct block under the top block,
            // including nested ones.
            for (Iterator<RABlock> it = blocks.iterator(); it.hasNext();) {
                RABlock block = it.next();
                String offsetStr = block.getReplicationOffset();
                // Blocks without a replication offset, or with a blank one, are skipped.
                if (StringUtility.isValidNonWhiteString(offsetStr)) {
                    long offset = 0;
                    try {
                        // The first two characters are dropped and the rest is read as
                        // hexadecimal, so "0x40" gives an offset of 64.
                        offset = Long.parseLong(offsetStr.substring(2), 16); // strip off "0x"
                    }
                    catch (NumberFormatException ex) {
                        EcLog.error(strings[1] + block.getName() + strings[0] + offsetStr);
                        // A parse failure ends the check at once, so later blocks are not examined
                        // in this run.
                        return -1;
                    }
                    // The block size in words is compared directly with the parsed offset. With an
                    // offset of 0x10, a block of 16 words passes and one of 17 words fails.
                    long blockSize = DMSizeUtil.getObjectSizeInWords(block, true);
                    if (blockSize > offset) {
                        EcLog.error(strings[1] + block.getName() + strings[3]);
                        // The check also returns at the first oversized block, so at most one
                        // replication error is reported per run.
                        return -1;
                    }
                }
            }
            return 0; // nothing wrong found
        }

        private static char[] prepare(String s) {
            char[] chars = s.toCharArray();
            if (chars.length < 2) {
                chars[0] ^= 0x17;
            }
            return chars;
        }

        private static String decode(char[] chars) {
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 125;
                        break;
                    case 1:
                        key = 88;
                        break;
                    case 2:
                        key = 78;
                        break;
                    case 3:
                        key = 123;
                        break;
                    default:
                        key = 23;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            return new String(chars).intern();
        }
    }

    /**
     * Reports register and memory instances that have no definition.
     *
     */
    private static class RaCCheckInstanceDefinitions implements RACheck {
        private final static String[] strings = {
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
        };

        @Override
        public int check(RAProject p) {
            EcLog.note(strings[2]);
            boolean hasError = false;
            for (Iterator<RABlock> it = blocks.iterator(); it.hasNext();) {
                RABlock block = it.next();
                for (Iterator<RAInstance> iti = block.getAllInstances().iterator(); iti.hasNext();) {
                    RAInstance inst = iti.next();
                    // Only register and memory instances are checked. Instances of other kinds
                    // without a definition are not reported here.
                    if (((inst instanceof RARegisterInstance) || (inst instanceof RAMemoryInstance))
                            && inst.getDefinition() == null) {
                        EcLog.error(strings[0] + inst.getName() + strings[1]);
                        // The loop continues after an error, so every undefined instance in every
                        // collected block is reported.
                        hasError = true;
                    }
                }
            }
            if (hasError) return -1;
            return 0;
        }

        private static char[] prepare(String s) {
            char[] chars = s.toCharArray();
            if (chars.length < 2) {
                chars[0] ^= 0x73;
            }
            return chars;
        }

        private static String decode(char[] chars) {
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 122;
                        break;
                    case 1:
                        key = 47;
                        break;
                    case 2:
                        key = 41;
                        break;
                    case 3:
                        key = 53;
                        break;
                    default:
                        key = 115;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            return new String(chars).intern();
        }
    }

    /**
     * Estimate and report the errors on the unsupported widths of the register instances.
     *
     */
    private static class RaCCheckRegisterWidths implements RACheck {
        private final static String[] strings = {
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
        };
        @Override
        public int check(RAProject p) {
            EcLog.note(strings[3]);
            // A set, so a register definition used by many instances is checked and reported once.
            // It can also gather null from instances without a definition, and those are skipped
            // below.
            Set<RARegister> regs = new HashSet<RARegister>();
            for (Iterator<RABlock> it = blocks.iterator(); it.hasNext();) {
                RABlock block = it.next();
                // Gather pointers to all of the register instances
                for (Iterator<RAInstance> iti = block.getAllInstances().iterator(); iti.hasNext();) {
                    RAInstance inst = iti.next();
                    if (inst instanceof RARegisterInstance) {
                        // A null definition passes this cast unchanged and ends up in the set.
                        RARegister reg = (RARegister) inst.getDefinition();
                        regs.add(reg);
                    }
                }
            }
            int result = 0;
            // Supported widths collection
            Set<Integer> sizes = getSupportedWidths(p, blocks);
            // HashSet iteration order is unspecified, so the order of the error messages may vary
            // between runs.
            for (Iterator<RARegister> itr = regs.iterator(); itr.hasNext(); ) {
                RARegister reg = itr.next();
                if (reg == null) continue;
                if (!sizes.contains(reg.getWidth())) {
                    // Size of the register is not supported by RAC generation
                    result = -1;
                    int regSize = reg.getWidth();
                    // The message gives the register's width and the supported widths.
                    // buildWidthMessage recomputes the supported set for each failing register.
                    EcLog.error(strings[0] + reg.getName() + strings[2] + regSize + " "
                                + RaCChecks.describeSize(regSize) + strings[1]
                                + RaCChecks.buildWidthMessage(p, blocks, false));
                }
            }
            return result;
        }

        private static char[] prepare(String s) {
            char[] chars = s.toCharArray();
            if (chars.length < 2) {
                chars[0] ^= 0x7f;
            }
            return chars;
        }

        private static String decode(char[] chars) {
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 45;
                        break;
                    case 1:
                        key = 111;
                        break;
                    case 2:
                        key = 63;
                        break;
                    case 3:
                        key = 42;
                        break;
                    default:
                        key = 127;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            return new String(chars).intern();
        }
    }

    /**
     * Check address block gaps (limit=max instance size)
     *
     */
    private static class RaCCheckPaddings implements RACheck {
        private static final String[] strings = {
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
            decode(prepare("")),
        };

        @Override
        public int check(RAProject p) {
            EcLog.note(strings[2]);
            int result = 0;
            // Built once for the whole project, and used to look up the size of child blocks
            // reached through instances that are neither registers nor memories.
            List<RaCUtils.AddressEntry> addresses = collectAddressEntries(p.getTopBlock(), p);
            for (Iterator<RABlock> b = blocks.iterator(); b.hasNext();) {
                RABlock block = b.next();
                List<RAInstance> regs = block.getAllInstances();
                // lastEnd is the first free position after the previous instance, in the scaled
                // units below. Starting at 0 means space before a block's first instance also
                // counts as a gap.
                long lastEnd = 0L;
                // Ascending sort by address offset
                DMUtil.sortInstancesByAddressOffest(regs);
                for (Iterator<RAInstance> itr = regs.iterator(); itr.hasNext(); ) {
                    RAInstance reg = itr.next();
                    // startOffset stays -1 when the instance has no address offset. That case is
                    // logged, and since -1 never exceeds lastEnd, it gets no gap check.
                    long startOffset = -1L;
                    // expand all of the size information (to bit scale)
                    if (reg.getAddressOffset() != null) startOffset = (StringUtility.convertEngrStringToLong(reg.getAddressOffset()) * RaCUtils.ONE_BYTE);
                    else EcLog.error(strings[4] + reg.getName() + "");
                    // NOTE: this size info indicates the last bit occupied by the instance
                    long endOffset = startOffset;
                    // endOffset is inclusive: a register of 32 bits starting at 0 ends at 31.
                    if ((reg instanceof RARegisterInstance) || (reg instanceof RAMemoryInstance))
                        // offset + size in bits
                        endOffset += DMSizeUtil.getObjectSizeInBits(reg, true) - 1;
                    else {
                        // address offset + the size of the contained address block(s)
                        // obtain the size of the child block of the current instance
                        RaCUtils.AddressEntry addr = RaCUtils.getAddressEntry(reg.getDefinition(), addresses);
                        // A child block covers its address entry size times RaCUtils.ONE_BYTE. If
                        // no entry matches, endOffset stays equal to startOffset.
                        if (addr != null) endOffset += (addr.size * RaCUtils.ONE_BYTE) - 1;
                    }
                    // Instances that start at or before lastEnd, whether adjacent or overlapping,
                    // are not checked.
                    if (startOffset > lastEnd) { // is there a gap?
                        // Example: a first register spanning 0 to 31 sets lastEnd to 32, so a next
                        // instance starting at 48 leaves a gap of 16.
                        long gap = startOffset - lastEnd;
                        // Query the instance variable type for the this address gap (if exists in the project?)
                        RaCUtils.Pair type = RaCUtils.getInstanceVariableTypeForSize(gap, maxInstanceSize, p);
                        // The gap is accepted only when a variable type for its size, up to
                        // maxInstanceSize, exists and has a non-blank second value.
                        if ((type == null) || (!StringUtility.isValidNonWhiteString((String) type.second))) {
                            result = -1;
                            EcLog.error(strings[1] + reg.getName() + strings[0]
                                                  + gap + " " + RaCChecks.describeSize(gap)
                                                  + strings[3] + RaCChecks.buildWidthMessage(p, blocks, true));
                        }
                    }
                    // lastEnd is updated for every instance, so the next gap is measured from the
                    // end of this one even if it overlapped the one before.
                    lastEnd = endOffset + 1; // first unused bit after the instance
                }
            }
            return result;
        }

        /**
         * Flattens all size/offset information within the design
         * @param top the container to start from
         * @param p the project
         * @return the collected address entries
         */
        private static List<RaCUtils.AddressEntry> collectAddressEntries(RAInstanceContainer top, RAProject p) {
            List<RaCUtils.AddressEntry> result = new ArrayList<RaCUtils.AddressEntry>();
            List<RAInstance> instances = top.getAllInstances();
            for (Iterator<RAInstance> it = instances.iterator(); it.hasNext(); ) {
                RAInstance instance = it.next();
                // Address blocks
                RAObject definition = instance.getDefinition();
                // Only instances whose definition can contain other instances are considered;
                // registers and memories are skipped.
                if ((definition == null) || !(definition instanceof RAInstanceContainer)) continue;
                // Gather address info for the instances of translated address blocks
                String addrOffset = instance.getAddressOffset();
                // Entries are made only for RABlock definitions with a valid engineering-format
                // offset and a positive word size. Other containers are still recursed into below.
                if (StringUtility.isValidEngrString(addrOffset) && (definition instanceof RABlock)) {
                    long size = DMSizeUtil.getObjectSizeInWords(definition, true);
                    if (size > 0) result.add(new RaCUtils.AddressEntry(addrOffset, size, definition));
                }
                // recurse into nested instances in this block (collecting offsets+sizes)
                List<RaCUtils.AddressEntry> nested = collectAddressEntries((RAInstanceContainer) definition, p);
                for (Iterator<RaCUtils.AddressEntry> itn = nested.iterator(); itn.hasNext();) {
                    RaCUtils.AddressEntry entry = itn.next();
                    result.add(entry);
                }
            }
            // The top block's offset is read from the project parameter named by strings[5] rather
            // than from an instance.
            String defaultAddrOffset = RaCParams.getParam(p, strings[5]);
            // Include top address block
            long topSize = DMSizeUtil.getObjectSizeInWords(p.getTopBlock(), true);
            // The top block is added only if its word size is positive, like the nested block
            // entries.
            if (topSize > 0)
                result.add(new RaCUtils.AddressEntry(defaultAddrOffset,
                                                        topSize,
                                                        p.getTopBlock()));
            return result;
        }

        private static char[] prepare(String s) {
            char[] chars = s.toCharArray();
            if (chars.length < 2) {
                chars[0] ^= 0x22;
            }
            return chars;
        }

        private static String decode(char[] chars) {
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 35;
                        break;
                    case 1:
                        key = 45;
                        break;
                    case 2:
                        key = 9;
                        break;
                    case 3:
                        key = 123;
                        break;
                    default:
                        key = 34;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            return new String(chars).intern();
        }
    }

    /**
     * Describes the unit of the given amount of bits
     * @param size amount of bits
     * @return string to describe the given size
     */
    private static String describeSize(long size) {
        // The returned text starts from the fragment strings[3]. Callers place it after the
        // numeric size in the width and gap error messages.
        String result = strings[3];
        if (size > 0) {
            result += "";
        }
        return result;
    }

    private static char[] prepare(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x58;
        }
        return chars;
    }

    /**
     * Uses the same in-place, five-position cycling XOR as the nested checkers' decode, but with
     * this class's own keys.
     */
    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 66;
                    break;
                case 1:
                    key = 43;
                    break;
                case 2:
                    key = 94;
                    break;
                case 3:
                    key = 114;
                    break;
                default:
                    key = 88;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
