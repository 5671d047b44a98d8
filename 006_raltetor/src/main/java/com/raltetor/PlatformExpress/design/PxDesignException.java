/*
 * Checked design error that is only made through the newException factories. All three return the
 * private nested subclass, so every exception they create also implements DisplayableExceptionIfc
 * and carries display values.
 */
package com.raltetor.PlatformExpress.design;

import com.raltetor.px.common.DisplayableExceptionIfc;

public class PxDesignException extends Exception
{
    private PxDesignException()
    {
        super();
    }

    private PxDesignException( String msg, Throwable cause )
    {
        super( msg, cause );
    }

    public static PxDesignException newException() {
        return new PxDesignExceptionImpl();
    }

    public static PxDesignException newException( String msg ) {
        return new PxDesignExceptionImpl( msg );
    }

    public static PxDesignException newException( String msg, Throwable cause ) {
        return new PxDesignExceptionImpl( msg, cause );
    }

    private static class PxDesignExceptionImpl
    extends PxDesignException
    implements DisplayableExceptionIfc
    {
        public PxDesignExceptionImpl()
        {
            super();
        }

        /**
         * Passes a null cause to the two-argument constructor because PxDesignException has no
         * message-only constructor.
         */
        public PxDesignExceptionImpl( String msg ) {
            super( msg, null );
        }

        public PxDesignExceptionImpl( String msg, Throwable cause )
        {
            super( msg, cause );
        }

        /**
         * Fixed display values: the title "Design Error", no stack dump and no details text.
         */
        @Override
        public String getTitle() {
            return "Design Error";
        }

        @Override
        public boolean shouldDumpStack() {
            return false;
        }

        @Override
        public String getDetails() {
            return null;
        }
    }

}
