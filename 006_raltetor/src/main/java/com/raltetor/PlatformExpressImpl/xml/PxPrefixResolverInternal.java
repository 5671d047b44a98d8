/*
 * Package-internal prefix resolver that supplies a Xalan PrefixResolver per context node and
 * supports cloning and interning.
 */
package com.raltetor.PlatformExpressImpl.xml;

import com.raltetor.PlatformExpress.xml.PxPrefixResolver;

import org.apache.xml.utils.PrefixResolver;
import org.w3c.dom.Node;

interface PxPrefixResolverInternal
    extends PxPrefixResolver, Cloneable
{
    PrefixResolver getResolver(Node context);
    PxPrefixResolverInternal intern();
    Object clone();
}
