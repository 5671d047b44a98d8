/*
 * Empties the PxLog log when run as a generator. An IOException from clearing is rethrown as
 * PxGeneratorException with the original exception kept as the cause.
 */
package com.raltetor.PlatformExpressLib.generator;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.util.PxParameterList;

import java.io.IOException;

public class ClearLogfile extends AntBuild
{

	PxDesign design;
  	PxDesignObject owner;
  	PxParameterList parameters;


	/**
	 * Overrides generate without calling the superclass, so only the log clear happens here.
	 */
	@Override
	public void generate(PxDesign design, PxDesignObject owner,
		PxParameterList parameters) throws PxGeneratorException
	{
		try
		{
			PxLog.clear();
		}
		catch (IOException e)
		{
			throw PxGeneratorException.newException(e.getMessage(), e);
		}
	}

}
