package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.px.common.Assert;

import java.util.ArrayList;
import java.util.List;

/**
A class for handling synchronization in a design hierarchy.  It allows
for reentrancy for the thread that currently is the writer.  Readers
are reentrant for themselves as well.  Any reentrant reader could
deadlock another reader by actually calling the writer which would
wait for the other reader to finish.
<P>
This class does not handle cancellation.
*/
class Synchronizer
{
    /**
     * Total number of read holds across all threads, counting each nested read.
     */
    int readers;

    /**
    The number of nested writers, which is the count of nests by the
    writer thread
    */
    int nestedWriters;


    /**
    Thread local for keeping track of whether the current thread is
    the writer or not.
    */
    ThreadLocal isWriter = new ThreadLocal();

    /**
    Thread local holding the read nest count of the current thread.
    */
    ThreadLocal readerNest = new ThreadLocal();

    /**
    If we owe anybody a callback to read, we save them in this list
    until the lock is released.  We need to save off the list and
    process them outside of the lock.
    */
    List readRequests;

    /**
    Requests for editing that could not start immediately.
    */
    List writeRequests;

    boolean isWriter()
    {
        Boolean result = ((Boolean)( isWriter.get() ));
        if ( null == result )
            return false;
        return result.booleanValue();
    }

    private int getReaderNestCount()
    {
        Integer result = ((Integer)( readerNest.get() ));
        if ( null == result )
        {
            return 0;
        }
        return result.intValue();
    }


    boolean isReader()
    {
        return getReaderNestCount() > 0;
    }

    /**
    This is intended to be called from the event queue so it cannot block.
    Instead, if we are not able to read, we add it to the callback list
    so it can be called later when we are no longer blocked.

    @return true if the action performs the read
    */
    synchronized boolean tryRead( Runnable readCallback )
    {
        // A writer thread may read its own data, so reads are blocked only by a writer on another
        // thread.
        if ( nestedWriters <= 0 || isWriter() )
        {
            // no writer so we can just start
            startRead();
            return true;
        }
        else
        {
            // someone is writing so we have to add as a callback
            if ( null != readCallback )
            {
                if ( null == readRequests )
                    readRequests = new ArrayList();
                readRequests.add(readCallback);
            }
            return false;
        }
    }

    synchronized void startRead()
    {
        // Interruption is ignored; the thread keeps waiting until no other thread is writing.
        while ( !( nestedWriters <= 0 || isWriter() ) )
        {
            try
            {
                wait();
            }
            catch ( InterruptedException uncaught )
            {
            }
        }
        readers++;
        // The per-thread nest count lets isReader() stop a reader from starting an edit later.
        readerNest.set( new Integer(getReaderNestCount()+1) );
    }

    void endRead()
    {
        List requests = null;

        synchronized ( this )
        {
            Assert.pxAssert( isReader() );

            readerNest.set( new Integer(getReaderNestCount()-1) );

            // Waiting threads are woken and queued read callbacks are taken only when the last
            // read hold ends.
            if (--readers == 0 )
            {
                notifyAll();
                requests = takeRequests();
            }
        }

        // Callbacks run outside the monitor so they can take locks themselves without deadlocking.
        processRequests( requests );
    }


    synchronized boolean tryEdit( Runnable editCallback )
        throws PxDesignException
    {
        // An edit starts at once only when nobody, including this thread, holds a read or write.
        if ( nestedWriters <= 0 && readers <= 0 )
        {
            startEdit();
            return true;
        }
        else
        {
            // someone holds the current lock so we save it for a callback
            // and just return false so the caller knows to wait
            // for the callback
            if ( null != editCallback )
            {
                if ( null == writeRequests )
                    writeRequests = new ArrayList();
                writeRequests.add(editCallback);
            }
            return false;
        }
    }


    synchronized void startEdit() throws PxDesignException
    {
        // A reader may not upgrade to writer; waiting for itself to finish reading would deadlock.
        if ( isReader() )
        {
            throw PxDesignException.newException( "Tried to edit inside a read block" );
        }
        // Reentrant edits by the writer thread only increase the nesting count.
        if ( isWriter() )
        {
            nestedWriters++;
            return;
        }


        while ( nestedWriters > 0 || readers > 0 )
        {
            try
            {
                wait();
            }
            catch ( InterruptedException uncaught )
            {
            }
        }

        nestedWriters = 1;
        isWriter.set( Boolean.TRUE );
    }

    void endEdit()
    {
        List requests = null;
        synchronized ( this )
        {
            Assert.pxAssert( isWriter() );
            // Only the outermost endEdit releases the lock; inner calls just decrement.
            if (--nestedWriters > 0 )
                return;

            isWriter.set( Boolean.FALSE );

            notifyAll();

            // Queued read callbacks are handed over first, followed by queued write requests.
            requests = takeRequests();
        }

        processRequests( requests );
    }


    private List takeRequests()
    {
        List requests = readRequests;
        readRequests = null;
        if ( null != writeRequests )
        {
            if ( null == requests )
                requests = writeRequests;
            else
                requests.addAll( writeRequests );
            writeRequests = null;
        }
        return requests;
    }

    private void processRequests( List requests )
    {
        if ( null == requests )
            return;

        // Requests run in the order they were queued, on the thread that released the lock.
        int len = requests.size();
        for ( int i = 0; i < len; i++ )
        {
            ((Runnable)( requests.get(i) )).run();
        }
    }


}
