package com.raltetor.px.gutil;

import javax.swing.JFrame;

/**
 * An interface through which swing initialization can take place.
 */
public interface SwingInitializer
{
    /**
     * Do initialization, returning the initial frame.
     */
    public JFrame initializeSwing();
}
