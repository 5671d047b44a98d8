/*
 * Deletes a design's generated build output, doing nothing when the build directory does not
 * exist. If it exists, the verificationEnv subdirectory is removed first. The layout is then
 * judged classic when the build directory holds a <designName>.plx file or is the design directory
 * itself. Classic layouts keep the build directory and its parent. Otherwise the build directory
 * is deleted, then its parent if that is left empty.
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

public class CleanDesignDirectory implements PxGenerator
{

	@Override
	public void generate(PxDesign design, PxDesignObject owner,
		PxParameterList parameters) throws PxGeneratorException
	{
		
		cleanDesignDirectory(design);
	}
	
	public static void cleanDesignDirectory(PxDesign pxDesign)
	{
		PxDesignDirectoryImpl designDirectory = (PxDesignDirectoryImpl)pxDesign.getDesignDirectory();
		File verificationEnvDir = null;
		File designBuildDir = null;
		File buildDir = null;
		File files[] = null;
		boolean classic = false;

		verificationEnvDir = new File(designDirectory.getBuildDirectory() + File.separator + "verificationEnv"); 
		designBuildDir = new File(designDirectory.getBuildDirectory());

		if(designBuildDir.exists())
		{
			// The parent is captured before deletion so it can still be examined after the build
			// directory is gone.
			buildDir = designBuildDir.getParentFile();
			files = designBuildDir.listFiles();

			deleteDirectory(verificationEnvDir, false);
			
			for (int i = 0; i < files.length; i++)
			{
				// For a design named top this matches a file named exactly top.plx.
				if (files[i].getName().equals(((PxDesignImpl)pxDesign).getDesignName()+".plx"))
				{
					classic = true;
				}
			}
			
			// Deleting the build directory here would delete the design directory itself.
			if (designDirectory.getDesignDirectory().equals(designDirectory.getBuildDirectory()))
			{
				classic = true;
			}
			
			deleteDirectory(designBuildDir, classic);
			designBuildDir = null;
			
			if (!classic)
			{
				// The parent is removed only when list() shows no entries left after the build
				// directory was deleted.
				deleteDirectory(buildDir, buildDir.list().length != 0);
			}
			buildDir = null;
		}
		else
		{
			designBuildDir = null;
		}
 	}
	
	/**
	 * A true conditionToSave, a null file or a missing directory means nothing is done. Delete
	 * failures are logged rather than thrown, so cleaning carries on.
	 */
	private static void deleteDirectory(File toDelete, boolean conditionToSave)
	{
		
		if ((toDelete!=null) && toDelete.exists() && !conditionToSave)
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
