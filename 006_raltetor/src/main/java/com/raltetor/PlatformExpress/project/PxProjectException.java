package com.raltetor.PlatformExpress.project;

import com.raltetor.px.common.DisplayableExceptionIfc;

/**
 * Px project related throwable
 */
public class PxProjectException extends Exception
{
  /**
   * This is the only concrete subclass, so every instance from the newException factories displays
   * with the "Design Error" title and without a stack dump.
   */
  private static class PxProjectExceptionImpl extends PxProjectException implements DisplayableExceptionIfc
  {

    public PxProjectExceptionImpl()
    {
      super();
    }

    public PxProjectExceptionImpl(String msg)
    {
      // Passing a null cause leaves the exception without a cause, the same as supplying only a
      // message.
      super(msg, null);
    }

    public PxProjectExceptionImpl(String msg, Throwable cause)
    {
      super(msg, cause);
    }

    public String getTitle()
    {
      return "Design Error";
    }

    public boolean shouldDumpStack()
    {
      return false;
    }

    public String getDetails()
    {
      // Returning null means the exception offers no extra details beyond its message.
      return null;
    }

  }

  /**
   * Constructor
   */
  private PxProjectException()
  {
    // The constructors are private, so callers must use the newException factories and always
    // receive the displayable subclass.
    super();
  }

  /**
   * Constructor
   */
  private PxProjectException(String msg, Throwable cause)
  {
    super(msg, cause);
  }

  /**
   * Create a new PxProjectException
   * @return a new PxProjectException
   */
  public static PxProjectException newException()
  {
    return new PxProjectExceptionImpl();
  }

  /**
   * Create a new PxProjectException with details on the exception
   * @param msg details
   * @return a new PxProjectException with details
   */
  public static PxProjectException newException(String msg)
  {
    return new PxProjectExceptionImpl(msg);
  }

  /**
   * Create a new PxProjectException with details and a cause
   * @param msg details
   * @param cause of exception
   * @return a new PxProjectException with details and a cause
   */
  public static PxProjectException newException(String msg, Throwable cause)
  {
    return new PxProjectExceptionImpl(msg, cause);
  }
}
