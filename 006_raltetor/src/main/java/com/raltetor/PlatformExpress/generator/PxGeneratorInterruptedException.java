package com.raltetor.PlatformExpress.generator;

/**
 * Throw when interrupted during a long running process.
 * Should be used over Java's build-in InterruptedException for
 * ease of use if not wanting to propagate.
 * 
 */
public class PxGeneratorInterruptedException extends RuntimeException
{
    /**
     * The constructor is private, so the only way to get this exception is through
     * checkForInterrupt().
     */
    private PxGeneratorInterruptedException()
    {
        /*
         * Private constructor, should be use checkForInterrupt() static method
         */
    }
    
    /**
     * Checks if the current thread has been signaled to be interrupted, 
     * then throws it properly.
     * 
     * @throws PxGeneratorInterruptedException If interrupted
     */
    public static void checkForInterrupt() throws PxGeneratorInterruptedException
    {
        // Thread.interrupted() clears the interrupt flag, so it must be set again below.
        if (Thread.interrupted())
        {
            /*
             * Re-interrupt this thread in case it is caught, so that it may
             * check for interrupt() again.
             */
            Thread.currentThread().interrupt();
            
            // The exception is unchecked, so callers need not declare it, and the flag is still
            // set when it is thrown.
            throw new PxGeneratorInterruptedException();
        }
    }
}
