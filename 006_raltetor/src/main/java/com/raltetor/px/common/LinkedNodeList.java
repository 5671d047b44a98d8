/*
 * Implements an AbstractList over nodes that hold their own prev, next and parent links, so each
 * node sits on at most one list. removeFromList unlinks a node from whatever list holds it, and
 * insert places a node before a sibling or at the end; both bump modCount. Index-based operations
 * go through a cached iterator, workingIt, which is reused while modCount is unchanged and the
 * target is near its cursor. Iterators track the direction of the last move together with a lazily
 * computed nextIndex.
 */
package com.raltetor.px.common;

import java.util.AbstractList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * A list whose elements carry their own links, see {@link LinkedListNode}.
 */
public class LinkedNodeList<T extends LinkedListNode<T>> extends AbstractList<T>
{
  private T first = null;
  private T last = null;
  private int nodeCount = 0;

  public T getFirst()
  {
    return first;
  }

  public T getLast()
  {
    return last;
  }

  /**
   * A node on no list only has its fields cleared. Otherwise its neighbours, or the list's first
   * and last, are relinked around it, and the count and modCount change.
   */
  static <T extends LinkedListNode<T>> void removeFromList(LinkedListNode<T> node)
  {
    if (node.parent != null)
    {
      node.parent.modCount++;
      node.parent.nodeCount--;
      if (node.prev == null)
      {
        node.parent.first = node.next;
      }
      else
      {
        node.prev.next = node.next;
      }
      if (node.next == null)
      {
        node.parent.last = node.prev;
      }
      else
      {
        node.next.prev = node.prev;
      }
    }
    node.parent = null;
    node.prev = null;
    node.next = null;
  }

  /**
   * Inserts node1 just before node2, or appends when node2 is null; node2 must already be on this
   * list. For list a,b, insert(x,b) sets x.prev=a, b.prev=x, a.next=x and x.next=b.
   */
  public void insert(T node1, T node2)
      throws NoSuchElementException
  {
    if (node1 == null)
      throw new NullPointerException();
    if (node2 != null && node2.parent != this)
      throw new NoSuchElementException("Inserted ahead of sibling not on this list");
    // Unlinking first moves a node that sits on this or another list, so its old links cannot
    // corrupt the new position.
    removeFromList(node1);
    modCount++;
    nodeCount++;
    if (node2 == null)
    {
      node1.prev = last;
      last = node1;
    }
    else
    {
      node1.prev = node2.prev;
      node2.prev = node1;
    }
    if (node1.prev == null)
      first = node1;
    else
      node1.prev.next = node1;
    node1.next = node2;

    node1.parent = this;
  }

  public boolean add(T node)
      throws ClassCastException
  {
    insert(node, null);
    return true;
  }

  @Override
  public T get(int index)
  {
    // The cache is reused only when the list is unmodified and stepping from the cursor is no
    // farther than index steps. With the cursor at 5, get(3) moves by 2, while get(1), needing 4
    // steps, builds a fresh iterator.
    if (workingIt != null && workingIt.sanityCheck == modCount &&
        Math.abs(index - workingIt.nextIndex()) <= index)
      workingIt.moveTo(index);
    else
      workingIt = new LinkedNodeIterator(index);
    return workingIt.next();
  }

  /**
   * When direction is at least 0, the cursor sits just after current, with null meaning at the
   * start; when direction is below 0, it sits just before current. Direction is 1 after next, -1
   * after previous, and 0 when fresh or after add or remove.
   */
  private class LinkedNodeIterator implements ListIterator<T>
  {
    T current;
    int sanityCheck;
    int nextIndex = 0;
    int direction = 0;

