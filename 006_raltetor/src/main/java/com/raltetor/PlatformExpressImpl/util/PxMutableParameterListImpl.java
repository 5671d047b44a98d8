/*
 * Parameter list that writes and removes entries in the in-memory map directly. It does not use
 * the DOM write performed by the parent class's setParameter.
 */
package com.raltetor.PlatformExpressImpl.util;

import com.raltetor.PlatformExpress.util.PxMutableParameterList;
import com.raltetor.PlatformExpress.util.PxParameterList;

public class PxMutableParameterListImpl
    extends PxParameterListImpl
    implements PxMutableParameterList {
    public PxMutableParameterListImpl() {

    }


    public PxMutableParameterListImpl(PxParameterList list) {
        super(list);
    }


    /**
     * Overrides the parent's setParameter: it stores the string in the map even when the list was
     * built from a DOM element, and it throws no PxDesignException.
     */
    public void setParameter(String name, String value) {
        super.addParameter(name, value);
    }


    public void removeParameter(String name) {
        super.remove(name);
    }
}
