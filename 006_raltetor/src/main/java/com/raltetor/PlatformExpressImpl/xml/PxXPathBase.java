/*
 * Evaluates XPath expressions with Xalan against a context node, using prefix bindings from a
 * PxPrefixResolver and the shared extension function table. evalXPath compiles the expression on
 * each call and runs it in the XPathContext that the subclass returns from getContext. The public
 * accessors call evalXPath and convert the resulting XObject. Every public method is synchronized
 * on the instance, so a context reused by one instance is not used by two threads at once. Each
 * method brackets its work with entry and exit sync log calls.
 */
package com.raltetor.PlatformExpressImpl.xml;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.xml.PxPrefixResolver;
import com.raltetor.PlatformExpress.xml.PxXMLException;

import javax.xml.transform.TransformerException;

import org.apache.xpath.XPath;
import org.apache.xpath.XPathContext;
import org.apache.xpath.objects.XObject;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

// Base class for xpath evaluation
public abstract class PxXPathBase implements PxXPath
{
    /**
     * Never null after construction: a null argument is replaced by the interned default prefix
     * set.
     */
    PxPrefixResolverInternal resolver;

    public PxXPathBase(PxPrefixResolver resolver)
    {
        // The cast requires the supplied resolver to implement PxPrefixResolverInternal, otherwise
        // construction throws ClassCastException.
        this.resolver = resolver == null
            ? (PxPrefixResolverInternal) PxPrefixResolverFactoryImpl.getDefaultResolver()
            : (PxPrefixResolverInternal) resolver;
    }
    
    /**
     * protect access to xpath context in a way that it works for all implementations.
     * @return the xpath context to evaluate in
     */
    protected abstract XPathContext getContext();
    
    /**
     * Evaluates an xpath expression relative to the given node.
     * @param contextNode
     * @param expr
     * @return the result of the evaluation
     * @throws PxXMLException
     */
    public synchronized XObject evalXPath(Node contextNode, String expr)
        throws PxXMLException
    {
        PxLog.syncLog(this, true, "PxXPathImpl.evalXPath");
        try
        {
            XObject result;

            XPathContext context = this.getContext();
            // Maps the DOM node to the DTM handle that Xalan evaluates from within this context.
            int ctxtNode = context.getDTMHandleFromNode(contextNode);
            
            // Compiled as a select expression on every call with no caching; prefixes resolve
            // through the resolver's adapter and extension functions through the global table.
            XPath xpath = new XPath(expr, null, this.resolver.getResolver(contextNode),
                                    XPath.SELECT, null,
                                    com.raltetor.px.common.XPathExtensionBase.getFunctionTable());

            result = xpath.execute(context, ctxtNode, this.resolver.getResolver(contextNode));
            
            // The exit log is written separately on each path because there is no finally block
            // here.
            PxLog.syncLog(this, false, "PxXPathImpl.evalXPath");
            
            return result;
            
        }
        catch (TransformerException e)
        {
            PxLog.syncLog(this, false, "PxXPathImpl.evalXPath");
            // Transformer errors keep the expression in the message; any other exception also
            // carries its own message, and both wrap the cause.
            throw PxXMLException.newException("XPath error: " + expr, e);
        }
        catch (Exception e)
        {
            PxLog.syncLog(this, false, "PxXPathImpl.evalXPath");
            throw PxXMLException.newException("XPath error '" + e.getMessage() + "' in XPATH '" + expr + '\'', e);
        }
    }

    public synchronized String getValue(Node contextNode, String expression)
    throws PxXMLException
    {
        PxLog.syncLog(this, true, "PxXPathImpl.getValue");
        try
        {
            XObject result = this.evalXPath(contextNode, expression);

            // str() gives the XPath string value, e.g. the text of the first node for a node-set,
            // or an empty string for an empty set.
            return result.str();
        }
        finally
        {
            PxLog.syncLog(this, false, "PxXPathImpl.getValue");
        }
    }


    public synchronized double getNumber(Node contextNode, String expression)
    throws PxXMLException
    {
        PxLog.syncLog(this, true, "PxXPathImpl.getNumber");
        try
        {
            XObject result = this.evalXPath(contextNode, expression);
            try
            {
                // num() follows XPath number conversion, so non-numeric text gives NaN rather than
                // an exception.
                return result.num();
            }
            catch (TransformerException e)
            {
                throw PxXMLException.newException("error in XPath evaluation", e);
            }
        }
        finally
        {
            PxLog.syncLog(this, false, "PxXPathImpl.getNumber");
        }
    }

    public synchronized boolean test(Node contextNode, String expression)
    throws PxXMLException
    {
        PxLog.syncLog(this, true, "PxXPathImpl.test");
        try
        {
            XObject result = this.evalXPath(contextNode, expression);
            try
            {
                // bool() is true for a non-empty node-set, a non-empty string or a nonzero,
                // non-NaN number.
                return result.bool();
            }
            catch (TransformerException e)
            {
                throw PxXMLException.newException(messageString, e);
            }
        }
        finally
        {
            PxLog.syncLog(this, false, "PxXPathImpl.test");
        }
    }

    public synchronized NodeList getNodes
        (Node contextNode, String expression) throws PxXMLException
    {
        PxLog.syncLog(this, true, "PxXPathImpl.getNodes");
        try
        {
            XObject result = this.evalXPath(contextNode, expression);
            // nodelist() throws TransformerException when the result is not a node-set, e.g. for
            // an expression like count(...).
            return result.nodelist();
        }
        catch (TransformerException e)
        {
            throw PxXMLException.newException(messageString, e);
        }
        finally
        {
            PxLog.syncLog(this, false, "PxXPathImpl.getNodes");
        }
    }

    public synchronized Node getNode(Node contextNode, String expression)
        throws PxXMLException
    {
        PxLog.syncLog(this, true, "PxXPathImpl.getNode");
        try
        {
            XObject result = this.evalXPath(contextNode, expression);

            // Returns the first node of the selected set, or null when nothing matches.
            return result.nodeset().nextNode();
            
        }
        catch (TransformerException e)
        {
            throw PxXMLException.newException(messageString, e);
        }
        finally
        {
            PxLog.syncLog(this, false, "PxXPathImpl.getNode");
        }
    }
    
    /**
     * Shared message for result conversion failures; evaluation failures get their own messages in
     * evalXPath.
     */
    private static String messageString =
        "error in XPath result conversion";

    /**
     * Lets a subclass discard whatever state it keeps between evaluations.
     */
    public abstract void reset();
}
