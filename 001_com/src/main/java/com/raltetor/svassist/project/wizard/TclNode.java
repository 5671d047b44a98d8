/*
 * Wraps one named item held by a Tcl interpreter. Each query or update builds a TclCommand from a
 * fixed table of command strings, appends this node's name and any arguments, evaluates it, and
 * then reads the interpreter's last result through EcCoreUtilities, so evaluate must run before
 * the result is read. The node also keeps local state that callers fill: a parent TreeEntry,
 * aliases, sub-names, a loaded flag and a kind taken from the name. The static depth counter is
 * shared with TreeEntry and changes how the copy loops here and there take their first step.
 */
package com.raltetor.svassist.project.wizard;

import com.raltetor.svassist.common.util.EcLog;
import com.raltetor.svassist.core.utils.EcCoreUtilities;
import com.raltetor.svassist.core.utils.TclCommand;

public class TclNode
{
    private TreeEntry parent;
    private String[] aliases;
    private String[] subNames;
    private boolean loaded;
    private String kind;
    private String name;
    /**
     * Shared by every node and read by TreeEntry; a nonzero value makes the copy loops run their
     * first iteration without the bounds or hasNext test.
     */
    public static int depth = 0;
    /**
     * Indexed by position in each method below, so reordering entries changes which Tcl command
     * each method sends.
     */
    private static final String[] commands = {
        decodeString(encodeChars("")),
        decodeString(encodeChars("")),
        decodeString(encodeChars("")),
        decodeString(encodeChars("")),
        decodeString(encodeChars("")),
        decodeString(encodeChars("")),
        decodeString(encodeChars("")),
        decodeString(encodeChars("")),
        decodeString(encodeChars("")),
        decodeString(encodeChars("")),
        decodeString(encodeChars("")),
        decodeString(encodeChars("")),
        decodeString(encodeChars("")),
        decodeString(encodeChars("")),
        decodeString(encodeChars("")),
        decodeString(encodeChars(""))
    };

    public TclNode(TreeEntry owner, String name, boolean get) {
        // Kind is computed from the raw name before the field is set; for example, the name "abc"
        // gives the kind "c".
        this.setKind(lastSegment(name));
        this.parent = owner;
        this.setName(name);
    }

    private String lastSegment(String full) {
        // Splitting on the empty regex yields one string per character, so the last element is the
        // final character; an empty name yields a single empty string.
        String[] split = full.split("");
        return split[split.length - 1];
    }

    public void setParent(TreeEntry owner) {
        this.parent = owner;
    }

    public TreeEntry getParent() {
        return this.parent;
    }

    public String queryValue() {
        TclCommand command = new TclCommand(commands[10], true);
        command.appendArgument(this.name);
        command.evaluate();
        // Reads the interpreter's result for the command just evaluated, so this must follow
        // evaluate.
        return EcCoreUtilities.getTCLResultAsString();
    }

