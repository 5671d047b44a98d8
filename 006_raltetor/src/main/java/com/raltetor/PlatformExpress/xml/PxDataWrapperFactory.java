package com.raltetor.PlatformExpress.xml;

import com.raltetor.PlatformExpressImpl.xml.PxDataWrapperFactoryImpl;

/**
 * Factory for PxElement wrappers.
 */
public abstract class PxDataWrapperFactory {
    
    /**
     * Create a new wrapper factory.
     *
     * @param schemaRoot the schema root. Can be <code>null</code> for none.
     * @return A created PxDataWrapperFactory.
     * @see #newWrapper(PxElement)
     * @see #newWrapper(PxDataNode)
     */
    public static PxDataWrapperFactory newInstance(String schemaRoot) {
        // This delegates with a null resolver. The String form converts to the array form before
        // the implementation is built.
        return newInstance(schemaRoot, null);
    }
    
    /**
     * Create a new wrapper factory.
     *
     * @param schemaRoots the schema roots.
     * @return A created PxDataWrapperFactory.
     * @see #newWrapper(PxElement)
     * @see #newWrapper(PxDataNode)
     */
    public static PxDataWrapperFactory newInstance(String[] schemaRoots) {
        return newInstance(schemaRoots, null);
    }

    /**
     * Create a new wrapper factory.
     *
     * @param schemaRoot the schema root. Can be <code>null</code> for none.
     * @param resolver PxPrefixResolver the resolver to use for namespace prefix resolution. Can be <code>null</code>, and is
     * then equivalent to calling newInstance(String).
     * @return A created PxDataWrapperFactory.
     * @see #newWrapper(PxElement)
     * @see #newWrapper(PxDataNode)
     */
    public static PxDataWrapperFactory newInstance(String schemaRoot, PxPrefixResolver resolver) {
        // A null root becomes an empty array rather than an array holding null, so the factory
        // sees no schema roots at all.
        String[] arg = (schemaRoot == null ? new String[0] : new String[1]);
        if (schemaRoot != null) {
            arg[0] = schemaRoot;
        }
        return newInstance(arg, resolver);
    }
    
    /**
     * Create a new wrapper factory.
     *
     * @param schemaRoots the schema roots.
     * @param resolver PxPrefixResolver the resolver to use for namespace prefix resolution. Can be <code>null</code>, and is
     * then equivalent to calling newInstance(String[]).
     * @return A created PxDataWrapperFactory.
     * @see #newWrapper(PxElement)
     * @see #newWrapper(PxDataNode)
     */
    public static PxDataWrapperFactory newInstance(String[] schemaRoots, PxPrefixResolver resolver) {
        // Every overload ends here, so all factories are PxDataWrapperFactoryImpl instances. Other
        // code relies on this when it casts getFactory().
        return new PxDataWrapperFactoryImpl(schemaRoots, resolver);
    }

    /**
     * Create a wrapper around a data node.
     *
     * @param node the node to wrap
     * @return a PxElement object
     * @see #newWrapper(PxElement) 
     * @see #newWrapper(String)
     */
    public abstract PxElement newWrapper(PxDataNode node);
    
    /**
     * Create a wrapper around a data node.
     *
     * @param node the node to wrap
     * @param strict <code>true</code> for strict, <code>false</code> if not
     * @return a PxElement object
     * @throws PxXMLException if the node cannot be wrapped
     * @see #newWrapper(PxElement) 
     * @see #newWrapper(String)
     */
    public abstract PxElement newWrapper(PxDataNode node, boolean strict) throws PxXMLException;
    
    /**
     * Copy a wrapper. The new wrapper references the same wrapped internal representation as the old one.
     * 
     * @param wrapper an element
     * @return the new wrapper
     * 
     * @see #newWrapper(PxDataNode)
     * @see #newWrapper(String)
     */
    public abstract PxElement newWrapper(PxElement wrapper);

    /**
     * Create a PxElement using a String XPath.
     *
     * @param xPath the xpath
     * @return a PxElement object
     * @throws PxXMLException if the XPath is invalid
     * 
     * @see #newWrapper(PxDataNode)
     * @see #newWrapper(PxElement)
     */
    public abstract PxElement newWrapper(String xPath) throws PxXMLException;
    
    /**
     * Get the PrefixResolver associated with this factory.
     *
     * @return a PxPrefixResolver
     */
    public abstract PxPrefixResolver getPrefixResolver();
    
    /**
     * Get the declared schema roots.
     *
     * @return a String[]
     */
    public abstract String[] getDeclaredSchemaRoots();
}
