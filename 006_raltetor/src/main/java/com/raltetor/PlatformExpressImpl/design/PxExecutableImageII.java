package com.raltetor.PlatformExpressImpl.design;

import com.raltetor.PlatformExpress.design.PxFileSet;
import com.raltetor.px.xml.access.component.addressspace.PxExecutableImageXml;

/**
 * Internal interface for PxExecutableImage.
 */

public interface PxExecutableImageII 
{

  /**
   * Gets the ID for this executable image.
   *
   * @return ID of this image
   */
  public String getId();
  
  /**
   * Gets the name of this executable image.
   *
   * @return name of this image
   */
  public String getName();

  /**
   * Gets the type (common value = elf) of this executable image.
   *
   * @return the type of this image
   */
  public String getImageType();

  /**
   * Gets the file sets of this executable image.
   *
   * @return file sets
   */
  public PxFileSet[] getFileSets();

  /**
   * Gets the toolset this executable image belongs to.
   *
   * @return toolset
   */
  public PxToolsetII getToolset();

  /**
   * Gets the underlying xml data.
   *
   * @return Xml data.
   */
  public PxExecutableImageXml getStaticData();

}
