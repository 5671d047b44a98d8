package com.raltetor.px.gutil;

import java.awt.Container;

/**
 * A container with programmatically settable alignment, not defeatable
 * by layout managers.
 */

public class AlignableContainer extends Container
{
    /**
     * The X alignment
     */
    private float aX = 0.5f;
    
    /**
     * The Y alignment
     */
    private float aY = 0.5f;

    /**
     * Returns the Y direction alignment
     * 
     * @return float
     */
    public float getAlignmentY()
    {
        // Returns the stored value, not the inherited one, so a layout manager reading the
        // alignment gets what was last set. The default is 0.5 on both axes.
        return aY;
    }
    /**
     * Sets the Y direction alignment
     * 
     * @param alignmentY float
     */
    public void setAlignmentY(float alignmentY)
    {
        aY = alignmentY;
    }
    /**
     * Returns the X direction alignment.
     *
     * @return float
     */
    public float getAlignmentX()
    {
        return aX;
    }
    /**
     * Sets the X direction alignment.
     * 
     * @param alignmentX float
     */
    public void setAlignmentX(float alignmentX)
    {
        // No range check is made, so values outside 0 to 1 are stored as given.
        aX = alignmentX;
    }
}
