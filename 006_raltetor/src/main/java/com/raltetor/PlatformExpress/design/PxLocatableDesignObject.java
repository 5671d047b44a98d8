/*
 * A design object with a location string and a VLNVT identifier that can resolve paths and report
 * an instance data directory.
 */
package com.raltetor.PlatformExpress.design;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;

public interface PxLocatableDesignObject extends PxDesignObject
{
    public String getObjectLocation();

    public VLNVT getIdentifier();

    public String locatePath(String a_path);

    public String getInstanceDataDirectory();  

}
