/*
 * One visit method walks SimpleNode trees, threading an arbitrary data object through.
 */
package com.raltetor.px.impl.xpath.parse;

public interface XPathVisitor {
    public Object visit(SimpleNode node, Object data);
}
