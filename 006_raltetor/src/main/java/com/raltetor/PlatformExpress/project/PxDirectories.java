package com.raltetor.PlatformExpress.project;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.xml.PxDataNode;

/**
 * The PxDirectories class takes care of catalog
 * paths management.
 */

public interface PxDirectories
{

  /**
   * Gets the Px home directory.
   * @return File name for the Px home directory.
   */
  public String getPxHome();

  /**
   * Reads catalog paths.
   * @return An array of strings for each component search path.
   */
  public String[] getPxPaths();

  /**
   * Sets the catalog path array.
   * @param paths A string array with paths.
   */
  public void setPxPaths( String[] paths );

  /**
   * Append the path to the existing paths.
   * @param path A catalog path.
   */
  public void extendPxPath( String path );

  /**
   * Returns the identifiers of every object found along the current catalog paths.
   */
  public VLNVT[] getAllIdentifiers();

  /**
   * Returns only the identifiers found in the named library.
   */
  public VLNVT[] getIdentifiers( String library );

  /**
   * Reads the stored data for the given identifier into a data node.
   */
  public PxDataNode readLibraryData(VLNVT id);

  /**
   * Rescans the catalog paths, so results from the identifier lookups can change after a path is
   * set or extended.
   */
  public void refreshPxPaths();

  /**
   * Returns the location of the user settings.
   */
  public String getUserSettingsPath();

  /**
   * Returns the path of the object file for the given identifier.
   */
  public String getObjectPath( VLNVT id );

  /**
   * Returns the path of the library holding the given identifier.
   */
  public String getLibraryPath( VLNVT id );

}
