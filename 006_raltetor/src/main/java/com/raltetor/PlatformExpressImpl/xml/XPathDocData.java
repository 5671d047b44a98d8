package com.raltetor.PlatformExpressImpl.xml;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.xml.PxDataWrapper;

import java.util.HashMap;
import java.util.Iterator;

import org.apache.xerces.dom.DocumentImpl;
import org.w3c.dom.UserDataHandler;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * One instance is kept per DOM document as user data under the key "XPath", so every caller
 * working on the same document shares the same XPath objects.
 */
public class XPathDocData
{
    /**
     * Created lazily on first use. It holds both resolver-keyed XPaths and special XPaths under
     * caller-chosen keys, so those keys share one namespace.
     */
    HashMap map = null;
    /**
     * Return an XPath object using the specified prefix resolver.
     * This will register a new XPath if necessary.
     */
    public PxXPath getXPath(PxPrefixResolverInternal resolver)
    {
        PxXPath result = null;
        // On the first call the map is empty, so the lookup is skipped and a new XPath is always
        // created.
        if(map == null)
            map = new HashMap();
        else
            result = (PxXPath)map.get(resolver);
        if(result == null)
            map.put(resolver, result = new PxXPathImpl(resolver));
        return result;
    }
    public PxXPath getXPath()
    {
        return getXPath((PxPrefixResolverInternal)PxPrefixResolverFactoryImpl.getDefaultResolver());
    }
    /**
     * Store a special XPath object using the specified key.
     */
    public void putSpecialXPath(Object key, PxXPath xp)
    {
        if(map == null)
            map = new HashMap();
        map.put(key, xp);
    }
    /**
     * Return a special XPath object using the specified key.
     */
    public PxXPath getSpecialXPath(Object key)
    {
        if(map == null)
            return null;
        return (PxXPath)map.get(key);
    }
    public void reset()
    {
        if(map != null)
        {
            // Every stored value, including special XPaths, is cast to PxXPathBase. Putting a
            // PxXPath that is not a PxXPathBase in the map makes reset throw ClassCastException.
            Iterator it = map.values().iterator();
            while(it.hasNext())
            {
                PxXPathBase xpb = (PxXPathBase)it.next();
                xpb.reset();
            }
        }
    }
    static public XPathDocData getData(Document doc)
    {
        if(doc == null)
            return null;
        // Locking on the document serializes the check-then-set below, so two threads cannot
        // attach two different XPathDocData objects to one document.
        synchronized(doc)
        {
            // bracket the document access with sync logging at the lower log levels
            int logMask=PxLog.getLogMask();
            if (logMask<=PxLog.SYNC)
                PxLog.syncLog(doc, true, "XPathDocData.getData");
            try
            {
                // This cast assumes a Xerces DocumentImpl. Any other Document implementation
                // throws ClassCastException.
                XPathDocData result = (XPathDocData)((DocumentImpl)doc).getUserData("XPath");
                if(result == null)
                {
                    result = new XPathDocData();
                    ((DocumentImpl)doc).setUserData("XPath", result, (UserDataHandler)null);
                }
                return result;
            }
            finally
            {
                if (logMask<=2)
                    PxLog.syncLog(doc, false, "XPathDocData.getData");
            }
        }
    }
    /**
     * Uses the node itself if it is a document, otherwise the node's owner document.
     */
    static public XPathDocData getData(Node node)
    {
        // A node with no owner document gives null here, and getData(Document) then returns null.
        Document doc = node instanceof Document?(Document)node:node.getOwnerDocument();
        return getData(doc);
    }
    static public XPathDocData getData(PxDataWrapper node)
    {
        return getData((Node)node.getDataNode());
    }
}
