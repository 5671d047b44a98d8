package com.raltetor.px.common;

import java.util.AbstractList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * Implements a List (via AbstractList) and tree-node links (parent and
 * siblings) in a single class.
 *
 */
public class LinkedTreeNode<T extends LinkedTreeNode>
		extends AbstractList<T> 
{
	
	/**
	 * Children form a doubly linked chain from first to last; nodeCount and modCount change on
	 * every insert or removal made through removeFromTree or insert.
	 */
	T first = null;
	T last = null;
	int nodeCount = 0;
	/**
	 * this one keeeps its place between calls
	 */
	LinkedNodeIterator workingIt = null;
	
	/**
	 * parent, prev and next place this node inside another node's child list; all three are null
	 * while the node is detached.
	 */
	T parent = null; // remember our parent?
	T prev = null; // so we can implement doubly-linked  list
	T next = null;
	
	    /**
	     * implemented ListIterator logic to be a doubly-linked LinkedList iterator.
	     */
	    private class LinkedNodeIterator
	    		implements ListIterator<T> 
	    {
		    /**
		     * The cursor sits on current. After next() the cursor is just past current; after
		     * previous() it is just before current.
		     */
		    T current; // where we are (or null if before first)
		    int sanityCheck; 
		    int nextIndex = 0;
		    
		    /**
		     * -1 means last call was previous()<br>
		     * 1 means last call was next()<br>
		     * 0 means last call was modification call
		     * like add(), remove()
		     * anything else is an error
		     */
		    int direction = 0;
		    
		    /**
		     * where are you starting with index 0 = before first
		     * @param index 
		     */
		    LinkedNodeIterator(int index) {
			    sanityCheck = modCount;
			    if (index < 0 || index > nodeCount) {
				    throw new IndexOutOfBoundsException();
			    }
			    // Starts from whichever end is nearer. With 10 nodes and index 7, it starts at the
			    // end (nextIndex 10) and steps back three times instead of forward seven.
			    final int midPoint = nodeCount/2;
			    if (index <= midPoint) {
				    nextIndex = 0;
				    current = null;
			    } else {
				    nextIndex = nodeCount;
				    current = last;
			    }
			    moveTo(index); // be sure
		    }
		    
		    void moveTo(final int index) {
			    if (index < 0 || index > nodeCount) {
				    throw new IndexOutOfBoundsException();
			    }
			    while (index < nextIndex) {
				    previous();
			    }
			    while (index > nextIndex) {
				    next();
			    }
		    }
		    
		    /**
		     * make sure nobody has modified the list behind my back, or
		     * something has gone wrong elsewhere (in which case we expect
		     * everybody to be confused).
		     * @throws ConcurrentModificationException
		     */
			void check()
	    				throws ConcurrentModificationException
			{
				if (modCount != sanityCheck) {
					throw new ConcurrentModificationException();
				}		    	
		    }
			    
		    /**
		     * RemoveOnly is allowed after a next() or previous() - but
		     * not first call.
		     * Also applications other than remove() (e.g. add()) will make the call invalid
		     */
			void validityCheck() throws IllegalStateException {
				if (direction == 0) {
					throw new IllegalStateException();
				}				
			}
		    
		    // Methods required by this interface
			public boolean hasNext() {
				check();
				// A null current means the cursor is before the first node, or nothing has been
				// visited yet.
				if (current == null) {
					return first != null;
				} else
				if (direction < 0) {
					// After previous() the cursor is before current, so the following next()
					// returns current itself.
					return true; // doesn't move since
					// last was really previous()
				} else {
					return current.next != null;
				}
			} // hasNext
			
			public T next() throws NoSuchElementException {
				if (!hasNext()) {
					throw new NoSuchElementException(); 
				}
				// After previous() current is already the node to return, so it is not advanced.
				if (direction >= 0) {
					if (current == null) {
						current = first;
					} else {
						current = (T)current.next;
					}
				}
				direction = 1;
				++nextIndex;
				return current;
			}

			public boolean hasPrevious() {
				check();
				if (current == null) {
					return false;
				}
				if (direction >= 0) {
					return true;
				} else {
					return current.prev != null;
				}
			}

			public T previous() throws NoSuchElementException
			{
				if (!hasPrevious()) {
					throw new NoSuchElementException();
				}
				// After next() the cursor is just past current, so previous() returns current
				// without moving.
				if (direction < 0) {
					current = (T)current.prev;
				}
				--nextIndex;
				direction = -1;
				return current;
			}

			public int nextIndex()
			{
				check();
				return nextIndex;
			}

			public int previousIndex()
			{
				check();
				return nextIndex - 1;
			}

			/**
			 * this is the one remove() that does not move the iterator
			 */
			public void remove()
			{
				check();
				validityCheck();
				// The predecessor is saved before unlinking, because removeFromTree clears
				// current.prev. If the removed node was first, current becomes null, which means
				// "before first".
				final T temp = (T)current.prev;
				removeFromTree(current);
				current = temp;
				if (direction > 0) {
					--nextIndex; // the removed node was before the cursor
				}
				direction = 0;
				sanityCheck = modCount;
			}

			public void set(T o)
			{
				check();
				validityCheck();
				// The successor is captured before removal so the replacement lands in the same
				// slot; a null successor appends it at the end.
				final T insertPoint = (T)current.next;
				removeFromTree(current);
				insert(o,insertPoint);
				current = o;
				sanityCheck = modCount;
			}

			public void add(T o)
			{
				check();
				// Advancing past the node at the cursor and inserting ahead of it places o at the
				// cursor position. When nothing follows, o is appended.
				final T node2 = hasNext()?
						next() : null;
				LinkedTreeNode.this.insert(o, node2);
				if (node2 == null) {
					++nextIndex; // next() was not called, so count the appended node here
				}
				current = o;
				direction = 0;
				sanityCheck = modCount;
				
			}		    
		    
	    }
	    
	    // the TreeNode methods and helpers
	    
	    public T getFirst() {
			return first;
	    }
	    
	    public T getLast() {
			return last;
	    }
	    
	    /**
	     * to be used privately. To be useful,
	     * caller should be responsible for making sure
	     * things are sane elsewhere.
	     * @param node
	     */
	    private static <T extends LinkedTreeNode> void removeFromTree(final T node) {
	    	// A node with no parent only has its links cleared; no list counters change.
	    	if (node.parent != null) {
	    		++ node.parent.modCount;
	    		-- node.parent.nodeCount;
	    		if (node.prev == null) {
	    			node.parent.first = (T)node.next;
	    		} else {
	    			((T)node.prev).next = node.next;
	    		}
	    		if (node.next == null) {
	    			node.parent.last = (T)node.prev;
	    		} else {
	    			((T)node.next).prev = node.prev;
	    		}
	    	}
	    	node.parent = null;
	    	node.prev = null;
	    	node.next = null;
	    }
	    
	    /**
	     * Inserts node ahead of insertPoint, or at the end if insertPoint is null.
	     * The node is first detached from wherever it was.
	     * @param node
	     * @param insertPoint
	     * @throws NullPointerException if node is null
	     * @throws NoSuchElementException if insertPoint is not attached to this list
	     */
	    private void insert(T node, final T insertPoint)
	    				throws NoSuchElementException
	    {
			if (node == null) {
				throw new NullPointerException();
			}			
			// insertPoint must be a child of this list, or the prev/next links would join two
			// different lists.
			if (insertPoint != null
					&& insertPoint.parent != this) {
				throw new NoSuchElementException("Inserted ahead of sibling not on this list");
			}			
			// need to first remove this node so other things
			// can be done correctly, so we're successful
			// insertion will definitely modify this list
			// in some way (e.g. increases its size)
			removeFromTree(node);

	    	++modCount;
	    	++nodeCount;
	    	if (insertPoint == null) {
	    		node.prev = last;
	    		last = node; // in either case
	    	} else {
	    		// Only the back links are set here; node.prev.next or first is updated just below,
	    		// and node.next is set afterwards.
	    		node.prev = insertPoint.prev;
	    		insertPoint.prev = node;
	    	}
	    	if (node.prev == null) {
	    		first = node;
	    	} else {
	    		node.prev.next = node;
	    	}
	    	node.next = insertPoint;
	    	node.parent = this;
	    }
	    
	    // to add is different - add at end of list, with a possible exception
	    /**
	     * this is the one method that will return true instead of a void.
	     * Won't return false because it guarantees modification
	     * @param node
	     * @return true - node was was added
	     */
		@Override
	    public boolean add(T node)
	    		throws ClassCastException
	    {
		    insert(node,null);
		    return true;
	    }
	    
	    // now we use the working iterator to implement
	    // indexed access
		@Override
	    public T get(int index)
	    {
			// A new iterator is built when the cached one is stale, or when starting from the
			// front is closer than moving from its current position. Otherwise the cached iterator
			// is reused, so sequential get(i), get(i+1) takes one step each.
			if (workingIt == null
					|| workingIt.sanityCheck != modCount
						|| java.lang.Math.abs(index - workingIt.nextIndex()) > index) {
				workingIt = new LinkedNodeIterator(index);
			} else {
				workingIt.moveTo(index);
			}		    
		    return workingIt.next();
	    }
	    
		@Override
	    public T set(int index, T element)
	    {
			// get() leaves workingIt just past the returned node, so set() and remove() on
			// workingIt act on that node.
			T result = get(index);
			workingIt.set(element);
		    return result;
	    }
	    
		@Override
	    public void add(int index, T element)
	    {
			// Appending at index == nodeCount skips the iterator, since there is no node at that
			// position to insert ahead of.
			if (index == nodeCount) {
				add(element);
			} else {
				if (workingIt == null
						|| workingIt.sanityCheck != modCount
							|| java.lang.Math.abs(index - workingIt.nextIndex()) > index) {
					workingIt = new LinkedNodeIterator(index);
				} else {
					workingIt.moveTo(index);			
				}
				workingIt.add(element);
			}
	    }
	    
		@Override
	    public T remove(int index)
	    {
			T result = get(index);
			workingIt.remove();
		    return result;
	    }
	    
	    // Search operations
	    
		@Override
	    public int indexOf(Object o)
	    {
			// Resets the shared working iterator; equality uses each node's identity-based equals.
			workingIt = new LinkedNodeIterator(0);
			for ( ;
				workingIt.hasNext();) {
				if (workingIt.next().equals(o)) {
					return workingIt.previousIndex();
				}
			}
		    return -1;
	    }
	    
		@Override
	    public int lastIndexOf(Object o)
	    {
			workingIt = new LinkedNodeIterator(nodeCount);
			for ( ;
				workingIt.hasPrevious();) {
				if (workingIt.previous().equals(o)) {
					// After previous() the cursor is before the matched node, so nextIndex() is
					// its index.
					return workingIt.nextIndex();
				}
			}
		    return -1;
	    }
	    
	    // Bulk operations
		@Override
	    public Iterator<T> iterator()
	    {
		    return listIterator();
	    }
		
		@Override
	    public ListIterator<T> listIterator(final int index)
	    {
		    return new LinkedNodeIterator(index);
	    }
	    
	    /**
	     * A "convenience method" 
	     * @param node
	     * @return true unless node wasn't a child of this list
	     */
	    public boolean remove(T node)
	    {
		    // Only direct children are removed; the node's own private remove() unlinks it through
		    // removeFromTree.
		    if (node.getParentNode() == this) {
		    	((LinkedTreeNode) node).remove();
		    	return true;
		    }
		    return false;
	    }
	    
		@Override
	    public int size()
	    {
		    return nodeCount;
	    }
	    
	    // The rest of this is the parent's methods from
	    // DOM, edited a little to eliminate the 
	    // W3C requirements
	    
	    /**
	     * @return The parent of this node or null if it has no parent
	     */
	    public T getParentNode()
	    {
		    return parent;
	    }
	    
	    /**
	     * @return The node immediately following this node. null if there isn't one
	     * @see #getPreviousSibling()
	     */
	    public T getNextSibling()
	    {
		    return next;
	    }
	    
	    /**
	     * @return The node immediately preceding this node. null if there isn't one
	     * @see #getNextSibling()
	     */
	    public T getPreviousSibling()
	    {
		    return prev;
	    }
	    
		/**
	     * Remove ourselves from the parent/sibling structure
	     */
	    private void remove()
	    {
	    	removeFromTree(this);
	    }
	    
	    /**
	     * identity equality instead of the element-wise comparison of AbstractList
	     */
	    public boolean equals(final Object n2)
	    {
		    return n2 == this;
	    }
		
	
}
