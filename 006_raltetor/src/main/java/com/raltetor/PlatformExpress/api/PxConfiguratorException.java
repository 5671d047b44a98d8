/*
 * Builds configuration-error exceptions only through the static newException overloads, because
 * both constructors are private. Each overload returns the private nested subclass, which also
 * implements DisplayableExceptionIfc with a fixed title, no stack dump and no details. Overloads
 * taking a PxElement or PxDataNode first pass it through XMLUtil.getElementFromObject. An element
 * is recorded for getConfigElement only when it reaches the constructor that takes a
 * PxConfigurationElement.
 */
package com.raltetor.PlatformExpress.api;

import com.raltetor.PlatformExpress.configurable.PxConfigurationElement;
import com.raltetor.PlatformExpress.xml.PxDataNode;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.PlatformExpressImpl.xml.XMLUtil;
import com.raltetor.px.common.DisplayableExceptionIfc;

import org.w3c.dom.Element;

public class PxConfiguratorException extends Exception
{
    /**
     * Set only by the three-argument constructor, so it stays null for exceptions built without a
     * PxConfigurationElement.
     */
    protected PxConfigurationElement configEle;

    /**
     * Constructs an instance of <code>PxConfiguratorException</code> with the specified detail message.
     * @param msg the detail message.
     * @param cause the Throwable which caused this exception
     */
    private PxConfiguratorException(String msg, Throwable cause)
    {
        // Leaves configEle null; the subclass's Element constructor comes through here.
        super(msg, cause);
    }

    private PxConfiguratorException(String message,
            PxConfigurationElement element,
            Throwable cause)
    {
        super(message, cause);
        configEle = element;
    }

    /**
     * Private, so outside code gets instances only from newException and cannot subclass it
     * further.
     */
    private static class PxConfiguratorExceptionImpl
        extends PxConfiguratorException implements DisplayableExceptionIfc
    {
        public String getTitle()
        {
            return "Configuration Error";
        }

        public boolean shouldDumpStack()
        {
            // Returning false tells the display code not to show the stack trace.
            return false;
        }

        public String getDetails()
        {
            return null;
        }

        /**
         * The Element argument is not stored, so exceptions built through this constructor return
         * null from getConfigElement.
         */
        PxConfiguratorExceptionImpl(String message,
                Element element,
                Throwable cause)
        {
            super(message, cause);
        }

        PxConfiguratorExceptionImpl(String message,
                PxConfigurationElement element,
                Throwable cause)
        {
            super(message, element, cause);
        }

    }

    public static PxConfiguratorException newException()
    {
        // The null is cast to PxConfigurationElement because a bare null fits both the Element and
        // the PxConfigurationElement constructors, and the call would not compile as ambiguous.
        return new PxConfiguratorExceptionImpl(null,
                (PxConfigurationElement) null,
                null);
    }

    public static PxConfiguratorException newException(String message)
    {
        return new PxConfiguratorExceptionImpl(message,
                (PxConfigurationElement) null,
                null);
    }

    public static PxConfiguratorException newException(String message,
            PxElement element)
    {
        return new PxConfiguratorExceptionImpl(message,
                XMLUtil.getElementFromObject(element),
                null);
    }

    public static PxConfiguratorException newException(String message,
            PxDataNode element)
    {
        return new PxConfiguratorExceptionImpl(message,
                XMLUtil.getElementFromObject(element),
                null);
    }

    public static PxConfiguratorException newException(String message,
                                                           PxConfigurationElement element)
    {
        return new PxConfiguratorExceptionImpl(message, 
                                                           element,
                                                           null);
    }


    public static PxConfiguratorException newException(String message,
                                                           Throwable cause)
    {
        return new PxConfiguratorExceptionImpl(message,
                (PxConfigurationElement) null,
                cause);
    }

    public static PxConfiguratorException newException(String message,
            PxElement element,
            Throwable cause)
    {
        return new PxConfiguratorExceptionImpl(message,
                XMLUtil.getElementFromObject(element),
                cause);
    }

    public static PxConfiguratorException newException(String message,
            PxDataNode element,
            Throwable cause)
    {
        return new PxConfiguratorExceptionImpl(message,
                XMLUtil.getElementFromObject(element),
                cause);
    }

    public static PxConfiguratorException newException(String message,
                                                           PxConfigurationElement element,
                                                           Throwable cause)
    {
        return new PxConfiguratorExceptionImpl(message,
                                                           element,
                                                           cause);
    }

    /**
     * Returns the element given at construction, or null when none was given or the Element
     * constructor was used.
     */
    public PxConfigurationElement getConfigElement()
    {
        return configEle;
    }
}
