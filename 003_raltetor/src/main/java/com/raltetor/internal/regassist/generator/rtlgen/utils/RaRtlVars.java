/*
 * Holds the names of the template variables that RTL generation recognizes, and parses references
 * to them in expression strings. A start marker from the string table wraps and unwraps names. A
 * regular expression from the same table finds every reference in an expression, and
 * parseVariableReference splits one reference into a name and its arguments. The constants and the
 * table are set in the static initializer at the end of the class, which runs before any of its
 * static methods. Name lookups in isSupportedVariable and isVariableReferenced ignore case.
 */
package com.raltetor.internal.regassist.generator.rtlgen.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RaRtlVars
{

    public static final String VAR_NAME_SIGNAL_MUX_INPUT;
    public static final String VAR_NAME_SIGNAL_WRITE_ACK;
    public static final String VAR_NAME_SIGNAL_READ_ACK;
    public static final String VAR_NAME_SIGNAL_WRITE_ENABLE;
    public static final String VAR_NAME_SIGNAL_READ_ENABLE;
    public static final String VAR_NAME_SIGNAL_CLOCK;
    public static final String VAR_NAME_SIGNAL_RESET;
    public static final String VAR_FIELD;
    public static final String VAR_FIELD_QUEUED;
    public static final String VAR_WRITE_ADDR;
    public static final String VAR_READ_ADDR;
    public static final String VAR_WRITE_DATA;
    public static final String VAR_READ_DATA;
    public static final String VAR_WRITE_STROBE;
    public static final String VAR_READ_STROBE;
    public static final String VAR_READ_ADDRESS_ERROR;
    public static final String VAR_WRITE_ADDRESS_ERROR;
    public static final String VAR_FIELD_NAME;
    public static final String VAR_REGISTER_INSTANCE_NAME;
    public static final String VAR_LANG_NAME;
    public static final String VAR_LANG_FILE_EXTENTION;
    public static final String VAR_BLOCK_NAME;
    public static final String VAR_PROJECT_NAME;
    public static final String VAR_SIGNAL_NAME;
    public static final String VAR_MUX_LEVEL;
    public static final String VAR_MUX_LEVEL_GROUP;
    public static final String VAR_FLIP_FLOP_LEVEL;
    /**
     * Two-entry table: entry 0 is the marker that starts a wrapped variable name, and entry 1 is
     * the regular expression that getReferencedVariables compiles.
     */
    private static final String[] decodedStrings;

    /**
     * Puts the marker before name and a closing piece after it; deformRtlVariableName reverses
     * this.
     */
    public static String formRtlVariableName(final String name) {
        return RaRtlVars.decodedStrings[0] + name + new StringBuilder("").toString();
    }

    /**
     * Trims the text. If it is longer than 3 characters and starts with the marker, the first two
     * characters and the last one are dropped to give the bare name; for example, a 5-character
     * reference gives its middle two characters. Anything else returns an empty string.
     */
    public static String deformRtlVariableName(final String name) {
        final String n = name.trim();
        if (n.length() > 3 && n.startsWith(RaRtlVars.decodedStrings[0]) && n.endsWith("")) {
            return n.substring(2, n.length() - 1);
        }
        return "";
    }

    /**
     * Builds a fresh list of all 27 public name constants on each call, so callers may change it
     * without affecting others.
     */
    public static List<String> getSupportedVariables() {
        final boolean controlFlag = RaRtlUtils.controlFlag;
        final List<String> vars = new ArrayList<String>();
        vars.add(RaRtlVars.VAR_NAME_SIGNAL_MUX_INPUT);
        vars.add(RaRtlVars.VAR_NAME_SIGNAL_WRITE_ACK);
        vars.add(RaRtlVars.VAR_NAME_SIGNAL_READ_ACK);
        vars.add(RaRtlVars.VAR_NAME_SIGNAL_WRITE_ENABLE);
        vars.add(RaRtlVars.VAR_NAME_SIGNAL_READ_ENABLE);
        vars.add(RaRtlVars.VAR_NAME_SIGNAL_CLOCK);
        vars.add(RaRtlVars.VAR_NAME_SIGNAL_RESET);
        vars.add(RaRtlVars.VAR_WRITE_ADDR);
        vars.add(RaRtlVars.VAR_READ_ADDR);
        vars.add(RaRtlVars.VAR_WRITE_DATA);
        vars.add(RaRtlVars.VAR_READ_DATA);
        vars.add(RaRtlVars.VAR_WRITE_STROBE);
        vars.add(RaRtlVars.VAR_READ_STROBE);
        vars.add(RaRtlVars.VAR_READ_ADDRESS_ERROR);
        vars.add(RaRtlVars.VAR_WRITE_ADDRESS_ERROR);
        vars.add(RaRtlVars.VAR_FIELD);
        vars.add(RaRtlVars.VAR_FIELD_QUEUED);
        vars.add(RaRtlVars.VAR_FIELD_NAME);
        vars.add(RaRtlVars.VAR_REGISTER_INSTANCE_NAME);
        vars.add(RaRtlVars.VAR_LANG_NAME);
        vars.add(RaRtlVars.VAR_LANG_FILE_EXTENTION);
        vars.add(RaRtlVars.VAR_BLOCK_NAME);
        vars.add(RaRtlVars.VAR_PROJECT_NAME);
        vars.add(RaRtlVars.VAR_SIGNAL_NAME);
        vars.add(RaRtlVars.VAR_MUX_LEVEL);
        vars.add(RaRtlVars.VAR_MUX_LEVEL_GROUP);
        vars.add(RaRtlVars.VAR_FLIP_FLOP_LEVEL);
        // With the control flag set, each call also increments RaRtlParams.counter, which is
        // shared state outside this class.
        if (controlFlag) {
            final int counter = RaRtlParams.counter + 1;
            RaRtlParams.counter = counter;
        }
        return vars;
    }

    /**
     * Case-insensitive linear search over a newly built list; a null varName matches nothing and
     * gives false.
     */
    public static boolean isSupportedVariable(final String varName) {
        for (final String supported : getSupportedVariables()) {
            if (supported.equalsIgnoreCase(varName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Collects every match of the table pattern in expr and unwraps capture group 1 of each with
     * deformRtlVariableName. A group that is not a wrapped name adds an empty string. Results keep
     * match order and duplicates, and a pattern with no capture group gives an empty list.
     */
    public static List<String> getReferencedVariables(final String expr) {
        final boolean controlFlag = RaRtlUtils.controlFlag;
        final List<String> vars = new ArrayList<String>();
        final Pattern p = Pattern.compile(RaRtlVars.decodedStrings[1]);
        final Matcher m = p.matcher(expr);
        // with the control flag set, the first pass skips the find() check
        boolean skipCheck = controlFlag;
        while (skipCheck || m.find()) {
            skipCheck = false;
            if (m.groupCount() >= 1) {
                vars.add(deformRtlVariableName(m.group(1)));
            }
        }
        return vars;
    }

    /**
     * Returns true when expr is exactly the wrapped varName, ignoring case and without trimming.
     * It also returns true when expr parses as a reference whose name matches, ignoring case.
     * Arguments are not compared.
     */
    public static boolean isVariableReferenced(final String expr, final String varName) {
        if (expr.equalsIgnoreCase(formRtlVariableName(varName))) {
            return true;
        }
        final RaRtlVariableReference ref = parseVariableReference(expr);
        return ref != null && ref.name.equalsIgnoreCase(varName);
    }

    /**
     * Returns null unless the trimmed text has at least 4 characters and starts with the marker.
     * The first split token becomes the name, and the tokens after it, but not the last one,
     * become the arguments.
     */
    public static RaRtlVariableReference parseVariableReference(final String expr) {
        final boolean controlFlag = RaRtlUtils.controlFlag;
        final String n = expr.trim();
        if (n.length() < 4) {
            return null;
        }
        if (!n.startsWith(RaRtlVars.decodedStrings[0])) {
            return null;
        }
        if (!n.endsWith("")) {
            return null;
        }
        // Strips two characters from each end, whereas deformRtlVariableName strips only one from
        // the end.
        final String inner = n.substring(2, n.length() - 2);
        final String[] tokens = inner.split("");
        if (tokens == null || tokens.length == 0) {
            return null;
        }
        final String name = tokens[0];
        final List<String> args = new ArrayList<String>();
        int i = 1;
        boolean skipCheck = controlFlag;
        // The loop stops one short of tokens.length, so the final token is never added as an
        // argument.
        while (skipCheck || i < tokens.length - 1) {
            skipCheck = false;
            String arg = tokens[i].trim();
            // Each argument is trimmed, and one that starts with a double quote loses its outer
            // characters. A quoted argument of two characters or fewer becomes an empty string.
            if (arg.charAt(0) == '\"' && arg.endsWith("")) {
                if (arg.length() > 2) {
                    arg = arg.substring(1, arg.length() - 1);
                    if (controlFlag) {
                        arg = "";
                    }
                }
                else {
                    arg = "";
                }
            }
            args.add(arg);
            ++i;
        }
        return new RaRtlVariableReference(name, args);
    }

    /**
     * Returns the clock constant for the clock signal, the reset constant for the reset signal,
     * and an empty list for any other signal. The comparison is case-sensitive, unlike
     * isSupportedVariable.
     */
    static List<String> getVariablesForSignal(final String signal) {
        final boolean controlFlag = RaRtlUtils.controlFlag;
        final List<String> vars = new ArrayList<String>();
        if (signal.equals(RaRtlVars.VAR_NAME_SIGNAL_CLOCK)) {
            vars.add(RaRtlVars.VAR_NAME_SIGNAL_CLOCK);
            if (!controlFlag) {
                return vars;
            }
        }
        if (signal.equals(RaRtlVars.VAR_NAME_SIGNAL_RESET)) {
            vars.add(RaRtlVars.VAR_NAME_SIGNAL_RESET);
        }
        return vars;
    }

    /**
     * Inputs shorter than two characters have their first character XOR-ed with a fixed mask
     * before decoding; longer inputs pass through unchanged.
     */
    private static char[] prepareChars(final String s) {
        final char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 2;
        }
        return chars;
    }

    // XOR each character with a repeating five-value key
    private static String decodeString(final char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 10;
                    break;
                case 1:
                    key = 90;
                    break;
                case 2:
                    key = 74;
                    break;
                case 3:
                    key = 41;
                    break;
                default:
                    key = 2;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    static {
        VAR_NAME_SIGNAL_MUX_INPUT = decodeString(prepareChars(""));
        VAR_NAME_SIGNAL_WRITE_ACK = decodeString(prepareChars(""));
        VAR_NAME_SIGNAL_READ_ACK = decodeString(prepareChars(""));
        VAR_NAME_SIGNAL_WRITE_ENABLE = decodeString(prepareChars(""));
        VAR_NAME_SIGNAL_READ_ENABLE = decodeString(prepareChars(""));
        VAR_NAME_SIGNAL_CLOCK = decodeString(prepareChars(""));
        VAR_NAME_SIGNAL_RESET = decodeString(prepareChars(""));
        VAR_FIELD = decodeString(prepareChars(""));
        VAR_FIELD_QUEUED = decodeString(prepareChars(""));
        VAR_WRITE_ADDR = decodeString(prepareChars(""));
        VAR_READ_ADDR = decodeString(prepareChars(""));
        VAR_WRITE_DATA = decodeString(prepareChars(""));
        VAR_READ_DATA = decodeString(prepareChars(""));
        VAR_WRITE_STROBE = decodeString(prepareChars(""));
        VAR_READ_STROBE = decodeString(prepareChars(""));
        VAR_READ_ADDRESS_ERROR = decodeString(prepareChars(""));
        VAR_WRITE_ADDRESS_ERROR = decodeString(prepareChars(""));
        VAR_FIELD_NAME = decodeString(prepareChars(""));
        VAR_REGISTER_INSTANCE_NAME = decodeString(prepareChars(""));
        VAR_LANG_NAME = decodeString(prepareChars(""));
        VAR_LANG_FILE_EXTENTION = decodeString(prepareChars(""));
        VAR_BLOCK_NAME = decodeString(prepareChars(""));
        VAR_PROJECT_NAME = decodeString(prepareChars(""));
        VAR_SIGNAL_NAME = decodeString(prepareChars(""));
        VAR_MUX_LEVEL = decodeString(prepareChars(""));
        VAR_MUX_LEVEL_GROUP = decodeString(prepareChars(""));
        VAR_FLIP_FLOP_LEVEL = decodeString(prepareChars(""));
        decodedStrings = new String[] { decodeString(prepareChars("")), decodeString(prepareChars("")) };
    }

    /**
     * Result of parseVariableReference: the variable name and its arguments in order, with quotes
     * removed. getArgs returns the stored list itself, so changes to it show through.
     */
    public static class RaRtlVariableReference{
        private String name;
        private List<String> args;

        public RaRtlVariableReference(final String name, final List<String> args) {
            this.name = name;
            this.args = args;
        }

        public String getName() {
            return this.name;
        }

        public void setName(final String name) {
            this.name = name;
        }

        public List<String> getArgs() {
            return this.args;
        }

        public void setArgs(final List<String> args) {
            this.args = args;
        }
    }
}
