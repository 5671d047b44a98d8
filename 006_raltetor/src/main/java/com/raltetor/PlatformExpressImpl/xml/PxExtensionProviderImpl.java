/*
 * Resolves XPath extension function calls by namespace for Xalan through the ExtensionsProvider
 * interface. The first call for a namespace builds a table from simple class name to function
 * class by scanning the nested classes of XPathSpiritQualifiedExtensions. That table goes into a
 * static cache shared by all instances, so later calls skip the scan. Each call then creates a
 * fresh function object, copies the call's arguments into it and executes it against the
 * XPathContext given by setContext, which must be set before functions run. The name-based query
 * methods report nothing available and the name-based call returns null, so only the
 * FuncExtFunction overload dispatches.
 */
package com.raltetor.PlatformExpressImpl.xml;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.px.common.XPathSpiritQualifiedExtensions;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.xml.transform.TransformerException;

import org.apache.xpath.Expression;
import org.apache.xpath.ExtensionsProvider;
import org.apache.xpath.XPathContext;
import org.apache.xpath.functions.FuncExtFunction;
import org.apache.xpath.functions.WrongNumberArgsException;

/**
 * ExtensionsProvider that looks up extension functions per namespace,
 * caches them and calls them when needed.
 */
public class PxExtensionProviderImpl 
    implements ExtensionsProvider
{

    /**
     * Context passed to each executed function; stays null until setContext is called.
     */
    private XPathContext context;
    
    // Cache for storing the list of extensions per namespace
    private static Map<String, Map<String, Class>> extensionCache = new HashMap<String, Map<String, Class>>();
    
    // Initialize the Map of extensions for the given namespace
    @SuppressWarnings("unchecked")
	private Map<String, Class> initializeExtensions(String namespace)
    {
        // Any namespace other than the recognized one gets this empty table, which is still
        // cached, so unknown namespaces are not rescanned and their calls resolve to null.
        Map<String, Class> functionTable = new HashMap<String, Class>();
        
        // Find the namespace
        if ("http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4".equals(namespace)) // $NON-NLS-1$
        {
            // getClasses returns only public member classes, so only public nested classes can be
            // registered.
            for (Class inclass : XPathSpiritQualifiedExtensions.class.getClasses())
            {
                // Nested classes that do not extend FuncExtFunction are skipped, since the call
                // path casts each new instance to that type.
                if (FuncExtFunction.class.isAssignableFrom(inclass))
                {
                    // Extract the name and put the function in the map
                    String name = inclass.getSimpleName();
                    // Keyed by the simple class name, so an XPath call to a function named foo in
                    // this namespace resolves to a nested class named foo; the match is
                    // case-sensitive.
                    functionTable.put(name, inclass);
                }
            }
        }
        
        return functionTable;
    }
    
    public void setContext(XPathContext context){
        this.context = context;
    }
    // All the namespace specific interface
    /* (non-Javadoc)
     * @see org.apache.xpath.ExtensionsProvider#functionAvailable(java.lang.String, java.lang.String)
     */
    @Override
    public boolean functionAvailable(String ns, String funcName)
        throws TransformerException
    {
        return false;
    }

    /* (non-Javadoc)
     * @see org.apache.xpath.ExtensionsProvider#elementAvailable(java.lang.String, java.lang.String)
     */
    @Override
    public boolean elementAvailable(String ns, String elemName)
        throws TransformerException
    {
        return false;
    }

    /* (non-Javadoc)
     * @see org.apache.xpath.ExtensionsProvider#extFunction(java.lang.String, java.lang.String, java.util.Vector, java.lang.Object)
     */
    @Override
    public Object extFunction(String ns, String funcName, Vector argVec,
                              Object methodKey)
        throws TransformerException
    {
        return null;
    }

    @Override
    public Object extFunction(FuncExtFunction extFunction, Vector argVec)
        throws TransformerException
    {
        String namespace = extFunction.getNamespace();

        String functionName = extFunction.getFunctionName();
        // Cache keyed by the function's namespace URI; a miss builds and stores the table once for
        // that namespace.
        Map<String, Class> extensions = extensionCache.get(namespace);
        if (extensions == null)
        {
            extensions = initializeExtensions(namespace);
            extensionCache.put(namespace, extensions);
        }
        
        Class inclass = extensions.get(functionName);
        if (inclass != null)
        {
        	FuncExtFunction storedExtFunction = null;
        	try
        	{
                // A new instance per call keeps one call's arguments out of another's; newInstance
                // needs an accessible no-argument constructor.
                storedExtFunction = (FuncExtFunction)inclass.newInstance();
        	}
        	catch (InstantiationException e)
        	{
            	PxLog.exception(this, e);
        	}
        	catch (IllegalAccessException e)
        	{
            	PxLog.exception(this, e);
        	}
            // transfer calling args to the stored object
            setFunctionArguments( argVec, storedExtFunction );
            
        	// Runs with the context stored by setContext, not with any context held by the caller.
        	return storedExtFunction.execute(this.context);
        }
        
        // Unknown function names in a known namespace, and every name in other namespaces, yield
        // null.
        return null;
    }

    private void setFunctionArguments( Vector<?> argVec, FuncExtFunction storedExtFunction )
	{
    	// Position counter: the first argument in the Vector goes to slot 0, the second to slot 1,
    	// and so on.
    	int i = 0;
    	for (Object o : argVec)
    	{
    		try
    		{
				// Each element must be an Expression or the cast throws ClassCastException; a
				// WrongNumberArgsException for one slot is logged and the loop still moves on to
				// the next index.
				storedExtFunction.setArg((Expression)o, i);
			} catch (WrongNumberArgsException e)
			{
            	PxLog.exception(this, e);
			}
    		i++;
    	}
	}
}
