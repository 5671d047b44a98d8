/*
 * Declares what a driver offers on top of PxDriver: its names, a dump to a stream, and writing its
 * data into PxElement or XmlEditElementNS trees, reading it back, or removing it.
 */
package com.raltetor.px.hdl;

import com.raltetor.PlatformExpress.common.xmldata.XmlEditElementNS;
import com.raltetor.PlatformExpress.design.driver.PxDriver;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpress.xml.PxSchemaDefs;

import java.io.PrintStream;

public interface PxDriverII extends PxSchemaDefs,PxDriver{
    
    public String getName();
    
    public String getDriverName();
    
    public void dump(PrintStream out, int indent);
 
    public PxElement appendProperty(PxElement parent, String ownerId);
    
    public void appendProperty(XmlEditElementNS parent, String ownerId);
    
    public void setProperty(PxElement element);
    
    /**
     * SingleShotDriver writes only durations[0], values[1] and durations[1] from these arrays.
     */
    public void setProperty(PxElement element, String[] values, String [] durations);
    
    public void setDriver(PxElement element);

    public void removeProperty(PxElement element);
    
   

    public static final int NONE = 0;
    
}
