package com.raltetor.PlatformExpressImpl.project;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.project.PxProject;
import com.raltetor.PlatformExpressImpl.design.PxProjectImpl;
import com.raltetor.PlatformExpressImpl.util.AntTaskWrapperImpl;
import com.raltetor.px.common.FileUtility;
import com.raltetor.px.common.PlatformDependent;
import com.raltetor.px.common.utility.StringUtility;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.tools.ant.types.FileSet;

/**
 * The PxProjectDirectoryImpl class represents the project directory for a project.
 * The project directory contains the files associated with a project.
 *
 */
public class PxProjectDirectoryImpl
{

    /**
     * the physical location of the project.  This member will only be non-null
     * if it is a managed location.  ie TempProject, OpenProject
     */
    private String location = null;                                 // project location

    public static final String USER_DIR     = "user";

    public static final String VENV_DIR     = "verificationEnv";
    public static final String HDL_DIR      = "hdl";
    public static final String SW_DIR       = "software";
    public static final String EXEC_DIR     = "exec";
    public static final String DESIGN_DATA_DIR = "designData";
    public static final String DOC_DIR      = "doc";
    public static final String TB_DIR       = "testbench";
    public static final String DESIGNS_DIR  = "designs";
    public static final String SETTINGS_DIR = "etc";
    public static final String BUILD_DIR    = "build";

    private PxProject project;
    private boolean isTemp;

    public static final String[] NON_PERSISTENT_VENV_DIRS = {HDL_DIR, SW_DIR, EXEC_DIR, DESIGN_DATA_DIR, TB_DIR};

    public PxProjectDirectoryImpl(PxProject project)
    {
        // Uses the project name as the location; the cast requires a PxProjectImpl.
        this(project, ((PxProjectImpl)project).getName());
    }

    public PxProjectDirectoryImpl(PxProject project, String location)
    {
        this(project, location, false);
    }

    /**
     * the location is only kept if it is valid and either exists or is to be created;
     * otherwise a temporary location is created on first use
     */
    public PxProjectDirectoryImpl(PxProject project, String location, boolean create)
    {
        this.project = project;
        // Otherwise location stays null and the first getProjectLocation call creates a temporary
        // directory.
        if (StringUtility.isValidNonWhiteString(location)
            && (create || ((new File(location)).exists())))
        {
            this.location = new File(location).getAbsolutePath();
        }
    }

    /**
     * getProjectDirectory
     */
    public String getProjectDirectory()
    {
        return getProjectLocation();
    }

    /**
     * getProjectLocation
     */
    public String getProjectLocation()
    {
        // Lazily creates a temp directory; if that fails, null is returned and the next call tries
        // again.
        if (location == null)
        {
            location = createTemporary();
            if (location != null)
            {
                isTemp = true;
            }
        }
        return location;
    }

    public void setProjectLocation(String location)
    {
        this.location = location;
    }

    /**
     *getProjectSettingsDirectory
     */
    public String getProjectSettingsDirectory()
    {
        return getProjectLocation() + File.separator + SETTINGS_DIR;
    }

    public String getDesignDirectory(VLNVT designIdentifier)
    {
        return getDesignDirectory(designIdentifier.getName());
    }

    /**
     *getDesignDirectory
     */
    public String getDesignDirectory(String designName)
    {
        String result;
        if (((PxProjectImpl)project).isOld())
        {
            result = getProjectLocation();
        }
        else
        {
            result = getProjectLocation() + File.separator + DESIGNS_DIR
                     + File.separator + designName;
        }
        return result;
    }

    private String createTemporary()
    {
        File tempfile;
        try
        {
            // Reserves a unique "plx" name in the working directory, deletes the file and makes a
            // directory of the same name, which is removed at shutdown.
            tempfile = File.createTempFile("plx", "",
                                           new File(System.getProperty("user.dir")));
            tempfile.delete();
            if (tempfile.mkdirs())
            {
                Runtime.getRuntime().addShutdownHook(new TempCleanup(tempfile));
                // deleteOnExit removes only an empty directory, so the shutdown hook clears the
                // contents first.
                tempfile.deleteOnExit();
            }
        }
        catch (IOException e)
        {
            PxLog.error(this, "\"" + e.getMessage() + "\" creating temporary project directory.");
            return null;
        }

        PxLog.info(this, "creating temporary directory" + tempfile.getAbsolutePath());

        return tempfile.getPath();
    }

    /**
     * shutdown hook that deletes a temporary project directory left behind
     */
    private static class TempCleanup
            extends Thread
    {
        private File tempfile;

        public TempCleanup(File tempfile)
        {
            this.tempfile = tempfile;
        }

        @Override
        public void run()
        {
            try
            {
                PlatformDependent.removeDir(tempfile.getCanonicalPath());
                tempfile.delete();
                tempfile = null;
            }
            catch (IOException e) {}
        }

    }

    public boolean projectDirectoryExists()
    {
        return location != null;
    }

    public void removeTemp()
    {
        if (isTemp && location != null) // temp projects have a managed dir
        {
            FileUtility.delete(new File(location));
            location = null;
        }
    }

    //returns true if the location of the project is a temporary directory.
    public boolean isTemporary()
    {
        // True until a location exists, because asking for one would create a temporary directory.
        return ((location == null) || isTemp);
    }

