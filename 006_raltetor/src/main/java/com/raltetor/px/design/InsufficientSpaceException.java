/*
 * Signals that no large enough block could be allocated from an address space, with a fixed
 * message and title for display.
 */
package com.raltetor.px.design;

import com.raltetor.px.common.AbstractDisplayableException;

public class InsufficientSpaceException extends AbstractDisplayableException{

  public InsufficientSpaceException(){
    super ("Cannot allocate large enough block from the address space");
  }
  
  public String getTitle(){
    return "Out of Address Space";
  }

}
