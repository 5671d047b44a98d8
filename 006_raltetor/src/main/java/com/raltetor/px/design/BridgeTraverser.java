/*
 * Callback contract that takes one bus interface and returns a boolean.
 */
package com.raltetor.px.design;

import com.raltetor.PlatformExpress.design.PxBusInterface;

public interface BridgeTraverser {

	public boolean traverse(PxBusInterface pbii);

}
