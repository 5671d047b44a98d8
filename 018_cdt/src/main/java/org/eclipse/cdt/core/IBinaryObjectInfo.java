/*
 * Declares queries for a binary's byte order, path, untyped globals collection and address
 * factory.
 */
package org.eclipse.cdt.core;

import java.util.Collection;

import org.eclipse.core.runtime.IPath;

public interface IBinaryObjectInfo {
	boolean isLittleEndian();
	IPath getPath();
	Collection getCFileGlobals();
	IAddressFactory getAddressFactory();
	
}
