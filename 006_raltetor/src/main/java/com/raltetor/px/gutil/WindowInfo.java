package com.raltetor.px.gutil;

import com.raltetor.PlatformExpressImpl.runtime.PxRuntime;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JFrame;

/**
 * This class stores main window information.
 *
 * It is required for transition from the "tool" world to the "GUI-based" world.
 */
public class WindowInfo
{
    /**
     * Me
     */
    static private WindowInfo m_this = null;

    /**
     * The main window
     */
    private JFrame m_mainWindow;
    
    /**
     * Constructor which initializes the main window
     *
     * @param window JFrame
     */
    public WindowInfo(JFrame window)
    {
        if ( m_mainWindow != null )
        {
            throw new RuntimeException("Window info has already been initialized");
        }
        m_mainWindow = window;
        // The most recently constructed instance is the one getMainWindow uses.
        m_this = this;
    }

    /**
     *  Gets the main window
     *
     *  @return JFrame main window
     */
    static public JFrame getMainWindow()
    {
        // if WindowInfo is not initialized as yet
        // and if the PxRuntime says that we are in non-interavtive mode,
        // we shall simply complain and throw RuntimeException
        if (m_this == null)
        {
            // Outside interactive mode, a missing main window is an error rather than a reason to
            // create one.
            if (!PxRuntime.isInteractive())
            {
                throw new RuntimeException("Window info is uninitialized.");
            }

            // we MUST NOT ever exercise this code for the tool world
            new WindowInfo(SwingCompatibility.initializeSwing());
        }
        // If no SwingInitializer is registered, initializeSwing returns null, and so does this.
        return m_this.m_mainWindow;
    }

    /**
     * Centers a component on the screen
     *
     * @param c Component
     */
    static public void centerOnScreen(Component c)
    {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension c_size = c.getSize();
        // For example, a 1920x1080 screen and a 400x300 component give (760, 390). A component
        // larger than the screen gets a negative position.
        c.setLocation((screen.width-c_size.width)/2,
                      (screen.height-c_size.height)/2);
    }
}
