package com.raltetor.PlatformExpress.project;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.xml.PxDataNode;

import java.io.IOException;

/**
 * This class defines the interface for a project.
 */
public interface PxProject
{
  /**
   * Get an identifier for each design in this project.
   * The identifiers are for the designs currently in
   * this project.  The identifiers may be different in
   * later revisions of the project.
   * @return array of identifiers for the design components
   */
  public VLNVT[] getDesignIds();

  /**
   * Add a new design.  The design identifier will be a new
   * identifier with the vendor from the default Px vendor
   * project setting, the library of PxImportPaths, and version
   * of 1.0.
   * @param name design name
   * @return new identifier
   * @throws PxDesignException
   */
  public VLNVT addDesign(String name) throws PxDesignException;

  /**
   * Add a new design.
   * @param name design name
   * @param vendor design vendor
   * @param library design library
   * @param version design version
   * @return new identifier
   * @throws PxDesignException
   */
  public VLNVT addDesign(String name, String vendor,
      String library, String version) throws PxDesignException;

  /**
   * Add a new layered design.  There are several layers.  Each
   * layer is defined by a view name.  If a design is loaded from
   * a particular library, the design will have to be cached.  Any
   * changes to the design will not normalize back to the project
   * until it is converted to the project organized layered view.
   * Layers are organized one on top of the other with the top-most
   * design allowed to change.  A layer can be saved, discarded or
   * merged.  Changes are saved or merged to the next lower design
   * layer.
   * Added a new design at the top layer for the project.
   * @param name new design name
   * @param useTemplate use this templateId to create the new design
   * @param templateId the design to add
   * @return new identifier
   * @throws PxDesignException
   */
  public VLNVT addDesign(String name, boolean useTemplate,
      VLNVT templateId) throws PxDesignException;

  /**
   * Open the design specified by the identifier.
   * @param designId design identifier
   * @throws PxDesignException
   */
  public PxDesign openDesign(VLNVT designId) throws PxDesignException;

  /**
   * Get the project properties/settings.
   * @return project properties data node
   */
  public PxDataNode getProjectSettings();

  /**
   * Get this project location.
   * @return project location
   */
  public String getProjectLocation();

  /**
   * Gives access to the catalog path and identifier lookups used by this project.
   */
  public PxDirectories getPxDirectories();

  /**
   * Save all project designs and project properties/settings.
   * @throws PxDesignException
   */
  public void save() throws PxDesignException;

  /**
   * Remove the design from this project
   * @param id design identifier
   * @throws PxDesignException
   */
  public void removeDesign(VLNVT id) throws PxDesignException;

  /**
   * Rename the existing design
   * @param oldId old design identifier
   * @param newName new name
   * @return new identifier
   * @throws PxDesignException
   */
  public VLNVT renameDesign(VLNVT oldId, String newName) throws PxDesignException;

  /**
   * Write the project settings to file.
   * @throws IOException
   */
  public void writeProjectSettings() throws IOException;

  /**
   * Opens the design with the given identifier, as openDesign does.
   */
  public PxDesign open(VLNVT id) throws PxDesignException;

  /**
   * Free project data, cancels arrangements, clears references
   */
  public void close();
}
