/*
 * Evaluates an XPath expression relative to a context node and converts the result to a string,
 * number, boolean, node list or single node, reporting failures as PxXMLException.
 */
package com.raltetor.PlatformExpressImpl.xml;

import com.raltetor.PlatformExpress.xml.PxXMLException;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Interface to a class that permits evaluation of xpath expressions.
 */
public interface PxXPath
{
    public String getValue(Node contextNode, String expression) throws PxXMLException;

    public double getNumber(Node contextNode, String expression) throws PxXMLException;

    public boolean test(Node contextNode, String expression) throws PxXMLException;

    public NodeList getNodes(Node contextNode, String expression) throws PxXMLException;

    public Node getNode(Node contextNode, String expression) throws PxXMLException;
}
