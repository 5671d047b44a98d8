/*
 * A read-only Set that holds exactly one element, fixed at construction and possibly null.
 * AbstractSet builds equality, hashing and the other queries on size, contains and the iterator,
 * and add, inherited from AbstractCollection, throws UnsupportedOperationException.
 */
package com.raltetor.px.common;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class SingletonSet extends AbstractSet {

    private class SingletonIterator implements Iterator {

        /**
         * Each new iterator yields the element exactly once, and then next throws
         * NoSuchElementException.
         */
        private boolean hasNext;
        
        public SingletonIterator()
        {
            hasNext = true;
        }

        @Override
        public boolean hasNext()
        {
            return hasNext;
        }

        @Override
        public Object next()
        {
            if (hasNext) {
                hasNext = false;
                return theObject;
            }
            else {
                throw new NoSuchElementException();
            }
        }

        @Override
        public void remove()
        {
            throw new UnsupportedOperationException();
        }

    }

    private Object theObject;

    public SingletonSet(Object o)
    {
        theObject = o;
    }

    @Override
    public Iterator iterator()
    {
        return new SingletonIterator();
    }

    @Override
    public int size()
    {
        return 1;
    }

    @Override
    public boolean contains(Object o)
    {
        // A null element is matched only by a null argument.
        return o != null ? o.equals(theObject) : theObject == null;
    }
}