    LinkedNodeIterator(int index)
    {
      sanityCheck = LinkedNodeList.this.modCount;
      if (index < 0 || index > nodeCount)
        throw new IndexOutOfBoundsException();

      // heuristic for which direction to go to set up initially
      int midPoint = nodeCount / 2;
      // The walk starts from whichever end is nearer. With 4 nodes and index 3, the midpoint is 2,
      // so it starts at nextIndex 4 with current at the last node and takes one previous step.
      if (index <= midPoint)
      {
        // closer to "beginning" - go forward
        nextIndex = 0;
        current = null;
      }
      else
      {
        nextIndex = nodeCount;
        current = last;
      }
      // close enough - now walk to the true index
      moveTo(index);
    }

    LinkedNodeIterator(T start)
    {
      this(0);
      if (start != null)
      {
        current = start;
        // -1 marks the index as unknown until initializeIndex counts it, which avoids a walk that
        // a caller may never need.
        nextIndex = -1;
        direction = -1;
      }
    }

    private void initializeIndex()
    {
      if (nextIndex == -1)
      {
        // The loop counts current and every predecessor, starting from -1, which leaves current's
        // own index. For the third node this gives 2, and 1 is added when the cursor sits after
        // current.
        for (T temp = current; temp != null; temp = temp.prev)
          nextIndex++;
        if (direction >= 0)
          nextIndex++;
      }
    }

    void moveTo(int index)
    {
      if (index < 0 || index > nodeCount)
        throw new IndexOutOfBoundsException();
      initializeIndex();
      while (index < nextIndex)
        previous();
      while (index > nextIndex)
        next();
    }

    void check()
        throws ConcurrentModificationException
    {
      if (modCount != sanityCheck)
        throw new ConcurrentModificationException();
    }

    void validityCheck()
        throws IllegalStateException
    {
      // Direction 0 means no element has been returned since creation or the last add or remove,
      // so there is nothing to remove or replace.
      if (direction == 0)
        throw new IllegalStateException();
    }

    public boolean hasNext()
    {
      check();
      if (current == null)
        return first != null;
      if (direction < 0)
        return true;
      return current.next != null;
    }

    public T next()
        throws NoSuchElementException
    {
      if (!hasNext())
        throw new NoSuchElementException();
      // After a previous step, the element after the cursor is already current, so it is returned
      // without advancing.
      if (direction >= 0)
        current = (current == null) ? first : current.next;
      direction = 1;
      if (nextIndex >= 0)
        nextIndex++;
      return current;
    }

    public boolean hasPrevious()
    {
      check();
      if (current == null)
        return false;
      if (direction >= 0)
        return true;
      return current.prev != null;
    }

    public T previous()
        throws NoSuchElementException
    {
      if (!hasPrevious())
        throw new NoSuchElementException();
      // Likewise, after a forward step or on a fresh cursor, current is already the element before
      // the cursor.
      if (direction < 0)
        current = current.prev;
      if (nextIndex >= 0)
        nextIndex--;
      direction = -1;
      return current;
    }

    public int nextIndex()
    {
      check();
      initializeIndex();
      return nextIndex;
    }

    public int previousIndex()
    {
      check();
      initializeIndex();
      return nextIndex - 1;
    }

    public void remove()
    {
      check();
      validityCheck();
      T temp = current.prev;
      removeFromList(current);
      // The predecessor becomes current, and since direction is reset to 0, the cursor sits just
      // after it. nextIndex drops only after a next, because after previous the removed element
      // lay beyond the cursor.
      current = temp;
      if (direction > 0 && nextIndex >= 0)
        nextIndex--;
      direction = 0;
      // Resyncing lets this iterator keep working after its own change while other iterators fail
      // their check.
      sanityCheck = LinkedNodeList.this.modCount;
    }

    public void set(T node)
    {
      check();
      validityCheck();
      // The new node is inserted before the old successor, so it takes the replaced node's
      // position.
      T insertPoint = current.next;
      removeFromList(current);
      LinkedNodeList.this.insert(node, insertPoint);
      current = node;
      sanityCheck = LinkedNodeList.this.modCount;
    }

