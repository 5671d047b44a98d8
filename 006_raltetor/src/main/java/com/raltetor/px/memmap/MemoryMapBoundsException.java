package com.raltetor.px.memmap;

/**
 * Exception thrown when a memory map node does not fit within the
 * boundaries of a memory map.
 * 
 */
public class MemoryMapBoundsException extends Exception {
    /**
     * The node that did not fit and the map whose bounds it broke, kept for callers that handle
     * the error.
     */
    private MemoryMapNode child;
    private MemoryMapNode map;

    /**
     * Instantiates a new exception.
     * 
     * @param child the node which does not fit.
     * @param map the memory map whose boundaries are violated.
     */
    MemoryMapBoundsException(MemoryMapNode child,
                             MemoryMapNode map)
    {
        super("Memory map boundary exception");
        this.child = child;
        this.map = map;
    }

    MemoryMapBoundsException(MemoryMapNode child,
                             MemoryMapNode map,
                             String message)
    {
        // The given text is appended to a fixed prefix, so every message starts the same way.
        super("Memory map boundary exception: " + message);
        this.child = child;
        this.map = map;
    }

    /**
     * Gets the node corresponding to this exception.
     * 
     * @return a value of type <code>MemoryMapNode</code> representing the
     * node which does not fit.
     */
    public MemoryMapNode getMemoryMapNode() {
        return child;
    }

    /**
     * Gets the memory map corresponding to this exception.
     * 
     * @return a value of type <code>MemoryMapNode</code> representing the
     * memory map whose boundaries are violated.
     */
    public MemoryMapNode getMemoryMap() {
        return map;
    }
}
