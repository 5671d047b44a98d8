package com.raltetor.PlatformExpress.xml;

import com.raltetor.PlatformExpressImpl.xml.PxPrefixResolverFactoryImpl;

/**
 * The PxPrefixResolverFactory is used to create prefix resolvers and prefix sets.
 */
public abstract class PxPrefixResolverFactory {
    
    /**
     * Get a Prefix Factory.
     *
     * @return the created factory
     */
    public static PxPrefixResolverFactory newInstance() {
        // Every call returns a new factory instance. Nothing is cached or shared between callers.
        return new PxPrefixResolverFactoryImpl();
    } //newInstance
    
    /**
     * Create the default PxPrefixSet.
     *
     * @return a PxPrefixSet
     */
    public abstract PxPrefixSet newDefaultResolver();
    
    /**
     * Create empty prefix resolver.
     * @return a PxPrefixSet with no entries.
     */
    public abstract PxPrefixSet newPrefixSet();

    /**
     * Create a new context prefix resolver.
     *
     * @return a PxPrefixResolver
     */
    public abstract PxPrefixResolver newContextPrefixResolver();
}
