package com.raltetor.px.common;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * 
 * Class Assert Exceptions that cannot be recovered from. It is more appropriate
 * to print out a stack trace and exit the program.
 * 
 */

public class Assert {
	/**
	 * Counts failed assertions across the program; it can be read or reset from outside.
	 */
	private static int assertCount = 0;
  /**
   * Assert has static methods for use as a debugging utility.  This class cannot be instanced. 
   */
  private Assert() {}

  public static void pxAssert(boolean condition){
    pxAssert(condition,"");
  }
  public static int getAssertCount(){
    return assertCount;
  }
  public static void setAssertCount(int value){
  assertCount=value;
  }
  /**
   * On failure, prints the current stack to standard output and then throws, so the caller never
   * continues past a false condition.
   */
  public static void pxAssert(boolean condition,String message){
    if (!condition){
      assertCount++;
      System.out.println (getStackTrace());
      throw new RuntimeException("pxAssertion failed: "+message);
    }
  }
  public static void pxAssert(int condition){
    pxAssert(condition,"");
  }
  /**
   * Nonzero counts as true, as in C.
   */
  public static void pxAssert(int condition,String message){
    pxAssert(condition!=0,message);
  }
  public static void pxAssert(Object obj,String message){
    pxAssert(obj != null,message);
  }
  public static void pxAssert(Object obj){
    pxAssert(obj!=null);
  }
  private static  String getStackTrace() {
    // The stack is captured from a new Throwable, so its top frames are in this class.
    Throwable t = new Throwable();
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    PrintStream ps = new PrintStream(os);
    t.printStackTrace(ps);
    return os.toString();
  }
}
