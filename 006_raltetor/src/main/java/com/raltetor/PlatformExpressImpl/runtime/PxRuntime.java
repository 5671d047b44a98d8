package com.raltetor.PlatformExpressImpl.runtime;

import com.raltetor.PlatformExpress.design.PxDesign;

/**
 * The PxRuntime class provides access to an environment in which
 * a PlatformExpress Application is running.
 * <p>
 * The environment is supplied through the {@link PxRuntimeEnvironment} interface.
 */
public class PxRuntime
{
	private static PxRuntimeEnvironment env;


   
   	/**
      * This method is used to initialize the current environment.  Only the first
      * call takes effect.
      *
      * @param env An object that implements the {@link PxRuntimeEnvironment} interface.
      *
    * @return true if the runtime was successfully initialized
      */
    public static boolean initializeRuntime(PxRuntimeEnvironment env)
    {
	// Only the first non-null environment is kept; later calls return false and leave it
	// unchanged.
	if ( PxRuntime.env == null ) 
	{
	    PxRuntime.env = env;

	    return true;
	}

	return false;
    }
	
    public static PxRuntimeEnvironment getRuntimeEnvironment()
    {

	return env;
    }

	
   
    /**
   * Get the Graphics Object 
   *
   * @return the {@link PxGraphics} object or null if not present.
   */
    public static PxGraphics getGraphics()
    {

	// A NullPointerException means no environment is installed yet, or, for the nested calls, no
	// graphics object; null is returned in that case. Any NullPointerException raised inside the
	// environment itself is hidden the same way.
	try {

	    return getRuntimeEnvironment().getGraphics();

	} catch (NullPointerException ex) {

	    return null;
	}
    }

     /**
   * Get the current design
   *
   * @return the current {@link PxDesign} or null if not present.
   */
    public static PxDesign getCurrentDesign()
    {

	try {

	    return getRuntimeEnvironment().getCurrentDesign();

	} catch (NullPointerException ex) {

	    return null;
	}
    }

     /**
   * Tells whether the environment is interactive.
   *
   * @return <code>true</code> if the environment reports itself as interactive,
   *    <code>false</code> otherwise or if no environment is present.
   */
    public static boolean isInteractive()
    {

	try {

	    return getRuntimeEnvironment().isInteractive();

	} catch (NullPointerException ex) {

	    return false;

	}
    }
    	
    
    public static Object doInteractiveTask(PxInteractiveTask task, Object arg, String graphSys)
        throws InterruptedException, Exception {
        // Outside an interactive environment, or when the environment has no graphics object, this
        // throws instead of running the task in place.
        if (isInteractive()) {
            PxGraphics graphics = getRuntimeEnvironment().getGraphics();

            if (graphics != null) {
                return graphics.doInteractiveTask(task, arg, graphSys);
            }
        }

        throw new IllegalArgumentException("Unsupported graphics system");
    }
    
    public static boolean isInteractiveThread(String graphSys) {
        if (isInteractive()) {
            // Unlike the other accessors, this assumes an interactive environment always has a
            // graphics object; a null one throws a NullPointerException here.
            return (getRuntimeEnvironment().getGraphics()).isInteractiveThread(graphSys);
        } else {
            //  Outside an interactive environment no thread is an interactive thread.
            return false;
        }
    }
    
    public static String getPreferredGraphicsSystem() {
        try {
            return getRuntimeEnvironment().getGraphics().getPreferredGraphicsSystem();
        } catch (NullPointerException ex) {
            return null;
        }
    }
    
    /**
     * Returns "java.awt" only when the graphics object lists it as supported; otherwise returns
     * null.
     */
    public static String getLegacyGraphicsSystem() {
        String result = "java.awt";
        try {
            if (! getRuntimeEnvironment().getGraphics().isSupported(result))
                return null;
            return result;
        } catch (NullPointerException ex) {
            return null;
        }
    }
}
