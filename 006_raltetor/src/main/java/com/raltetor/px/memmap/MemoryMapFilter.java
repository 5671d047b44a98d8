package com.raltetor.px.memmap;

/**
 * Implementations decide which nodes appear and where descent stops when a memory map tree is
 * walked.
 */
public interface MemoryMapFilter {
        /*
         * Returns true if the given node should be included.
         */
        boolean shouldInclude(MemoryMapNode node);
        /* 
         * Returns true if the given node should be treated as a leaf node.
         */
        boolean isLeaf(MemoryMapNode node);
}
