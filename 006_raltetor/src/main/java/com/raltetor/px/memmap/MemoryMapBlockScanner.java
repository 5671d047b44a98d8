package com.raltetor.px.memmap;

import java.util.NoSuchElementException;

/**
 * Interface for iterating over blocks in memory map which matches the
 * filter criteria specified when the scanner was created. This defines the
 * operations to be supported when inspecting the contents of an
 * <tt>MemoryMapNode.</tt> It is obtained via the
 * <tt>MemoryMapNode.createScanner</tt> method.
 * 
 * See: com.raltetor.px.memmap.MemoryMapBlock
 * See: com.raltetor.px.memmap.MemoryMapNode#createScanner
 * 
 */
public interface MemoryMapBlockScanner
{
    /**
     * Returns the next block in the memory map accessible by each
     * iteration.
     *
     * @return the next block in the memory map.
     * @exception NoSuchElementException If there are no more elements in
     * the scanner.
     */
    MemoryMapBlock nextBlock()
        throws NoSuchElementException;

    /**
     * Indicates whether there are any more blocks to be iterated
     * over in this scanner.
     *
     * @return boolean true if there are more elements to be iterated
     * over.
     */
    boolean hasNext();

    /**
     * Returns the node in the memory map of which this is a scanner.
     *
     * @return the node in question.
     */
    MemoryMapNode getMemoryMapNode();
}
