/*
 * Builds a two-level model from one Tcl query. The constructor sends three commands, the first
 * with the tree name, and then reads the last result as an array of String paths. Every element of
 * a path except the last becomes a TreeEntry keyed by the concatenated prefix up to it, and the
 * last element becomes a TclNode attached to the entry for the preceding prefix. Top-level entries
 * go to results, deeper entries go to leaves, and nodes with no enclosing entry are appended to
 * results after all top-level entries. TreeEntry later scans the leaves and nodes lists to find
 * its own children.
 */
package com.raltetor.svassist.project.wizard;

import com.raltetor.svassist.core.utils.EcCoreUtilities;
import com.raltetor.svassist.core.utils.TclCommand;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TclNodeTree
{
    private String name;
    private List<TclNode> nodes;
    /**
     * Keys join path elements without a separator; for example, elements "a" and "b" give the key
     * "ab".
     */
    private HashMap<String, TreeEntry> indexByPath;
    /**
     * Mixed list: top-level TreeEntry objects first, then root-level TclNode objects.
     */
    private List<Object> results;
    /**
     * Holds every entry below the top level, whatever its depth, in creation order.
     */
    private List<TreeEntry> leaves;
    private static final String[] strings = {
        decodeString(encodeChars("")),
        decodeString(encodeChars("")),
        decodeString(encodeChars(""))
    };

    public TclNodeTree(String valueName) {
        this.nodes = new ArrayList<TclNode>();
        this.indexByPath = new HashMap<String, TreeEntry>();
        this.results = new ArrayList<Object>();
        this.leaves = new ArrayList<TreeEntry>();

        this.name = valueName;

        // The commands run in table order 0, 2, 1, and the object array read below is the result
        // of the last one.
        TclCommand command = new TclCommand(strings[0], true);
        command.appendArgument(valueName);
        command.evaluate();

        command = new TclCommand(strings[2], true);
        command.evaluate();

        command = new TclCommand(strings[1], true);
        command.evaluate();

        List<Object> leafNodeList = new ArrayList<Object>();
        // Loop through and add the appropriate nodes to the tree
        Object[] populatedResults = EcCoreUtilities.getTCLResultAsObjectArray();
        for (Object rawPath : populatedResults) {
            // Each result element must be a String array or the cast throws.
            String[] elements  = (String[])rawPath;
            // Example path ["top","mid","x"]: i=0 creates entry "top" in results, i=1 creates
            // "topmid" with parent "top" in leaves, and i=2 adds node x under "topmid".
            for (int i = 0, len = elements.length; i < len; i++) {
                // Get the path
                if (i < elements.length - 1) {
                    String key = "";
                    for (int j = 0; j <= i; j++) {
                        key += elements[j];
                    }

                    // Path of the enclosing entry; none for the first element
                    String parentKey = null;
                    // Parents are always created at a smaller i of the same path, so the lookup
                    // below finds them unless their key was empty.
                    if (i > 0) {
                        parentKey = "";
                        for (int j = 0; j < i; j++) {
                            parentKey += elements[j];
                        }
                    }

                    // check if the tree entry has already been added to the model
                    if (!this.indexByPath.containsKey(key) && !key.isEmpty()) {
                        this.indexByPath.put(key, new TreeEntry(
                            this.indexByPath.get(parentKey), elements[i], key, this));
                        if (parentKey == null) {
                            this.results.add(this.indexByPath.get(key));
                        } else {
                            this.leaves.add(this.indexByPath.get(key));
                        }
                    }
                } else {
                    String key = "";
                    for (int j = 0; j < i; j++) {
                        key += elements[j];
                    }
                    // A one-element path gives an empty key, so the lookup returns null and the
                    // node has no parent.
                    this.nodes.add(new TclNode(this.indexByPath.get(key), elements[i], false));
                    if (key.isEmpty()) {
                        leafNodeList.add(this.nodes.get(nodes.size() - 1));
                    }
                }
            }
        }
        // Appended only after every path has been processed, so root-level nodes always follow all
        // top-level entries.
        this.results.addAll(leafNodeList);
    }

    public List<TreeEntry> getLeaves() {
        // Returns the live list, not a copy; changes here affect what TreeEntry.getChildren finds.
        return this.leaves;
    }

    public List<TclNode> getNodes() {
        return this.nodes;
    }

    public HashMap<String, TreeEntry> getIndex() {
        return this.indexByPath;
    }

    public List<Object> getResults() {
        return this.results;
    }

    // Prepares the obfuscated TCL command strings for decoding
    private static char[] encodeChars(String input) {
        char[] chars = input.toCharArray();

        if (chars.length < 2) {
            chars[0] ^= 0x44; // 68
        }

        return chars;
    }

    // Decodes the obfuscated TCL command strings with a repeating XOR key
    private static String decodeString(char[] chars) {
        char[] decoded = chars;

        for (int j = 0, len = decoded.length; j < len; j++) {
            int val = decoded[j];
            val ^= switch (j % 5) {
                case 0 -> 99;
                case 1 -> 116;
                case 2 -> 80;
                case 3 -> 127;
                default -> 68;
            };
            decoded[j] = (char) val;
        }

        return new String(decoded).intern();
    }

}
