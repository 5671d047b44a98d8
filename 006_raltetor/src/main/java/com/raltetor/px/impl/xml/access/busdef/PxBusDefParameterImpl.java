/*
 * Wraps a name-value pair from the generated bindings as a bus definition parameter and leaves
 * name and value handling to PxNameValueXmlImpl.
 */
package com.raltetor.px.impl.xml.access.busdef;

import com.raltetor.px.impl.jaxb.spirit1_4.GenSPNameValuePairTypeXmlImpl;
import com.raltetor.px.impl.xml.access.common.PxNameValueXmlImpl;
import com.raltetor.px.xml.access.busdef.PxBusDefParameter;

/**
 * This class represents a bus parameter (attached to the bus definition).
 */
public class PxBusDefParameterImpl extends PxNameValueXmlImpl implements PxBusDefParameter {
    private boolean isConsistent = false;
    
    public PxBusDefParameterImpl(Object xmlData) {
        // The cast throws ClassCastException for any argument that is not a
        // GenSPNameValuePairTypeXmlImpl.
        super( (GenSPNameValuePairTypeXmlImpl) xmlData );
    }

    @Override
    public boolean isConsistent() {
        return isConsistent;
    }
}
