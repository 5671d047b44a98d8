package com.raltetor.PlatformExpress.script;

import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.project.PxProject;

/**
 * This class defines the public interface to Px
 * scripting.
 */
public interface PxScriptingInterface
{
  /**
   *
   * These are the error codes for the scripting interface
   *
   */

  public static final int ERR_UNEXPECTED = Integer.MAX_VALUE;

  /**
   * These codes are not in numeric order. ERR_NO_CURRENT_DESIGN is 10 while 7 to 9 follow it. Any
   * new code must not reuse a value already taken. ERR_UNEXPECTED is the only code set to
   * Integer.MAX_VALUE.
   */
  public static final int ERR_ADD_COMP = 1;
  public static final int ERR_COULDNT_LOCATE_OBJECT = 2;
  public static final int ERR_COMP_NOT_FOUND = 3;
  public static final int ERR_IFC_NOT_FOUND = 4;
  public static final int ERR_SET_CONNECTION = 5;
  public static final int ERR_ADD_MIRROR = 6;
  public static final int ERR_NO_CURRENT_DESIGN = 10;
  public static final int ERR_CONFIG_ELEMENT_NOT_FOUND = 7;
  public static final int ERR_SET_CONFIG_VALUE = 8;
  public static final int ERR_RUNNING_CHAIN = 9;
  public static final int ERR_NEW_PROJECT = 11;
  public static final int ERR_NO_CURRENT_PROJECT = 12;
  public static final int ERR_NEW_DESIGN = 13;
  public static final int ERR_OPEN_DESIGN = 14;
  public static final int ERR_SAVE = 15;

  /**
   *  Add an IPXACT component to the current design.
   * @param vendor vendor name of the catalog entry you wish to use.
   * @param library library name of the catalog entry you wish to use.
   * @param name name of the catalog entry you wish to use.
   * @param version version of the catalog entry you wish to use.
   * @param instanceName instance name of the block you want to create.
   */
  public int addComponent(String vendor,
      String library,
      String name,
      String version,
      String instanceName);

  /**
   * Add a component specified by a 'vendor:library:name:version' string to the current design.
   * @param componentVLNV 'vendor:library:name:version' string of the catalog entry you wish to use.
   * @param instanceName instance name of the block you want to create.
   */
  public int addComponent(String componentVLNV,
      String instanceName);

  /**
   * Set a connection between two block instances specified by (fromInstance, fromInterface) and (toInstance, toInterface)
   * @param fromInstance origin instance for connection
   * @param fromInterface interface within the origin instance from which a connection will be made.
   * @param toInstance destination instance for connection
   * @param toInterface interface within the destination instance to which a connection will be made.
   */
  public int setConnection(String fromInstance,
      String fromInterface,
      String toInstance,
      String toInterface);

  /**
   *  Create a MirrorableInterface for the given catalog entry.
   * @param vendor vendor name of the catalog entry you wish to use.
   * @param library library name of the catalog entry you wish to use.
   * @param name name of the catalog entry you wish to use.
   * @param version version of the catalog entry you wish to use.
   * @param instanceName instance name of the block you want to create.
   */
  public int addMirror(String vendor,
      String library,
      String name,
      String version,
      String instanceName);

  /**
   *  Export a bus interface of the given component instance.
   * @param componentInstanceName instance name of the component whose interface you wish to export.
   * @param busInterfaceName name of the interface you wish to export.
   * @param portPrefix list of comma-separated prefixes for individual fields.
   */
  public int addExportedBusInterface(String componentInstanceName,
      String busInterfaceName,
      String portPrefix);

  /**
   *  Unravel a bus interface of the given component instance.
   * @param componentInstanceName instance name of the component whose interface you wish to unravel.
   * @param busInterfaceName name of the interface you wish to unravel.
   */
  public int removeExportedBusInterface(String componentInstanceName,
      String busInterfaceName);

  /**
   * Set a block's configuration option to a specified value.
   * @param instanceName instance whose configuration is set
   * @param fullAttributeName name of the configuration
   * @param value value to be set
   */
  public int setComponentConfiguration(String instanceName,
      String fullAttributeName,
      String value);

  /**
   *  Run the specified chain, output to the specified location and taking the given parameters.
   */
  public int runChain(String pluginId,
      String outputDirectory,
      String params);

  /**
   *  Create New Project.
   * @param projectLocation Location of new project.
   */
  public int createProject(String projectLocation);

  /**
   *  Open New Project.
   * @param projectLocation Location of existing project.
   */
  public int openProject(String projectLocation);

  /**
   *  Add Path to project.
   * @param componentCatalog Component Catalog directory.
   */
  public int addPath(String componentCatalog);

  /**
   * Open an existing PX Design.
   */
  public int openDesign(String pathToDesign);

  /**
   * Open an existing PX Design referenced by a vendor:library:name:version number.
   */
  public int openDesign(String vendor, String library, String name, String version );

  /**
   *  Create an empty PX Design with a given vendor:library:name:version number.
   * @param vendor Vendor for Design.
   * @param library Library for Design.
   * @param name Name for Design.
   * @param version Version for Design.
   */
  public int newDesign(String vendor, String library, String name, String version);

  /**
   *  Create an empty PX Design with a given location
   * @param pathToDesign Path for Design (doesn't have to exist).
   */
  public int newDesign(String pathToDesign);

  /**
   *  Save the current Design
   */
  public int save();

  /**
   *  Get the current PX Design
   */
  public PxDesign getDesign();

  /**
   *  Get the current PX Project
   */
  public PxProject getProject();

  /**
   *  Get the last {@link Throwable} encountered.
   */
  public Throwable getLastThrowable();
}
