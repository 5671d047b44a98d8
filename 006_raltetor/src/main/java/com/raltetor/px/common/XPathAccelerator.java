package com.raltetor.px.common;

import com.raltetor.PlatformExpress.xml.PxXMLException;
import com.raltetor.PlatformExpressImpl.xml.PxPrefixResolverFactoryImpl;
import com.raltetor.PlatformExpressImpl.xml.PxXPath;
import com.raltetor.PlatformExpressImpl.xml.PxXPathBase;
import com.raltetor.PlatformExpressImpl.xml.PxXPathImpl;
import com.raltetor.PlatformExpressImpl.xml.XPathDocData;

import javax.xml.transform.TransformerException;

import org.apache.xpath.objects.XObject;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
   XPath evaluator.  Used only to perform XPath evaluations on a
   single document relative to a single node.
   <p>
   Optionally, the XPath evaluator can be created with its own
   XPath object instead of the one cached for the document.
   */

public class XPathAccelerator {
    /**
     * Created lazily on the first evaluation and then reused for every later call, so one
     * accelerator must only ever be used with nodes of the same document.
     */
    private PxXPath xp;
    private boolean usesNamespace;
    private boolean noCache;

    public XPathAccelerator(boolean noCache) {
        this.noCache = noCache;
    }
    
    public XPathAccelerator() {
        this(false);
    }
     
    /**
     * Evaluates the expression against the context node, adding PX namespace prefixes first when
     * the document was found to use the PX namespace.
     */
    public XObject evalXPath(Node contextNode, String expr) throws XPathException {
        if (xp == null) {
            if (noCache)
                xp = new PxXPathImpl(PxPrefixResolverFactoryImpl.getDefaultResolver());
            else
                xp = XPathDocData.getData(contextNode).getXPath();
            // The namespace test runs only once, together with the first XPath setup, so the
            // result for the first node's document holds for all later calls.
            testForNamespace(contextNode);
        }
        // Unprefixed names are rewritten with PX prefixes, so callers can write plain names
        // against a namespaced document.
        if (usesNamespace)
            expr = XPathExpressionConverter.convertExpression(expr);
        try {
            return ((PxXPathBase)xp).evalXPath(contextNode, expr);
        } catch (PxXMLException e) {
            // A PxXMLException whose cause is not a TransformerException makes the cast fail, and
            // the caller then gets an XPathException with no cause and no message.
            try {
                throw new XPathException((TransformerException)e.getCause());
            } catch (ClassCastException e2) {
                throw new XPathException(null);
            }
        }
    }

    private void testForNamespace(Node contextNode) {
        // Once set to true the flag is never cleared.
        if (!usesNamespace) {
            usesNamespace = XMLDocument.hasPxNamespace(contextNode);
        }
    }

    /**
       Returns the result of evaluating the expression relative
       to the currentNode and converting the value to a string.
       The result has both leading and trailing whitespace removed.
       If the return is a nodeset, the result is
       the value of the first node in the set.

       @param contextNode The node from which to begin the search,
       used as the XPath current node.
       @param expression An XPath expression.

       @throws XPathException If there was an evaluation error.
       */

    public String getXPathResult(Node contextNode, String expression)
        throws XPathException
    {
        XObject object;

        object = evalXPath(contextNode, expression);
        // A null result from evalXPath would throw NullPointerException here, not XPathException.
        return object.str().trim();
    }


    /**
       Simulates XPathAPI.eval(node, expr).bool().

       @param contextNode The node from which to begin the search,
       used as the XPath current node.
       @param expression An XPath expression.

       @throws XPathException If there was an evaluation error.
       */

    public boolean getXPathTest(Node contextNode, String expression)
        throws XPathException
    {
        try {
            XObject object;

            object = evalXPath(contextNode, expression);
            // XObject.bool() may throw TransformerException, which is wrapped so callers only deal
            // with the unchecked XPathException.
            return object.bool();
        }           
        catch (TransformerException e) {
            throw new XPathException(e);
        }
    }

    /**
       Simulates XPathAPI.selectNodeList(node, expr).

       @param contextNode The node from which to begin the search,
       used as the XPath current node.
       @param expression An XPath expression.

       @throws XPathException If there was an evaluation error.
       */

    public NodeList selectNodeList(Node contextNode, String expression)
        throws XPathException 
    {
        try {
            // Throws when the result is not a node set, for example when the expression yields a
            // number or a string.
            return evalXPath(contextNode, expression).nodelist();
        }           
        catch (TransformerException e) {
            throw new XPathException(e);
        }
    }

    /**
       Returns the first node that matches the expression relative
       to the currentNode.

       @param contextNode The node from which to begin the search,
       used as the XPath current node.
       @param expression An expression.
       @return The first node found that matches the expression.

       @throws XPathException If there was an evaluation error.
       */

    public Node selectSingleNode(Node contextNode, String expression)
        throws XPathException
    {
        try {
            // Returns null when the node set is empty, because nextNode() returns null when no
            // node remains.
            return evalXPath(contextNode, expression).nodeset().nextNode();
        }
        catch (TransformerException e) {
            throw new XPathException(e);
        }
    }
}
