/*
 * Runs a local command whose text comes from one design setting, inside a build subdirectory named
 * by another setting. invoke resolves both property ids against the design's settings and requires
 * each value to be non-empty. The directory must also exist under the design's build directory.
 * The command then runs through LocalCommand, and an I/O error or a non-zero exit status becomes a
 * PxGeneratorException.
 */
package com.raltetor.px.generator;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpressImpl.design.PxDesignII;
import com.raltetor.px.common.Assert;
import com.raltetor.px.common.LocalCommand;

import java.io.File;
import java.io.IOException;

public class PropInvoke
{
	static public void invoke(PxDesign design, String cmdProp, String dirProp)
			throws PxGeneratorException
	{
		PxLog.debug(null, "PropInvoke.Invoke(): " + dirProp + ", " + cmdProp);

		/* parameter check */
		Assert.pxAssert(dirProp);
		Assert.pxAssert(cmdProp);
		// The cast assumes the design is a PxDesignII. The resolved value is a path relative to
		// the build directory, so a value of gen under build directory /b names /b/gen.
		String dirVal = ((PxDesignII)design).getDesignSettingsProperty().resolveIdValue(dirProp);
		if (dirVal == null || dirVal.length() == 0)
		{
			throw PxGeneratorException.newException("Invalid property value: "+dirProp+"="+dirVal);
		}

		/* check directory */
		File dir = new File(design.getDesignDirectory().getBuildDirectory()+File.separator+dirVal);
		// The directory is checked before the command property is resolved, so a bad directory is
		// reported even when the command setting is missing as well.
		if (!dir.isDirectory())
		{
			throw PxGeneratorException.newException("Invalid property value: "+dirProp+"="+dirVal);
		}

		/* parameter check */
		String cmdVal = ((PxDesignII)design).getDesignSettingsProperty().resolveIdValue(cmdProp);
		if (cmdVal == null || cmdVal.length() == 0)
		{
			throw PxGeneratorException.newException("Invalid property value: "+cmdProp+"="+cmdVal);
		}

		/* execute the local command on client */
		int stat = 0;
		try
		{
			stat = LocalCommand.doit(cmdVal, dir);
			// If the thread was interrupted while the command ran, invoke returns without checking
			// the exit status, so an interrupted run is not reported as a failure.
			if ( Thread.currentThread().isInterrupted() )
			{
				return;
			}
			if (stat != 0)
			{
				throw PxGeneratorException.newException("Non-zero status (" + stat + ") returned from command "
						+ cmdVal + " in directory " + dir);
			}
		}
		catch (IOException e)
		{
			throw PxGeneratorException.newException(e.getMessage());
		}
	}
}
