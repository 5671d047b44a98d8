/*
 * Cleans the design's software build output by handing the design and the names of its
 * "swCleanCommand" and "swBuildDirectory" properties to PropInvoke, after logging the call.
 */
package com.raltetor.px.generator;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.generator.PxGenerator;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.util.PxParameterList;

public class CleanSwGenerator
	implements PxGenerator
{
	public CleanSwGenerator()
	{}

	public void generate(PxDesign design, PxDesignObject owner, PxParameterList parameters) throws PxGeneratorException
	{
		PxLog.info(this, "CleanSwGenerator.generate()");
		PropInvoke.invoke(design, "swCleanCommand", "swBuildDirectory");
	}
}
