package com.raltetor.px.design;

import com.raltetor.px.common.AbstractDisplayableException;

/**
 * This class extends from AbstractDisplayableException which adds getTitle method.
 * getTtile method adds names to the exception dialogue window which is instance
 * of JDialog class
 */
public class PlatformDesignExceptions extends AbstractDisplayableException
{

    /**  
     * Default constructor to create the exceptions
     */
    public PlatformDesignExceptions()
    {
        super();
    }

    /**  
     * String constructor to create the custom exceptions
     */
    public PlatformDesignExceptions(String message)
    {
        super(message);
    }

    /**  
     * getTitle method where we display custom title for the exception
     */
    public String getTitle()
    {
        // Fixed title used for the dialog showing this exception, whatever the message.
        return "Design File Error";
    }
}
