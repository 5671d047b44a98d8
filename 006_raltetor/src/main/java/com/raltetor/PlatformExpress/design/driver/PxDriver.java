package com.raltetor.PlatformExpress.design.driver;

public interface PxDriver 
{
    /**
     * Indicates a CLOCK driver.
     */
    public static final int CLOCK = 1;
    
    /**
     * Indicates a SINGLE_SHOT driver.
     */
    public static final int SINGLE_SHOT = 2;
    
    /**
     * Indicates a FIXED driver.
     */
    public static final int FIXED = 3;
    
    /** 
     * Gets the type of driver.
     * 
     * @return one of CLOCK, SINGLE_SHOT, or FIXED.
     */
    public int getType();
}
