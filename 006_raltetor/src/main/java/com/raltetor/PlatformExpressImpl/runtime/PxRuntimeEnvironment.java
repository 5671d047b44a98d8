/*
 * Supplies the current design, interactive flag and graphics object.
 */
package com.raltetor.PlatformExpressImpl.runtime;

import com.raltetor.PlatformExpress.design.PxDesign;

public interface PxRuntimeEnvironment
{
	PxDesign getCurrentDesign();
	boolean isInteractive();
	PxGraphics getGraphics();
}
