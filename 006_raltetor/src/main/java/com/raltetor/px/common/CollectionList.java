package com.raltetor.px.common;

import java.util.AbstractSequentialList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * Create a list interface on top of a collection.  This will allow the
 * modules that need the optimized performance of a List to use a Collection
 * that is less expensive to build.  This is an unmodifiable list.
 *
 */
public class CollectionList<E> extends AbstractSequentialList<E>
		implements List<E> {
	
	private Collection<E> collection;
	
	/**
	 * A list iterator over a plain Collection; it moves forward with the collection iterator and
	 * has no modifying operations.
	 */
	private class CollListIter implements ListIterator<E> {

		private Iterator<E> iter;
		int index;
		
		CollListIter(int index) {
			// index may equal size, placing the cursor after the last element.
			if (index < 0 || index > collection.size())
				throw new IndexOutOfBoundsException();
			iter = collection.iterator();
			
			while (this.index < index)
				next();
		}
		
		public void add(E e) {
			throw new UnsupportedOperationException();
			
		}

		public boolean hasNext() {
			return iter.hasNext();
		}

		public boolean hasPrevious() {
			return index > 0;
		}

		public E next() {
			E result = iter.next();
			index++;
			return result;
		}

		public int nextIndex() {
			return index;
		}

		public E previous() {
			int newIndex = index - 1;
			if (newIndex < 0)
				throw new NoSuchElementException();
			// Restart the iteration, fetch the element at newIndex, then leave the cursor before it
			iter = collection.iterator();
			// Going back costs a full restart and walk from the start, so each previous call is
			// linear in the index.
			for (index = 0; index < newIndex; next()) ;
			E result = next();
			// The second walk leaves the underlying iterator before the returned element, so next
			// returns it again, as ListIterator requires.
			iter = collection.iterator();
			for (index = 0; index < newIndex; next()) ;
			return result;
		}

		public int previousIndex() {
			return index - 1;
		}

		public void remove() {
			throw new UnsupportedOperationException();			
		}

		public void set(E e) {
			throw new UnsupportedOperationException();
		}
		
	}

	/**
	 * Constructor with the collection to be wrapped.
	 */
	public CollectionList(Collection<E> collection) {
		this.collection = collection;
	}
	
	public ListIterator<E> listIterator(int index) {
		return new CollListIter(index);
	}

	public int size() {		
		return collection.size();
	}

}
