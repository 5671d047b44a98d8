/*
 * Points to a named class by its location and library location, with parameters attached.
 */
package com.raltetor.PlatformExpressII.hdlstyles;

import com.raltetor.PlatformExpress.util.PxParameterList;

public interface PxClassReference  {

  public String getName();
  
  public String getLocation();
  
  public String getLibraryLocation();
  
  public PxParameterList getParameters();
  
}
