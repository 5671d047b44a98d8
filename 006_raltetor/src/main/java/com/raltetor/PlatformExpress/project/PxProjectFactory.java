package com.raltetor.PlatformExpress.project;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpressImpl.design.PxProjectImpl;
import com.raltetor.PlatformExpressImpl.project.cache.PxCacheUtilities;
import com.raltetor.PlatformExpressImpl.script.ScriptRecorder;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Factory to create and open projects.
 * @see com.raltetor.PlatformExpress.project.PxProject
 */
public class PxProjectFactory
{
  private PxProjectFactory(){}

  /**
   * This map is keyed by canonical path, so two spellings of the same directory share one open
   * project. It is static and unsynchronized, so it is not guarded against concurrent open or
   * close calls.
   */
  private static Map<String, PxProject> projectmap = new HashMap<String, PxProject>();

  /**
   * Public method to open an existing Px Project
   * @param location_ top directory containing the px project
   * @return an open PxProject
   * @throws PxProjectException
   */
  public static PxProject openProject(String location_) throws PxProjectException
  {
    // Record ourselves in the script
    ScriptRecorder.record("openProject",ScriptRecorder.quote(location_));
    // The call is recorded in the script before the open is attempted, so a failed open still
    // shows up in the recorded script.
    PxLog.info(null,"Opening Project '"+location_+"'.");
    PxProject pxProject= internalOpenProject(location_);
    PxLog.info(null,"Project '"+location_+"' Opened.");
    return pxProject;
  }

  /**
   * Public method to create new Px Project
   * @param location_ top directory containing the px project
   * @return a new PxProject
   * @throws PxProjectException
   */
  public static PxProject newProject(String location_) throws PxProjectException
  {
    // Record ourselves in the script
    ScriptRecorder.record("createProject",ScriptRecorder.quote(location_));
    PxLog.info(null,"Creating new Project at '"+location_+"'.");
    PxProject pxProject = internalNewProject(location_);
    PxLog.info(null,"Project at '"+location_+"' Created.");
    return pxProject;
  }

  /**
   * Close a project and release it's resources.
   * @param pxProject project to close.
   */
  public static void closeProject(PxProject pxProject){
	  try {
		  // The key has to be canonicalized the same way it was when opened, or the entry would
		  // stay in the map. Any failure, including a null location, is swallowed, and the project
		  // is then left in the map.
		  String path = new File(pxProject.getProjectLocation()).getCanonicalPath();	  
		  projectmap.remove(path);
	  } catch(Exception ex){
		  // Project didn't have a location.
	  }
  }

  /**
   * Internal method to open an existing Px Project
   * @param location_ top directory containing the px project
   * @return an open PxProject
   * @throws PxProjectException
   */
  private static PxProject internalOpenProject(String location_) throws PxProjectException
  {
    try
    {
      // Reuse the project if it is already open
      String canonicalPath = new File(location_).getCanonicalPath();
      // An already open project is returned as it is, and it is not registered with the cache a
      // second time.
      if (null != projectmap.get(canonicalPath)){
        return projectmap.get(canonicalPath);
      }
      PxProjectImpl pxProject = new PxProjectImpl(location_);
      // The project is registered with the cache before it is cached here. If the constructor or
      // the registration throws, nothing is put in the map.
      PxCacheUtilities.registerProject(pxProject);
      projectmap.put(canonicalPath, pxProject);
      return pxProject;
    }
    catch(Exception e)
    {
      PxLog.exception(null,e);
      // The original exception is only logged and is not kept as the cause of the thrown
      // exception.
      throw PxProjectException.newException("Error opening project at the specified location: "+location_);
    }
  }

  /**
   * Internal method to create new Px Project
   * @param location_ top directory containing the px project
   * @return a new PxProject
   * @throws PxProjectException
   */
  private static PxProject internalNewProject(String location_) throws PxProjectException
  {
    // Does the location we want to use already exist?
    File file = new File(location_);
    // The check runs on the path as given, before it is canonicalized, so an existing file or
    // directory of any kind blocks creation.
    if (file.exists())
    {
      throw PxProjectException.newException("Can't create project. "+location_+" already exists.");
    }

    // Get the canonical location of the file
    try
    {
      file=file.getCanonicalFile();
    }
    catch(IOException e)
    {
      throw PxProjectException.newException(e.getMessage(),e);
    }

    // Check if the parent directory exists
    File parentfile = file.getParentFile();
    // A parent of null, as for a filesystem root, is treated the same as a missing parent
    // directory.
    if (null != parentfile && parentfile.exists())
    {
      PxProjectImpl pxProject = new PxProjectImpl(location_, true);
      PxCacheUtilities.registerProject(pxProject);
      // file has already been canonicalized, so this key matches the one that openProject and
      // closeProject compute for the same location.
      projectmap.put(file.getPath(), pxProject);
      return pxProject;
    }
    else
    {
      throw PxProjectException.newException("Parent directory for "+location_+" does not exist.");
    }
  }
}
