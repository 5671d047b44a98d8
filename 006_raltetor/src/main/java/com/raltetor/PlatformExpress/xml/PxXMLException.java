package com.raltetor.PlatformExpress.xml;

import com.raltetor.px.common.DisplayableExceptionIfc;

import org.apache.xpath.XPathException;

/**
 * <p>
 * Exception thrown by Platform Express when XML processing returns an error.
 */
public class PxXMLException extends RuntimeException {

      /**
       * Runtime exception type. This type can be passed to displayable types.
       */
      private static class DisplayableXMLException extends PxXMLException implements DisplayableExceptionIfc {

            /**
             * Create a new exception.
             * @param message exception message, can be <code>null</code>
             * @param cause cause for this exception, can be <code>null</code>. If the cause represents an
             * XPathException, then the title becomes "XPath Error". Otherwise it is a generic "XML Error"
             */
            DisplayableXMLException(String message, Throwable cause) {
                    super(message, cause);
            }
            
            /**
             * {@inheritDoc}
             */
            public String getTitle() {
                    // The cause is cast to Object before the instanceof test. The title depends
                    // only on whether the cause is an XPathException; a null cause gives "XML
                    // Error".
                    if ((Object)getCause() instanceof XPathException) {
                            return "XPath Error";
                    } else {
                            return "XML Error";
                    }
            }

            /**
             * {@inheritDoc}
             */
            public boolean shouldDumpStack() {
                    // XML errors usually come from programming faults, so the stack trace is
                    // requested for display.
                    return true;
            }

            /**
             * {@inheritDoc}
             */
            public String getDetails() {
                    String result = null;
                    if (getCause() != null) {
                            result = getCause().getMessage();
                    } 
                    // An empty cause message is normalized to null, so callers test only for null
                    // to decide whether to show details.
                    if ((result == null) || (result.length() == 0)) {
                            return null;
                    } else {
                            return result;
                    }
            }
      }

      /**
       * Create a new exception.
       * @param message exception message, can be <code>null</code>
       * @param cause cause for this exception, can be <code>null</code>
       */
      private PxXMLException(String message, Throwable cause) {
            // The constructor is private, so the static factories are the only way to create these
            // exceptions. Each of them returns the displayable subclass.
            super(message, cause);
      }

      
      /**
       * Get a simple exception.
       * @return an unspecified error
       */
      public static PxXMLException newException() {
                // This exception is unchecked, so code that builds on it need not declare it.
                return new DisplayableXMLException(null, null);
      } //newException

      /**
       * Get a simple exception with a message.
       * @param message the exception message
       * @return an unspecified error
       */
      public static PxXMLException newException(String message) {
            return new DisplayableXMLException(message, null);
      } //newException

      /**
       * Get a simple exception with a cause.
       * @param cause an exception causing this exception
       * @return an unspecified error
       */
      public static PxXMLException newException(Throwable cause) {
                return new DisplayableXMLException(null, cause);
      } //newException

      /**
       * Get an exception with a message and cause.
       * @param message the exception message
       * @param cause an exception causing this exception
       * @return an unspecified error
       */
      public static PxXMLException newException(String message, Throwable cause) {
                return new DisplayableXMLException(message, cause);
      } //newException

}
