/*
 * Checked exception for generator failures that can carry the design, the design object and the
 * XML element involved. Its constructors are private, so instances come only from the static
 * newException methods, and every one of them builds the nested displayable subclass. That
 * subclass gives a fixed title, asks not to dump the stack, and builds a details text from the
 * owner, element and cause.
 */
package com.raltetor.PlatformExpress.generator;

import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.util.PxUtility;
import com.raltetor.PlatformExpress.xml.PxElement;
import com.raltetor.px.common.DisplayableExceptionIfc;

public class PxGeneratorException extends Exception
{

    private PxDesign design;

    private PxDesignObject owner;

    /**
     * Design and owner also start null, so the shorter factory methods leave whichever of the
     * three they do not take unset.
     */
    private PxElement element = null;


    private PxGeneratorException ()
    {
        super();
    }

    private PxGeneratorException (String message, Throwable cause)
    {
        super(message, cause);
    }

    private PxGeneratorException (String message, Throwable cause,
                                  PxDesign design, PxDesignObject owner,
                                  PxElement element)
    {
        // Chains to the message-and-cause constructor so the cause is set through Exception before
        // the extra fields are stored.
        this(message, cause);
        this.design = design;
        this.owner = owner;
        this.element = element;
    }

    public PxDesign getDesign( )
    {
        return design;
    }

    public PxDesignObject getOwner( )
    {
        return owner;
    }


    public PxElement getElement( )
    {
        return element;
    }

    static public PxGeneratorException newException()
    {
        return new DisplayablePxGeneratorExceptionImpl();
    }

    static public PxGeneratorException newException(String message)
    {
        return new DisplayablePxGeneratorExceptionImpl(message, null);
    }

    static public PxGeneratorException newException(String message,
            Throwable cause)
    {
        return new DisplayablePxGeneratorExceptionImpl(message, cause);
    }

    /**
     * Owner-only variant: cause, design and element stay null, so getDetails reports only the
     * owner line.
     */
    static public PxGeneratorException newException(String message,
            PxDesignObject owner)
    {
        return new DisplayablePxGeneratorExceptionImpl(message, null, null, owner, null);
    }

    static public PxGeneratorException newException(String message,
            PxDesignObject owner,
            PxElement element)
    {
        return new DisplayablePxGeneratorExceptionImpl(message, null, null, owner, element);
    }

    static public PxGeneratorException newException(String message,
            Throwable cause,
            PxDesign design,
            PxDesignObject owner,
            PxElement element)
    {
        return new DisplayablePxGeneratorExceptionImpl(message, cause, design, owner, element);
    }

    /**
     * Being nested, it can call the private constructors; this is the type callers actually
     * receive, and it adds the display methods.
     */
    static private class DisplayablePxGeneratorExceptionImpl extends PxGeneratorException
        implements DisplayableExceptionIfc
    {

        public DisplayablePxGeneratorExceptionImpl()
        {
            super();
        }

        public DisplayablePxGeneratorExceptionImpl(String message, Throwable cause)
        {
            super(message, cause);
        }

        public DisplayablePxGeneratorExceptionImpl(String message,
                Throwable cause, PxDesign design, PxDesignObject owner,
                PxElement element)
        {
            super(message, cause, design, owner, element);
        }

        public String getTitle()
        {
            return "Generator Error";
        }

        public boolean shouldDumpStack()
        {
            return false;
        }

        /**
         * Each of the three parts adds its newline even when its text is empty. Example: with only
         * an owner whose display name is X, the result is "    Error happened in design object: X"
         * followed by two newlines; with owner, element and cause all null, the text is just two
         * newlines.
         */
        public String getDetails()
        {
            String extraMessage = "";

            extraMessage += (getOwner() != null ? "    Error happened in design object: " + getOwner().getDisplayName() : "") + PxUtility.newline;
            extraMessage += (getElement() != null ? "    Error in Property: " + getElement().getXPathExpression() : "") + PxUtility.newline ;
            extraMessage += (getCause() != null ? "    Error Caused by: "+ getCause().getClass().getName() + PxUtility.newline +
                "Original Error Message: " + getCause().getMessage() : "");

            // A text that trims to nothing is returned as null, so callers see no details instead
            // of blank lines.
            return extraMessage == null
                   || extraMessage.trim().length() == 0 ? null : extraMessage;
        }
    }
}
