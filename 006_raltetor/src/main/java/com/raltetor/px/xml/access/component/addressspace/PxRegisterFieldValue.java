/*
 * One named value a register field can take, with its description.
 */
package com.raltetor.px.xml.access.component.addressspace;

public interface PxRegisterFieldValue
{
  public String getName();
  public String getValue();
  public String getDescription();
}
