package com.raltetor.px.memmap;

/**
 * A base class for scanners used by {@link MemoryMapNode}.  This class offers
 * a place to track the parent of the current node and traverse upwards to 
 * discover cycles.  It is used by the {@link MemoryMapReference} which can
 * cause them.  It also tracks the path to the current node since that state is 
 * maintained anway while following the node hierarchy.
 */
abstract class MemoryMapScannerBase implements MemoryMapBlockScanner {
    /**
     * Null for a top-level scanner; cycle detection walks this chain upward.
     */
    MemoryMapScannerBase parent;
    MemoryMapPath path;
    
    /**
     * Returns the parent scanner of this scanner.
     * @return the parent scanner
     */
    public MemoryMapScannerBase getParent() {
        return parent;
    }

    /**
     * Sets the parent this scanner.
     */
    public void setParent(MemoryMapScannerBase parent) {
        this.parent = parent;
    }

    /**
     * Each scanner is associated with a path as we traverse the hierarchy.
     * @param path
     */
    protected void setPath(MemoryMapPath path) {
        this.path = path;
    }

    /**
     * Returns the path to the node being scanned. This method is valid only
     * for nodes returned by the current scanner.  That is, the path is not
     * defined for any parent of this node.  For example, if we created a flat
     * scanner for scanning an array of bits, the scanner would return leaf nodes
     * but the path would be the enclosing array.  The parent pointer can be used
     * to retrieve and array path.
     * @return The current path
     */
    MemoryMapPath getPath() {
        return this.path;
    }

    /**
     * Checks if the given node is this node or one of its parents.
     * @param node 
     */
    boolean searchUpward(MemoryMapNode node) {
        // Nodes are compared by identity, not by equals.
        if(getMemoryMapNode()==node) {
            return true;
        }
        // The top scanner ends the search. Recursion depth equals the nesting depth of scanners.
        if(parent==null) {
            return false;
        }
        return parent.searchUpward(node);
    }

}
