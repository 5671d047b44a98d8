package com.raltetor.px.gutil;

import java.awt.Dimension;

/**
 * A container with a maximum size that is horizontally and/or vertically
 * the preferred size, rather than infinity.
 */
public class RestrictableContainer extends AlignableContainer
{
    /**
     * Restrict vertical size
     */
    private boolean verticalRestricted = false;

    /**
     * Restrict horizontal size
     */
    private boolean horizontalRestricted = false;
    
    /**
     * Sets the vertical restriction flag for the container.
     * 
     * @param restrict boolean
     */
    public void restrictVertical(boolean restrict)
    {
        // Takes effect at the next getMaximumSize call. Nothing is revalidated here.
        verticalRestricted = restrict;
    }
    
    /**
     * Sets the horizontal restriction flag for the container.
     * 
     * @param restrict boolean
     */
    public void restrictHorizontal(boolean restrict)
    {
        horizontalRestricted = restrict;
    }
    
    /**
     * Returns the maximum size, which is the preferred size in whatever
     * dimensions are restricted, or the specified maximum size in other
     * dimensions.
     *
     * @return Dimension
     */
    public Dimension getMaximumSize()
    {
      // Each restricted axis takes the preferred size, and an unrestricted axis keeps the
      // inherited maximum. For example, with preferred 200x40, inherited max 32767x32767 and only
      // vertical restricted, the result is 32767x40.
      if (verticalRestricted && horizontalRestricted)
      {
        return getPreferredSize();
      }
      else if (verticalRestricted)
      {
        return new Dimension(super.getMaximumSize().width,
                             getPreferredSize().height);
      }
      else if (horizontalRestricted)
      {
        return new Dimension(getPreferredSize().width,
                             super.getMaximumSize().height);
      }
      else
      {
        return super.getMaximumSize();
      }
    }
}
