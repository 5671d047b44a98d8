/*
 * Builds prefix sets that map namespace prefixes to URIs, including a default set read by
 * reflection from the public constants of PxSchemaDefs. The default set is computed once, interned
 * and kept in a static field, so later calls to getDefaultResolver return the same shared object.
 */
package com.raltetor.PlatformExpressImpl.xml;

import com.raltetor.PlatformExpress.xml.PxPrefixResolver;
import com.raltetor.PlatformExpress.xml.PxPrefixResolverFactory;
import com.raltetor.PlatformExpress.xml.PxPrefixSet;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * Implementation of PxPrefixResolverFactory
 */
public class PxPrefixResolverFactoryImpl extends PxPrefixResolverFactory
{
    /**
     * Filled lazily by getDefaultResolver and null until its first call.
     */
    private static PxPrefixSet defaultResolver;
    
    /**
    Creates a resolver populated with the namespace prefixes declared in PxSchemaDefs.
    */
    public PxPrefixSet newDefaultResolver()
    {
        PxPrefixSet result = new PxPrefixSetImpl();
        Class defs;
        try
        {
            defs = Class.forName("com.raltetor.PlatformExpress.xml.PxSchemaDefs");
        }
        catch(ClassNotFoundException e)
        {
            throw new RuntimeException(e);
        }
        // getFields returns public fields only, and get(null) reads them as static fields.
        Field[] fields = defs.getFields();
        HashMap map = new HashMap();
        // First pass maps each NAMESPACE_ constant's suffix to its value, e.g. a field
        // NAMESPACE_ABC holding a URI is stored under key ABC.
        String  pfx = "NAMESPACE_";
        int l = pfx.length();
        for(Field field : fields)
        {
            String name = field.getName();
            if(name.startsWith(pfx))
                try
                {
                    map.put(name.substring(l), field.get(null));
                }
                catch (IllegalAccessException e)
                {
                }
        }
        pfx = "PREFIX_";
        l = pfx.length();
        for(Field field : fields)
        {
            String name = field.getName();
            if(name.startsWith(pfx))
            {
                // Second pass pairs each PREFIX_ constant with the namespace of the same suffix,
                // so PREFIX_ABC binds its value to the URI from NAMESPACE_ABC; a PREFIX_ field
                // with no matching NAMESPACE_ field is skipped.
                String namespace = (String) map.get(name.substring(l));
                if(namespace != null)
                {
                    try
                    {
                        result.addPrefix((String)field.get(null), namespace);
                    }
                    catch (IllegalAccessException e)
                    {
                    }
                }
            }
        }

        return result;
    }

    public PxPrefixSet newPrefixSet()
    {
        return new PxPrefixSetImpl();
    }

    public PxPrefixResolver newContextPrefixResolver()
    {
        return new ContextResolverImpl();
    }

    public static PxPrefixSet getDefaultResolver()
    {
        // Interning returns an equal prefix set registered earlier, if any, instead of the newly
        // built one.
        if(defaultResolver == null)
            defaultResolver = (PxPrefixSet) 
                ((PxPrefixResolverInternal)(new PxPrefixResolverFactoryImpl()).newDefaultResolver()).intern();
        return defaultResolver;
    }
}
