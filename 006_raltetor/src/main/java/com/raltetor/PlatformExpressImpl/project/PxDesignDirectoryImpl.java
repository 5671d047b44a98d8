/*
 * Works out and hands out the on-disk paths for one design: its design directory, its build
 * directory, the folders inside its verification environment, and its user and project-settings
 * folders. The constructor picks the layout. In the project layout the design sits under
 * <project>/designs/<name> and builds under <project>/build/<name>; for a design path, or a design
 * flagged isOldDesignNoProject, both come from the given path. The verification-environment
 * getters build on getBuildDirectory, which for old designs can fall back to a temporary directory
 * removed at shutdown. saveAs and copy duplicate the design directory through Ant, leaving out
 * .plx files.
 */
package com.raltetor.PlatformExpressImpl.project;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxComponentAddressSpace;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.project.PxDesignDirectory;
import com.raltetor.PlatformExpressImpl.design.PxDesignConfigurationImpl;
import com.raltetor.PlatformExpressImpl.design.PxDesignImpl;
import com.raltetor.PlatformExpressImpl.design.PxHierUtilities;
import com.raltetor.PlatformExpressImpl.util.AntTaskWrapperImpl;
import com.raltetor.px.common.PlatformDependent;
import com.raltetor.px.common.utility.StringUtility;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.tools.ant.types.FileSet;

public class PxDesignDirectoryImpl implements PxDesignDirectory
{
	/**
	 * Shutdown-hook thread that removes a temporary directory; an IOException from resolving the
	 * path is swallowed because the JVM is already exiting.
	 */
	private static class TempCleanup extends Thread
	{
		public TempCleanup(File tempfile)
		{ this.tempfile = tempfile; }
		public void run()
			{
				try { 
					PlatformDependent.removeDir(tempfile.getCanonicalPath());
					tempfile.delete();
					tempfile = null; }
				catch(IOException ioe) { } // Do nothing - we're flying blind at this point
			}
		private File tempfile;
	}
	
	private PxDesign	design;
	private String		projectLocation	= null;
	private String		location		= null;
	/**
	 * Starts true and changes only through setTemporary; no constructor sets it.
	 */
	private boolean		temporary		= true;

	public PxDesignDirectoryImpl(PxDesign design, String projectDirectory)
	{
		this(design, projectDirectory, false);
	}

	public PxDesignDirectoryImpl(PxDesign design, String path, boolean isDesignPath)
	{
		this.design = design;
		// An old design without a project takes this branch even when isDesignPath is false; a
		// blank path then falls back to the current working directory.
		if (isDesignPath || ((PxDesignImpl) design).isOldDesignNoProject())
		{
			if (!((PxDesignImpl) design).isOldDesignNoProject())
			{
				location = new File(path).getAbsolutePath();
				setBuildLocationFromDesignLocation(path);
			}
			else if (StringUtility.isValidNonWhiteString(path))
			{
				location = new File(path).getAbsolutePath();
				buildLocation = new File(path).getAbsolutePath();
			}
			else
			{
				location = new File(".").getAbsolutePath();
				buildLocation = location;
			}
		}
		else
		{
			// Project layout, e.g. path "/p" and instance "cpu" give location /p/designs/cpu,
			// buildLocation /p/build/cpu and projectLocation /p.
			location = getDesignLocation(path, design.getInstanceName());
			buildLocation = new File(path).getAbsolutePath()
				+ File.separator + BUILD_DIR + File.separator + design.getInstanceName();
			projectLocation = new File(path).getAbsolutePath();
		}
	}
	
	public static String getDesignLocation(String projectDirectory, String instanceName)
	{
		return getDesignsDirectory(projectDirectory) + File.separator + instanceName;
	}
	
	public static String getBuildLocation(String projectDirectory)
	{
		return new File(projectDirectory).getAbsolutePath() + File.separator + BUILD_DIR;
	}
	
	private void setBuildLocationFromDesignLocation(String designLocation)
	{
		// Climbs two separators up from the design path, e.g. "/p/designs/cpu": last separator at
		// 10, the search in "/p/design" finds 2, giving "/p" + "/build/" + "cpu".
		int separatorLocation = designLocation.lastIndexOf(File.separator);
		if (separatorLocation < 0)
			buildLocation = new File(designLocation).getAbsolutePath();
		else
		{
			separatorLocation = designLocation.substring(0, separatorLocation - 1)
								.lastIndexOf(File.separator);
			// With only one separator, e.g. "designs/cpu", the build location is the design path
			// unchanged and not made absolute.
			if (separatorLocation < 0)
				buildLocation = designLocation;
			else
				buildLocation = designLocation.substring(0, separatorLocation)
								+ File.separator + BUILD_DIR + File.separator + getDesignName(designLocation);
		}
	}
	
