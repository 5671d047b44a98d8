/*
 * Cursor over a MemoryMapPath that tolerates running past its end: once the path is null, getTop
 * gives null, isAncestor gives true and pop does nothing.
 */
package com.raltetor.px.memmap;

class MemoryMapPathTraverser {
    MemoryMapPathTraverser(MemoryMapPath path) {
        this.path = path;
    }

    MemoryMapNode getTop() {
        try {
            return path.getTop();
        } catch (NullPointerException e) {
            return null;
        }
    }

    /**
     * True at the last element, the one built from a plain ancestor node.
     */
    boolean isAncestor() {
        try {
            return path.getParent() == null;
        } catch (NullPointerException e) {
            return true;
        }
    }

    void pop() {
        try {
            path = path.getParent();
        } catch (NullPointerException e) {
            // already past the end of the path
        }
    }

    MemoryMapPath path;
}