    public void add(T node)
    {
      check();
      T node2 = null;
      // Stepping over the element after the cursor gives the insertion point, so the new node
      // lands at the cursor position, which then sits just after it.
      if (hasNext())
        node2 = next();
      LinkedNodeList.this.insert(node, node2);
      current = node;
      direction = 0;
      sanityCheck = LinkedNodeList.this.modCount;
    }
  }

  /**
   * Cursor shared by the index-based methods below; any one of them can replace it.
   */
  private LinkedNodeIterator workingIt = null;

  public T set(int index, T element)
  {
    // get leaves workingIt just past the element at index with direction 1, which is the state
    // that set and remove need.
    T result = get(index);
    workingIt.set(element);
    return result;
  }
  
  public void add(int index, T element)
  {
    // Appending is handled separately because there is no element at index nodeCount for the
    // iterator to insert before.
    if (index == nodeCount)
      add(element);
    else
    {
      if (workingIt != null && workingIt.sanityCheck == modCount &&
          Math.abs(index - workingIt.nextIndex()) <= index)
        workingIt.moveTo(index);
      else
        workingIt = new LinkedNodeIterator(index);
      workingIt.add(element);
    }
  }

  public T remove(int index)
  {
    T result = get(index);
    workingIt.remove();
    return result;
  }

  public int indexOf(Object o)
  {
    workingIt = new LinkedNodeIterator(0);
    // The match is tested as element.equals(o), so a node type can match other kinds of objects,
    // as IntNode does with numbers.
    while (workingIt.hasNext())
      if (workingIt.next().equals(o))
        return workingIt.previousIndex();
    return -1;
  }

  public int lastIndexOf(Object o)
  {
    workingIt = new LinkedNodeIterator(nodeCount);
    while (workingIt.hasPrevious())
      if (workingIt.previous().equals(o))
        return workingIt.nextIndex();
    return -1;
  }

  @Override
  public Iterator<T> iterator()
  {
    return listIterator();
  }

  @Override
  public ListIterator<T> listIterator(int index)
  {
    return new LinkedNodeIterator(index);
  }

  public ListIterator<T> listIterator(T member)
  {
    // A null member gives an iterator at the start; a node from another list is refused.
    if (member != null && member.getList() != this)
      throw new NoSuchElementException();
    return new LinkedNodeIterator(member);
  }

  /**
   * Nodes not on this list are left untouched, and false is returned.
   */
  public boolean remove(T node)
  {
    if (node.getList() == this)
    {
      node.remove();
      return true;
    }
    return false;
  }

  public int size()
  {
    return nodeCount;
  }

  // All the ugly test framework is below this comment.
  // All the actual linked list functionality is above this comment.
  
  private static class IntNode extends LinkedListNode<IntNode>
  {
    int i;
    public IntNode(int i)
    {
      this.i = i;
    }
    @Override
    public boolean equals(Object o)
    {
      // Equal to another IntNode with the same value, or to any Number whose intValue matches.
      if (o == null)
        return false;
      if (o instanceof IntNode)
        return i == ((IntNode)o).i;
      if (o instanceof Number)
        return i == ((Number)o).intValue();
      return false;
    }
    @Override
    public String toString()
    {
      return Integer.toString(i);
    }
  }

  public static void main(String[] argv)
  {
    LinkedNodeList<IntNode> list = new LinkedNodeList<IntNode>();
    Integer one = new Integer(1);
    
    list.add(new IntNode(1));
    list.add(new IntNode(2));
    list.add(new IntNode(3));
    list.add(new IntNode(4));
    System.out.println(list);
    
    ListIterator<IntNode> it = list.listIterator(list.size());
    while (it.hasPrevious())
      System.out.println(it.previous());
    
    // Turns 1,2,3,4 into 1,2,3,1,4, so the following calls print 0 and 3.
    list.add(3, new IntNode(1));
    System.out.println(list);
    
    System.out.println(list.indexOf(one));
    System.out.println(list.lastIndexOf(one));
    
  }

}
