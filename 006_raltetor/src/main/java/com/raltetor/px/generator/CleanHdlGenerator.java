/*
 * Cleans the design's HDL build output by handing the design and the names of its
 * "hdlCleanCommand" and "hdlBuildDirectory" properties to PropInvoke, after logging the call.
 */
package com.raltetor.px.generator;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.generator.PxGenerator;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.util.PxParameterList;

public class CleanHdlGenerator implements PxGenerator
{
	public CleanHdlGenerator()
	{}

	public void generate(PxDesign design, PxDesignObject owner, PxParameterList parameters)
	throws PxGeneratorException
	{
		PxLog.info(this,   "CleanHdlGenerator.generate()");

		// The property names are plain strings, so they must match the names the design's
		// properties use.
		PropInvoke.invoke(design, "hdlCleanCommand", "hdlBuildDirectory");
		return;
	}
}
