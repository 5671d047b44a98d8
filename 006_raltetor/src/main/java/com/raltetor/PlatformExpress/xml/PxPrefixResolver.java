package com.raltetor.PlatformExpress.xml;

/**
 * The PxPrefixResolver is a marker interface for objects used in namespace prefix resolution.
 */
public interface PxPrefixResolver {
}
