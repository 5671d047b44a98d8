/*
 * Unchecked exception for number strings that cannot be parsed, created only through the
 * newException factories. These return a nested displayable subclass with a fixed title, no stack
 * dump and details built from the cause.
 */
package com.raltetor.PlatformExpress.util;

import com.raltetor.px.common.DisplayableExceptionIfc;

/**
 * Thrown when an argument string has invalid content.
 */
public class PxNumberFormatException extends RuntimeException
{

  private static class DisplayableNFException extends PxNumberFormatException implements DisplayableExceptionIfc  
  {
        DisplayableNFException(String message, Throwable cause)
        {
            super(message, cause);
        }

        public String getTitle()
        {
            return "Number Format Error";
        }

        public boolean shouldDumpStack()
        {
            return false;
        }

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

    private PxNumberFormatException(String message, Throwable cause)
    {
        super(message, cause);

    }

    public static PxNumberFormatException newException(String message)
    {
        return new DisplayableNFException(message, null);
    }

    /**
     * Used by PxUtility.convertEngrStringToLong. For number "12Q" and message "Conversion to long
     * failed.", the text is "Number Format Error in '12Q'", then a newline, then that message; a
     * null or blank errorMsg leaves only the first part.
     */
    public static PxNumberFormatException newException(String number, String errorMsg, Throwable cause)
    {
        String msg = "Number Format Error in '" + number + "'" + ((errorMsg == null || errorMsg.trim().length() == 0)? "" : PxUtility.newline + errorMsg);
        return new DisplayableNFException(msg, cause);
    }
}
