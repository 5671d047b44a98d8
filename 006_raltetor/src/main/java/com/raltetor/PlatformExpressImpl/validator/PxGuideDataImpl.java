/*
 * Turns a hook property's element into a guide's parameter list, and keeps the guiding object plus
 * a description node built on that same element. The guide is handed to the superclass as its
 * configurable owner only when it implements PxConfigurable; otherwise null is passed.
 */
package com.raltetor.PlatformExpressImpl.validator;

import com.raltetor.PlatformExpress.configurable.PxConfigurable;
import com.raltetor.PlatformExpress.validator.PxGuideData;
import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpressII.design.PxGuide;
import com.raltetor.PlatformExpressImpl.configSupport.HookProperty;
import com.raltetor.PlatformExpressImpl.util.PxParameterListImpl;
import com.raltetor.PlatformExpressImpl.xml.PxDataNodeImpl;

/**
 * Implements {@code PxGuideData}
 * 
 */
public class PxGuideDataImpl extends PxParameterListImpl implements PxGuideData
{
    PxGuide guide;
    PxDataNode description;

    /**
     * Create guide data for the given parameter list configuration node and
     * guiding object.
     */
    public PxGuideDataImpl(HookProperty hprop, PxGuide guide)
    {
        super(hprop.getProperty().getElement(), getOwner(guide));
        // Wraps the same element already given to the superclass, so both views read one node.
        description = new PxDataNodeImpl(hprop.getProperty().getElement());
        this.guide = guide;
    }

    @Override
    public PxGuide getGuidingObject()
    {
        return guide;
    }

    @Override
    public PxDataNode getGuideDescription()
    {
        return description;
    }

    /**
     * Static because it is called inside the super(...) argument list, where instance methods
     * cannot be used yet; returns null for any guide that is not PxConfigurable.
     */
    private static PxConfigurable getOwner(PxGuide guide)
    {
        if (guide instanceof PxConfigurable) {
            return (PxConfigurable) guide;
        }
        return null;
    }

}
