/*
 * Holds a mutable map from namespace prefix to URI and exposes it to Xalan through a lazily
 * created PrefixResolver adapter. An add or remove drops the cached adapter, but every adapter
 * reads the live map, so lookups through it see current content. Equality and hash code come from
 * the map alone. That lets intern keep one canonical instance per distinct prefix mapping in a
 * static table.
 */
package com.raltetor.PlatformExpressImpl.xml;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.xml.PxPrefixSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.xml.utils.PrefixResolver;
import org.w3c.dom.Node;

/**
 * Implementation of PxPrefixResolver
 */
public class PxPrefixSetImpl
    implements PxPrefixSet, PxPrefixResolverInternal
{
    /**
     * Ignores the context node, so resolution depends only on the map; null from either lookup
     * means the prefix is unbound.
     */
    private class Resolver implements PrefixResolver
    {
        public String getNamespaceForPrefix(String prefix)
        {
            return getNS(prefix);
        }

        public String getNamespaceForPrefix(String prefix, Node context)
        {
            return getNS(prefix);
        }

        public String getBaseIdentifier()
        {
            return null;
        }

        public boolean handlesNullPrefixes()
        {
            return false;
        }
    }

    private HashMap map = new HashMap();
    
    /**
     * Static table from a prefix set to its canonical instance, filled by intern; entries are only
     * added.
     */
    private static HashMap interned = new HashMap();
    
    private PrefixResolver resolver;

    public String addPrefix(String prefix, String nsURI)
    {
        resolver = null;
        // Returns the URI previously bound to the prefix, or null if there was none.
        return (String) map.put(prefix, nsURI);
    }

    public String removePrefix(String prefix)
    {
        resolver = null;
        return (String) map.remove(prefix);
    }
        
    public String getNS(String prefix)
    {
        return (String) map.get(prefix);
    }

    public String[] getPrefixes()
    {
        return
            (String[]) map.keySet().toArray(new String[0]);
    }

    @Override
    public String[] getPrefixes(String nsURI)
    {
        List result = new ArrayList(map.size());
        Iterator it = map.entrySet().iterator();
        while(it.hasNext())
        {
            Map.Entry entry = (Map.Entry) it.next();
            // Collects every prefix bound to nsURI, e.g. with p1 and p2 both mapped to one URI
            // both are returned, in map iteration order; a null nsURI throws NullPointerException.
            if(nsURI.equals(entry.getValue()))
                result.add(entry.getKey());
        }
        return (String[]) result.toArray(new String[result.size()]);
    }

    public PrefixResolver getResolver(Node context)
    {
        if(resolver == null)
            resolver = new Resolver();
        return resolver;
    }

    public Object clone()
    {
        try
        {
            super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            PxLog.exception(this, e);
        }
        // The copy gets its own map and no cached resolver, so later changes to either set do not
        // reach the other.
        PxPrefixSetImpl result = new PxPrefixSetImpl();
        result.map = (HashMap) this.map.clone();
        return result;
    }

    public boolean equals(Object obj)
    {
        try
        {
            // A null or non-PxPrefixSetImpl argument makes the cast or field access throw, and
            // that case reports not equal.
            return ((PxPrefixSetImpl) obj).map.equals(this.map);
        }
        catch(RuntimeException re)
        {
            return false;
        }
    }

    public int hashCode()
    {
        return this.map.hashCode();
    }

    public PxPrefixResolverInternal intern()
    {
        PxPrefixResolverInternal result = 
            (PxPrefixResolverInternal) interned.get(this);
        if(result == null)
        {
            // Keys are hashed by map content, so a set must be treated as fixed once interned;
            // changing it afterwards changes its hash.
            interned.put(this, this);
            result = this;
        }
        return result;
    }
}
