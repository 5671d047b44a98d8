package com.raltetor.px.common;

/**
 * <p>An object that may be stored in a linked list of like objects.
 *
 * There's a default sorting order that makes sense in many cases:
 * Always treat them sorted in the order they were added to the list.
 * The containing {@link LinkedNodeList} will ensure this is true.
 *
 * Only one such list can contain a given object at a time. So if a
 * node is added to a list it's automatically removed from any previous list.
 * </p> */
public class LinkedListNode<T extends LinkedListNode<T>> {
  /**
   * <p> The list containing this node, or null if it is on no list.
   * Maintained only by the parent list </p>
   */
  LinkedNodeList<T> parent = null;

  /**
   * Previous node before this one in the list order. May be null.
   */
  T prev = null;
  /**
   * Next node after this one in the list order. May be null.
   */
  T next = null;

  public LinkedNodeList<T> getList() {
    return parent;
  }
  public T getNextSibling() {
    return next;
  }
  public T getPreviousSibling() {
    return prev;
  }
  /**
   * Detaches this node from whatever list holds it; this does nothing harmful when it is on no
   * list.
   */
  public void remove() {
    LinkedNodeList.removeFromList(this);
  }
}
