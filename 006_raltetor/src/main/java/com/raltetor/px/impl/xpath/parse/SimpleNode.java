package com.raltetor.px.impl.xpath.parse;

/**
 * Node of the XPath parse tree built by the parser generated from XPath.jjt. Besides its id and
 * children, a node keeps the text of the token it stands for: the operator of an operator node,
 * the image of a literal, or a name.
 */
public class SimpleNode implements Node {

  protected Node parent;
  protected Node[] children;
  protected int id;
  protected String value;

  public SimpleNode(int i) {
    id = i;
  }

  public void jjtOpen() {
  }

  public void jjtClose() {
  }

  public void jjtSetParent(Node n) { parent = n; }
  public Node jjtGetParent() { return parent; }

  /**
   * Grows the array to exactly i + 1 slots when needed. Adding index 2 first gives length 3, with
   * slots 0 and 1 null until filled.
   */
  public void jjtAddChild(Node n, int i) {
    if (children == null) {
      children = new Node[i + 1];
    } else if (i >= children.length) {
      Node c[] = new Node[i + 1];
      System.arraycopy(children, 0, c, 0, children.length);
      children = c;
    }
    children[i] = n;
  }

  public Node jjtGetChild(int i) {
    // Throws NullPointerException when no child was ever added, and ArrayIndexOutOfBoundsException
    // past the array.
    return children[i];
  }

  public int jjtGetNumChildren() {
    // Counts array slots, including any still null.
    return (children == null) ? 0 : children.length;
  }

  public int getId() {
    return id;
  }

  /** @return the token text kept by this node, or null if it keeps none */
  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  /** Accept the visitor. */
  public Object jjtAccept(XPathVisitor visitor, Object data) {
    return visitor.visit(this, data);
  }

  /** Accept the visitor for each child in turn. */
  public Object childrenAccept(XPathVisitor visitor, Object data) {
    // The visitors' return values are dropped, and data is returned as passed.
    if (children != null) {
      for (int i = 0; i < children.length; ++i) {
        children[i].jjtAccept(visitor, data);
      }
    }
    return data;
  }

  public String toString() {
    // id must be a valid index into jjtNodeName.
    return XPathTreeConstants.jjtNodeName[id] + (value == null ? "" : " " + value);
  }
}