	private void createDesignDirectory()
	{
		if (!new File(location).exists())
		{
			if (!new File(location).mkdirs())
			{
				String message =
					"Couldn't create design directory \"" + location + "\".";
				PxLog.error( this, message);
			}
		}
	}
	
	public String getDesignDirectory()
	{
		return location;
	}
	
	/**
	 * The location of the build artifacts.
	 */
	public String getBuildDirectory()
	{
		// For an old design the order is object location, then design location, then
		// createTemporary, which itself returns location when that is non-blank.
		PxDesignImpl designImpl = (PxDesignImpl) design;
		if (designImpl.isOldDesignNoProject())
		{
			if (StringUtility.isValidNonWhiteString(designImpl.getObjectLocation()))
				return designImpl.getObjectLocation();
			if (StringUtility.isValidNonWhiteString(designImpl.getLocation()))
				return designImpl.getLocation();
			else
				return createTemporary();
		}
		return buildLocation;
	}
	
	public void updateBuildLocation(String newDesignPath)
	{
		setBuildLocationFromDesignLocation(newDesignPath);
	}

	public String createTemporary()
	{
		if (StringUtility.isValidNonWhiteString(location))
			return location;
		File tempfile;
		try
		{
			// createTempFile only reserves a unique name in user.dir; the file is deleted and a
			// directory with the same name is made in its place.
			tempfile = File.createTempFile("plx", "", new File(System.getProperty("user.dir")));
			tempfile.delete();
			if (tempfile.mkdirs())
			{
				// Cleanup is registered only when mkdirs succeeds; the path is returned either
				// way.
				Runtime.getRuntime().addShutdownHook(new TempCleanup(tempfile));
				tempfile.deleteOnExit();
			}
		}
		catch (IOException ioexp)
		{
			PxLog.error(this, "\"" + ioexp.getMessage() 
								+ "\"" + " creating temporary project directory.");
			return null;
		}
		PxLog.info(this, "creating temporary directory" 
									+ tempfile.getAbsolutePath());
		return tempfile.getPath();
	}

	/**
	 * Replaces only the design directory; buildLocation and projectLocation keep their values.
	 */
	public void setLocation(String projectLocation)
	{
		this.location = projectLocation;
	}

	public static String getDesignsDirectory(String projectDirectory)
	{
		return new File(projectDirectory).getAbsolutePath() + File.separator + DESIGNS_DIR;
	}

	/**
	 * Relative path, e.g. current environment "sim" gives "verificationEnv/sim".
	 */
	public String getVenvPath()
	{
		return VENV_DIR + File.separator
							+ ((PxDesignConfigurationImpl) ((PxDesignImpl) design).getDesignConfig())
							.getCurrentVerificationEnvironment();
	}
	/**
	 * getInternalVenvPath ends with a separator, so the folder name is appended directly, e.g.
	 * /p/build/cpu/verificationEnv/sim/software.
	 */
	public String getSoftwareDirectory()
	{ return getInternalVenvPath() + SW_DIR; }

	/**
	 * Adds one more level named from the address space's owner and name through PxHierUtilities.
	 */
	public String getSoftwareDirectory(PxComponentAddressSpace ref)
	{
		String path = getSoftwareDirectory() + File.separator
				+ PxHierUtilities.getHierNameForName(ref.getOwner(), ref.getName());
		return path;
	}

	private String getInternalVenvPath()
	{
		return getBuildDirectory() + 	File.separator + 
						getVenvPath() + File.separator;
	}
	
	/**
	 * Creates the folder on first request; a failed mkdirs is not reported and the path is still
	 * returned.
	 */
	public String getHdlDirectory()
	{
		String dir = getInternalVenvPath() + HDL_DIR;
		File execDir = new File(dir);
		if(!execDir.exists())
			execDir.mkdirs();
		return dir;
	}

