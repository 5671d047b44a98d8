package com.raltetor.px.memmap;

/**
 * A simple factor pair used for a given generalized memory map block level. 
 * Scale factors can be stored in multiple places.  Referenced blocks can 
 * store factors and roots can store factors.  
 * @see MemoryMapNode#getAddressScale() 
 * @see MemoryMapNode#getBitWidthScale()
 */
public class MemoryMapScale {

    /**
     * The address scaling factor.
     */
    double addrScale;
    
    /**
     * The bit scaling factor.
     */
    double bitScale;

    /**
     * Create a factor pair with the given values.
     * @param addr the address factor
     * @param bit the bit width factor
     */
    public MemoryMapScale(double addr, double bit) {
        // Factors are stored as given; zero or negative values are not rejected.
        addrScale = addr;
        bitScale = bit;
    }

    /**
     * Create a factor pair with the given address value and the bit factor
     * defaulted to 1.
     * @param addr the address factor
     */
    public MemoryMapScale(double addr) {
        // The bit factor defaults to 1, so addresses are scaled while widths are left unchanged.
        this(addr, 1);
    }
    
    /**
     * A default constructor with both factors defaulted to 1.0.
     */
    public MemoryMapScale() {
        // Both factors are 1, the identity: heights and widths multiplied by them are unchanged.
        this(1);
    }
    
    /**
     * Return the current address factor
     * @return the current value
     */
    public double getAddrScale() {
        return addrScale;
    }

    /**
     * Replaces the value of the address factor.
     * @param factor the new scale factor
     */
    public void setAddrScale(double factor) {
        this.addrScale = factor;
    }

    /**
     * Return the current bit factor
     * @return the current value
     */
    public double getBitScale() {
        return bitScale;
    }

    /**
     * Replaces the value of the bit factor.
     * @param factor the new scale factor
     */
    public void setBitScale(double factor) {
        this.bitScale = factor;
    }
    
}