    public void setLoaded(boolean flag) {
        this.loaded = flag;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public void setAliases(String[] aliases) {
        this.aliases = aliases;
    }

    public String[] getAliases() {
        return aliases;
    }

    public void setSubNames(String[] subNames) {
        this.subNames = subNames;
    }

    public String[] getSubNames() {
        return this.subNames;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getKind() {
        return this.kind;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }


    public String[] queryStringArray() {
        TclCommand command = new TclCommand(commands[7], true);
        command.appendArgument(this.getName());
        command.evaluate();
        return EcCoreUtilities.getTCLResultAsStringArray();
    }

    public String queryString() {
        TclCommand command = new TclCommand(commands[8], true);
        command.appendArgument(this.getName());
        command.evaluate();
        return EcCoreUtilities.getTCLResultAsString();
    }

    /**
     * Sends its command without this node's name, so the result does not depend on which node it
     * is called on.
     */
    public String evaluateResult() {
        TclCommand command = new TclCommand(commands[15], true);
        command.evaluate();
        return EcCoreUtilities.getTCLResultAsString();
    }

    public void setBounds(String[] bounds) {
        // Needs at least two entries: shorter arrays send nothing, and entries after the second
        // are ignored.
        if (bounds.length > 1) {
            TclCommand command = new TclCommand(commands[5], true);
            command.appendArgument(this.getName());
            command.appendArgument(bounds[0]);
            command.appendArgument(bounds[1]);
            command.evaluate();
        }
    }

    public void addOption(String option) {
        TclCommand command = new TclCommand(commands[11], true);
        command.appendArgument(this.getName());
        command.appendArgument(option);
        command.evaluate();
    }

    public void setOptions(String[] options) {
        TclCommand command = new TclCommand(commands[6], true);
        command.appendArgument(this.getName());
        // Passes the whole array through the array overload of appendArgument rather than adding
        // one argument per option.
        command.appendArgument(options);
        command.evaluate();
    }

    public TclNode[] getChildNodes() {
        int tmpCount = depth;;
        // The listing command takes no name argument, and each child gets a null parent and a kind
        // equal to its name's last character.
        TclCommand command = new TclCommand(commands[9], true);
        command.evaluate();
        String[] list = EcCoreUtilities.getTCLResultAsStringArray();
        TclNode[] result = new TclNode[list.length];

        // When depth is set, the first element is taken without the bounds check
        for (int i = 0; (tmpCount != 0 && i == 0) || i < list.length; result[i] = new TclNode(null, list[i++], true)) {
        }

        return result;
    }

    public String[] queryList() {
        TclCommand command = new TclCommand(commands[0], true);
        command.appendArgument(this.getName());
        command.evaluate();
        return EcCoreUtilities.getTCLResultAsStringArray();
    }

    public String[] queryFiltered(String filter) {
        TclCommand command = new TclCommand(commands[13], true);
        command.appendArgument(this.getName());
        command.appendArgument(filter);
        command.evaluate();
        return EcCoreUtilities.getTCLResultAsStringArray();
    }

    public boolean isEnabled() {
        TclCommand command = new TclCommand(commands[1], true);
        command.appendArgument(this.getName());
        command.evaluate();
        // Stays 0 if the result is not an integer; the exception is logged and the method returns
        // false.
        int option = 0;

        try {
            option = Integer.parseInt(EcCoreUtilities.getTCLResultAsString());
        } catch (Exception e) {
            EcLog.exception(e);
        }

        // Only an exact result of 1 counts as enabled; for example, "2" or "true" both give false.
        return option == 1 ? true : false;
    }

    public void reset() {
        // Takes no arguments, so it does not target this node by name.
        TclCommand command = new TclCommand(commands[4], true);
        command.evaluate();
    }

    public void removeOption(String option) {
        TclCommand command = new TclCommand(commands[12], true);
        // Unlike addOption, this does not add the node's name, so the option is sent alone.
        command.appendArgument(option);
        command.evaluate();
    }

    public void removeFilter(String filter) {
        TclCommand command = new TclCommand(commands[14], true);
        // Sends only the filter, without the node name that queryFiltered adds.
        command.appendArgument(filter);
        command.evaluate();
    }

    public void commitChanges() {
        // Sends a command naming this node first, then a second command with no arguments, in that
        // order.
        TclCommand command = new TclCommand(commands[3], true);
        command.appendArgument(this.name);
        command.evaluate();
        command = new TclCommand(commands[2], true);
        command.evaluate();
    }

    // Prepares the obfuscated string constants for decoding
    private static char[] encodeChars(String input) {
        char[] chars = input.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 5;
        }
        return chars;
    }

    // Decodes the obfuscated string constants with a repeating XOR key
    private static String decodeString(char[] chars) {
        char[] decoded = chars;
        for (int j = 0, len = decoded.length; j < len; j++) {
            int val = decoded[j];
            val ^= switch (j % 5) {
                case 0 -> 87;
                case 1 -> 36;
                case 2 -> 117;
                case 3 -> 104;
                default -> 5;
            };
            decoded[j] = (char)val;
        }
        return new String(decoded).intern();
    }

}