	public String getExecDirectory()
	{
		String dir = getInternalVenvPath() + EXEC_DIR;
		File execDir = new File(dir);
		if(!execDir.exists())
			execDir.mkdirs();
		return dir;
	}

	/**
	 * Documentation lives directly under the build directory, outside the verification
	 * environment.
	 */
	public String getDocumentationDirectory()
	{ return getBuildDirectory() + File.separator + DOC_DIR; }

	public String getDesignDataDirectory()
	{ return getInternalVenvPath() + DESIGN_DATA_DIR; }

	public String getTestBenchDirectory()
	{ return getInternalVenvPath() + TB_DIR;  }

	public String getUserDirectory()
	{ return location + File.separator + USER_DIR;  }

	/**
	 * Null when no project location was set, as for the design-path and old-design constructors.
	 */
	public String getProjectSettingsDirectory()
	{
		if (StringUtility.isValidNonWhiteString(projectLocation))
			return new File(projectLocation, PROJECT_SETTINGS_DIR).getAbsolutePath();
		return null;
	}
	
	/**
	 * Old designs ignore the identifier and return their own directory; otherwise the result is
	 * <project>/designs/<identifier name>.
	 */
	public String getDesignDirectory(VLNVT designIdentifier)
	{
		if (((PxDesignImpl) design).isOldDesignNoProject())
			return new File(location).getAbsolutePath();
		return new File(getDesignLocation(projectLocation, designIdentifier.getName())).getAbsolutePath();
	}
	
	public String getProjectLocation()
	{
		return projectLocation;
	}

	/**
	 * Specifies the main project directory, and recomputes the design
	 * and build locations beneath it.
	 * @param projectDirectory
	 */
	public void setProjectLocation(String projectDirectory)
	{
		projectLocation = projectDirectory;
		refreshDesignLocations();
	}

	/**
	 * Uses the display name, whereas the project constructor uses the instance name;
	 * projectLocation is used as given, not made absolute.
	 */
	private void refreshDesignLocations()
	{
		buildLocation = projectLocation + File.separator
		+ BUILD_DIR + File.separator + design.getDisplayName(); 
		location = getDesignLocation(projectLocation, design.getDisplayName());
	}
	
	public boolean isTemporary()
	{
		return temporary;
	}
	
	public static String getDesignName(String designTemplateLocation)
	{
		return new File(designTemplateLocation).getName();
	}

	public static void copyDirectory(String sourceDirectory, String targetDirectory)
	{ copyDirectory(sourceDirectory, targetDirectory, false); }
	
	public static void copyDirectory(String sourceDirectory, String targetDirectory,
									boolean cleanDirectories)
	{
		// The success flag is discarded here; saveAs calls the reporting variant directly so it
		// can throw.
		copyDirectoryReportingResult(sourceDirectory, targetDirectory, cleanDirectories);
	}

	/**
	 * Returns false only when the copy itself failed; a missing source counts as success.
	 */
	private static boolean copyDirectoryReportingResult(String sourceDirectory, String targetDirectory,
									boolean cleanDirectories)
	{
		// A missing source counts as success, so copying a design that was never written to disk
		// does nothing.
		if (!new File(sourceDirectory).exists())
			return true;
		
		// Each setExcludes call adds patterns to the fileset, so ".plx" and any "*.plx" file are
		// both left out.
		FileSet fs = new FileSet();
		fs.setDir(new File(sourceDirectory));
		fs.setExcludes(".plx");
		fs.setExcludes("*.plx");
		
		if (cleanDirectories)
		{
			// With the flag set, the verificationEnv tree is skipped both as a directory pattern
			// and by its bare name.
			fs.setExcludes("verificationEnv/");
			fs.setExcludes("verificationEnv");
		}
		try
		{
			AntTaskWrapperImpl.copyDir(new File(targetDirectory), fs, null, true);
		}
		catch (Exception exp)
		{
			PxLog.error(null, "Error saving project directory" + exp.getMessage());
			return false;
		}
		return true;
	}
	
	public void saveAs(String newLocation, boolean substituteProjectName) throws PxDesignException
	{
		// The copy runs only for a new location, and location changes only after the copy
		// succeeds, so a failure leaves the directory object pointing at the old copy.
		if (!newLocation.equals(location))
		{
			if (!copyDirectoryReportingResult(location, newLocation, substituteProjectName))
				throw PxDesignException.newException("Error saving design directory " + newLocation);
			location = newLocation;
		}

		PxDesignImpl designImpl = (PxDesignImpl) design;
		// Project designs recompute the build location from the new path even when no copy was
		// needed.
		if (!designImpl.isOldDesignNoProject())
			setBuildLocationFromDesignLocation(newLocation);
	}
	
