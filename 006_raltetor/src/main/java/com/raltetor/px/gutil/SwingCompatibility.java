package com.raltetor.px.gutil;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpressImpl.runtime.GraphicsThreadWorker;
import com.raltetor.PlatformExpressImpl.runtime.PxInteractiveTask;

import java.awt.EventQueue;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * Class containing Swing compatibility functionality.
 */
public class SwingCompatibility
{
    /**
     * Indicator on whether look and feel has been
     * initialized.
     */
    private static boolean isLookAndFeelInitialized = false;

    /**
     * Internal initializer for swing.
     */
    private static SwingInitializer initializer;

    /**
     * Initial frame initialized by swing.
     */
    private static JFrame initialFrame;

    /**
     * Identifier indicating graphics package is required
     */
    public static final String GRAPHICS_IDENTIFIER = "java.awt";
    
    /**
     * GTK Look and Feel Name
     */
    private static final String GTK_LOOK_AND_FEEL_NAME =
        "com.sun.java.swing.plaf.gtk.GTKLookAndFeel";
        
    /**
     * Do a task in the GUI thread
     */
    public static Object doSwingTask(PxInteractiveTask task, Object arg)
        throws InterruptedException, Exception
    {
        // On the event thread the task runs directly, because invokeAndWait called from that
        // thread throws an Error.
        if ( SwingUtilities.isEventDispatchThread() )
        {
            return task.run(arg, true);
        }
        else
        {
            GraphicsThreadWorker worker = new GraphicsThreadWorker(task, arg);
            try
            {
                SwingUtilities.invokeAndWait(worker);
            }
            catch (InvocationTargetException e)
            {
                // An Exception thrown inside the task is rethrown unwrapped. An Error or a missing
                // cause leaves the InvocationTargetException as thrown.
                if ( e.getCause() != null && e.getCause() instanceof Exception )
                {
                    throw (Exception)e.getCause();
                }
                else
                {
                    throw e;
                }
            }
            // An exception reported by the worker is rethrown here on the calling thread.
            if ( worker.getException() != null )
            {
                throw worker.getException();
            }
            return worker.getResult();
        }
    }

    /**
     * Initialize look and feel.
     */
    public static void initializeLookAndFeel()
        throws InterruptedException, InvocationTargetException
    {
        PxLog.debug(null,"Initilizating Look and Feel");
        // The look and feel is set on the event thread. The direct call avoids invokeAndWait from
        // that thread.
        if ( EventQueue.isDispatchThread() )
        {
            setSystemLookAndFeel();
        }
        else
        {
            EventQueue.invokeAndWait( new Runnable() { public void run()
            { setSystemLookAndFeel(); } } );
        }
    }

    /**
     * Must be executed in GUI thread.
     */
    private static void setSystemLookAndFeel()
    {
        assert EventQueue.isDispatchThread();
        // The flag is set before the attempt, so a failed setLookAndFeel is not retried on later
        // calls. The flag is only read or written on the event thread.
        if (!isLookAndFeelInitialized)
        {
            isLookAndFeelInitialized = true;
            try
            {
                String systemLaf = UIManager.getSystemLookAndFeelClassName();
                String xplatLaf = UIManager.getCrossPlatformLookAndFeelClassName();
                
                /*
                 * On Linux, if the default LAF is not specified in a conig file, the system LAF is
                 * set to GTK which has some problem in auto adjusting of the splitter.
                 * 
                 * We need to switch to cross platform LAF instead.
                 */
                if ( GTK_LOOK_AND_FEEL_NAME.equals(systemLaf) )
                {
                    PxLog.debug(null,"Changing GTK look and Feel to " + xplatLaf);
                    systemLaf = xplatLaf;
                }
                // Any failure is only logged, and the current look and feel stays in place.
                UIManager.setLookAndFeel(systemLaf);
            }
            catch (ClassNotFoundException e)
            {
                PxLog.exception(null,e);
            }
            catch (InstantiationException e)
            {
                PxLog.exception(null,e);
            }
            catch (IllegalAccessException e)
            {
                PxLog.exception(null,e);
            }
            catch (UnsupportedLookAndFeelException e)
            {
                PxLog.exception(null,e);
            }
        }
    }

    /**
     * Must be registered before the first initializeSwing call that should create a frame.
     * Replacing it later does not replace a frame already created.
     */
    public static void setSwingInitializer(SwingInitializer initializer)
    {
      SwingCompatibility.initializer = initializer;
    }
    
    /**
     * Initializes swing once through the registered initializer and returns the
     * initial frame, or null if no initializer has been set.
     */
    public static JFrame initializeSwing()
    {
        if (initializer == null)
        {
            return null;
        }
        // The frame is created once and cached. A null result is not cached, so the initializer is
        // asked again on the next call.
        if (initialFrame == null)
        {
            initialFrame = initializer.initializeSwing();
        }
        return initialFrame;
    }
}
