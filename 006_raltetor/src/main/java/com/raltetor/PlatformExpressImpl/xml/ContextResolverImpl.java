package com.raltetor.PlatformExpressImpl.xml;

import com.raltetor.PlatformExpress.common.log.PxLog;

import org.apache.xml.utils.PrefixResolver;
import org.apache.xml.utils.PrefixResolverDefault;
import org.w3c.dom.Node;

/**
 * {@code ContextResolverImpl} is an XSLT prefix resolver for resolving prefixes
 * with respect to the document element of the subtree that is to be resolved.
 */

public class ContextResolverImpl implements PxPrefixResolverInternal {

    /**
     * Shared canonical instance for every ContextResolverImpl; it is set by the first call to
     * intern() and never cleared.
     */
    static ContextResolverImpl interned;

    /**
     * Gets a prefix resolver relative to the given context element (sub-tree).
     * The prefix resolver is XSLT's "ResolverDefault" which uses namespace
     * definitions within the context element.
     * 
     * @param context
     *            the element subtree relative to which the prefix resolver is
     *            defined
     */
    @Override
    public PrefixResolver getResolver(Node context) {
        return new PrefixResolverDefault(context);
    }

    @Override
    public PxPrefixResolverInternal intern() {
        if (interned == null) {
            interned = this;
        }
        return interned;
    }

    @Override
    public int hashCode() {
        // Every instance hashes like the interned one, so all instances agree with equals below.
        return this == interned ? super.hashCode() : intern().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        try {
            // Any two resolvers are equal when they intern to the same object; a null or foreign
            // object raises a RuntimeException here, which yields false.
            return ((PxPrefixResolverInternal) obj).intern() == intern();
        } catch (RuntimeException e) {
            return false;
        }
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // On CloneNotSupportedException this logs the error and returns null instead of
            // throwing.
            PxLog.exception(this, e);
            return null;
        }
    }
}
