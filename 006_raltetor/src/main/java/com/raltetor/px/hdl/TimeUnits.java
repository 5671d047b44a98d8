package com.raltetor.px.hdl;

public interface TimeUnits {
    
    /**
     * FS  - Femto seconds  (10-15)
     * PS  - Pico seconds   (10-12)
     * NS  - Nano seconds   (10-9)
     * US  - Micro seconds  (10-6)
     * MS  - Milli seconds  (10-3)
     * S   - seconds
     * MIN - Minutes
     * HR  - Hours 
     */
   static final String [] timeUnits = new String [] {"fs", "ps", "ns", "us", "ms", "sec", "min", "hr"};
   
   /**
    * Index into timeUnits; 2 selects "ns", which the converter helpers use as the default unit.
    */
   static final int DEFAULT_TIME_UNIT_INDEX = 2; // "NS";

}
