/*
 * Represents one grouping entry of a TclNodeTree, identified by its group key, which is the
 * concatenated path prefix. It has no child lists of its own: getChildren and getEntries scan the
 * owner tree's full leaves and nodes lists on every call and keep the items whose parent key
 * equals this one's. Both methods copy their matches into typed arrays, and the TclNode.depth
 * counter changes the first step of each loop.
 */
package com.raltetor.svassist.project.wizard;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TreeEntry
{
    private TreeEntry parent;
    private String name;
    private String groupKey;
    private TclNodeTree owner;

    /**
     * The parent may be null for a top-level entry, and keyName is the concatenated path used for
     * matching.
     */
    public TreeEntry(TreeEntry pairedValue, String textValue, String keyName, TclNodeTree sourceTree) {
        this.setParent(pairedValue);
        this.name = textValue;
        this.setGroupKey(keyName);
        this.owner = sourceTree;
    }

    public Object[] getChildren() {
        int tmpCount = TclNode.depth;

        // Leaves are created only when a parent key exists, so getParent is not null-checked here,
        // unlike in getEntries.
        List<TreeEntry> relevantEntries = this.owner.getLeaves();
        List<Object> matchedEntries = new ArrayList();

        // When depth is set, the first element is taken without the hasNext check
        Iterator<TreeEntry> itr = relevantEntries.iterator();
        for (boolean skipCheck = tmpCount != 0; skipCheck || itr.hasNext(); skipCheck = false) {
            TreeEntry currentEntry = itr.next();
            // Matches by key string, not by identity; for example, entry "topmid" matches this
            // entry when this.groupKey is "top".
            if (currentEntry.getParent().getGroupKey().equals(this.groupKey)) {
                matchedEntries.add(currentEntry);
            }
        }

        // A TreeEntry array is allocated so callers can cast the elements, even though the
        // declared type is Object[].
        Object[] returnArray = new TreeEntry[matchedEntries.size()];

        for (int i = 0; (tmpCount != 0 && i == 0) || i < matchedEntries.size(); returnArray[i] = (TreeEntry)matchedEntries.get(i++)) {
        }

        return returnArray;
    }

    public Object[] getEntries() {
        int tmpCount = TclNode.depth;
        List<TclNode> relevantEntries = this.owner.getNodes();
        List<Object> matchedEntries = new ArrayList();
        Iterator<TclNode> itr = relevantEntries.iterator();
        for (boolean skipCheck = tmpCount != 0; skipCheck || itr.hasNext(); skipCheck = false) {
            TclNode currentEntry = itr.next();
            // Root-level nodes have a null parent, so they are skipped and never match any entry.
            if (currentEntry.getParent() != null && currentEntry.getParent().getGroupKey().equals(this.groupKey)) {
                matchedEntries.add(currentEntry);
            }
        }

        Object[] returnArray = new TclNode[matchedEntries.size()];

        // The loop body is empty; the update copies element i and then advances i.
        for (int i = 0; (tmpCount != 0 && i == 0) || i < matchedEntries.size(); returnArray[i] = (TclNode)matchedEntries.get(i++)) {
        }

        return returnArray;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setParent(TreeEntry parent) {
        this.parent = parent;
    }

    public TreeEntry getParent() {
        return parent;
    }

    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }

    public String getGroupKey() {
        return groupKey;
    }
}
