package com.raltetor.px.memmap;

/**
 * Default <tt>MemoryMapFilter</tt> filter implementation
 * provided. It treats a leaf as being any node that has no children,
 * and includes leaves only when they contain non-<i>null</i> data.
 * 
 */
public class MemoryMapDefaultFilter implements MemoryMapFilter {
    /**
     * Examines supplied node to determine if a leaf is present
     * pursuant to the given filter criteria.
     *
     * @param node The node to test.
     * 
     * @return boolean true if the node does not have any children.
     */
    public boolean isLeaf(MemoryMapNode node) {
        // By default only childless nodes are leaves, whatever the filter might otherwise want.
        return ! node.hasChildren();
    }
    
    /** 
     * Examines supplied node to determine if it should be
     * included in scanning pursuant to the given filter criteria.
     *
     * @param node The node to test.
     * @return boolean true if the given node should be included in scanning,
     * or false if the node is a leaf whose data is <i>null</i>.
     */
    public boolean shouldInclude(MemoryMapNode node) {
        // Inner nodes are always included; leaves are included only if they carry data, so empty
        // leaves never show in scans.
        return isLeaf(node) ? (node.getData() != null) : true;
    }
}
