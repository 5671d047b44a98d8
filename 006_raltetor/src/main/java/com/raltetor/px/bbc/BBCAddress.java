/*
 * Holds an inclusive address range from address to maxAddress. equals treats two ranges as equal
 * whenever they overlap, so list lookups such as contains find overlapping ranges. setAddress
 * moves the range but keeps its width.
 */
package com.raltetor.px.bbc;

import java.io.Serializable;

public class BBCAddress implements Serializable {
    private int address = 0;
    private int maxAddress = 0;
    
    /** Creates a new instance of BBCAddress */
    public BBCAddress(int newAddress, int newMaxAddress) {
        this.address = newAddress;
        this.maxAddress = newMaxAddress;
    }
    
    /**
     * Two ranges are equal unless one lies wholly after the other: 0..3 and 2..5 are equal, 0..3
     * and 4..7 are not.
     */
    public boolean equals(Object obj) {
        boolean condition1 = ((BBCAddress)obj).getAddress() > this.getMaxAddress();
        boolean condition2 = ((BBCAddress)obj).getMaxAddress() < this.getAddress();
        if (!(condition1 || condition2))
            return true;
        return false;
    }
    
   public int getAddress() {
        return address;
    }

    public void setAddress(int address) {
        // Moving 4..7 to 16 keeps diff 3 and gives 16..19; if maxAddress is not above address, the
        // range shrinks to one address.
        int diff = maxAddress - this.address;
        this.address = address;
        if (diff > 0)
            this.maxAddress = address+diff;
        else
            this.maxAddress = address;            
    }

    public int getMaxAddress() {
        return maxAddress;
    }

    public void setMaxAddress(int maxAddress) {
        this.maxAddress =  maxAddress;
    }
}
