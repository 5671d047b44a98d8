package com.raltetor.px.gutil;

import java.awt.Dimension;

/**
 * A fixed size alignable container, immune to layout managers.
 */
public class FixedSizeContainer extends AlignableContainer
{
    /**
     * Returns the maximum size, which is always the preferred size.
     *
     * @return Dimension
     */
    public Dimension getMaximumSize()
    {
        // Tying the maximum to the preferred size stops a layout manager from stretching the
        // container past its preferred size.
        return getPreferredSize();
    }
}
