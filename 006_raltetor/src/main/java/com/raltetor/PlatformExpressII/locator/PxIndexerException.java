/*
 * Unchecked exception that carries only a message; PxLibraryHandler's read methods declare it.
 */
package com.raltetor.PlatformExpressII.locator;

public class PxIndexerException extends RuntimeException {

  public PxIndexerException(String message) {
    super(message);
  }
}
