package com.raltetor.px.memmap;

/**
 * Representation of size of an <tt>MemoryMapNode</tt>. Note that this class does
 * not represent its location relative to its parent.
 * 
 * @see com.raltetor.px.memmap.MemoryMapExtent
 * 
 */
public class MemoryMapDimension {
    /** the height of the memory */
    protected long height = 0L;
    /** the size in bits (used for fields) */
    protected int width = 0;

    /**
     * Create a size with 0 width and height.
     *
     */
    public MemoryMapDimension() {
    }

    /**
     * Create a size with specified <i>height</i> and <i>width</i>.
     *
     * @param height the height of the new size.
     * @param width the width of the new size.
     */
    public MemoryMapDimension(long height,
                              int width) {
        // No range check is made; negative values are stored as given.
        this.height = height;
        this.width = width;
    }

    /**
     * Create a dimension that matches a provided one.
     *
     * @param dim the instance to use as a template for this new one.
     */
    public MemoryMapDimension(MemoryMapDimension dim) {
        height = dim.height;
        width = dim.width;
    }

    /**
     * Get method for height property.
     *
     * @return the height of the dimension.
     */
    public long getHeight() {
        return height;
    }

    /**
     * Get method for width property.
     *
     * @return the width of the dimension.
     */
    public int getWidth() {
        return width;
    }

    /**
     * Indicates whether some other dimension is "equal to" this one.
     * 
     * @param obj The object with which to compare.
     * @return  <code>true</code> if the rhs has same width, height as this object;
     * <code>false</code> otherwise. If the rhs is null or not castable to a
     * MemoryMapDimension, it is never a match.
     */
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        MemoryMapDimension other;
        try {
            // A failed cast means a different type and is reported as not equal; subclasses with
            // the same height and width still match.
            other = (MemoryMapDimension)obj;
        } catch (ClassCastException e) {
            return false;
        }
        // equals is overridden without hashCode, so equal dimensions may land in different hash
        // buckets.
        return other.height == this.height &&
            other.width == this.width;
    }
    
    /**
     * Represent the current state of this memory dimension by displaying the
     * width and the height.
     * 
     * @return a string containing the width and the height.
     */
    public String toString() {
        // Printed as width then height in hex, e.g. width 32, height 4096 gives "(32, 0x1000)".
        return "(" + width + ", 0x" + Long.toHexString(height) + ")";
    }
}
