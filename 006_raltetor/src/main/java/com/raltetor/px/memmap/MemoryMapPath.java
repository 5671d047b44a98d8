/*
 * An immutable linked chain of nodes, where each element holds a top node and the rest; a chain
 * built from a node alone has no rest and marks the ancestor end.
 */
package com.raltetor.px.memmap;

class MemoryMapPath {

    MemoryMapPath(MemoryMapNode ancestor) {
        top = ancestor;

    }

    MemoryMapPath(MemoryMapPath parent, MemoryMapReference ref) {
        top = ref;
        theRest = parent;

    }

    MemoryMapPath getParent() {
        return theRest;
    }

    MemoryMapNode getTop() {
        return top;
    }

    private MemoryMapNode top;
    private MemoryMapPath theRest;

}
