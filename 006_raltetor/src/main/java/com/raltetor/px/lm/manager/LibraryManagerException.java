/*
 * LibraryManagerException can only be created through its static newException methods. Each of
 * them returns a private nested subclass that also implements DisplayableExceptionIfc, so every
 * thrown instance has a fixed display title, no stack dump and no details.
 */
package com.raltetor.px.lm.manager;

import com.raltetor.px.common.DisplayableExceptionIfc;

public class LibraryManagerException extends Exception
{

    /**
     * Because this subclass is nested, it can call the outer class's private constructors, which
     * no other class can reach.
     */
    private static class LibraryManagerExceptionImpl extends
            LibraryManagerException implements DisplayableExceptionIfc
    {
        public LibraryManagerExceptionImpl()
        {
            super();
        }

        public LibraryManagerExceptionImpl(String msg)
        {
            // Passes a null cause explicitly, because the outer class has no constructor that
            // takes only a message.
            super(msg,null);
        }

        public LibraryManagerExceptionImpl(String msg, Throwable cause)
        {
            super(msg,cause);
        }

        /* get the title of the exception (string) */
        public String getTitle()
        {
            return "Library Manager Error";
        }

        /* should the stack trace be dumped */
        public boolean shouldDumpStack()
        {
            return false;
        }

        /* detail data (string) to be displayed */
        public String getDetails()
        {
            return null;
        }
    }

    private LibraryManagerException()
    {
        super();
    }

    private LibraryManagerException(String msg, Throwable exc)
    {
        super(msg,exc);
    }

    public static LibraryManagerException newException()
    {
        return new LibraryManagerExceptionImpl();
    }

    public static LibraryManagerException newException(String msg)
    {
        return new LibraryManagerExceptionImpl(msg);
    }

    public static LibraryManagerException newException(String msg, Throwable exc)
    {
        return new LibraryManagerExceptionImpl(msg,exc);
    }

}
