package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.design.PxPlatformCore;
import com.raltetor.PlatformExpress.xml.PxElement;

/**
 * Internal view of a platform core giving access to its cpu elements by name or by zero-based
 * position.
 */
public interface PxPlatformCoreII extends PxPlatformCore, PxComponentII
{
    /**
     * Method returns a PxElement with which the cpu element associated with cpuName is found 
     * @param cpuName
     * @return cpu element
     */
    PxElement getCpuElementByCpuName(String cpuName);

    /**
     * Method returns the name of the cpu element associated with position
     * @param position
     * @return cpu name
     */
    String getCpuName(int position);

    /**
     * Method returns total number of cpu's present in the component pxcomp file
     * @return  number of cpu's
     */    
    int getNumberOfCPUs();
    
    /**
     * Method returns PxElement associated with given position, position begins from zero
     * @return element of a cpu
     */    
    PxElement getCpuElementyByIndex(int position);
    
    
    /**
     * Method returns array of address space ids associated with given position.
     * @return Address Space String Array 
     */    
    String[] getCpuAddrSpaceRefs(int position);

    /**
     * Method returns cpuInstName String associated with given position.
     * @return cpuInstName String
     */    
    String getCpuInstName(int position);
    
}
