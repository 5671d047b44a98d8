package com.raltetor.PlatformExpress.xml;

import com.raltetor.px.common.DisplayableExceptionIfc;

import org.xml.sax.SAXParseException;

/**
 * <p>
 * Exception thrown by Platform Express when XML reading causes an exception.
 */
public class PxXMLReaderException extends Exception {

      /**
       * Displayable exception type.
       */
      private static class DisplayableXMLReaderException extends PxXMLReaderException implements DisplayableExceptionIfc {

            /**
             * Create a new exception.
             * @param message exception message, can be <code>null</code>
             * @param cause cause for this exception, can be <code>null</code>. If the cause represents a
             * SAXParseException, then the title becomes "XML Parsing Error". Otherwise it is a generic "XML Read Error"
             */
            DisplayableXMLReaderException(String message, Throwable cause) {
                    super(message, cause);
            }
            
            /**
             * {@inheritDoc}
             */
            public String getTitle() {
                    // A null cause fails this test and gives the generic read title.
                    if (getCause() instanceof SAXParseException) {
                            return "XML Parsing Error";
                    } else {
                            return "XML Read Error";
                    }                        
            }

            /**
             * {@inheritDoc}
             */
            public boolean shouldDumpStack() {
                    // Unlike configuration errors, read errors always ask for the stack trace.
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
                    // The details are the cause's message. A missing or empty message gives null,
                    // so nothing blank is displayed.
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
      private PxXMLReaderException(String message, Throwable cause) {
            // This exception is checked, unlike PxXMLException. The private constructor forces
            // callers to use the factories, which return the displayable form.
            super(message, cause);
      }

      
      /**
       * Get a simple exception.
       * @return an unspecified error
       */
      public static PxXMLReaderException newException() {
                // The message and cause are both null. getDetails then returns null and the title
                // is "XML Read Error".
                return new DisplayableXMLReaderException(null, null);
      } //newException

      /**
       * Get a simple exception with a message.
       * @param message the exception message
       * @return an unspecified error
       */
      public static PxXMLReaderException newException(String message) {
            return new DisplayableXMLReaderException(message, null);
      } //newException

      /**
       * Get a simple exception with a cause.
       * @param cause an exception causing this exception
       * @return an unspecified error
       */
      public static PxXMLReaderException newException(Throwable cause) {
                return new DisplayableXMLReaderException(null, cause);
      } //newException

      /**
       * Get an exception with a message and cause.
       * @param message the exception message
       * @param cause an exception causing this exception
       * @return an unspecified error
       */
      public static PxXMLReaderException newException(String message, Throwable cause) {
                return new DisplayableXMLReaderException(message, cause);
      } //newException

}
