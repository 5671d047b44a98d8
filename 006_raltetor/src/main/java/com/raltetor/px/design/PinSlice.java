/*
 * Presents a bit range of a parent port as a port of its own. Name, signal name, id and direction
 * come from the parent, while the vector and width come from the left and right bounds. Default
 * value and direction permission are forwarded only when the parent is an RTLPort, and otherwise
 * fall back to null or false. A slice reports no driver, a zero offset, and is always a bit
 * select.
 */
package com.raltetor.px.design;

import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.design.PxPort;
import com.raltetor.PlatformExpress.design.PxVector;
import com.raltetor.PlatformExpress.design.driver.PxDriver;
import com.raltetor.PlatformExpress.design.rtl.RTLDirection;
import com.raltetor.PlatformExpress.design.rtl.RTLPort;
import com.raltetor.PlatformExpressImpl.design.PxAbstractPort;
import com.raltetor.PlatformExpressImpl.design.PxPhysicalPortII;
import com.raltetor.PlatformExpressImpl.design.PxPortII;
import com.raltetor.PlatformExpressImpl.design.PxVectorImpl;
import com.raltetor.px.xml.access.component.synth.PxSynthesisSignalConstraint;

public class PinSlice extends PxAbstractPort implements PxPhysicalPortII, RTLPort
{

    private PxPort parent;

    private int left;

    private int right;

    public PinSlice(PxPort parent, int left, int right)
    {
        // The owner and static data are read from the parent, so the parent must not be null.
        super(parent.getOwner(), parent.getStaticData());
        this.parent = parent;
        this.left = left;
        this.right = right;
    }

    public int getLeftBound()
    {
        return left;
    }

    public int getRightBound()
    {
        return right;
    }

    public void setOffset(int offset)
    {
        // don't know what to do here
    }

    public PxPort getParent()
    {
        return parent;
    }

    public String getSignalName()
    {
        return parent.getSignalName();

    }

    public String getName()
    {
        return parent.getName();
    }

    public String getId()
    {
        // getId and getDirection cast the parent, so they need a parent that is a PxPortII.
        return ((PxPortII) parent).getId();
    }

    public RTLDirection getDirection()
    {
        return ((PxPortII) parent).getDirection();
    }

    public PxVector getVector()
    {
        // The vector is built from this slice's bounds, not the parent's, and is made only for an
        // RTLPort parent.
        return parent instanceof RTLPort ? (PxVector) new PxVectorImpl(left,
                right) : null;
    }

    /**
     * Counts bits inclusively in either order, for example left 7 and right 0 gives 7 - 0 + 1 = 8,
     * and left 0 and right 3 gives 4.
     */
    public int getWidth()
    {
        // FIXME: this is assuming the vector is of normal form for now
        return Math.max(left, right) - Math.min(left, right) + 1;
    }

    public int getOffset()
    {
        return 0;
    }

    public boolean isGeneratedDriver()
    {
        return false;
    }

    public boolean isBitSelect()
    {
        return true;
    }

    public String getDefaultValue()
    {
        return parent instanceof RTLPort ? ((RTLPort) parent).getDefaultValue()
                : null;
    }

    public PxSynthesisSignalConstraint[] getSynthesisSignalConstraints()
    {
        return new PxSynthesisSignalConstraint[0];
    }

    public void setDefaultValue(String value) throws PxDesignException
    {
        // Writes the parent's default value, so the change applies to the whole parent port, and
        // it does nothing for a non-RTLPort parent.
        if (parent instanceof RTLPort)
        {
            ((RTLPort) parent).setDefaultValue(value);
        }
    }

    public boolean isAllLogicalDirectionsAllowed()
    {
        return parent instanceof RTLPort ? ((RTLPort) parent)
                .isAllLogicalDirectionsAllowed() : false;
    }

    public PxDriver getDriver()
    {
        return null;
    }

    public String toString()
    {
        return getName();
    }

    /**
     * Slices are equal only when they share the same parent object, by reference, and have
     * identical bounds; bounds 7..0 and 0..7 are not equal.
     */
    public boolean equals(Object o)
    {
        return o instanceof PinSlice
                && ((PinSlice) o).getParent() == this.getParent()
                && ((PinSlice) o).getLeftBound() == this.getLeftBound()
                && ((PinSlice) o).getRightBound() == this.getRightBound();
    }
}
