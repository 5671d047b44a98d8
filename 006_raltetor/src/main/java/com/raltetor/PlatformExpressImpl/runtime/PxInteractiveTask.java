/*
 * Computes an object from an argument and a hasCycle flag.
 */
package com.raltetor.PlatformExpressImpl.runtime;

public interface PxInteractiveTask {
	Object run(Object arg, boolean hasCycle) throws Exception;
}
