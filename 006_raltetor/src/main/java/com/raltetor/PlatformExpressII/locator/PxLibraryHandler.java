/*
 * Reads an object from a named library as a PxElement, with or without strip flags; failures
 * surface as the unchecked PxIndexerException.
 */
package com.raltetor.PlatformExpressII.locator;

import com.raltetor.PlatformExpress.xml.PxElement;

public interface PxLibraryHandler {
  public PxElement readLibraryObject(String libraryName, String objectName) throws PxIndexerException;
  public PxElement readLibraryObject(String libraryName, String objectName, int stripFlags) throws PxIndexerException;
}
