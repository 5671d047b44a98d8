/*
 * Describes a function in a component's files: its entry point, the file it refers to, its return
 * type and arguments, replication and disabled flags, and source files.
 */
package com.raltetor.px.xml.access.component.filesets;

import com.raltetor.px.xml.access.common.PxBoolConfigurableElement;
import com.raltetor.px.xml.access.common.PxFunctionArgumentXml;

public interface PxFunctionXml
{
  /**
   * Allowed values for the FuncReturnType attribute.
   */
  enum ReturnType {
    VOID("void"), INT("int");
    private final String value;
    


    ReturnType(String v)
    {
      value = v;
    }

    /**
     * Scans all values and matches on the stored text with equals. For example, getValue("int")
     * returns INT, while "INT" or null throws IllegalArgumentException.
     */
    public static ReturnType getValue(String v)
    {
      for (ReturnType c: ReturnType.values()) {
        if (c.value.equals(v))
          return c;
      }
      throw new IllegalArgumentException(v);
    }

    /**
     * Returns the lowercase text rather than the constant name, so it round-trips with getValue,
     * while valueOf("int") would fail.
     */
    public String toString()
    {
      return value;
    }    
  }
  public Boolean isReplicate();
  public String getEntryPoint();
  public String getFileRef();
  public ReturnType getReturnType();
  public PxFunctionArgumentXml[] getArguments();
  /**
   * Unlike isReplicate, the disabled flag is a configurable element rather than a plain Boolean.
   */
  public PxBoolConfigurableElement isDisabled();
  public PxSourceFile[] getSourceFiles();
}
