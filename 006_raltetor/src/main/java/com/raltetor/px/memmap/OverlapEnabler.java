package com.raltetor.px.memmap;

/**
 * A simple but useful class that enables turning on or off the overlap
 * abilities of blocks..
 */
public class OverlapEnabler {
    /**
     * Starts false, so overlap stays off until enabled.
     */
    private boolean enabled;
    
    public boolean isOverlapAllowed() {
        return enabled;
    }
    
    public void setOverlapEnable(boolean enabled) {
        this.enabled = enabled;
    }
}
