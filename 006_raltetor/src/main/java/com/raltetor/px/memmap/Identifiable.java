package com.raltetor.px.memmap;

/**
 * Indicates that memory map objects implementing this interface can return
 * some type of qualifying description.
 * 
 */
public interface Identifiable {
    /**
     * Returns a text that qualifies this memory map object.
     */
    public String description();
}
