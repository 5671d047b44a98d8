/*
 * Unchecked exception for bad arguments that can only be created through newException. That
 * factory returns a nested subclass implementing the displayable-exception interface, which
 * supplies a fixed title, turns off stack dumps and builds its details from the cause.
 */
package com.raltetor.PlatformExpress.util;

import com.raltetor.px.common.DisplayableExceptionIfc;

/**
 * Thrown when the arguments are not as expected. The caller should consult the API
 * to determine appropriate arguments.
 */
public class PxIllegalArgumentsException extends RuntimeException
{
  private static class DisplayableIAException extends PxIllegalArgumentsException implements DisplayableExceptionIfc   
  {
        DisplayableIAException(String message, Throwable cause)
        {
            super(message, cause);

        }

        public String getTitle()
        {
            return "Illegal Argument Error";
        }

        public boolean shouldDumpStack()
        {
            return false;
        }

        /**
         * With a cause, the details read "    Error Caused by: <cause class>", then a newline,
         * then "Original Error Message: <cause message>"; without a cause the empty text becomes
         * null.
         */
        public String getDetails()
        {
            String extraMessage =  (this.getCause() != null)? 
                "    Error Caused by: " + this.getCause().getClass().getName() + PxUtility.newline + 
                "Original Error Message: " + this.getCause().getMessage(): "";
            if(extraMessage != null && extraMessage.trim().length() == 0 )
                extraMessage = null;
            
            return extraMessage;
        }
  }

    private PxIllegalArgumentsException(String message, Throwable cause)
    {
        super(message, cause);

    }

    public static PxIllegalArgumentsException newException(String message)
    {
        return new DisplayableIAException(message, null);
    }
}
