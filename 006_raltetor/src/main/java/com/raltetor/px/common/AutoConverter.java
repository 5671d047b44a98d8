package com.raltetor.px.common;

import java.io.InputStream;

/**
 * An interface to a class that automatically converts an input into an XMLDocument.
 *
 */
public interface AutoConverter {

  /** Sets the converter options. */
  public void setOptions(String [] options) throws RuntimeException;
  /** Converts the input into an XMLDocument. */
  public XMLDocument convert(XMLDocument input) throws RuntimeException;
  /** Converts the given InputStream. */
  public InputStream convert(InputStream in) throws RuntimeException;


}
