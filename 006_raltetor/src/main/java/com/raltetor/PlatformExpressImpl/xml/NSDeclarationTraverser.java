package com.raltetor.PlatformExpressImpl.xml;

/**
 * Visitor interface to traverse over a set of namespace declarations. Used
 * with an instance of {@code PxElement} that implements {@code PxPrefixSet}. 
 * 
 */

public interface NSDeclarationTraverser {

    /**
     * Callback API for prefix and associated namespace.
     * 
     * @param prefix the prefix can be empty string ("") if it's a
     *               default namespace declaration
     * @param namespaceURI the URI value of the namespace
     * @return whether traversal shall continue
     */
    public boolean traverseNS(String prefix, String namespaceURI);
}
