/*
 * Removes build output at project level, using the same classic-layout test as
 * CleanDesignDirectory. For a classic layout only the verificationEnv subdirectory is deleted and
 * the method returns. In every other case, including when the build directory does not exist, the
 * parent of the build directory is deleted with all its contents.
 */
package com.raltetor.PlatformExpressLib.generator;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignObject;
import com.raltetor.PlatformExpress.generator.PxGenerator;
import com.raltetor.PlatformExpress.generator.PxGeneratorException;
import com.raltetor.PlatformExpress.util.PxParameterList;
import com.raltetor.PlatformExpressImpl.design.PxDesignImpl;
import com.raltetor.PlatformExpressImpl.project.PxDesignDirectoryImpl;
import com.raltetor.PlatformExpressImpl.util.AntTaskWrapperImpl;
import com.raltetor.px.common.utility.StringUtility;

import java.io.File;

public class CleanProjectDirectory implements PxGenerator
{
	@Override
	public void generate(PxDesign design, PxDesignObject owner, PxParameterList parameters) throws PxGeneratorException {
		cleanProjectDirectory(design);
	}
	
	public static void cleanProjectDirectory(PxDesign pxDesign) 
	{
		File verificationEnvDir = null;
		File designBuildDir = null;
		File buildDir = null;
		File files[] = null;
		boolean classic = false;

		PxDesignDirectoryImpl designDirectory = (PxDesignDirectoryImpl)pxDesign.getDesignDirectory();

		designBuildDir = new File (designDirectory.getBuildDirectory());
		// The parent is computed before the existence check so the final delete still has a target
		// when the build directory is missing. A null parent is ignored by deleteDirectory.
		buildDir = designBuildDir.getParentFile();

		if (designBuildDir.exists())
		{
			files = designBuildDir.listFiles();
			
			for (int i = 0; i < files.length; i++)
			{
				if (files[i].getName().equals(((PxDesignImpl)pxDesign).getDesignName()+".plx"))
				{
					classic = true;
				}
			}
			if (designDirectory.getDesignDirectory().equals(designDirectory.getBuildDirectory()))
			{
				classic = true;
			}
			
			if (classic)
			{
				verificationEnvDir = new File(designDirectory.getBuildDirectory() + File.separator + "verificationEnv");
				deleteDirectory(verificationEnvDir);
				// Returning here keeps classic layouts away from the parent deletion below.
				return;
			}
		}
		deleteDirectory(buildDir); 
	}
	
	
	/**
	 * Null or missing directories are skipped, and failures are logged, not thrown.
	 */
	private static void deleteDirectory(File toDelete)
	{
		if((toDelete != null) && toDelete.exists()) 
		{
			try 
			{
				AntTaskWrapperImpl.deleteDir(toDelete);
			} 
			catch(Exception e) 
			{
				PxLog.error(null, "Error deleting directory " + toDelete.getPath() + StringUtility.newline + e.getMessage());
			}
		}
	}
}
