package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.PlatformExpress.design.PxDesign;
import com.raltetor.PlatformExpress.design.PxDesignException;
import com.raltetor.PlatformExpress.project.PxProject;

/**
 * This factory can be used to read existing designs or create a new design.
 * 
 */
public class PxDesignFactory {

  /**
   * Creates a new design with the defined design name
   * 
   * @param project
   * @param designId
   * @return a PxDesign object
   * @throws PxDesignException
   */
  public static PxDesign newDesign(PxProject project, VLNVT designId)
    throws PxDesignException {
    // Name validation and construction happen in PxDesignFactoryImpl; this is a pass-through with
    // the same exceptions.
    return PxDesignFactoryImpl.newDesign(project, designId);
  }

  /**
   * Reads a design from the designFilePath without a project or a default
   * configuration and creates a PxDesign object.
   * 
   * @param designFilePath
   * @return a PxDesign object
   * @throws PxDesignException
   */
  public static PxDesign readDesign(String designFilePath)
    throws PxDesignException {
    // A null project skips setting the project default configuration, and a null config is passed
    // on unchanged.
    return readDesign(null, designFilePath, null);
  }

  /**
   * Reads a design from the designFilePath in the defaultConfig and creates a
   * PxDesign object based on the user defaults.
   * 
   * @param project
   * @param designFilePath
   * @param defaultConfig
   * @return a PxDesign object
   * @throws PxDesignException
   */
  public static PxDesign readDesign(PxProject project, String designFilePath,
    PxDesignConfigurationImpl defaultConfig) throws PxDesignException {
    // Null filters are passed, so every child is instantiated along with the top level component.
    return PxDesignFactoryImpl.readDesign(project, designFilePath, null,
      defaultConfig);
  }
}