	/**
	 * Unlike saveAs, copy leaves location unchanged and ignores copy failures.
	 */
	public void copy(String newLocation, boolean substituteDesignName)
	{
		String oldLocation = location;
		copyDirectory(oldLocation, newLocation, substituteDesignName);
	}

	public void setDesign(PxDesign newDesign)
	{
		design = newDesign;
	}
	
	/**
	 * e.g. "/p/designs/cpu" gives "/p/designs/cpu/cpu.plx".
	 */
	public static String getDesignFilePath(String directory)
	{
		return directory + File.separator + getDesignName(directory) + ".plx";
	}

	public void setTemporary(boolean temporary)
	{
		this.temporary = temporary;
	}
	
	public String getEnvironmentDirectory()
	{
		return getBuildDirectory() + File.separator + getVenvPath();
	}

	/**
	 * If ".plx" occurs anywhere in the trimmed path, its parent is returned, e.g.
	 * "/p/designs/cpu/cpu.plx" gives "/p/designs/cpu"; otherwise the trimmed path itself is
	 * returned.
	 */
	public static String getFolder(String path)
	{
		path = path.trim();
		String separator = File.separator;

		String extentionGet = ".plx";
		int possition = path.lastIndexOf(extentionGet);
		int sp = path.lastIndexOf(separator);
		if (possition == -1)
			return path;
		File f = new File(path);
		return f.getParent();
	}
        
    /**
     * An old design counts as having a directory only when its object location is non-blank; every
     * other case depends only on location being set.
     */
    public boolean projectDirectoryExists() {
      PxDesignImpl designImpl = (PxDesignImpl) design;
      if (designImpl.isOldDesignNoProject()) {
        if (!StringUtility.isValidNonWhiteString(designImpl.getObjectLocation())) 
          return false;
      }
      return (this.location != null);
    }

    /**
     * Deletes each derived folder under the given path; a failure is logged and the loop moves on
     * to the next folder.
     */
    public void cleanProjectDirectory(String projDirPath) {
      String[] nonPersistDirs = getNonPersistentDirectories();
      for (String nonPersistDir : nonPersistDirs) {
        File f = new File(projDirPath + File.separator + nonPersistDir);
        try {
          com.raltetor.PlatformExpressImpl.util.AntTaskWrapperImpl.deleteDir(f);
        } catch (Exception e) {
          PxLog.error(null, "Error deleting directory " + f.getPath()+StringUtility.newline+e.getMessage());
        }
      }
    }
    
    /**
     * Paths are relative to a build directory, e.g. with environment "sim": "doc", then
     * "verificationEnv/sim/hdl", then software, exec, designData and testbench in that order.
     */
    public String [] getNonPersistentDirectories() {
      List<String> dirs = new ArrayList<String>();
      dirs.add(DOC_DIR);
      for (String derivedVenvDir : NON_PERSISTENT_VENV_DIRS) 
        dirs.add(getVenvPath() + File.separator + derivedVenvDir);
      return dirs.toArray(new String[dirs.size()]);
    }
    
    public static final String USER_DIR = "user";
    public static final String VENV_DIR = "verificationEnv";
    public static final String HDL_DIR = "hdl";
    public static final String SW_DIR = "software";
    public static final String EXEC_DIR = "exec";
    public static final String DESIGN_DATA_DIR = "designData";
    public static final String DOC_DIR = "doc";
    public static final String TB_DIR = "testbench";
    public static final String DESIGNS_DIR = "designs";
    public static final String BUILD_DIR = "build";
    public static final String PROJECT_SETTINGS_DIR = "etc";    
    /**
     * Folders inside the verification environment that getNonPersistentDirectories lists for
     * cleanProjectDirectory to delete.
     */
    public static final String[] NON_PERSISTENT_VENV_DIRS= {HDL_DIR, SW_DIR, EXEC_DIR, DESIGN_DATA_DIR, TB_DIR};
    /**
     * Set by the constructors, setBuildLocationFromDesignLocation and refreshDesignLocations;
     * getBuildDirectory bypasses it for old designs.
     */
    private String buildLocation;
}
