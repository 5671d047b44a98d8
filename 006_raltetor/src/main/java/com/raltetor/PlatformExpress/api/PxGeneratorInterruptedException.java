package com.raltetor.PlatformExpress.api;

/**
 * Thrown by {@link #checkForInterrupt() checkForInterrupt()} when the current thread has been
 * interrupted. The interrupted status of the thread is kept set when the exception is thrown.
 *
 * @see PxGeneratorInterruptedException#checkForInterrupt()
 */
public class PxGeneratorInterruptedException extends RuntimeException
{
  private PxGeneratorInterruptedException()
  {
    super();
  }
    /**
     * Thread.interrupted clears the interrupt flag, so the thread is interrupted again before
     * throwing. That keeps the flag set for code further up the stack.
     */
    public static void checkForInterrupt() throws PxGeneratorInterruptedException
  {
    if (Thread.interrupted())
    {
        // Thread is interrupted, re-interrupt the thread and throw exception
        Thread.currentThread().interrupt();
        throw new PxGeneratorInterruptedException();
    }
  }
  
}