    //set up or copy temp as appropriate
    public void saveAs(String newLocation) throws PxDesignException
    {
        // The old temp path is kept so it can be deleted after the project has moved.
        String tempToRemove = isTemp ? location : null;
        isTemp = false;

        // if no location, we are saving a temp proj otherwise we are saving a open proj
        if (location == null)
        {
            // With no location set there is nothing to copy, so the new directory is only set or
            // created; if it cannot be made, location is set back to null and an exception is thrown.
            newLocation = newLocation.trim();
            File file = new File(newLocation);
            if (file.exists())
            {
                location = newLocation;
            }
            else
            {
                boolean flag = false;
                try
                {
                    flag = file.mkdirs();
                    if (flag)
                    {
                        location = newLocation;
                    }
                }
                catch (Exception e)
                {
                    PxLog.exception(this, e);
                }
                if (flag)
                {
                    location = newLocation;
                }
                else
                {
                    location = null;
                    throw PxDesignException.newException("Unable to create project directory " + newLocation);
                }
            }
        }
        else if (!newLocation.equals(location))
        {
            //store off the oldLocation
            String oldLocation = location;
            //set the location to the new location
            location = newLocation;
            //copy the contents from the old to the new
            try
            {
                copyProjectFiles(oldLocation, location, true);
            }
            catch (Exception e)
            {
                location = oldLocation;
                isTemp = (tempToRemove != null);
                throw PxDesignException.newException("Error saving project directory" + e.getMessage());
            }
            //readjust the locations for the new project location
            setProjectLocation();
            //re write the project in the new location.
            try
            {
                ((PxProjectImpl)project).writeXMLFile();
                project.writeProjectSettings();
            }
            catch (IOException e)
            {
                // Only the message of the IOException is kept in the PxDesignException.
                throw PxDesignException.newException(e.getMessage());
            }

            //save all subdesigns
            ((PxProjectImpl)project).saveSubdesigns();
        }

        if (tempToRemove != null)
        {
            FileUtility.delete(new File(tempToRemove));
        }
    }

    //create location, and readjust for new location
    private void setProjectLocation()
    {
        // get new projectLocation
        String projectLocation = project.getProjectLocation();
        // For old projects a blank location falls back to a temp directory. For other projects
        // each open design is pointed at the new location.
        if (((PxProjectImpl)project).isOld())
        {
            //nothing to do if the project has a location
            if (StringUtility.isValidNonWhiteString(projectLocation))
            {
                return;
            }
            // otherwise fall back to a temporary location
            setProjectLocation(createTemporary());

        }
        else
        {
            //make sure all designs reflect the projects new location
            PxDesign[] designs = ((PxProjectImpl)project).getOpenedDesigns();
            for (PxDesign pxDesign : designs)
            {
                ((PxDesignDirectoryImpl)pxDesign.getDesignDirectory()).setProjectLocation(projectLocation);
            }
        }
    }

    /**
     * utility method to copy project directory
     */
    public void copyProjectDirectory(String oldDir, String newDir)
    {
        copyProjectDirectory(oldDir, newDir, false);
    }

    public void copyProjectDirectory(String oldDir, String newDir, boolean ignoreGeneratedFiles)
    {
        //copy files to new area
        try
        {
            copyProjectFiles(oldDir, newDir, ignoreGeneratedFiles);
        }
        catch (Exception e)
        {
            PxLog.error(null, "Error saving project directory" + e.getMessage());
        }
    }

    private void copyProjectFiles(String oldDir, String newDir, boolean ignoreGeneratedFiles) throws Exception
    {
        FileSet fs = new FileSet();
        fs.setDir(new File(oldDir));

        // exclude generated files if necessary
        if (ignoreGeneratedFiles)
        {
            // The second setExcludes call may overwrite the first, depending on how Ant's FileSet
            // keeps excludes.
            fs.setExcludes(BUILD_DIR + File.separator);
            fs.setExcludes(DOC_DIR + File.separator);
        }

        //copy files to new area
        AntTaskWrapperImpl.copyDir(new File(newDir), fs, null, true);
    }

    /**
     * removes non-persistent directories from project directory
     */
    public void cleanProjectDirectory(String projDirPath)
    {
        // Only doc and build are removed; NON_PERSISTENT_VENV_DIRS is not used here.
        String[] nonPersistDirs = getNonPersistentDirectories();

        for (String nonPersistDir : nonPersistDirs)
        {
            File f = new File(projDirPath + File.separator + nonPersistDir);
            try
            {
                AntTaskWrapperImpl.deleteDir(f);
            }
            catch (Exception e)
            {
                PxLog.error(null, "Error deleting directory " + f.getPath()
                            + StringUtility.newline + e.getMessage());
            }
        }
    }

    /**
     * returns non-persistent dirs for project & design directories
     */
    public String[] getNonPersistentDirectories()
    {
        ArrayList dirs = new ArrayList();
        dirs.add(DOC_DIR);
        dirs.add(BUILD_DIR);
        return (String[])dirs.toArray(new String[dirs.size()]);
    }

    public static String getProjectName(String path)
    {
        return new File(path).getName();
    }

    /**
     * A name with no ".plx" is returned as is; otherwise the parent directory is returned, e.g.
     * "/a/b/p.plx" gives "/a/b".
     */
    public static String getFolder(String fileName)
    {
        fileName = fileName.trim();
        String separator = java.io.File.separator;
        String extension = ".plx";
        int extensionPosition = fileName.lastIndexOf(extension);
        int filePosition = fileName.lastIndexOf(separator);

        if (extensionPosition == -1)
        {
            return fileName;
        }
        else
        {
            java.io.File f = new java.io.File(fileName);
            return f.getParent();
        }
    }
}
