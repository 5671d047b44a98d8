package com.raltetor.px.generator.decoder;

/**
 * This exception class is used to reset the iteration indices
 * in a loop after a missing connection has been found.
 *
 */

class MissingPinException extends Exception {

  /**
   * Define constants for the reason for the exception.
   */
  final static int NOPIN_BREAK=0;
  /**
   * Each reason tells the enclosing loop how to react when an lpin is missing: break, continue or
   * alternate.
   */
  final static int NOPIN_CONTINUE=1;
  final static int NOPIN_ALTERNATE=2; 

  /**
   * Fixed at construction; callers branch on it through getReason.
   */
  private int d_reason;			
	
  MissingPinException(int reason) { 
    d_reason = reason; 
  }

  int getReason() { 
    return d_reason; 
  }
}
