/*
 * Carries one change to a design object: an int change-type code from the constants below, the
 * changed object, an optional added child, and sets of changed element and structure names.
 */
package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.common.xmldata.XmlQName;
import com.raltetor.PlatformExpress.design.PxDesignObject;

import java.util.Set;

public interface PxDesignEvent {
    int getChangeType();
    
    PxDesignObject getChangedObject();
    
    /** The added child or null if not appropriate.  */
    PxDesignObject getAddedChild();
    

    Set<XmlQName> getChangedStructureNames();
    
    Set<String> getChangedElements();
    
    /**
     * The codes run from DESCENDENT at 0 through 19, and each value is used once.
     */
    int DESCENDENT = 0;
    
    int DATA = 1;
    int ADD = 2;
    int DELETE = 3;
    int CLOSE = 4;    
    int SETTINGS = 5;
    int CONNECTION = 6; 
    int NAME = 7;
    int TRANSFORM = 8; 
    int CANCELLED = 9; 
    int REFRESH = 10; 
    int NEW_MIRROR = 11;
    int CAP = 12;
    int ADHOC = 13;
    int EXPORT = 14;
    int UNEXPORT = 15;
    int ADHOC_CONN_ADD = 16;
    int ADHOC_CONN_DELETE = 17;
    int ADHOC_CONN_ADD_PRT_RF = 18;
    int ADHOC_CONN_DELETE_PRT_RF = 19;
    
    
}
